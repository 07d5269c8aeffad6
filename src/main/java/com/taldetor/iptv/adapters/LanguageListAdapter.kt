/*
 * Shows a list of languages, each row with the language title and a mark icon that is visible only
 * when the language is the current one. Clicks on a row are passed to the listener given at
 * construction, together with the clicked Language. Submitted lists are diffed through
 * LanguageComparator so that only changed rows rebind. Rows are inflated by
 * LanguageViewHolder.create and filled by bind.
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

class LanguageListAdapter(private val listener: LanguageListItemListener): ListAdapter<Language, LanguageListAdapter.LanguageViewHolder>(LanguageComparator()) {

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val lang = getItem(position)
        holder.bind(lang)
        // The click listener is set again on every bind and replaces the old one, so the captured
        // lang is always the item now shown in this row.
        holder.itemView.setOnClickListener {
            listener.onClick(it, lang)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        return LanguageViewHolder.create(parent)
    }

    // RecyclerView ViewHolder
    class LanguageViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val titleTextView: MaterialTextView = itemView.findViewById(R.id.title_tv)
        private val markIconImageView: AppCompatImageView = itemView.findViewById(R.id.mark_icon_iv)

        fun bind(lang: Language) {
            titleTextView.text = lang.title
            // INVISIBLE rather than GONE keeps the icon's space, so the titles stay aligned
            // whether or not a row is marked.
            markIconImageView.visibility = if (lang.isCurrent) View.VISIBLE else View.INVISIBLE
        }

        companion object {
            fun create(parent: ViewGroup): LanguageViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_item_track, parent, false)

                return LanguageViewHolder(view)
            }
        }
    }

    // In order to utilize DiffUtil, we need to supply a DiffUtil.ItemCallback to our ListAdapter.
    // DiffUtil tells us when data changes, so we don't have to call notifyDataSetChanged(), and instead can use more granular functions.
    class LanguageComparator : DiffUtil.ItemCallback<Language>() {
        /**
         * Items match only when they are the same object instance, so an equal but newly built
         * Language is handled as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: Language, newItem: Language) = oldItem === newItem

        override fun areContentsTheSame(oldItem: Language, newItem: Language): Boolean {
            return oldItem.tag == newItem.tag && oldItem.title == newItem.title
        }
    }
}
