package com.taldetor.iptv.widget

import androidx.leanback.widget.DiffCallback

/**
 * Compares the items of a row of any kind by equality.
 */
object AnyDiffCallback : DiffCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }
}
