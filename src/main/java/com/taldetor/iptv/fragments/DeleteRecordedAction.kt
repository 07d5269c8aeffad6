/*
 * Deletes a recording through the fragment's recorded service when that service is available, and
 * removes it from the list adapter whether or not the service exists.
 */
package com.taldetor.iptv.fragments

import com.taldetor.iptv.app.ActionListDialog
import com.taldetor.iptv.models.Recorded

import kotlin.jvm.functions.Function0

internal class DeleteRecordedAction(
    private val actionListDialog: ActionListDialog,
    private val fragment: PlaylistListFragment,
    private val recorded: Recorded
) : Function0<Unit> {
    override fun invoke() {
        actionListDialog.dismiss()
        fragment.getRecordedService()?.delete(recorded)
        fragment.arrayRecordAdapter.remove(recorded)
    }
}
