package com.taldetor.iptv.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// Supplies the hosting activity's view model store.
class SeriesDetailActivityStoreProducer1(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * Resolved at call time. Throws IllegalStateException if the fragment is not attached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
