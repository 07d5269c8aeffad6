/*
 * Identity mapping that returns each genre string unchanged as a CharSequence.
 */
package com.taldetor.iptv.fragments

internal object GenreTransform: (String) -> CharSequence {
    override fun invoke(it: String) = it
}
