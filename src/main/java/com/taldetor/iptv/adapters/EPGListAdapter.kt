/*
 * Shows a list of EPG entries in a RecyclerView. ListAdapter diffs each submitted list with
 * EPGComparator, and onCreateViewHolder inflates rows through EPGViewHolder.create.
 * onBindViewHolder fills each row through bind and wires its clicks. A tap navigates to the
 * channels screen with the entry in the argument bundle, while a long press is passed to the
 * EPGItemListener given to the constructor.
 */
package com.taldetor.iptv.adapters

import android.text.format.DateUtils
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
import com.taldetor.iptv.models.EPG
import java.time.ZoneId
import java.util.Locale
import java.util.NoSuchElementException

class EPGListAdapter(
    private val epgItemListener: EPGItemListener,
) : ListAdapter<EPG, EPGListAdapter.EPGViewHolder>(EPGComparator()) {

    override fun onBindViewHolder(holder: EPGViewHolder, position: Int) {
        val current = getItem(position)
        holder.bind(current)
        // The action id must exist in the navigation graph reachable from this row's view. The
        // entry travels under the key "argEpg", and bundleOf accepts it only if EPG is a type a
        // Bundle can hold.
        holder.itemView.setOnClickListener {
            it.findNavController()
                .navigate(
                    R.id.action_epgFragment_to_EPGChannelsFragment,
                    bundleOf("argEpg" to current)
                )
        }
        holder.itemView.setOnLongClickListener {
            // Returning true marks the long press as consumed, so the click listener above does
            // not also fire. The position passed is the one captured when this row was bound.
            epgItemListener.onLongClick(it, position, current)
            true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EPGViewHolder {
        return EPGViewHolder.create(parent)
    }

    class EPGViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val logoTextView: MaterialTextView = itemView.findViewById(R.id.logo_tv)
        private val titleTextView: MaterialTextView = itemView.findViewById(R.id.title_tv)
        private val subtitleTextView: MaterialTextView = itemView.findViewById(R.id.info_tv)
        private val createdAtTextView: MaterialTextView = itemView.findViewById(R.id.created_at_tv)

        fun bind(epg: EPG) {

            try {
                // Uses the first character of the upper-cased title as the logo letter. An empty
                // title makes first() throw NoSuchElementException, which the catch turns into an
                // empty logo.
                logoTextView.text = epg.title
                    ?.uppercase(Locale.ROOT)
                    ?.first()
                    .toString()
            } catch (e: NoSuchElementException) {
                logoTextView.text = null
            }
            titleTextView.text = epg.title
            // Counts above 1 use the plural string and any other count uses the singular, e.g. 3
            // gives "3" followed by the channels string. A null count shows the no-channels text
            // alone.
            val howManyChannelsTxt = when (val channelsCount = epg.channelsCount) {
                null -> itemView.context.getString(R.string.no_channels)
                else -> if (channelsCount > 1) {
                    "$channelsCount ${itemView.context.getString(R.string.channels)}"
                } else {
                    "$channelsCount ${itemView.context.getString(R.string.channel)}"
                }
            }
            var subtitle = howManyChannelsTxt
            // Appended only when a latest update exists. The time is read in the device's default
            // zone, turned into epoch milliseconds and shown by DateUtils relative to now.
            epg.latestUpdate?.let {
                subtitle += "  •  ${itemView.context.getString(R.string.updated)} ${
                    DateUtils.getRelativeTimeSpanString(
                        it.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                    )
                }"
            }
            subtitleTextView.text = subtitle
            epg.createdAt?.let {
                createdAtTextView.text = DateUtils.getRelativeTimeSpanString(
                    it.atZone(ZoneId.systemDefault())
                        .toInstant()
                        .toEpochMilli()
                ).toString()
            }
        }

        companion object {
            fun create(parent: ViewGroup): EPGViewHolder {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recyclerview_item_epg, parent, false)
                return EPGViewHolder(view)
            }
        }
    }

    class EPGComparator : DiffUtil.ItemCallback<EPG>() {

        override fun areItemsTheSame(oldItem: EPG, newItem: EPG): Boolean {
            // Two entries count as the same item only when they are the same object, so an equal
            // copy in a new list is treated as a removal plus an insertion. Contents are compared
            // by url alone.
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: EPG, newItem: EPG): Boolean {
            return oldItem.url == newItem.url
        }

    }
}
