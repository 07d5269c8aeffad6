/*
 * Returns the host activity's default view-model factory each time it is invoked.
 */
package com.taldetor.iptv.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityFactoryProvider(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    /**
     * Fails via requireActivity if the fragment has no activity yet.
     */
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
