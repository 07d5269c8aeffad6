/*
 * Lists recorded files, showing each title with its size and a relative modified time. A tap wraps
 * the recording in a Stream marked isRecorded, with the file path as its URL, and opens the
 * player. A long press goes to the listener with the bound position. RecordedDiffCallback decides
 * what changed on submitList.
 */
package com.taldetor.iptv.adapters

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.diffutil.RecordedDiffCallback
import com.taldetor.iptv.extensions.bytesToSize
import com.taldetor.iptv.models.Recorded
import com.taldetor.iptv.models.Stream

class RecordedListAdapter(private val recordedListItemListener: RecordedListItemListener)
    : ListAdapter<Recorded, RecordedListAdapter.RecordedViewHolder>(RecordedDiffCallback()) {

    override fun onBindViewHolder(holder: RecordedViewHolder, position: Int) {
        val currentItem = getItem(position)
        holder.bind(currentItem)
        holder.itemView.setOnClickListener {
            it.findNavController().navigate(R.id.action_to_PlayerActivity, bundleOf("argStream" to Stream(title = currentItem.title, streamUrl = currentItem.path, isRecorded = true)))
        }
        holder.itemView.setOnLongClickListener {
            recordedListItemListener.onLongClick(it, position, currentItem)
            return@setOnLongClickListener true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordedViewHolder {
        return RecordedViewHolder.create(parent)
    }

    class RecordedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder and reused on every bind.
         */
        private val titleTextView: MaterialTextView = itemView.findViewById(R.id.title_tv)
        private val subtitleTextView: MaterialTextView = itemView.findViewById(R.id.info_tv)

        fun bind(recorded: Recorded) {
            titleTextView.text = recorded.title
            // Shows the size, a bullet, then a relative time such as "5 minutes ago"; lastModified
            // is read as milliseconds since the epoch.
            subtitleTextView.text = recorded.size.bytesToSize() + " \u2022 " + DateUtils.getRelativeTimeSpanString(recorded.lastModified)
        }

        companion object {
            fun create(parent: ViewGroup): RecordedViewHolder {
                // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_item_recorded, parent, false)
                return RecordedViewHolder(view)
            }
        }
    }
}
