/*
 * Long-press callback for EPG items; its default body does nothing.
 */
package com.taldetor.iptv.adapters

import android.view.View
import com.taldetor.iptv.models.EPG

interface EPGItemListener {
    fun onLongClick(view: View?, position: Int, epg: EPG) = Unit
}
