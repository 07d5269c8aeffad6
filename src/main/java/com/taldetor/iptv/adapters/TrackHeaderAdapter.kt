/*
 * Shows a fixed list of header strings for tracks, each bound into header_tv of a
 * recyclerview_header_track row. The list is passed in at construction and read directly, so the
 * item count always equals its size, and an empty list gives no rows. There are no click handlers
 * and no diffing.
 */
package com.taldetor.iptv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R

class TrackHeaderAdapter(
    private val headers: List<String>
) : RecyclerView.Adapter<TrackHeaderAdapter.TrackHeaderViewHolder>() {

    override fun getItemCount(): Int {
        return headers.size
    }

    override fun onBindViewHolder(holder: TrackHeaderViewHolder, position: Int) {
        holder.bind(headers[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackHeaderViewHolder {
        return TrackHeaderViewHolder.create(parent)
    }

    class TrackHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The lookup runs once per holder, so binding a recycled holder only replaces its text.
         */
        private val headerTextView: MaterialTextView = itemView.findViewById(R.id.header_tv)

        fun bind(header: String) {
            headerTextView.text = header
        }

        companion object {
            fun create(parent: ViewGroup): TrackHeaderViewHolder {
                return TrackHeaderViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.recyclerview_header_track, parent, false)
                )
            }
        }
    }
}
