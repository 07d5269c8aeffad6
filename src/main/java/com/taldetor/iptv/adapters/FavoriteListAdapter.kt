/*
 * Lists favorite streams of mixed kinds by reusing the live and movie view holders from other
 * adapters. getItemViewType sends VOD and series items to the movie layout and all others to the
 * live layout, and onCreateViewHolder and onBindViewHolder follow the same split. Movie rows get a
 * saved playback position matched by stream URL. Taps navigate according to stream type and long
 * presses go to the listener. videoPositions and categorySpecialId are lateinit and must be
 * assigned before binding.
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
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.SpecialCategoryType
import com.taldetor.iptv.models.VideoPosition
import com.taldetor.iptv.networking.api.XCConstants

class FavoriteListAdapter(private val favoriteListItemListener: FavoriteListItemListener) :
		ListAdapter<FavoriteStream, RecyclerView.ViewHolder>(FavoriteStreamComparator()) {

	lateinit var videoPositions: List<VideoPosition>
	lateinit var categorySpecialId: SpecialCategoryType

	companion object {
		const val ITEM_VIEW_TYPE_LIVE = 0
		const val ITEM_VIEW_TYPE_MOVIE = 1
	}

	override fun getItemViewType(position: Int): Int {
		val streamType = getItem(position).stream_type
		// Any other stream type, including an unknown one, falls back to the live layout.
		return if (streamType == XCConstants.VOD.value || streamType == XCConstants.SERIES.value) {
			ITEM_VIEW_TYPE_MOVIE
		} else {
			ITEM_VIEW_TYPE_LIVE
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val favoriteStream: FavoriteStream = getItem(position)

		// The casts hold because onCreateViewHolder builds the holder type matching this same view
		// type.
		if (holder.itemViewType == ITEM_VIEW_TYPE_LIVE) {
			(holder as LiveListAdapter.StreamViewHolder).bind(favoriteStream.stream, categorySpecialId, null)
		} else {
			// The first saved position with the same URL, or null when the stream has no URL or
			// nothing matches.
			val videoPosition = favoriteStream.stream.streamUrl?.let{ streamUrl ->
				videoPositions
						.filter { videoPosition -> videoPosition.url == streamUrl }
						.takeIf { videoPositionsFiltered -> videoPositionsFiltered.isNotEmpty() }
						?.first()
			}
			((holder as MovieListAdapter.MovieViewHolder)).bind(favoriteStream.stream, videoPosition)
		}
		holder.itemView.setOnClickListener {
			// Only live, VOD and series types navigate; for any other type a tap does nothing.
			when(favoriteStream.stream_type){
				XCConstants.LIVE.value -> {
					it.findNavController().navigate(
						R.id.action_to_PlayerActivity,
						bundleOf("argStream" to favoriteStream.stream,
							"argCategoryId" to categorySpecialId)
					)
				}
				XCConstants.VOD.value -> {
					it.findNavController().navigate(R.id.action_to_VODDetailFragment,
							bundleOf("argStream" to favoriteStream.stream))
				}
				XCConstants.SERIES.value -> {
					it.findNavController().navigate(
						R.id.action_to_SeriesDetailFragment,
						bundleOf(
							"argStream" to favoriteStream.stream
						)
					)
				}
			}
		}

		holder.itemView.setOnLongClickListener {
			// Passes the position captured when this row was bound.
			favoriteListItemListener.onLongClick(it, position, favoriteStream )
			true
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return if (viewType == ITEM_VIEW_TYPE_LIVE) {
			LiveListAdapter.StreamViewHolder.create(parent)
		} else {
			MovieListAdapter.MovieViewHolder.create(parent)
		}
	}

	class FavoriteStreamComparator : DiffUtil.ItemCallback<FavoriteStream>() {
		override fun areItemsTheSame(oldItem: FavoriteStream, newItem: FavoriteStream): Boolean {
			// Same-item means the same instance, not equal data.
			return oldItem === newItem
		}

		override fun areContentsTheSame(oldItem: FavoriteStream, newItem: FavoriteStream): Boolean {
			// stream_type and other fields are not compared.
			return oldItem.title == newItem.title &&
					oldItem.streamUrl == newItem.streamUrl &&
					oldItem.playlistUrl == newItem.playlistUrl
		}
	}
}
