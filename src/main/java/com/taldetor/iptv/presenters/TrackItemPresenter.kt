/*
 * Inflates the track item layout for each leanback card, and onBindViewHolder writes the
 * MediaTrack's name and shows the mark icon only while that track is current.
 */
package com.taldetor.iptv.presenters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.taldetor.iptv.R
import com.taldetor.iptv.models.MediaTrack

/**
 * One audio or subtitle track, marked when it is the current one.
 */
class TrackItemPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.recyclerview_item_track, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        val track = item as? MediaTrack
        viewHolder?.view?.findViewById<TextView>(R.id.title_tv)?.text = track?.name
        // INVISIBLE keeps the icon's space; an item that is not a MediaTrack gets a null name and
        // a hidden mark.
        viewHolder?.view?.findViewById<ImageView>(R.id.mark_icon_iv)?.visibility =
            if (track?.current == true) View.VISIBLE else View.INVISIBLE
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
    }
}
