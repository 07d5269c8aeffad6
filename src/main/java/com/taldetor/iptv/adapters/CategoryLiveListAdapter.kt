/*
 * Shows each category as a row with its title, a see-all button labelled with the stream count,
 * and a horizontal nested list of that category's streams built with LiveListAdapter. The adapter
 * itself is passed into every nested list as the LiveListItemListener, and onLongClick forwards
 * each long click with its stream and category id to the listener given at construction. Tapping
 * see-all navigates to the live list screen for that category with the playlist and category id.
 */
package com.taldetor.iptv.adapters

import android.annotation.SuppressLint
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
import com.taldetor.iptv.networking.api.XCWebService

class CategoryLiveListAdapter(
    val playlist: Playlist,
    val webService: XCWebService,
    private val categoryLiveListItemListener: CategoryLiveListItemListener
) : ListAdapter<Category, CategoryLiveListAdapter.CategoryViewHolder>(CategoryComparator()),
    LiveListItemListener {

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = getItem(position)
        holder.bind(category, playlist, webService, this)

        // Set on every bind so the click always uses the category now bound to this holder.
        holder.seeAllBtn.setOnClickListener {
            it.findNavController().navigate(
                R.id.action_playlistDetailFragment_to_LiveListFragment,
                bundleOf(
                    "argPlaylist" to playlist,
                    "argCategoryId" to category.category_id
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder.create(parent)
    }

    override fun onLongClick(view: View?, position: Int, stream: Stream, categoryId: Any?) {
        categoryLiveListItemListener.onLongClick(view, position, stream, categoryId)
    }

    class CategoryViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val titleTextView: MaterialTextView = itemView.findViewById(R.id.category_title_tv)
        val seeAllBtn: MaterialButton = itemView.findViewById(R.id.see_all_btn)
        private val streamRecyclerView: RecyclerView = itemView.findViewById(R.id.stream_rv)

        @SuppressLint("SetTextI18n")
        fun bind(
            category: Category,
            playlist: Playlist,
            webService: XCWebService,
            categoryLiveListAdapter: CategoryLiveListAdapter
        ) {
            titleTextView.text = category.title.trim()
            // With a null streams list the button is blanked and made INVISIBLE, keeping its space
            // but taking no clicks; otherwise it shows the count, e.g. 12 streams gives the label
            // 12.
            category.streams?.let {
                seeAllBtn.text = it.size.toString()
                seeAllBtn.visibility = View.VISIBLE
            } ?: run {
                seeAllBtn.text = null
                seeAllBtn.visibility = View.INVISIBLE
            }

            // A new nested adapter and layout manager are created on each bind, so a recycled row
            // never keeps the streams of its previous category.
            val adapter = LiveListAdapter(category.category_id, categoryLiveListAdapter)
            adapter.submitList(category.streams)
            streamRecyclerView.adapter = adapter

            val layoutManager: LinearLayoutManager = LinearLayoutManager(itemView.context)
            // HORIZONTAL makes the streams scroll sideways inside the category row.
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            streamRecyclerView.layoutManager = layoutManager
        }

        companion object {
            fun create(parent: ViewGroup): CategoryViewHolder {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recyclerview_item_category_live, parent, false)
                return CategoryViewHolder(view)
            }
        }
    }
}
