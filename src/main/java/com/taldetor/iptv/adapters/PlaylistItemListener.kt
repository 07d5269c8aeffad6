/*
 * Callback through which a playlist list reports a long press on a playlist row, together with its
 * position.
 */
package com.taldetor.iptv.adapters

import android.view.View
import com.taldetor.iptv.models.Playlist

interface PlaylistItemListener {
	fun onLongClick(view: View, position: Int, playlist: Playlist)
}
