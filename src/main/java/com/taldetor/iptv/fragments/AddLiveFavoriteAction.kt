/*
 * Menu action that closes the action dialog, saves the stream as a favorite through the fragment's
 * favorite view model, and confirms with a short toast.
 */
package com.taldetor.iptv.fragments

import android.content.Context
import android.widget.Toast

import com.taldetor.iptv.R
import com.taldetor.iptv.app.ActionListDialog
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.Stream

import java.time.LocalDateTime

import kotlin.jvm.functions.Function0

internal class AddLiveFavoriteAction(
    private val actionListDialog: ActionListDialog,
    private val stream: Stream,
    private val fragment: PlaylistListFragment,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        actionListDialog.dismiss()
        // The playlist URL and time zone are copied from the stream onto the favorite record,
        // alongside the stream itself.
        val favoriteStream = FavoriteStream()
        favoriteStream.stream = stream
        favoriteStream.playlistUrl = stream.playlistUrl
        favoriteStream.timeZone = stream.timeZone
        // Stamped with the device's current local date and time, with no zone or offset stored.
        favoriteStream.favoritedAt = LocalDateTime.now()
        fragment.favoriteViewModel.insert(favoriteStream)
        Toast.makeText(context, R.string.added_to_favorites, Toast.LENGTH_SHORT).show()
    }
}
