/*
 * Receives long presses on series rows from SeriesListAdapter.
 */
package com.taldetor.iptv.adapters

import android.view.View

import com.taldetor.iptv.models.Stream

interface SeriesListItemListener {
    fun onLongClick(view: View, position: Int, stream: Stream)
}
