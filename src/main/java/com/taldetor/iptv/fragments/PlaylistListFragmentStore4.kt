/*
 * Returns the host activity's ViewModelStore, so view models kept there are shared across the
 * activity and cleared with it.
 */
package com.taldetor.iptv.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class PlaylistListFragmentStore4(
    private val fragment: Fragment
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
