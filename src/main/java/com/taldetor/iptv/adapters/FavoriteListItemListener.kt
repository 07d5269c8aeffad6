/*
 * Callback for a long press on a favorite row, with its view, position and item.
 */
package com.taldetor.iptv.adapters

import android.view.View
import com.taldetor.iptv.models.FavoriteStream

interface FavoriteListItemListener {
	fun onLongClick(view: View, position: Int, favorite: FavoriteStream)
}
