/*
 * Closes the action dialog and starts the Xtream playlist form from the fragment with no playlist
 * extra; EditPlaylistAction opens the same screen for Xtream playlists not added by URL.
 */
package com.taldetor.iptv.fragments

import android.content.Context
import android.content.Intent

import com.taldetor.iptv.activities.AddXtreamPlaylistActivity
import com.taldetor.iptv.app.ActionListDialog

import kotlin.jvm.functions.Function0

internal class OpenAddXtreamPlaylistAction(
    private val actionListDialog: ActionListDialog,
    private val context: Context,
    private val fragment: PlaylistListFragment
) : Function0<Unit> {
    override fun invoke() {
        actionListDialog.dismiss()
        val intent = Intent(context, AddXtreamPlaylistActivity::class.java)
        fragment.startActivity(intent)
    }
}
