/*
 * Shows a playlist card in a Leanback row: an icon picked by randomIconResources from the title,
 * the title, and one info line built from whichever optional fields the playlist has. Focus swaps
 * the background behind the logo. A long press hands the bound Playlist to the listener stored by
 * setOnLongClickListener, which is read at press time, so a listener set after binding still
 * applies.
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
import com.taldetor.iptv.extensions.randomIconResources
import com.taldetor.iptv.extensions.toString
import com.taldetor.iptv.models.Playlist
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class PlaylistPresenter : Presenter() {

  /**
   * Null until setOnLongClickListener is called.
   */
  private var playlistLongClickListener: ((Playlist) -> Unit)? = null

  override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
    val v = LayoutInflater.from(parent?.context)
      .inflate(R.layout.item_playlist, parent, false)
    v.setOnFocusChangeListener { _, hasFocus ->
      if (hasFocus) {
        v.findViewById<View>(R.id.logo_view_holder)
          ?.setBackgroundResource(R.drawable.background_dark_rounded_corner_focused)
      } else {
        v.findViewById<View>(R.id.logo_view_holder)
          ?.setBackgroundResource(R.color.clear)
      }
    }
    return ViewHolder(v)
  }

  override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
    val playlist = item as? Playlist

    viewHolder?.view?.findViewById<ImageView>(R.id.logo_iv)?.setImageResource(randomIconResources(playlist?.title ?: ""))
    viewHolder?.view?.findViewById<TextView>(R.id.title_tv)?.text = playlist?.title
    // Parts keep a fixed order (added, streams, updated, expiry, status) and absent fields are
    // skipped, so a bare playlist leaves the info line empty.
    val listInfo = ArrayList<String>()
    playlist?.createdAt?.let {
      val date = it.format(DateTimeFormatter.ofPattern("MMM dd"))
      listInfo.add("${viewHolder?.view?.context?.getString(R.string.added)}: $date")
    }
    playlist?.streamsCount?.let {
      // Only counts above 1 use the plural string; 0 and 1 both get the singular.
      if (it > 1) listInfo.add("$it ${viewHolder?.view?.context?.getString(R.string.streams)}")
      else listInfo.add("$it ${viewHolder?.view?.context?.getString(R.string.stream)}")
    }
    playlist?.latestUpdate?.let {
      // The local time is read in the device zone, turned into epoch milliseconds and shown
      // relative to now.
      val updated = DateUtils.getRelativeTimeSpanString(
        it
          .atZone(ZoneId.systemDefault())
          .toInstant()
          .toEpochMilli()
      )
      listInfo.add("${viewHolder?.view?.context?.getString(R.string.updated)}: $updated")
    }
    // exp_date is text holding epoch seconds; a non-numeric value adds nothing.
    playlist?.exp_date?.toLongOrNull()?.let {
      LocalDateTime.ofInstant(Instant.ofEpochSecond(it), ZoneId.systemDefault())?.toString(
        "MMMM dd yyyy")?.let { expDate ->
        listInfo.add("${viewHolder?.view?.context?.getString(R.string.expired)}: $expDate")
      }
    }
    playlist?.status?.let {
      listInfo.add("${viewHolder?.view?.context?.getString(R.string.status)}: $it")
    }

    viewHolder?.view?.findViewById<TextView>(R.id.info_tv)?.text =
      listInfo.joinToString(separator = " \u2022 ", prefix = "", postfix = "") { it }

    viewHolder?.view?.setOnLongClickListener {
      playlist?.let { playlistLongClickListener?.invoke(it) }
      // Consumes the press even when nothing is bound or no listener is set.
      return@setOnLongClickListener true
    }

  }

  override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
  }

  fun setOnLongClickListener(listener: (playlist: Playlist) -> Unit) {
    playlistLongClickListener = listener
  }

}
