/*
 * Callback through which the playlist home list reports long presses on stream items to its owner.
 */
package com.taldetor.iptv.adapters

import android.view.View
import com.taldetor.iptv.models.Stream

interface PlaylistDetailHomeListItemListener {
	fun onLongClick(view: View?, position: Int, stream: Stream, categoryId: Any?)
}
