package com.taldetor.iptv.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

// Uses the given extras producer, falling back to the activity's default creation extras.
class SeriesDetailActivityExtrasProducer1(private val extrasProducer: (() -> CreationExtras)?,
                                          private val fragment: Fragment) : () -> CreationExtras {
    /**
     * The activity defaults apply only when extrasProducer is null. requireActivity throws if the
     * fragment is detached.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
