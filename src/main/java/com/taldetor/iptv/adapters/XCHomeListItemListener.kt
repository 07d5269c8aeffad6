/*
 * Receives long-clicks on a stream in a home section, together with its section type.
 */
package com.taldetor.iptv.adapters

import android.view.View
import com.taldetor.iptv.models.HomeModelType
import com.taldetor.iptv.models.Stream

interface XCHomeListItemListener {
    fun onLongClick(view: View?, position: Int, stream: Stream, homeModelType: HomeModelType?)
}
