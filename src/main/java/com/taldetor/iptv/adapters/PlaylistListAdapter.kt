/*
 * Shows playlists in a RecyclerView. DiffUtil, driven by PlaylistComparator, decides which rows
 * change when a new list is submitted. onCreateViewHolder inflates a row and onBindViewHolder
 * fills it through PlaylistViewHolder.bind, which turns the title, timestamps, stream count,
 * status and expiry into five text views. A tap opens the playlist detail screen with the playlist
 * in the arguments. A long press goes to the PlaylistItemListener given to the constructor.
 */
package com.taldetor.iptv.adapters

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.models.Playlist

import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * The listener is kept for the adapter's lifetime and gets every long press with the row's view,
 * its position and its playlist.
 */
class PlaylistListAdapter(private val playlistItemListener: PlaylistItemListener) :
    ListAdapter<Playlist, PlaylistListAdapter.PlaylistViewHolder>(PlaylistComparator()) {

    override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int) {
        val item: Playlist = this.getItem(position)
        holder.bind(item)

        // The listener is set again on each bind, so a recycled row navigates with the playlist it
        // currently shows.
        holder.itemView.setOnClickListener { view ->
           if (view.findNavController().currentDestination?.id == R.id.playlistFragment) {
                // The playlist is passed under "playlistBundleKey", so the receiving screen has to
                // read that same key.
                view.findNavController().navigate(
                   R.id.action_playlistFragment_to_playlistDetailFragment,
                    bundleOf("playlistBundleKey" to item)
                )
           }
        }

        holder.itemView.setOnLongClickListener { view ->
            this.playlistItemListener.onLongClick(view, position, item)
            // Returning true consumes the long press, so the click listener does not also fire.
            true
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistViewHolder {
        return PlaylistViewHolder.create(parent)
    }

    class PlaylistViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The views are looked up once when the holder is created and are reused on every bind.
         */
        private val logoTextView: MaterialTextView = itemView.findViewById(R.id.logo_tv)
        private val titleTextView: MaterialTextView = itemView.findViewById(R.id.title_tv)
        private val createdAtTextView: MaterialTextView = itemView.findViewById(R.id.created_at_tv)
        private val subtitleTextView: MaterialTextView = itemView.findViewById(R.id.info_tv)
        private val subtitleTextView2: MaterialTextView = itemView.findViewById(R.id.info_tv_2)

        fun bind(playlist: Playlist) {

            // A title "news" gives "N". An empty title makes first() throw NoSuchElementException,
            // and the catch then clears the logo instead of crashing.
            try {
                val initial: String = playlist.title?.uppercase()?.first().toString()
                this.logoTextView.text = initial
            } catch (e: NoSuchElementException) {
                this.logoTextView.text = null
            }
            this.titleTextView.text = playlist.title

            // createdAt is taken as a local time in the device's zone and turned into epoch
            // milliseconds for DateUtils, which renders it relative to now, such as "2 days ago".
            if (playlist.createdAt != null) {
                val zdt: ZonedDateTime = playlist.createdAt.atZone(ZoneId.systemDefault())
                val epoch: Long = zdt.toInstant().toEpochMilli()
                this.createdAtTextView.text =
                    DateUtils.getRelativeTimeSpanString(epoch).toString()
            }

            var subtitle: String = ""
            if (playlist.streamsCount != null) {
                // Only counts above one take the plural string. A count of 3 gives "3" plus
                // R.string.streams, while 1 or 0 take R.string.stream.
                subtitle = if (playlist.streamsCount!!.toInt() > 1) {
                    "${playlist.streamsCount} ${itemView.context.getString(R.string.streams)}"
                } else {
                    "${playlist.streamsCount} ${itemView.context.getString(R.string.stream)}"
                }
            } else {
                // A null count shows the no_streams text instead of a number.
                subtitle = itemView.context.getString(R.string.no_streams)
            }
            // The last update is appended after a bullet: the count text, then "  •  ", then the
            // updated label and a relative time.
            if (playlist.latestUpdate != null) {
                val zdt: ZonedDateTime = playlist.latestUpdate.atZone(ZoneId.systemDefault())
                val epoch: Long = zdt.toInstant().toEpochMilli()
                val relativeTs: CharSequence = DateUtils.getRelativeTimeSpanString(epoch)
                val updated: String = itemView.context.getString(R.string.updated)
                subtitle += "  •  $updated $relativeTs"
            }

            this.subtitleTextView.text = subtitle

            // set subtitle 2

            var expDate: String = ""
            // exp_date is treated as seconds since the epoch and multiplied by 1000 because
            // DateUtils expects milliseconds. A null or non-numeric value leaves expDate empty.
            val _expDate: Long? = playlist.exp_date?.toLongOrNull()
            if (_expDate != null) {
                expDate = DateUtils.getRelativeTimeSpanString(_expDate * 1000).toString()
            }
            var subtitle2: String? = playlist.status

            // There are four outcomes. Status with an expiry gives "expiry: X  •  status: S".
            // Status alone gives "status: S". An expiry alone gives just the relative expiry.
            // Neither gives an empty line.
            if (subtitle2 != null) {
                if (expDate == "") {
                    val status: String = itemView.context.getString(R.string.status)
                    subtitle2 = "$status: $subtitle2"
                } else {
                    val expiry: String = itemView.context.getString(R.string.expiry)
                    val status: String = itemView.context.getString(R.string.status)
                    subtitle2 = "$expiry: $expDate  •  $status: $subtitle2"
                }
            } else {
                subtitle2 = expDate
            }

            this.subtitleTextView2.text = subtitle2
        }

        companion object {
            fun create(parent: ViewGroup): PlaylistViewHolder {
                // attachToRoot is false because RecyclerView attaches the row itself. The parent
                // is still passed so the layout params apply.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recyclerview_item_playlist, parent, false)
                return PlaylistViewHolder(view)
            }
        }

    }

    /**
     * Rows count as the same item only when they are the same Playlist object. For those rows,
     * contents are compared by url alone.
     */
    class PlaylistComparator : DiffUtil.ItemCallback<Playlist>() {

        override fun areItemsTheSame(oldItem: Playlist, newItem: Playlist): Boolean =
            oldItem === newItem

        override fun areContentsTheSame(oldItem: Playlist, newItem: Playlist): Boolean =
            oldItem.url == newItem.url
    }

}
