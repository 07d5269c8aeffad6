/*
 * Identity mapping that returns each cast string unchanged as a CharSequence.
 */
package com.taldetor.iptv.fragments

internal object CastTransform: (String) -> CharSequence {
    override fun invoke(it: String) = it
}
