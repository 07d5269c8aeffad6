/*
 * Closes the dialog and opens the detail screen for a playlist, passing it as a Serializable extra
 * together with a forceUpdateKey flag set to true.
 */
package com.taldetor.iptv.fragments

import android.content.Intent

import com.taldetor.iptv.activities.PlaylistDetailActivity
import com.taldetor.iptv.app.ActionListDialog
import com.taldetor.iptv.models.Playlist

import java.io.Serializable

import kotlin.jvm.functions.Function0

internal class OpenPlaylistDetailAction(
    private val actionListDialog: ActionListDialog,
    private val fragment: PlaylistListFragment,
    private val playlist: Playlist
) : Function0<Unit> {
    override fun invoke() {
        actionListDialog.dismiss()
        val intent = Intent(fragment.activity, PlaylistDetailActivity::class.java)
        // The key here is spelled playlistBundleKey in lowercase, unlike PlaylistBundleKey in
        // EditPlaylistAction, so the detail screen must read this exact spelling.
        intent.putExtra("playlistBundleKey", playlist as Serializable)
        intent.putExtra("forceUpdateKey", true)
        fragment.startActivity(intent)
    }
}
