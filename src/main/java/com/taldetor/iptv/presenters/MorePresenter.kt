/*
 * Renders MoreModel entries as icon-and-title cards in a Leanback row. The logo image's rounded
 * background switches between the focused and default drawables as focus changes.
 */
package com.taldetor.iptv.presenters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.taldetor.iptv.R

class MorePresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_more, parent, false)
        view.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // No safe call is used here, so the inflated layout must contain logo_iv.
                view.findViewById<ImageView>(R.id.logo_iv).setBackgroundResource(R.drawable.background_dark_rounded_corner_focused)
            } else {
                view.findViewById<ImageView>(R.id.logo_iv).setBackgroundResource(R.drawable.background_dark_rounded_corner_default)
            }
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        val more = item as? MoreModel
        // A missing icon falls back to the clear color, and a null title leaves the text empty.
        viewHolder?.view?.findViewById<ImageView>(R.id.logo_iv)?.setImageResource(more?.iconResource ?: R.color.clear)
        viewHolder?.view?.findViewById<TextView>(R.id.title_tv)?.text = more?.title
    }

    /**
     * Nothing is reset on unbind; the next bind overwrites both the image and the title.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
    }
}
