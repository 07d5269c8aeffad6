/*
 * Callbacks for a playlist form: a playlist added or edited, an invalid URL, or a URL already
 * stored.
 */
package com.taldetor.iptv.fragments

import com.taldetor.iptv.models.Playlist

interface AddXtreamPlaylistFragmentListener {
    fun onAddPlaylist(playlist: Playlist)
    fun onPlaylistEdited(playlist: Playlist, newTitle: String, newUrl: String)
    fun onInvalidPlaylistUrl()
    fun onPlaylistExist()
}
