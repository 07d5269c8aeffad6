package com.taldetor.iptv.widget

import androidx.leanback.widget.DiffCallback
import com.taldetor.iptv.models.Stream

/**
 * Items match only as the same instance; their content is unchanged while Stream.equals holds.
 */
object StreamDiffCallback : DiffCallback<Stream>() {
    override fun areItemsTheSame(oldItem: Stream, newItem: Stream): Boolean {
        return oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: Stream, newItem: Stream): Boolean {
        return oldItem == newItem
    }
}
