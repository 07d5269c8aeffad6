/*
 * Lists PiPMode options in a RecyclerView, shows the title of each, and marks the current mode
 * with an icon. Each tap goes to the PiPModeListItemListener together with the tapped PiPMode.
 * PiPModeComparator lets ListAdapter tell which rows changed when a new list is submitted.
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

class PiPModeListAdapter (private val listener: PiPModeListItemListener) :
    ListAdapter<PiPMode, PiPModeListAdapter.PiPModeViewHolder>(PiPModeComparator()) {

    override fun onBindViewHolder(holder: PiPModeViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The listener is reattached on every bind, so the tap always reports the item now shown
        // in this row.
        holder.itemView.setOnClickListener {
            listener.onClick(it, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PiPModeViewHolder {
        return PiPModeViewHolder.create(parent)
    }

    class PiPModeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleTextView: MaterialTextView = itemView.findViewById(R.id.title_tv)
        private val markIconImageView: AppCompatImageView =
            itemView.findViewById(R.id.mark_icon_iv)

        fun bind(pipMode: PiPMode) {
            titleTextView.text = pipMode.title
            // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned whether or
            // not a row is marked.
            markIconImageView.visibility = if (pipMode.isCurrent) View.VISIBLE else View.INVISIBLE
        }

        companion object {
            fun create(parent: ViewGroup): PiPModeViewHolder {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_item_track, parent, false)
                return PiPModeViewHolder(view)
            }
        }

    }

    class PiPModeComparator : DiffUtil.ItemCallback<PiPMode>() {
        override fun areItemsTheSame(
            oldItem: PiPMode,
            newItem: PiPMode
        ): Boolean {
            // Rows match only when they are the same instance, so an equal but newly built PiPMode
            // counts as a removal plus an insertion.
            return oldItem === newItem
        }

        override fun areContentsTheSame(
            oldItem: PiPMode,
            newItem: PiPMode
        ): Boolean {
            // Compares value and title only; isCurrent is not part of this check.
            return oldItem.value == newItem.value && oldItem.title == newItem.title
        }
    }
}
