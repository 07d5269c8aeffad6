/*
 * Shows a playlist's home screen as a vertical list of sections, where each row has a title, a
 * "see all" count button and a nested horizontal list. The outer ListAdapter diffs
 * SpecialCategoryModel items, and each holder picks an inner adapter from the section type: movie
 * and series rows, live rows, or a category grid. Inner movie and live adapters receive this
 * adapter as their listener, and their long clicks are passed on to the
 * PlaylistDetailHomeListItemListener. A diff payload of type Items refreshes only the count button
 * and the inner list, keeping the attached inner adapter. Any other payload, or none, falls back
 * to a full rebind.
 */
package com.taldetor.iptv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.diffutil.SpecialCategoryModelChangePayload
import com.taldetor.iptv.adapters.diffutil.SpecialCategoryModelDiffCallback
import com.taldetor.iptv.extensions.addDividerItemDecorationForCategory
import com.taldetor.iptv.models.Category
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.SpecialCategoryModel
import com.taldetor.iptv.models.SpecialCategoryType
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.models.VideoPosition

/**
 * videoPositions is read only during a full bind and copied into a new MovieListAdapter, so
 * reassigning it does not reach rows that are already bound until they are fully rebound.
 */
class PlaylistDetailHomeListAdapter(val playlist: Playlist, private val playlistDetailHomeListItemListener: PlaylistDetailHomeListItemListener, var videoPositions: List<VideoPosition> ) :
	ListAdapter<SpecialCategoryModel, PlaylistDetailHomeListAdapter.HomeModelViewHolder>(SpecialCategoryModelDiffCallback()), MovieListItemListener, LiveListItemListener {
	
	/**
	 * A holder can be reused for any section type, so bind replaces the inner adapter and layout
	 * manager every time rather than assuming what was there before.
	 */
	class HomeModelViewHolder(itemView: View) :
		RecyclerView.ViewHolder(itemView) {
		private val titleTextView: MaterialTextView = itemView.findViewById(R.id.category_title_tv)
		private val recyclerView: RecyclerView = itemView.findViewById(R.id.stream_rv)
		private val seeAllButton: MaterialButton = itemView.findViewById(R.id.see_all_btn)
		
		companion object {
			fun create(parent: ViewGroup): HomeModelViewHolder {
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.recyclerview_item_category_live, parent, false)
				return HomeModelViewHolder(view)
			}
		}
		
		/**
		 * The click listener is reset on every bind, so a reused holder navigates for its current
		 * model. Movie and series types open the movie list and live types open the live list,
		 * both with the category id from toCategory. CATEGORIES opens the full category list with
		 * only the playlist. Any other type ignores the click.
		 */
		private fun setOnClickSeeAllListener(homeModel: SpecialCategoryModel, playlist: Playlist) {
			seeAllButton.setOnClickListener {
				when (homeModel.type) {
					SpecialCategoryType.RECENT_MOVIES,
					SpecialCategoryType.FAVORITE_MOVIES,
					SpecialCategoryType.RECENT_SERIES,
					SpecialCategoryType.FAVORITE_SERIES,
					SpecialCategoryType.RECENT_MOVIES_SERIES,
					SpecialCategoryType.FAVORITE_MOVIES_SERIES,
					SpecialCategoryType.NEW_ADDED_MOVIES,
					SpecialCategoryType.RECENTLY_UPDATED_SERIES -> {
						val category = homeModel.toCategory(itemView.context)
						it.findNavController().navigate(
							R.id.action_playlistDetailFragment_to_MovieListFragment,
							bundleOf(
								Pair("argPlaylist", playlist),
								Pair("argCategoryId", category.category_id)
							)
						)
					}
					
					SpecialCategoryType.RECENT_LIVES, SpecialCategoryType.FAVORITE_LIVES, SpecialCategoryType.NEW_ADDED_LIVES -> {
						val category = homeModel.toCategory(itemView.context)
						it.findNavController().navigate(
							R.id.action_playlistDetailFragment_to_LiveListFragment,
							bundleOf(
								Pair("argPlaylist", playlist),
								Pair("argCategoryId", category.category_id)
							)
						)
					}
					
					SpecialCategoryType.CATEGORIES -> {
						it.findNavController().navigate(
							R.id.action_playlistDetailFragment_to_CategoryListFragment,
							bundleOf(
								Pair("argPlaylist", playlist)
							)
						)
					}
					
					else -> {}
				}
			}
		}
		
		
		fun bind(
			homeModel: SpecialCategoryModel,
			playlist: Playlist,
			playlistDetailHomeListAdapter: PlaylistDetailHomeListAdapter,
			videoPositions: List<VideoPosition>
		) {
			titleTextView.text = titleTextView.context.getString(homeModel.type.titleStringResource)
			bindSeeAllButton(homeModel.value)
			setOnClickSeeAllListener(homeModel, playlist)
			when (homeModel.type) {
				SpecialCategoryType.RECENT_MOVIES,
				SpecialCategoryType.FAVORITE_MOVIES,
				SpecialCategoryType.RECENT_SERIES,
				SpecialCategoryType.FAVORITE_SERIES,
				SpecialCategoryType.RECENT_MOVIES_SERIES,
				SpecialCategoryType.FAVORITE_MOVIES_SERIES,
				SpecialCategoryType.NEW_ADDED_MOVIES,
				SpecialCategoryType.RECENTLY_UPDATED_SERIES -> {
					// A new inner adapter is built on every full bind, and the payload path in
					// submitList reuses whichever one is attached.
					val movieListAdapter = MovieListAdapter(homeModel.type, playlistDetailHomeListAdapter)
					movieListAdapter.videoPositions = videoPositions
					// The cast is unchecked, so for these types value must hold only Stream items,
					// or reading an element fails later.
					movieListAdapter.submitList(homeModel.value as List<Stream>)
					recyclerView.adapter = movieListAdapter
					recyclerView.layoutManager = LinearLayoutManager(itemView.context).apply {
						orientation = RecyclerView.HORIZONTAL
					}
				}
				
				SpecialCategoryType.RECENT_LIVES, SpecialCategoryType.FAVORITE_LIVES, SpecialCategoryType.NEW_ADDED_LIVES -> {
					val liveListAdapter =  LiveListAdapter(homeModel.type, playlistDetailHomeListAdapter)
					liveListAdapter.submitList(homeModel.value as List<Stream>)
					recyclerView.adapter = liveListAdapter
					recyclerView.layoutManager = LinearLayoutManager(itemView.context).apply {
						orientation = RecyclerView.HORIZONTAL
					}
				}
				
				SpecialCategoryType.CATEGORIES -> {
					val categoryListAdapter = CategoryListAdapter()
					categoryListAdapter.setPlaylist(playlist)
					categoryListAdapter.submitList(homeModel.value as List<Category>)
					recyclerView.adapter = categoryListAdapter
					// The grid has six rows and scrolls sideways, so items fill each column of six
					// before moving to the next column.
					recyclerView.layoutManager = GridLayoutManager(itemView.context, 6, RecyclerView.HORIZONTAL, false)
					recyclerView.addDividerItemDecorationForCategory(itemView.context)
					val snapHelper: SnapHelper = PagerSnapHelper()
					// SnapHelper.attachToRecyclerView throws if the RecyclerView already has a
					// fling listener, so this check keeps a holder that binds a CATEGORIES section
					// a second time from crashing.
					if (recyclerView.onFlingListener == null) {
						snapHelper.attachToRecyclerView(recyclerView)
					}
				}
				
				else -> {}
			}
		}
		
		fun bindSeeAllButton(value: List<Any>) {
			// The button appears only above eight items. For example, 9 items shows "9", while 8
			// items hides it. INVISIBLE keeps the button's space so the header layout stays the
			// same.
			if (value.size > 8) {
				seeAllButton.text = value.size.toString()
				seeAllButton.visibility = View.VISIBLE
			} else {
				seeAllButton.text = null
				seeAllButton.visibility = View.INVISIBLE
			}
		}
		
		/**
		 * Feeds new items to whichever inner adapter is attached. This assumes the section type
		 * has not changed since the last full bind, and if no known adapter is attached nothing
		 * happens.
		 */
		fun submitList(items: List<Any>) {
			when (val the_adapter = recyclerView.adapter) {
				is LiveListAdapter -> {
					the_adapter.submitList(items as List<Stream>)
				}
				is MovieListAdapter -> {
					the_adapter.submitList(items as List<Stream>)
				}
				is CategoryListAdapter -> {
					the_adapter.submitList(items as List<Category>)
				}
			}
		}
		
	}
	
	override fun onCreateViewHolder(
		parent: ViewGroup, viewType: Int
	): HomeModelViewHolder {
		return HomeModelViewHolder.create(parent)
	}
	
	override fun onBindViewHolder(holder: HomeModelViewHolder, position: Int) {
		val item = getItem(position)
		holder.bind(item, playlist, this, videoPositions)
	}
	
	override fun onBindViewHolder(
		holder: HomeModelViewHolder,
		position: Int,
		payloads: MutableList<Any>
	) {
		// Only the last payload is used, so when several updates are merged the newest list wins.
		// An empty payload list gives null here and leads to a full bind.
		when (val payload = payloads.lastOrNull()) {
			is SpecialCategoryModelChangePayload.Items -> {
				holder.bindSeeAllButton(payload.newValue)
				holder.submitList(payload.newValue)
			}
			else -> {
				onBindViewHolder(holder, position)
			}
		}
	}
	
	/**
	 * Long clicks from the inner movie and live lists reach this adapter and are passed on
	 * unchanged to the owner.
	 */
	override fun onLongClick(view: View?, position: Int, stream: Stream, categoryId: Any?) {
		playlistDetailHomeListItemListener.onLongClick(view, position, stream, categoryId)
	}
	
}
