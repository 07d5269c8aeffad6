package com.taldetor.iptv.adapters.diffutil

import androidx.recyclerview.widget.DiffUtil
import com.taldetor.iptv.models.Stream

/**
 * Rows match only as the same instance; their content is unchanged while Stream.equals holds
 * (title, stream URL and playlist URL).
 */
class StreamDiffCallback : DiffUtil.ItemCallback<Stream>() {
    override fun areItemsTheSame(oldItem: Stream, newItem: Stream): Boolean {
        return oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: Stream, newItem: Stream): Boolean {
        return oldItem == newItem
    }
}
