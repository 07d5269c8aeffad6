/*
 * Shows a mixed list of recently watched streams. getItemViewType picks the live-list row holder
 * for live channels and the movie row holder for VOD or series entries. The caller must set
 * categorySpecialId and videoPositions before any row binds, because onBindViewHolder reads them.
 * A tap opens the player or a detail screen depending on stream type, and a long press goes to the
 * listener. RecentStreamComparator lets submitList work out which rows changed.
 */
package com.taldetor.iptv.adapters

import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.taldetor.iptv.R
import com.taldetor.iptv.models.RecentStream
import com.taldetor.iptv.models.SpecialCategoryType
import com.taldetor.iptv.models.VideoPosition
import com.taldetor.iptv.networking.api.XCConstants

class RecentListAdapter(private val recentListItemListener: RecentListItemListener)
    : ListAdapter<RecentStream, RecyclerView.ViewHolder>(RecentStreamComparator()) {

    companion object {
        /**
         * View type codes returned by getItemViewType and switched on by onCreateViewHolder and
         * onBindViewHolder.
         */
        const val ITEM_VIEW_TYPE_LIVE = 0
        const val ITEM_VIEW_TYPE_MOVIE = 1
    }

    /**
     * Passed to live rows and to the player on tap; it is lateinit, so binding before assignment
     * throws.
     */
    lateinit var categorySpecialId: SpecialCategoryType
    /**
     * Searched by URL to find a saved position, for movie rows only.
     */
    lateinit var videoPositions: List<VideoPosition>

    override fun getItemViewType(position: Int): Int {
        val streamType = getItem(position).stream_type
        // Any type other than VOD or SERIES, including unknown ones, gets the live layout.
        return if(streamType == XCConstants.VOD.value || streamType == XCConstants.SERIES.value) ITEM_VIEW_TYPE_MOVIE else ITEM_VIEW_TYPE_LIVE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = getItem(position)

        when(holder.itemViewType) {
            ITEM_VIEW_TYPE_LIVE -> {
                (holder as LiveListAdapter.StreamViewHolder).bind(currentItem.stream, categorySpecialId, null)
            }
            else -> {
                // Saved playback position for this stream, if any
                (holder as MovieListAdapter.MovieViewHolder).bind(currentItem.stream, currentItem.stream.streamUrl?.let { streamUrl ->
                    videoPositions.filter {
                        // The first entry whose url equals the stream URL wins; a null stream URL
                        // or no match passes null.
                        it.url == streamUrl
                    }.firstOrNull()
                })
            }
        }
        holder.itemView.setOnClickListener {
            // Types other than these three get a click listener that does nothing.
            when(currentItem.stream_type) {
                XCConstants.LIVE.value -> {
                    it.findNavController().navigate(R.id.action_to_PlayerActivity, bundleOf(
                        "argStream" to currentItem.stream,
                        "argCategoryId" to categorySpecialId
                    ))
                }
                XCConstants.VOD.value -> {
                    it.findNavController().navigate(R.id.action_to_VODDetailFragment, bundleOf(
                        "argStream" to currentItem.stream
                    ))
                }
                XCConstants.SERIES.value -> {
                    it.findNavController().navigate(R.id.action_to_SeriesDetailFragment, bundleOf(
                        "argStream" to currentItem.stream
                    ))
                }
            }
        }
        holder.itemView.setOnLongClickListener {
            recentListItemListener.onLongClick(it, position, currentItem)
            return@setOnLongClickListener true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_LIVE -> LiveListAdapter.StreamViewHolder.create(parent)
            else -> MovieListAdapter.MovieViewHolder.create(parent)
        }
    }

    class RecentStreamComparator : DiffUtil.ItemCallback<RecentStream>() {
        override fun areItemsTheSame(oldItem: RecentStream, newItem: RecentStream): Boolean {
            // Identity match: an equal but newly created RecentStream counts as removed and
            // inserted.
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: RecentStream, newItem: RecentStream): Boolean {
            // Only the title and both URLs are compared, so changes to other fields do not rebind
            // a row.
            return oldItem.title == newItem.title && oldItem.streamUrl == newItem.streamUrl && oldItem.playlistUrl == newItem.playlistUrl
        }
    }
}
