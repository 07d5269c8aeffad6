package com.taldetor.iptv.adapters.diffutil

import androidx.recyclerview.widget.DiffUtil
import com.taldetor.iptv.models.Recorded

/**
 * A recording is the same item while its file path is; a rename or a new size or date redraws
 * the row.
 */
class RecordedDiffCallback : DiffUtil.ItemCallback<Recorded>() {
    override fun areItemsTheSame(oldItem: Recorded, newItem: Recorded): Boolean {
        return oldItem.path == newItem.path
    }

    override fun areContentsTheSame(oldItem: Recorded, newItem: Recorded): Boolean {
        return oldItem == newItem
    }
}
