/*
 * Gives the host activity's ViewModelStore, so ViewModels come from the activity's scope, not the
 * fragment's.
 */
package com.taldetor.iptv.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class PlayerFragmentActivityStoreProducer2(private val fragment:Fragment
    ) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            // Throws when detached.
            return fragment.requireActivity().viewModelStore
        }
    }
