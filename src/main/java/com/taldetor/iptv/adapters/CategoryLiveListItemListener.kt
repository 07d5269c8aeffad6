/*
 * Receives long clicks on streams, with their position and category id.
 */
package com.taldetor.iptv.adapters

import android.view.View
import com.taldetor.iptv.models.Stream

interface CategoryLiveListItemListener {
    fun onLongClick(view: View?, position: Int, stream: Stream, categoryId: Any?)
}
