/*
 * Switches playback to the given programme's stream while remembering that programme and its
 * source stream. With no programme, it switches back to the source stream.
 */
package com.taldetor.iptv.fragments

import com.taldetor.iptv.models.Programme
import com.taldetor.iptv.models.Stream

class SetProgrammeAction(private val programme: Programme?, private val fragment: PlayerFragment, private val stream: Stream): () -> Unit {
    override fun invoke() {
        programme?.let { p ->
            if (p != fragment.replayProgramme) {
                fragment.replayProgramme = p
                fragment.replayStream = stream
                fragment.stream = p.toStream(stream)
            }
        } ?: run {
            if (fragment.stream != stream) {
                fragment.stream = stream
            }
        }
    }
}
