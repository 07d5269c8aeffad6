/*
 * Opens the matching editor for a playlist and passes the playlist as a Serializable extra under
 * PlaylistBundleKey. Xtream playlists not added by URL go to the Xtream form, and all others go to
 * the generic form.
 */
package com.taldetor.iptv.fragments

import android.content.Context
import android.content.Intent

import com.taldetor.iptv.activities.AddPlaylistActivity
import com.taldetor.iptv.activities.AddXtreamPlaylistActivity
import com.taldetor.iptv.app.ActionListDialog
import com.taldetor.iptv.models.Playlist

import java.io.Serializable

import kotlin.jvm.functions.Function0

internal class EditPlaylistAction(
    private val actionListDialog: ActionListDialog,
    private val playlist: Playlist,
    private val context: Context,
    private val fragment: PlaylistListFragment
) : Function0<Unit> {
    override fun invoke() {
        actionListDialog.dismiss()
        // Both flags are nullable Booleans: only isXtream true with addByUrl false picks the
        // Xtream screen, and a null in either flag sends it to the generic screen.
        if ((playlist.isXtream == true) && (playlist.addByUrl == false)) {
            val intent = Intent(context, AddXtreamPlaylistActivity::class.java)
            intent.putExtra("PlaylistBundleKey", playlist as Serializable)
            fragment.startActivity(intent)
        } else {
            val intent = Intent(context, AddPlaylistActivity::class.java)
            intent.putExtra("PlaylistBundleKey", playlist as Serializable)
            fragment.startActivity(intent)
        }
    }
}
