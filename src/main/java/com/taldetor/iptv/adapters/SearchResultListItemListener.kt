/*
 * Callback for a long click on a stream in the search results.
 */
package com.taldetor.iptv.adapters

import android.view.View
import com.taldetor.iptv.models.Stream

interface SearchResultListItemListener {
    fun onLongClick(view: View?, position: Int, stream: Stream)
}
