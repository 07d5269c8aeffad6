/*
 * Switches the player fragment to the given stream when invoked.
 */
package com.taldetor.iptv.fragments

import com.taldetor.iptv.models.Stream

class SetStreamAction(private val fragment: PlayerFragment, private val stream: Stream): () -> Unit {
    override fun invoke() {
        fragment.stream = stream
    }
}
