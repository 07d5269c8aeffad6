/*
 * Shows search results grouped by category; each row has a title, a see-all button with the result
 * count and a horizontal list of that category's streams. Each bind builds a new live, movie or
 * series adapter for the nested list, chosen by the category type, and passes this adapter to it
 * as the item listener. Long clicks that arrive through the overload with a category id go on to
 * the SearchResultListItemListener without that id. The see-all button opens the full list screen
 * for the category, passing the playlist.
 */
package com.taldetor.iptv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.models.Category
import com.taldetor.iptv.models.CategoryType
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.Stream

/**
 * Within this class, playlist is used only in the see-all navigation arguments; the listener
 * receives forwarded long clicks.
 */
class SearchResultListAdapter(
    val playlist: Playlist,
    private val searchResultListItemListener: SearchResultListItemListener
) : ListAdapter<Category, SearchResultListAdapter.CategoryViewHolder>(
    CategoryComparator()
), LiveListItemListener, VODListItemListener, SeriesListItemListener {

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleTextView: MaterialTextView =
            itemView.findViewById(R.id.category_title_tv)
        /**
         * This is public because onBindViewHolder sets its click listener.
         */
        val seeAllBtn: MaterialButton =
            itemView.findViewById(R.id.see_all_btn)

        private val streamRecyclerView: RecyclerView =
            itemView.findViewById(R.id.stream_rv)

        fun bind(
            category: Category,
            searchResultListAdapter: SearchResultListAdapter
        ) {
            category.let { c ->
                titleTextView.text = c.title
                // The button shows the number of streams, so 12 streams show "12". A null list
                // clears and hides it, and INVISIBLE keeps its space; its click listener is still
                // set in onBindViewHolder.
                c.streams?.let {
                    seeAllBtn.text = it.size.toString()
                    seeAllBtn.visibility = View.VISIBLE
                } ?: run {
                    seeAllBtn.text = null
                    seeAllBtn.visibility = View.INVISIBLE
                }
                // A new adapter and layout manager are made on each bind, so the nested list
                // starts at its first item each time a row is bound. Types other than live, movie
                // and series set nothing on it.
                when(c.type){
                    CategoryType.LIVE -> {
                        // Only the live adapter is given the category id.
                        val adapter =
                            LiveListAdapter(
                                c.category_id,
                                searchResultListAdapter
                            )
                        adapter.submitList(c.streams)
                        streamRecyclerView.adapter = adapter
                        streamRecyclerView.layoutManager =
                            LinearLayoutManager(itemView.context).apply {
                                orientation =
                                    LinearLayoutManager.HORIZONTAL
                            }
                    }
                    CategoryType.MOVIE -> {
                        val adapter =
                            VODListAdapter(
                                searchResultListAdapter
                            )
                        adapter.submitList(c.streams)
                        streamRecyclerView.adapter = adapter
                        streamRecyclerView.layoutManager =
                            LinearLayoutManager(itemView.context).apply {
                                orientation =
                                    LinearLayoutManager.HORIZONTAL
                            }
                    }
                    CategoryType.SERIES -> {
                        val adapter =
                            SeriesListAdapter(
                                searchResultListAdapter
                            )
                        adapter.submitList(c.streams)
                        streamRecyclerView.adapter = adapter
                        streamRecyclerView.layoutManager =
                            LinearLayoutManager(itemView.context).apply {
                                orientation =
                                    LinearLayoutManager.HORIZONTAL
                            }
                    }
                    else -> {}
                }
            }
        }

        companion object {
            fun create(parent: ViewGroup): CategoryViewHolder {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recyclerview_item_category_live, parent, false)
                return CategoryViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(
        holder: CategoryViewHolder,
        position: Int
    ) {
        val current = getItem(position)
        holder.bind(current, this)
        // This is set again on each bind, so the click uses the category now at this position.
        holder.seeAllBtn.setOnClickListener {
            when(current.type){

                CategoryType.LIVE -> {
                    // Live lists are opened with the category id, while movie and series lists get
                    // the whole category object.
                    val bundle = bundleOf(
                        "argPlaylist" to playlist,
                        "argCategoryId" to current.category_id
                    )
                    it.findNavController().navigate(
                        R.id.action_to_LiveListFragment,
                        bundle
                    )
                }
                CategoryType.MOVIE -> {
                    val bundle = bundleOf(
                        "argPlaylist" to playlist,
                        "argCategory" to current
                    )
                    it.findNavController().navigate(
                        R.id.action_to_VODListFragment,
                        bundle
                    )
                }
                CategoryType.SERIES -> {
                    val bundle = bundleOf(
                        "argPlaylist" to playlist,
                        "argCategory" to current
                    )
                    it.findNavController().navigate(
                        R.id.action_to_SeriesListFragment,
                        bundle
                    )
                }
                else -> {}
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CategoryViewHolder {
        return CategoryViewHolder.create(parent)
    }

    /**
     * Long clicks through this overload, which has no category id, are ignored here.
     */
    override fun onLongClick(view: View, position: Int, stream: Stream) {}

    /**
     * categoryId is dropped and the rest is forwarded, so the listener cannot tell which category
     * the stream came from.
     */
    override fun onLongClick(view: View?, position: Int, stream: Stream, categoryId: Any?) {
        searchResultListItemListener.onLongClick(view, position, stream)
    }
}
