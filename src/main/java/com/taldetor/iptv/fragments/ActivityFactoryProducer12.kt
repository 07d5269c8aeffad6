/*
 * Gives a ViewModel lookup the host activity's default factory, read afresh on each call, so the
 * fragment must be attached when it is invoked.
 */
package com.taldetor.iptv.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.functions.Function0

class ActivityFactoryProducer12(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
