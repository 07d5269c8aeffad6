/*
 * Callback the track picker uses to report the track the user clicked.
 */
package com.taldetor.iptv.fragments

import com.taldetor.iptv.models.MediaTrack

interface AudioAndSubtitleFragmentListener {
    fun didSelect(item: MediaTrack)
}
