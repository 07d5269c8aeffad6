package com.taldetor.iptv.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

// Supplies the hosting activity's default view model factory.
class SeriesDetailActivityFactoryProducer1(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    /**
     * Read at call time. requireActivity throws IllegalStateException when there is no activity.
     */
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
