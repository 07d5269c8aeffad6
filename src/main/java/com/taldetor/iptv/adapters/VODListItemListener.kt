/*
 * Receives long presses on VOD rows with view, position and stream.
 */
package com.taldetor.iptv.adapters

import android.view.View
import com.taldetor.iptv.models.Stream

interface VODListItemListener {
    fun onLongClick(view: View, position: Int, stream: Stream)
}
