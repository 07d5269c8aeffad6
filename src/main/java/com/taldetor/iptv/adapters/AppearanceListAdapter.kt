/*
 * Lists Appearance choices in a RecyclerView and forwards taps to the AppearanceListItemListener.
 * Each row shows its title, and a mark icon appears on the current choice. The adapter reuses the
 * track row layout and diffs submitted lists with AppearanceComparator.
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

class AppearanceListAdapter(private val listener: AppearanceListItemListener) :
    ListAdapter<Appearance, AppearanceListAdapter.AppearanceViewHolder>(AppearanceComparator()) {

    override fun onBindViewHolder(holder: AppearanceViewHolder, position: Int) {
        val current = getItem(position)
        holder.bind(current)
        holder.itemView.setOnClickListener { view ->
            listener.onClick(view, current)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppearanceViewHolder =
        AppearanceViewHolder.create(parent)

    class AppearanceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleTextView: MaterialTextView = itemView.findViewById(R.id.title_tv)
        private val markIconImageView: AppCompatImageView = itemView.findViewById(R.id.mark_icon_iv)

        fun bind(appearance: Appearance) {
            titleTextView.text = appearance.title
            // INVISIBLE rather than GONE keeps the icon's space in rows that are not current.
            markIconImageView.visibility = if (appearance.isCurrent) View.VISIBLE else View.INVISIBLE
        }

        companion object {
            fun create(parent: ViewGroup): AppearanceViewHolder {
                val context = parent.context
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.recyclerview_item_track, parent, false)
                return AppearanceViewHolder(view)
            }
        }
    }

    class AppearanceComparator : DiffUtil.ItemCallback<Appearance>() {
        /**
         * Only the same instance counts as the same item, so contents are only ever compared
         * between an object and itself.
         */
        override fun areItemsTheSame(oldItem: Appearance, newItem: Appearance): Boolean =
            oldItem === newItem

        /**
         * isCurrent is not compared here. Moving the mark takes new Appearance objects, which fail
         * the identity check above and are bound again.
         */
        override fun areContentsTheSame(oldItem: Appearance, newItem: Appearance): Boolean =
            oldItem.value == newItem.value
                    && oldItem.title == newItem.title
    }
}
