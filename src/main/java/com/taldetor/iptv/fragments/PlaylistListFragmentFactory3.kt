/*
 * Returns the host activity's default view-model factory on each call; requireActivity throws if
 * the fragment is not attached.
 */
package com.taldetor.iptv.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class PlaylistListFragmentFactory3(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
