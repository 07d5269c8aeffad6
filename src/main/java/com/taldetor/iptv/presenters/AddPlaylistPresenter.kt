/*
 * Leanback presenter that inflates an add-playlist tile, swaps the logo background as focus
 * changes, and binds an AddPlaylistModel's icon and title.
 */
package com.taldetor.iptv.presenters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.taldetor.iptv.R

class AddPlaylistPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val view =
            LayoutInflater.from(parent?.context).inflate(R.layout.item_add_playlist, parent, false)

        // Set once per created view, so the background keeps following focus for every item later
        // bound to this holder; a missing logo view is ignored.
        view.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v.findViewById<ImageView>(R.id.logo_iv)?.setBackgroundResource(R.drawable.background_add_playlist_button_focused)
            } else {
                v.findViewById<ImageView>(R.id.logo_iv)?.setBackgroundResource(
                    R.drawable.background_add_playlist_button_default
                )
            }
        }

        return ViewHolder(view)
    }

    /**
     * Items that are not an AddPlaylistModel still bind: the icon falls back to R.drawable.ic_add
     * and the title is set to null.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        (item as? AddPlaylistModel).let { model ->
            viewHolder?.view?.findViewById<ImageView>(R.id.logo_iv)
                ?.setImageResource(model?.iconResource ?: R.drawable.ic_add)

            viewHolder?.view?.findViewById<TextView>(R.id.title_tv)?.text = model?.title
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

    }
}
