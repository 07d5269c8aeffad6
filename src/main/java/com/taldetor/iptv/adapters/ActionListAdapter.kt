/*
 * Shows Action items in a RecyclerView and reports taps to the ActionListItemListener given at
 * construction. Each row gets its title string and icon from the action's resource ids.
 * ListAdapter diffs submitted lists on a background thread using ActionComparator.
 * onBindViewHolder fills a recycled ActionViewHolder and sets its click handler again.
 */
package com.taldetor.iptv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import androidx.appcompat.widget.AppCompatImageView
import com.taldetor.iptv.R
import com.taldetor.iptv.models.Action

class ActionListAdapter(
    private val actionListItemListener: ActionListItemListener,
) : ListAdapter<Action, ActionListAdapter.ActionViewHolder>(ActionComparator()) {

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val current = getItem(position)
        holder.bind(current)
        // Set on every bind because holders are recycled. The lambda captures this position's
        // Action, so a reused row reports its current item.
        holder.itemView.setOnClickListener { view ->
            actionListItemListener.onClick(view, current)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder =
        ActionViewHolder.create(parent)

    class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleTextView: MaterialTextView = itemView.findViewById(R.id.title_tv)
        private val iconImageView: AppCompatImageView = itemView.findViewById(R.id.icon_iv)

        fun bind(action: Action) {
            titleTextView.setText(action.titleResource)
            iconImageView.setImageResource(action.iconResource)
        }

        companion object {
            fun create(parent: ViewGroup): ActionViewHolder {
                val context = parent.context
                val view = LayoutInflater
                    .from(context)
                    .inflate(R.layout.recyclerview_item_action, parent, false)
                return ActionViewHolder(view)
            }
        }
    }

    class ActionComparator : DiffUtil.ItemCallback<Action>() {
        /**
         * Compares identity, not equality. A resubmitted list with new but equal Action objects is
         * diffed as removals and insertions rather than as unchanged rows.
         */
        override fun areItemsTheSame(oldItem: Action, newItem: Action): Boolean =
            oldItem === newItem

        override fun areContentsTheSame(oldItem: Action, newItem: Action): Boolean =
            (oldItem.titleResource == newItem.titleResource
                    && oldItem.iconResource == newItem.iconResource)
    }
}
