/*
 * Receives row events from LiveListAdapter; onClick and onClickProgramme default to doing nothing,
 * so implementers must supply only onLongClick.
 */
package com.taldetor.iptv.adapters

import android.view.View
import com.taldetor.iptv.models.Stream

interface LiveListItemListener {
    fun onClick(view: View?, stream: Stream) {
    }
    fun onClickProgramme(view: View?, stream: Stream){
    }
    fun onLongClick(view: View?, position: Int, stream: Stream, categoryId: Any?)
}
