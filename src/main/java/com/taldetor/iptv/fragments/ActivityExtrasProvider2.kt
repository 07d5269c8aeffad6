/*
 * Yields creation extras from the optional producer, or else from the fragment's host activity.
 */
package com.taldetor.iptv.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityExtrasProvider2(private val extrasProducer: (() -> CreationExtras)?,
                                       private val fragment: Fragment
) : Function0<CreationExtras> {
    /**
     * The activity is only looked up when the producer is null, so it must be attached then.
     */
    override fun invoke() = extrasProducer?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras
}
