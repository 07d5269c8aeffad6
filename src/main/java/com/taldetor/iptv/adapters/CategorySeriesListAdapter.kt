/*
 * Shows one row per category: a trimmed title, a button labelled with the category's stream count,
 * and a horizontal nested list of its streams. The outer adapter passes itself to each nested
 * SeriesListAdapter as that adapter's item listener. A long press on a stream therefore travels
 * from the nested list, through onLongClick here, to the listener given to the constructor.
 * Tapping the count button opens the full series list, passing the playlist and the bound category
 * as arguments.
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

class CategorySeriesListAdapter(
    val playlist: Playlist,
    private val categorySeriesListItemListener: CategorySeriesListItemListener
) : ListAdapter<Category, CategorySeriesListAdapter.CategoryViewHolder>(CategoryComparator()),
    SeriesListItemListener {

    /**
     * The click listener is set on every bind and captures the category at this position, so a
     * recycled holder always navigates with the category it now shows.
     */
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val current = getItem(position)
        holder.bind(current, playlist, this)

        holder.seeAllBtn.setOnClickListener { view ->
            view.findNavController().navigate(
                R.id.action_playlistDetailFragment_to_SeriesListFragment,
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
     * Forwards long presses from the nested series lists unchanged to the listener given to the
     * constructor.
     */
    override fun onLongClick(view: View, position: Int, stream: Stream) {
        categorySeriesListItemListener.onLongClick(view, position, stream)
    }

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleTextView: MaterialTextView =
            itemView.findViewById(R.id.category_title_tv)
        val seeAllBtn: MaterialButton = itemView.findViewById(R.id.see_all_btn)
        val streamRecyclerView: RecyclerView = itemView.findViewById(R.id.stream_rv)

        fun bind(
            category: Category, playlist: Playlist,
            categorySeriesListAdapter: CategorySeriesListAdapter
        ) {
            titleTextView.text = category.title.trim()

            // A null stream list hides the button with INVISIBLE, which keeps its space in the
            // row; an empty list still shows the button, with the text 0.
            category.streams?.let {
                seeAllBtn.text = it.size.toString()
                seeAllBtn.visibility = View.VISIBLE
            } ?: run {
                seeAllBtn.text = null
                seeAllBtn.visibility = View.INVISIBLE
            }

            // Each bind builds a new nested adapter and a new layout manager, so the scroll
            // position inside the row is not carried over when the holder is reused.
            val adapter = SeriesListAdapter(categorySeriesListAdapter)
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
