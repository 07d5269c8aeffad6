/*
 * Shows Stream items as title-and-poster rows in a RecyclerView, and StreamDiffCallback decides
 * which rows change when a new list is submitted. onCreateViewHolder inflates a row, and
 * onBindViewHolder fills it through SeriesViewHolder.bind and attaches the click handlers. A tap
 * navigates to the series detail destination with the Stream under "argStream". A long press is
 * passed to the SeriesListItemListener given at construction. Picasso loads the posters into views
 * that the RecyclerView recycles.
 */
package com.taldetor.iptv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.diffutil.StreamDiffCallback
import com.taldetor.iptv.models.Stream
import com.squareup.picasso.Picasso

class SeriesListAdapter(
    private val seriesListItemListener: SeriesListItemListener
) : ListAdapter<Stream, SeriesListAdapter.SeriesViewHolder>(StreamDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeriesViewHolder {
        return SeriesViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: SeriesViewHolder, position: Int) {
        val series = getItem(position)
        holder.bind(series)
        // Both listeners are set again on every bind, so a recycled row never keeps the handlers
        // of the item it showed before.
        holder.itemView.setOnClickListener {
            it.findNavController()
                .navigate(R.id.action_to_SeriesDetailFragment, bundleOf("argStream" to series))
        }
        holder.itemView.setOnLongClickListener {
            this.seriesListItemListener.onLongClick(it, position, series)
            // Returning true marks the long press as consumed, so no ordinary click fires after
            // it.
            return@setOnLongClickListener true
        }
    }

    class SeriesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once when the holder is created, so each bind only has to set their
         * content.
         */
        private val titleTextView: MaterialTextView = itemView.findViewById(R.id.title_tv)
        private val posterImageView: AppCompatImageView = itemView.findViewById(R.id.poster_iv)

        fun bind(stream: Stream) {
            titleTextView.text = stream.title
            // Cancelling the pending load and resetting the image first stops a slow request for a
            // previous item from landing on this recycled row. A row without a usable cover then
            // shows the transparent placeholder.
            Picasso.get().cancelRequest(posterImageView)
            posterImageView.setImageResource(R.drawable.transparent_placeholder)
            stream.cover?.let {
                // A null or invalid cover string skips the load, and the placeholder set above
                // stays.
                if (URLUtil.isValidUrl(it)) {
                    Picasso.get().load(it).placeholder(R.drawable.transparent_placeholder)
                        .error(R.drawable.transparent_placeholder).into(posterImageView)
                }
            }
        }

        companion object {
            fun create(parent: ViewGroup): SeriesViewHolder {
                return SeriesViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.recyclerview_item_movie, parent, false)
                )
            }
        }
    }
}
