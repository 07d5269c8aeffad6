/*
 * Gives the host activity's ViewModelStore, which scopes ViewModels to the activity instead of the
 * fragment.
 */
package com.taldetor.iptv.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class PlayerFragmentActivityStoreProducer(private val fragment:Fragment
    ) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            // Throws if detached.
            return fragment.requireActivity().viewModelStore
        }
    }
