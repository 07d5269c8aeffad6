/*
 * Receives long presses on movie list items from MovieListAdapter.
 */
package com.taldetor.iptv.adapters

import android.view.View
import com.taldetor.iptv.models.Stream

interface MovieListItemListener {
    fun onLongClick(view: View?, position: Int, stream: Stream, categoryId: Any?)
}
