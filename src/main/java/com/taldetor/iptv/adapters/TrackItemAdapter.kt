/*
 * Shows a fixed list of media tracks in a RecyclerView, one row per track with its name and a mark
 * on the current one. Row taps go to the supplied listener along with the tapped track.
 */
package com.taldetor.iptv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.models.MediaTrack

class TrackItemAdapter(private val tracks: List<MediaTrack>, private val trackListItemListener: TrackListItemListener): RecyclerView.Adapter<TrackItemAdapter.TrackItemViewHolder>() {
    /**
     * The count comes from the list given at construction, and the adapter itself never changes
     * that list.
     */
    override fun getItemCount(): Int = tracks.size

    override fun onBindViewHolder(holder: TrackItemViewHolder, position: Int) {
        val item = tracks[position]
        holder.bind(item)
        // The listener is set again on every bind, so a recycled row reports the track it now
        // shows and not the one it was first bound to.
        holder.itemView.setOnClickListener {
            trackListItemListener.onClick(it, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackItemViewHolder {
        return TrackItemViewHolder.create(parent)
    }

    class TrackItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        companion object {
            fun create(parent: ViewGroup): TrackItemViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_item_track, parent, false)
                return TrackItemViewHolder(view)
            }
        }

        private val titleTextView: MaterialTextView = itemView.findViewById(R.id.title_tv)
        private val markIconImageView: AppCompatImageView = itemView.findViewById(R.id.mark_icon_iv)

        fun bind(track: MediaTrack) {
            titleTextView.text = track.name
            // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned whether or
            // not a row is current.
            markIconImageView.visibility = if (track.current) View.VISIBLE else View.INVISIBLE
        }
    }
}
