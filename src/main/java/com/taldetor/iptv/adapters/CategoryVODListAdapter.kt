/*
 * Renders each category as a row holding a trimmed title, a stream-count button and a horizontal
 * nested VODListAdapter of that category's streams. Each nested adapter receives this outer
 * adapter as its VODListItemListener. A long press on a stream is therefore relayed through
 * onLongClick to the CategoryVODListItemListener given at construction. The count button opens the
 * VOD list screen for the category, carrying the playlist and the category as navigation
 * arguments.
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
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.Stream

class CategoryVODListAdapter(
    val playlist: Playlist,
    private val categoryVODListItemListener: CategoryVODListItemListener
) : ListAdapter<Category, CategoryVODListAdapter.CategoryViewHolder>(CategoryComparator()),
    VODListItemListener {

    /**
     * Setting the listener here rather than in the holder lets it capture the playlist and the
     * category at this position; each rebind overwrites the previous listener.
     */
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val current = getItem(position)
        holder.bind(current, this)

        holder.seeAllBtn.setOnClickListener { view ->
            view.findNavController().navigate(
                R.id.action_playlistDetailFragment_to_VODListFragment,
                bundleOf(
                    "argPlaylist" to playlist,
                    "argCategory" to current,
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder.create(parent)
    }

    /**
     * Relays long presses from the nested VOD lists to the constructor's listener.
     */
    override fun onLongClick(view: View, position: Int, stream: Stream) {
        categoryVODListItemListener.onLongClick(view, position, stream)
    }

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleTextView: MaterialTextView =
            itemView.findViewById(R.id.category_title_tv)
        val seeAllBtn: MaterialButton = itemView.findViewById(R.id.see_all_btn)
        private val streamRecyclerView: RecyclerView = itemView.findViewById(R.id.stream_rv)

        fun bind(
            category: Category,
            categoryVODListAdapter: CategoryVODListAdapter
        ) {
            titleTextView.text = category.title.trim()

            // With null streams the button is hidden but keeps its layout space; a non-null list
            // shows its size, so three streams read as 3.
            category.streams?.let {
                seeAllBtn.text = it.size.toString()
                seeAllBtn.visibility = View.VISIBLE
            } ?: run {
                seeAllBtn.text = null
                seeAllBtn.visibility = View.INVISIBLE
            }

            // Each bind builds a new nested adapter and a new horizontal layout manager, so the
            // row's scroll position starts fresh whenever the holder is reused.
            val adapter = VODListAdapter(categoryVODListAdapter)
            adapter.submitList(category.streams)
            streamRecyclerView.adapter = adapter
            val lm = LinearLayoutManager(itemView.context)
            lm.orientation = LinearLayoutManager.HORIZONTAL
            streamRecyclerView.layoutManager = lm
        }

        companion object {
            fun create(parent: ViewGroup): CategoryViewHolder {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recyclerview_item_category_movie, parent, false)
                return CategoryViewHolder(view)
            }
        }
    }
}
