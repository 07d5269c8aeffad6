/*
 * Supplies ViewModel creation extras, using the given producer first when there is one.
 */
package com.taldetor.iptv.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class PlayerFragmentActivityExtrasProducer2(
    private val extrasProducer: (Function0<CreationExtras?>)?,
    private val fragment:Fragment
    ) :
    Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            // A null producer or a null return falls back to the host activity's defaults;
            // requireActivity throws while the fragment is not attached.
            return (extrasProducer?.invoke()
                ?:  fragment.requireActivity().defaultViewModelCreationExtras)
        }
    }
