/*
 * Closes the dialog, removes the stream from the recents through the fragment's recent view model,
 * and confirms with a short toast.
 */
package com.taldetor.iptv.fragments

import android.content.Context
import android.widget.Toast

import com.taldetor.iptv.R
import com.taldetor.iptv.app.ActionListDialog
import com.taldetor.iptv.models.Stream

import kotlin.jvm.functions.Function0

internal class RemoveLiveRecentAction(
    private val actionListDialog: ActionListDialog,
    private val fragment: PlaylistListFragment,
    private val stream: Stream,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        actionListDialog.dismiss()
        // Only the recent entry goes here; any favorite held for the same stream is left
        // untouched.
        fragment.recentViewModel.delete(stream)
        Toast.makeText(context, R.string.removed_from_recents, Toast.LENGTH_SHORT).show()
    }
}
