package com.taldetor.iptv.adapters.diffutil

import androidx.recyclerview.widget.DiffUtil
import com.taldetor.iptv.models.Programme

/**
 * Rows match only as the same instance; their content is unchanged while all programme fields are
 * equal.
 */
class ProgrammeDiffCallback : DiffUtil.ItemCallback<Programme>() {
    override fun areItemsTheSame(oldItem: Programme, newItem: Programme): Boolean {
        return oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: Programme, newItem: Programme): Boolean {
        return oldItem == newItem
    }
}
