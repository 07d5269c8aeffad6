/*
 * Shows a list of CacheTime entries, each row giving its title and a mark icon that is visible
 * only for the entry flagged as current. onCreateViewHolder inflates a row through
 * CacheTimeViewHolder.create, onBindViewHolder fills it and hooks the row click to the listener
 * given at construction, and CacheTimeComparator lets submitted lists be diffed instead of redrawn
 * whole.
 */
package com.taldetor.iptv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R

/**
 * This [ListAdapter] for [CacheTime] instances.
 *
 * The [listener] of type [CacheTimeListItemListener] will be called when list item has been clicked by the user.
 *
 * @see ListAdapter
 * @see RecyclerView.Adapter
 *
 */
class CacheTimeListAdapter(private val listener: CacheTimeListItemListener) :
    ListAdapter<CacheTime, CacheTimeListAdapter.CacheTimeViewHolder>(CacheTimeComparator()) {

    override fun onBindViewHolder(holder: CacheTimeViewHolder, position: Int) {
        val cacheTime = getItem(position)
        holder.bind(cacheTime)
        // The listener is set again on every bind, so it always receives the item now shown in
        // this row, not one bound to a recycled holder earlier.
        holder.itemView.setOnClickListener { listener.onClick(it, cacheTime) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheTimeViewHolder {
        return CacheTimeViewHolder.create(parent)
    }

    class CacheTimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleTextView: MaterialTextView = itemView.findViewById(R.id.title_tv)
        private val markIconImageView: AppCompatImageView = itemView.findViewById(R.id.mark_icon_iv)

        fun bind(cacheTime: CacheTime) {
            titleTextView.text = cacheTime.title

            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // between marked and unmarked entries.
            if (cacheTime.isCurrent) markIconImageView.visibility =
                View.VISIBLE else markIconImageView.visibility = View.INVISIBLE
        }

        companion object {
            fun create(parent: ViewGroup): CacheTimeViewHolder {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recyclerview_item_track, parent, false)
                return CacheTimeViewHolder(view)
            }
        }
    }

    class CacheTimeComparator : DiffUtil.ItemCallback<CacheTime>() {
        override fun areItemsTheSame(oldItem: CacheTime, newItem: CacheTime): Boolean {
            // Identity check: two distinct objects with equal fields count as different items, so
            // a freshly built list is diffed as removals and insertions.
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: CacheTime, newItem: CacheTime): Boolean {
            return oldItem.value == newItem.value && oldItem.title == newItem.title
        }

    }
}
