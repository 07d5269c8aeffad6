/*
 * Closes the action dialog and launches the add-playlist screen from the fragment; the intent
 * carries no extras, unlike EditPlaylistAction, which sends the playlist along.
 */
package com.taldetor.iptv.fragments

import android.content.Context
import android.content.Intent

import com.taldetor.iptv.activities.AddPlaylistActivity
import com.taldetor.iptv.app.ActionListDialog

import kotlin.jvm.functions.Function0

internal class OpenAddPlaylistAction(
    private val actionListDialog: ActionListDialog,
    private val context: Context,
    private val fragment: PlaylistListFragment
) : Function0<Unit> {
    override fun invoke() {
        actionListDialog.dismiss()
        val intent = Intent(context, AddPlaylistActivity::class.java)
        fragment.startActivity(intent)
    }
}
