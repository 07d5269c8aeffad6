/*
 * Supplies view-model creation extras: the given producer's result when one is set, otherwise the
 * host activity's defaults; requireActivity throws when detached.
 */
package com.taldetor.iptv.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class PlaylistListFragmentExtras5(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
