/*
 * Shows the home screen as a vertical list of sections, with each XCHomeModel drawn as a row
 * holding a title, a count button and a nested horizontal RecyclerView. onCreateViewHolder
 * inflates one row layout for every section. onBindViewHolder calls HomeModelViewHolder.bind,
 * which picks a child adapter and layout manager by section type, and then sets the count button
 * to navigate to a full list for that section. The adapter passes itself into the live and movie
 * child adapters and implements their listener interfaces, so a long-click inside a row reaches
 * onLongClick and is handed to the listener given at construction.
 */
package com.taldetor.iptv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.extensions.addDividerItemDecorationForCategory
import com.taldetor.iptv.models.Category
import com.taldetor.iptv.models.HomeModelType
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.models.VideoPosition
import com.taldetor.iptv.models.XCHomeModel
import com.taldetor.iptv.networking.api.XCWebService

/**
 * The constructor values are shared by every row. videoPositions is a var and is read only when a
 * row binds, so a new list reaches rows only after they are bound again.
 */
class XCHomeListAdapter(
    val playlist: Playlist,
    val webService: XCWebService,
    private val xcHomeListItemListener: XCHomeListItemListener,
    var videoPositions: List<VideoPosition>
) :
    ListAdapter<XCHomeModel, XCHomeListAdapter.HomeModelViewHolder>(XCHomeModelComparator()),
    MovieListItemListener, LiveListItemListener {

    /**
     * seeAllBtn is public so that onBindViewHolder can set its click listener after bind has run.
     */
    class HomeModelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleTextView: MaterialTextView = itemView.findViewById(R.id.category_title_tv)
        private val recyclerView: RecyclerView = itemView.findViewById(R.id.stream_rv)

        val seeAllBtn: MaterialButton = itemView.findViewById(R.id.see_all_btn)

        fun bind(
            homeModel: XCHomeModel,
            playlist: Playlist,
            webService: XCWebService,
            xcHomeListAdapter: XCHomeListAdapter,
            videoPositions: List<VideoPosition>
        ) {
            // The section type's value is used as a string resource id, so the same type gives
            // both the title here and the category name below.
            titleTextView.text = titleTextView.context.getString(homeModel.type.value)

            // The button appears only when a section has more than eight items and shows the full
            // count: 12 items shows "12", while exactly 8 hides it. isInvisible keeps the button's
            // space, so titles line up across rows.
            if (homeModel.value.size > 8) {
                seeAllBtn.text = homeModel.value.size.toString()
                seeAllBtn.isVisible = true
            } else {
                seeAllBtn.text = null
                seeAllBtn.isInvisible = true
            }

            // The casts below are unchecked. value must hold Stream items for the live and movie
            // types and Category items for CATEGORIES, or the failure only shows when a child
            // adapter reads an element.
            when (homeModel.type) {
                HomeModelType.RECENT_LIVES, HomeModelType.FAVORITE_LIVES, HomeModelType.NEW_ADDED_LIVES -> {
                    val category = Category(
                        name = itemView.context.getString(homeModel.type.value),
                        values = homeModel.value as List<Stream>,
                    )

                    // A new child adapter and layout manager are built on every bind, so a
                    // recycled row starts at its first item again.
                    val streamListAdapter =
                        LiveListAdapter(
                            playlist,
                            webService,
                            category,
                            homeModel.type,
                            xcHomeListAdapter
                        )

                    streamListAdapter.submitList(homeModel.value as List<Stream>)
                    recyclerView.adapter = streamListAdapter
                    recyclerView.layoutManager =
                        LinearLayoutManager(itemView.context).apply {
                            orientation = RecyclerView.HORIZONTAL
                        }
                }
                HomeModelType.CATEGORIES -> {
                    val streamListAdapter = CategoryListAdapter().apply {
                        setPlaylist(playlist)
                    }

                    streamListAdapter.submitList(homeModel.value as List<Category>)
                    recyclerView.adapter = streamListAdapter
                    // With HORIZONTAL orientation the span count of 6 sets the number of rows, and
                    // the columns scroll sideways.
                    recyclerView.layoutManager =
                        GridLayoutManager(itemView.context, 6, RecyclerView.HORIZONTAL, false)

                    recyclerView.addDividerItemDecorationForCategory(
                        itemView.context
                    )

                    val snapHelper: SnapHelper = PagerSnapHelper()
                    // attachToRecyclerView throws if the RecyclerView already has a fling
                    // listener, so this check stops a second attach when a recycled holder is
                    // bound again.
                    if (recyclerView.onFlingListener == null)
                        snapHelper.attachToRecyclerView(recyclerView)
                }
                // Series updates share the movie adapter and the movie navigation target.
                HomeModelType.RECENT_MOVIES, HomeModelType.FAVORITE_MOVIES,
                HomeModelType.NEW_ADDED_MOVIES, HomeModelType.RECENTLY_UPDATED_SERIES -> {
                    val streamListAdapter = MovieListAdapter(
                        playlist, homeModel.type,
                        xcHomeListAdapter
                    ).apply {
                        // The child adapter gets the positions list as it is when this row binds.
                        setVideoPositions(videoPositions)
                    }

                    streamListAdapter.submitList(homeModel.value as List<Stream>)
                    recyclerView.adapter = streamListAdapter
                    recyclerView.layoutManager =
                        LinearLayoutManager(itemView.context).apply {
                            orientation = RecyclerView.HORIZONTAL
                        }
                }
                else -> {}
            }
        }

        companion object {
            /**
             * attachToRoot is false because the RecyclerView adds the view itself; parent is
             * passed only so that layout params are resolved.
             */
            fun create(parent: ViewGroup): HomeModelViewHolder {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recyclerview_item_category_live, parent, false)
                return HomeModelViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: HomeModelViewHolder, position: Int) {
        // current is captured by the click lambda below. The listener is replaced on each bind, so
        // it always acts on the item this holder shows now.
        val current = getItem(position)
        holder.bind(current, playlist, webService, this, videoPositions)

        holder.seeAllBtn.setOnClickListener {
            when (current.type) {
                HomeModelType.RECENT_LIVES, HomeModelType.FAVORITE_LIVES, HomeModelType.NEW_ADDED_LIVES -> {
                    // The destination gets the playlist and a Category built from the section:
                    // null first and fourth arguments, the localized title, the section's streams
                    // and the section type.
                    it.findNavController().navigate(
                        R.id.action_playlistDetailFragment_to_LiveListFragment,
                        bundleOf(
                            "argPlaylist" to playlist,
                            "argCategory" to Category(
                                null,
                                holder.itemView.context.getString(current.type.value),
                                current.value as List<Stream>,
                                null,
                                current.type
                            )
                        )
                    )
                }
                // Only the playlist is passed here, and the categories in this row are not
                // included.
                HomeModelType.CATEGORIES -> {
                    it.findNavController().navigate(
                        R.id.action_playlistDetailFragment_to_CategoryListFragment,
                        bundleOf("argPlaylist" to playlist)
                    )
                }
                HomeModelType.RECENT_MOVIES, HomeModelType.FAVORITE_MOVIES,
                HomeModelType.NEW_ADDED_MOVIES, HomeModelType.RECENTLY_UPDATED_SERIES -> {
                    it.findNavController().navigate(
                        R.id.action_playlistDetailFragment_to_MovieListFragment,
                        bundleOf(
                            "argPlaylist" to playlist,
                            "argCategory" to Category(
                                null,
                                holder.itemView.context.getString(current.type.value),
                                current.value as List<Stream>,
                                null,
                                current.type
                            )
                        )
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * viewType is ignored because every section uses the same row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeModelViewHolder {
        return HomeModelViewHolder.create(parent)
    }

    /**
     * Long-clicks from any child adapter are forwarded unchanged, including a null view or a null
     * section type.
     */
    override fun onLongClick(
        view: View?,
        position: Int,
        stream: Stream,
        homeModelType: HomeModelType?
    ) {
        xcHomeListItemListener.onLongClick(view, position, stream, homeModelType)
    }

    /**
     * areItemsTheSame uses reference identity. A newly created section with the same type counts
     * as a different item, so submitting new model objects replaces rows instead of updating them
     * in place.
     */
    class XCHomeModelComparator : DiffUtil.ItemCallback<XCHomeModel>() {
        override fun areItemsTheSame(oldItem: XCHomeModel, newItem: XCHomeModel): Boolean {
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: XCHomeModel, newItem: XCHomeModel): Boolean {
            return oldItem.type == newItem.type &&
                    oldItem.value == newItem.value
        }
    }
}
