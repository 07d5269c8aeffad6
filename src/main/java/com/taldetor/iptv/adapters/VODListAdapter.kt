/*
 * Shows VOD streams in a RecyclerView, each row a title and a poster loaded with Picasso. As a
 * ListAdapter, it receives whole lists and lets StreamDiffCallback decide which rows change. A tap
 * navigates to the detail screen with the stream as an argument, while a long press goes to the
 * supplied listener.
 */
package com.taldetor.iptv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.diffutil.StreamDiffCallback
import com.taldetor.iptv.models.Stream
import com.squareup.picasso.Picasso

class VODListAdapter(private val vodListItemListener: VODListItemListener): ListAdapter<Stream, VODListAdapter.VODViewHolder>(StreamDiffCallback()) {
    override fun onBindViewHolder(holder: VODViewHolder, position: Int) {
        val stream = getItem(position)
        holder.bind(stream)
        holder.itemView.setOnClickListener {
            // The stream is passed under the "argStream" key, so the destination must read that
            // same key.
            it.findNavController().navigate(R.id.action_to_VODDetailFragment, bundleOf("argStream" to stream))
        }
        holder.itemView.setOnLongClickListener {
            vodListItemListener.onLongClick(it, position, stream)
            // Returning true consumes the long press, so the row's click listener does not also
            // fire.
            true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VODViewHolder {
        return VODViewHolder.create(parent)
    }

    class VODViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        companion object {
            fun create(parent: ViewGroup): VODViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_item_movie, parent, false)
                return VODViewHolder(view)
            }
        }

        private val titleTextView: MaterialTextView = itemView.findViewById(R.id.title_tv)
        private val posterImageView: ShapeableImageView = itemView.findViewById(R.id.poster_iv)

        fun bind(stream: Stream) {
            titleTextView.text = stream.title
            // A recycled holder may still have a load pending for its previous stream, and
            // cancelling it first stops that poster from arriving late over this one.
            Picasso.get().cancelRequest(posterImageView)
            // Resetting before any load means a stream with a null or invalid icon URL shows the
            // placeholder instead of the last poster.
            posterImageView.setImageResource(R.drawable.transparent_placeholder)
            stream.stream_icon?.let {
                if (URLUtil.isValidUrl(it)) {
                    Picasso.get().load(it).placeholder(R.drawable.transparent_placeholder).error(R.drawable.transparent_placeholder).into(posterImageView)
                }
            }
        }
    }
}
