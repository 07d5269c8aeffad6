/*
 * Shows library sections as rows, one SpecialCategoryModel each. Each row holds a title, a see-all
 * button and a nested RecyclerView, and the section type picks the inner adapter: movies and
 * series, live streams, or recordings. The outer adapter passes itself as the listener to every
 * inner adapter, and its onLongClick overrides relay long clicks to the LibraryListItemListener
 * given at construction. When the diff reports an Items payload, the row keeps its inner adapter
 * and only gets the new list and button state. Any other change does a full bind.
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
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.diffutil.SpecialCategoryModelChangePayload
import com.taldetor.iptv.adapters.diffutil.SpecialCategoryModelDiffCallback
import com.taldetor.iptv.extensions.addDividerItemDecorationForCategory
import com.taldetor.iptv.models.Recorded
import com.taldetor.iptv.models.SpecialCategoryModel
import com.taldetor.iptv.models.SpecialCategoryType.*
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.models.VideoPosition

// MARK:- ⚡LibraryListAdapter
// Adapter intended to display inside another RecyclerView
class LibraryListAdapter(private val libraryListItemListener: LibraryListItemListener, var videoPositions: List<VideoPosition>): ListAdapter<SpecialCategoryModel, LibraryListAdapter.LibraryModelItemViewHolder>(SpecialCategoryModelDiffCallback()), MovieListItemListener, LiveListItemListener, RecordedListItemListener {

    override fun onBindViewHolder(holder: LibraryModelItemViewHolder, position: Int) {
        val specialCategoryModel = getItem(position)!!
        holder.bind(specialCategoryModel, this, videoPositions)
    }

    override fun onBindViewHolder(holder: LibraryModelItemViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the last payload is checked, and any other kind, or no payload at all, falls
        // through to a full bind.
        val payload = payloads.lastOrNull()
        if (payload is SpecialCategoryModelChangePayload.Items) {
            holder.bindSeeAllButton(payload.newValue)
            // Reuses the inner adapter created by the earlier full bind rather than building a new
            // one.
            holder.submitList(payload.newValue)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LibraryModelItemViewHolder {
        return LibraryModelItemViewHolder.create(parent)
    }

    // LibraryModelItemViewHolder (nested class)
    class LibraryModelItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        private val titleTextView: MaterialTextView = itemView.findViewById(R.id.category_title_tv)
        private val recyclerView: RecyclerView = itemView.findViewById(R.id.stream_rv)
        private val seeAllButton: MaterialButton = itemView.findViewById(R.id.see_all_btn)

        fun bind(specialCategoryModel: SpecialCategoryModel, libraryListAdapter: LibraryListAdapter, videoPositions: List<VideoPosition>) {
            // The title comes from the section type's string resource, not from the model's data.
            titleTextView.text = titleTextView.context.getString(specialCategoryModel.type.titleStringResource)
            bindSeeAllButton(specialCategoryModel.value)

            // Movie, series and live sections navigate with a null playlist and the category id
            // from toCategory, records navigate without arguments, and other types do nothing on
            // click.
            seeAllButton.setOnClickListener {
                when (specialCategoryModel.type) {
                    RECENT_MOVIES, FAVORITE_MOVIES, RECENT_SERIES, FAVORITE_SERIES -> {
                        val category = specialCategoryModel.toCategory(itemView.context)
                        val bundle = bundleOf(
                            "argPlaylist" to null,
                            "argCategoryId" to category.category_id
                        )
                        it.findNavController().navigate(R.id.action_libraryFragment_to_MovieListFragment, bundle)
                    }
                    RECENT_LIVES, FAVORITE_LIVES -> {
                        val category = specialCategoryModel.toCategory(itemView.context)
                        val bundle = bundleOf(
                            "argPlaylist" to null,
                            "argCategoryId" to category.category_id
                        )
                        it.findNavController().navigate(R.id.action_libraryFragment_to_LiveListFragment, bundle)
                    }
                    RECORDS -> {
                        it.findNavController().navigate(R.id.action_libraryFragment_to_RecordedListFragment)
                    }
                    else -> {}
                }
            }
            // Each full bind replaces the inner adapter and layout manager with new ones that
            // match the section type; types not listed here leave the previous ones in place.
            when (specialCategoryModel.type) {
                RECENT_MOVIES, FAVORITE_MOVIES, RECENT_SERIES, FAVORITE_SERIES -> {
                    @Suppress("UNCHECKED_CAST")
                    val streamList = specialCategoryModel.value as List<Stream>
                    recyclerView.adapter = MovieListAdapter(specialCategoryModel.type, libraryListAdapter).apply {
                        // Only the movie adapter receives videoPositions; the live and recorded
                        // adapters are not given them.
                        this.videoPositions = videoPositions
                        this.submitList(streamList)
                    }
                    recyclerView.layoutManager = LinearLayoutManager(itemView.context).apply { orientation = LinearLayoutManager.HORIZONTAL }
                }
                RECENT_LIVES, FAVORITE_LIVES -> {
                    @Suppress("UNCHECKED_CAST")
                    val streamList = specialCategoryModel.value as List<Stream>
                    recyclerView.adapter = LiveListAdapter(specialCategoryModel.type,libraryListAdapter).apply {
                        this.submitList(streamList)
                    }
                    recyclerView.layoutManager = LinearLayoutManager(itemView.context).apply { orientation = LinearLayoutManager.HORIZONTAL }
                }
                RECORDS -> {
                    @Suppress("UNCHECKED_CAST")
                    val recordedList = specialCategoryModel.value as List<Recorded>
                    recyclerView.adapter = RecordedListAdapter(libraryListAdapter).apply {
                        this.submitList(recordedList)
                    }
                    // GridLayoutManager:
                    // spanCount = 3 with horizontal orientation: 3 rows
                    recyclerView.layoutManager = GridLayoutManager(itemView.context, 3, GridLayoutManager.HORIZONTAL, false)

                    recyclerView.addDividerItemDecorationForCategory(itemView.context)

                    val snapHelper = PagerSnapHelper()
                    // attachToRecyclerView installs an OnFlingListener and throws
                    // IllegalStateException if a different one is already set, so the null check
                    // stops a second attach when a recycled holder is bound again.
                    if (recyclerView.onFlingListener == null)
                        snapHelper.attachToRecyclerView(recyclerView)
                }
                else -> {}
            }
        }

        fun bindSeeAllButton(value: List<Any>) {
            // The button appears only for more than 8 items and shows the item count as its text:
            // 9 items show "9", while 8 items hide it.
            if (value.size > 8) {
                seeAllButton.text = value.size.toString()
                seeAllButton.visibility = View.VISIBLE
            } else {
                seeAllButton.text = null
                seeAllButton.visibility = View.INVISIBLE // Invisible, still takes its space
            }
        }

        fun submitList(listItem: List<Any>) {
            // The list is cast to the element type of whichever inner adapter is set; if the
            // adapter is null or of another type, the list is dropped.
            @Suppress("UNCHECKED_CAST")
            when (val adapter = recyclerView.adapter) {
                is LiveListAdapter -> {
                    adapter.submitList(listItem as List<Stream>?)
                }
                is MovieListAdapter -> {
                    adapter.submitList(listItem as List<Stream>?)
                }
                is RecordedListAdapter -> {
                    adapter.submitList(listItem as List<Recorded>?)
                }
            }
        }

        companion object {
            fun create(parent: ViewGroup): LibraryModelItemViewHolder {
                // Every section type inflates this same layout, so it must contain
                // category_title_tv, stream_rv and see_all_btn for the holder's lookups.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_item_category_live, parent, false)

                return LibraryModelItemViewHolder(view)
            }
        }
    }

    // MARK:- ⚡MovieListItemListener, LiveListItemListener

    override fun onLongClick(view: View?, position: Int, stream: Stream, categoryId: Any?) {
        // Long clicks from the inner movie and live adapters are relayed unchanged to the outer
        // listener.
        libraryListItemListener.onLongClick(view, position, stream, categoryId)
    }

    // MARK:- ⚡RecordedListItemListener

    override fun onLongClick(view: View, position: Int, recorded: Recorded) {
        // Long clicks on recordings are relayed the same way, through the overload that takes a
        // Recorded.
        libraryListItemListener.onLongClick(view, position, recorded)
    }
}
