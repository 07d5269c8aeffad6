/*
 * Returns the host activity's default ViewModel factory whenever it is invoked.
 */
package com.taldetor.iptv.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class PlayerFragmentActivityFactoryProducer(
    private val fragment:Fragment
    ) :
    Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            // Read on each call rather than cached; throws if the fragment has no activity.
            return fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
