/*
 * Lists the categories of a playlist, showing each one's trimmed title, stream count and type, and
 * on click navigates to the live, movie or series screen that matches the category type. The
 * playlist must be handed in through setPlaylist before any row is clicked, since the click
 * handlers read it into the navigation arguments.
 */
package com.taldetor.iptv.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.models.Category
import com.taldetor.iptv.models.CategoryType
import com.taldetor.iptv.models.Playlist

/**
 * This is ListAdapter for [Category] instances.
 *
 * @see ListAdapter
 *
 */
class CategoryListAdapter :
    ListAdapter<Category, CategoryListAdapter.CategoryViewHolder>(CategoryComparator()) {
    /**
     * lateinit: clicking a row before setPlaylist has run throws
     * UninitializedPropertyAccessException when the bundle is built.
     */
    private lateinit var playlist: Playlist

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = getItem(position)
        holder.bind(category)

        holder.itemView.setOnClickListener {
            // Live categories pass only category_id under argCategoryId, while movie and series
            // pass the whole Category under argCategory.
            when (category.type) {
                CategoryType.LIVE -> {
                    it.findNavController().navigate(
                        R.id.action_to_LiveListFragment,
                        bundleOf(
                            "argPlaylist" to playlist,
                            "argCategoryId" to category.category_id
                        )
                    )
                }

                CategoryType.MOVIE -> {
                    it.findNavController().navigate(
                        R.id.action_to_VODListFragment, bundleOf(
                            "argPlaylist" to playlist,
                            "argCategory" to category
                        )
                    )
                }

                CategoryType.SERIES -> {
                    it.findNavController().navigate(
                        R.id.action_to_SeriesListFragment, bundleOf(
                            "argPlaylist" to playlist,
                            "argCategory" to category
                        )
                    )

                }
                else -> {}
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder.create(parent)
    }

    /**
     * The handlers read this property at click time, so the last playlist set is used by every
     * later click, even for rows bound before the call.
     */
    fun setPlaylist(playlist: Playlist) {
        this.playlist = playlist
    }

    class CategoryViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val titleTextView: MaterialTextView = itemView.findViewById(R.id.category_title_tv)
        private val streamCountTextView: MaterialTextView = itemView.findViewById(R.id.stream_count_tv)
        private val categoryTypeTextView: MaterialTextView = itemView.findViewById(R.id.category_type_tv)

        @SuppressLint("SetTextI18n")
        fun bind(
            category: Category
        ) {
            titleTextView.text = category.title.trim()
            // The template turns a null streams list into the text null rather than a number.
            streamCountTextView.text = "${category.streams?.size}"
            // Shows the type through its string form.
            categoryTypeTextView.text = "${category.type}"
        }

        companion object {
            fun create(parent: ViewGroup): CategoryViewHolder {
                // attachToRoot is false because the RecyclerView attaches the row itself.
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recyclerview_item_category, parent, false)
                return CategoryViewHolder(view)
            }
        }
    }
}
