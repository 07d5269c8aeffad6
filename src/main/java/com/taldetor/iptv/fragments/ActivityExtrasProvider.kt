/*
 * Supplies view-model creation extras, preferring the given producer over the host activity's
 * defaults.
 */
package com.taldetor.iptv.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityExtrasProvider(private val extrasProducer: (() -> CreationExtras)?,
                                      private val fragment: Fragment
) : Function0<CreationExtras> {
    /**
     * requireActivity throws IllegalStateException if the fragment is detached when this runs.
     */
    override fun invoke() = extrasProducer?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras
}
