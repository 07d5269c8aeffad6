/*
 * Mirrors RemoveLiveRecentAction: closes the dialog, deletes the stream through the recent view
 * model and shows the removed-from-recents toast.
 */
package com.taldetor.iptv.fragments

import android.content.Context
import android.widget.Toast

import com.taldetor.iptv.R
import com.taldetor.iptv.app.ActionListDialog
import com.taldetor.iptv.models.Stream

import kotlin.jvm.functions.Function0

internal class RemoveMovieRecentAction(
    private val actionListDialog: ActionListDialog,
    private val fragment: PlaylistListFragment,
    private val stream: Stream,
    private val context: Context
) : Function0<Unit> {
    /**
     * The dialog is closed first, before the recent entry is deleted and the toast appears.
     */
    override fun invoke() {
        actionListDialog.dismiss()
        fragment.recentViewModel.delete(stream)
        Toast.makeText(context, R.string.removed_from_recents, Toast.LENGTH_SHORT).show()
    }
}
