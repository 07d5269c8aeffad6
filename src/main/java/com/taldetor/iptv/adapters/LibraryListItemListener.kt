package com.taldetor.iptv.adapters

import android.view.View
import com.taldetor.iptv.models.Recorded
import com.taldetor.iptv.models.Stream

// Listener for RecyclerView items LongClick
// For each *ListAdapter, *ListItemListener
interface LibraryListItemListener {
    /**
     * categoryId is untyped as Any? and is passed through as received.
     */
    fun onLongClick(view: View?, position: Int, stream: Stream, categoryId: Any?)
    fun onLongClick(view: View?, position: Int, recorded: Recorded)
}
