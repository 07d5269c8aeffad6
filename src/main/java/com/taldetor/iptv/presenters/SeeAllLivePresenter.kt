/*
 * Draws a see-all tile from a SeeAllLiveModel, showing its title and its icon, or a right chevron
 * when no icon is given. Focus toggles the logo image between focused and default rounded
 * backgrounds.
 */
package com.taldetor.iptv.presenters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.taldetor.iptv.R

class SeeAllLivePresenter : Presenter() {

  override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
    val v = LayoutInflater.from(parent?.context)
      .inflate(R.layout.item_see_all_live, parent, false)
    // The view passed in is the focused tile itself, so its own logo is restyled.
    v.setOnFocusChangeListener { focused: View, hasFocus ->
      if (hasFocus) {
        focused.findViewById<ImageView>(R.id.logo_iv).setBackgroundResource(R.drawable.background_dark_rounded_corner_focused)
      } else {
        focused.findViewById<ImageView>(R.id.logo_iv).setBackgroundResource(R.drawable.background_dark_rounded_corner_default)
      }
    }
    return ViewHolder(v)
  }

  override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
    val model = item as? SeeAllLiveModel
    // A non-model item also gets the chevron and a null title.
    viewHolder?.view?.findViewById<ImageView>(R.id.logo_iv)?.setImageResource(model?.iconResource ?: R.drawable.ic_chevron_right)
    viewHolder?.view?.findViewById<TextView>(R.id.title_tv)?.text = model?.title
  }

  override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

  }

}
