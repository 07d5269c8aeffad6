/*
 * Callbacks a playlist form uses to report an added or edited playlist, an invalid URL, or a
 * duplicate URL.
 */
package com.taldetor.iptv.fragments

import com.taldetor.iptv.models.Playlist

interface AddPlaylistFragmentListener {
    fun onAddPlaylist(playlist: Playlist)
    fun onPlaylistEdited(playlist: Playlist, newTitle: String, newUrl: String)
    fun onInvalidPlaylistUrl()
    fun onPlaylistExist()
}
