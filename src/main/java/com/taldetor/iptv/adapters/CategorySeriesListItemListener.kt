/*
 * Receives long presses on streams shown inside the series category rows.
 */
package com.taldetor.iptv.adapters

import android.view.View
import com.taldetor.iptv.models.Stream

interface CategorySeriesListItemListener {
    fun onLongClick(view: View?, position: Int, stream: Stream)
}
