/*
 * Binds an EPG programme row sized to 75% of the screen width. Each bind first hides the subtitle,
 * description and replay/live badge, then shows only what the programme has, because holders are
 * reused across items. A programme airing now is drawn in the accent color with a red live badge.
 * Any other programme uses normal colors and shows an accent replay badge only when it has an
 * archive.
 */
package com.taldetor.iptv.presenters

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.taldetor.iptv.R
import com.taldetor.iptv.models.Programme
import java.time.LocalDateTime

class ProgrammePresenter : Presenter() {

  /**
   * Multiplying before dividing keeps integer precision, e.g. 1920 px at 75 gives 1440.
   */
  private fun getWidthInPercent(context: Context, percent: Int): Int =
    context.resources.displayMetrics.widthPixels * percent / 100

  override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
    val view = LayoutInflater.from(parent?.context)
      .inflate(R.layout.item_programme, parent, false)
    view.layoutParams.width = getWidthInPercent(parent!!.context, 75)
    return ViewHolder(view)
  }

  override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
    val programme = item as? Programme
    val startTimeTv = viewHolder?.view?.findViewById<TextView>(R.id.start_time_tv)
    val titleTv = viewHolder?.view?.findViewById<TextView>(R.id.title_tv)
    val subtitleTv = viewHolder?.view?.findViewById<TextView>(R.id.subtitle_tv)
    val descriptionTv = viewHolder?.view?.findViewById<TextView>(R.id.description_tv)
    val replayBt = viewHolder?.view?.findViewById<TextView>(R.id.replay_bt)

    titleTv?.text = programme?.title
    subtitleTv?.visibility = View.GONE
    if (!programme?.subTitle.isNullOrBlank()) {
      subtitleTv?.text = programme?.subTitle
      subtitleTv?.visibility = View.VISIBLE
    }
    descriptionTv?.visibility = View.GONE
    if (!programme?.description.isNullOrBlank()) {
      descriptionTv?.text = programme?.description
      descriptionTv?.visibility = View.VISIBLE
    }
    startTimeTv?.text = programme?.timeStart
    replayBt?.visibility = View.GONE
    // Both bounds are strict, so a programme exactly at its start or end instant counts as not
    // live.
    val now = LocalDateTime.now()
    if (now > programme?.startDateTime() && now < programme?.endDateTime()) {
      startTimeTv?.setTextColor(startTimeTv.context.getColor(R.color.accent))
      titleTv?.setTextColor(titleTv.context.getColor(R.color.accent))
      replayBt?.visibility = View.VISIBLE
      replayBt?.text = replayBt?.context?.getString(R.string.live)
      replayBt?.context?.getColor(R.color.red)?.let { color ->
        replayBt.setTextColor(color)
        replayBt.compoundDrawableTintList = ColorStateList.valueOf(color)
      }
    } else {
      // Colors are set in both branches so a recycled row does not keep the accent from a former
      // live item.
      startTimeTv?.setTextColor(startTimeTv.context.getColor(R.color.secondary))
      titleTv?.setTextColor(titleTv.context.getColor(R.color.primary))
      // hasArchive must be true; null counts as no archive.
      if (programme?.hasArchive == true) {
        replayBt?.visibility = View.VISIBLE
        replayBt?.text = replayBt?.context?.getString(R.string.replay)
        replayBt?.context?.getColor(R.color.accent)?.let { color ->
          replayBt.setTextColor(color)
          replayBt.compoundDrawableTintList = ColorStateList.valueOf(color)
        }
      }
    }
  }

  override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

  }

}
