/*
 * Supplies ViewModel creation extras, preferring the given producer when it is set.
 */
package com.taldetor.iptv.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class PlayerFragmentActivityExtrasProducer(
    private val extrasProducer: (Function0<CreationExtras?>)?,
    private val fragment:Fragment
    ) :
    Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            // A missing producer or a null result falls back to the host activity's default
            // extras; requireActivity throws if the fragment is detached.
            return (extrasProducer?.invoke()
                ?:  fragment.requireActivity().defaultViewModelCreationExtras)
        }
    }
