/*
 * Receives long presses on recent rows with the view, the bound position and the item.
 */
package com.taldetor.iptv.adapters

import android.view.View
import com.taldetor.iptv.models.RecentStream

interface RecentListItemListener {
    fun onLongClick(view: View, position: Int, recent: RecentStream)
}
