/*
 * Receives long presses on recorded rows with the view, the bound position and the item.
 */
package com.taldetor.iptv.adapters

import android.view.View
import com.taldetor.iptv.models.Recorded

interface RecordedListItemListener {
    fun onLongClick(view: View, position: Int, recorded: Recorded)
}
