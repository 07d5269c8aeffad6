/*
 * Receives long presses on streams shown inside the VOD category rows.
 */
package com.taldetor.iptv.adapters

import android.view.View
import com.taldetor.iptv.models.Stream

interface CategoryVODListItemListener {
    fun onLongClick(view: View?, position: Int, stream: Stream)
}
