/*
 * Closes the dialog and starts the channel player for one stream, which travels to ChannelActivity
 * as a Serializable extra under streamBundleKey.
 */
package com.taldetor.iptv.fragments

import android.content.Context
import android.content.Intent

import com.taldetor.iptv.activities.ChannelActivity
import com.taldetor.iptv.app.ActionListDialog
import com.taldetor.iptv.models.Stream

import java.io.Serializable

import kotlin.jvm.functions.Function0

internal class PlayLiveStreamAction(
    private val actionListDialog: ActionListDialog,
    private val context: Context,
    private val stream: Stream,
    private val fragment: PlaylistListFragment
) : Function0<Unit> {
    override fun invoke() {
        actionListDialog.dismiss()
        val intent = Intent(context, ChannelActivity::class.java)
        // The cast selects the Serializable putExtra overload; Stream must implement Serializable,
        // or the cast throws ClassCastException.
        intent.putExtra("streamBundleKey", stream as Serializable)
        fragment.startActivity(intent)
    }
}
