/*
 * Shows a fixed list of header strings, one text row each, using the recyclerview_header_setting
 * layout. The list is passed in at construction and read directly for the item count and for
 * binding. There is no diffing and no click handling, so changing the rows takes a new adapter.
 */
package com.taldetor.iptv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R

class SettingHeaderAdapter(
    private val headers: List<String>
) : RecyclerView.Adapter<SettingHeaderAdapter.SettingHeaderViewHolder>() {
    override fun getItemCount(): Int {
        // The count follows the list, so an empty list shows no rows.
        return headers.size
    }

    override fun onBindViewHolder(holder: SettingHeaderViewHolder, position: Int) {
        holder.bind(headers[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingHeaderViewHolder {
        return SettingHeaderViewHolder.create(parent)
    }

    class SettingHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The text view is looked up once per holder, so recycled holders only reset the text.
         */
        private val headerTextView: MaterialTextView = itemView.findViewById(R.id.header_tv)

        fun bind(header: String) {
            headerTextView.text = header
        }

        companion object {
            fun create(parent: ViewGroup): SettingHeaderViewHolder =
                SettingHeaderViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.recyclerview_header_setting,
                        parent,
                        false
                    )
                )
        }
    }
}
