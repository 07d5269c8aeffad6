/*
 * Receives taps on track rows, with the tapped view and track.
 */
package com.taldetor.iptv.adapters

import android.view.View
import com.taldetor.iptv.models.MediaTrack

interface TrackListItemListener {
    fun onClick(view: View, track: MediaTrack)
}
