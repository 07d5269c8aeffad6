/*
 * Removes a playlist and the data tied to it: it closes the dialog, deletes the playlist, its
 * recents and its favorites through the fragment's view models, and for Xtream playlists also
 * deletes the EPG entry.
 */
package com.taldetor.iptv.fragments

import android.content.Context

import com.taldetor.iptv.app.ActionListDialog
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.networking.api.XCEndpoint
import com.taldetor.iptv.networking.api.XCWebService

import kotlin.jvm.functions.Function0

internal class DeletePlaylistAction(
    private val actionListDialog: ActionListDialog,
    private val fragment: PlaylistListFragment,
    private val playlist: Playlist,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        actionListDialog.dismiss()
        fragment.playlistViewModel.delete(playlist)
        fragment.recentViewModel.deleteRecentsOf(playlist)
        fragment.favoriteViewModel.deleteFavoritesOf(playlist)
        // isXtream is nullable, and only an explicit true takes this branch; such a playlist must
        // have a non-null url, or the !! below throws.
        if (playlist.isXtream == true) {
            // EPG data of Xtream playlists is stored under the XMLTV request URL
            val webService = XCWebService(
                context,
                0,
                playlist.url!!,
                playlist.timeZone
            )
            val endpoint = webService.createRequest(XCEndpoint.XMLTV)
            // If no XMLTV request can be built, the other deletions still stand and nothing
            // EPG-related is removed.
            if (endpoint != null) {
                val epgUrl = endpoint.url.toString()
                fragment.epgViewModel.delete(epgUrl)
            }
        }
    }
}
