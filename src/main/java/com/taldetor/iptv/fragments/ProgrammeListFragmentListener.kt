/*
 * Receives programme clicks: live play for an airing programme, replay for other archived ones.
 */
package com.taldetor.iptv.fragments

import com.taldetor.iptv.models.Programme
import com.taldetor.iptv.models.Stream

interface ProgrammeListFragmentListener {
    fun onPlayLive(stream: Stream)
    fun onReplay(programme: Programme, stream: Stream)
}
