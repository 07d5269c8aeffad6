/*
 * Shows a recorded video card with a fixed recording icon, the title, and an info line of its size
 * and how long ago it was last modified. Focus swaps the thumbnail background. A long press passes
 * the bound Recorded to the listener set through setOnLongClickListener. Unbinding resets the icon
 * to a transparent placeholder.
 */
package com.taldetor.iptv.presenters

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.taldetor.iptv.R
import com.taldetor.iptv.models.Recorded

class RecordedPresenter : Presenter() {

  /**
   * Null until setOnLongClickListener is called; it is read when the press happens.
   */
  private var recordedLongClickListener: ((Recorded) -> Unit)? = null

  override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
    val view = LayoutInflater.from(parent?.context)
      .inflate(R.layout.item_recorded, parent, false)
    view.setOnFocusChangeListener { _, hasFocus ->
      if (hasFocus) {
        view.findViewById<View>(R.id.thumbnail_view_holder)?.setBackgroundResource(R.drawable.background_dark_rounded_corner_focused)
      } else {
        view.findViewById<View>(R.id.thumbnail_view_holder)?.setBackgroundResource(R.color.clear)
      }
    }
    return ViewHolder(view)
  }

  override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
    val recorded = item as? Recorded
    viewHolder?.view?.findViewById<TextView>(R.id.title_tv)?.text = recorded?.title
    val infoTv = viewHolder?.view?.findViewById<TextView>(R.id.info_tv)
    recorded?.let {
      // lastModified is passed to DateUtils as epoch milliseconds and shown relative to now.
      infoTv?.text = "${it.size} \u2022 ${DateUtils.getRelativeTimeSpanString(it.lastModified)}"
    }
    viewHolder?.view?.findViewById<ImageView>(R.id.logo_iv)?.setImageResource(R.drawable.ic_record_video)
    viewHolder?.view?.setOnLongClickListener {
      // The press is consumed whenever a Recorded is bound, even with no listener; otherwise
      // returning false lets the view handle it.
      recorded?.let {
        recordedLongClickListener?.invoke(it)
        return@setOnLongClickListener true
      }
      return@setOnLongClickListener false
    }
  }

  override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
    viewHolder?.view?.findViewById<ImageView>(R.id.logo_iv)?.setImageResource(R.drawable.transparent_placeholder)
  }

  fun setOnLongClickListener(listener: (recorded: Recorded) -> Unit) {
    recordedLongClickListener = listener
  }
}
