/*
 * Identity mapping that returns each director string unchanged as a CharSequence.
 */
package com.taldetor.iptv.fragments

internal object DirectorTransform: (String) -> CharSequence {
    override fun invoke(it: String) = it
}
