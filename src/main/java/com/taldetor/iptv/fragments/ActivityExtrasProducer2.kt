/*
 * Resolves CreationExtras for a ViewModel request: the optional producer's result wins, and
 * otherwise the extras of the fragment's host activity are returned.
 */
package com.taldetor.iptv.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.functions.Function0

class ActivityExtrasProducer2(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val producer = extrasProducer
        if (producer != null) {
            val extras = producer.invoke()
            if (extras != null) {
                return extras
            }
        }
        // The fragment must be attached here, since requireActivity throws otherwise.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
