/*
 * Lists channels with a logo, a name and up to three programme rows: the programme airing now with
 * a progress bar, then the next two entries in the channel's programme list.
 * ChannelViewHolder.bind first resets the logo and then loads it asynchronously with Picasso. It
 * then fills or hides the programme rows, starting from the index that nowProgrammeWithIndex
 * returns. Tapping a row navigates to the channel screen with the channel as its argument, and
 * ChannelComparator tells the list differ which rows to rebind.
 */
package com.taldetor.iptv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.models.Channel
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.time.Duration
import java.time.LocalDateTime

class ChannelListAdapter :
    ListAdapter<Channel, ChannelListAdapter.ChannelViewHolder>(ChannelComparator()) {

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val current = getItem(position)
        holder.bind(current)
        // The listener captures the channel bound at this position and is replaced on each rebind.
        holder.itemView.setOnClickListener { view ->
            view.findNavController().navigate(
                R.id.action_to_ChannelFragment,
                bundleOf(
                    "argChannel" to current
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        return ChannelViewHolder.create(parent)
    }

    class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val channelImageView: AppCompatImageView =
            itemView.findViewById(R.id.channel_logo_iv)
        private val channelTitleTextView: MaterialTextView =
            itemView.findViewById(R.id.channel_title_tv)

        private val programmeLayout: ConstraintLayout =
            itemView.findViewById(R.id.programme_layout)
        private val startTimeTextView: MaterialTextView =
            itemView.findViewById(R.id.start_time_tv)
        private val programmeTextView: MaterialTextView =
            itemView.findViewById(R.id.programme_title_tv)
        private val programmeProgressBar: LinearProgressIndicator =
            itemView.findViewById(R.id.programme_progress_bar)

        private val programmeLayout2: ConstraintLayout =
            itemView.findViewById(R.id.programme_layout_2)
        private val startTimeTextView2: MaterialTextView =
            itemView.findViewById(R.id.start_time_tv_2)
        private val programmeTextView2: MaterialTextView =
            itemView.findViewById(R.id.programme_title_tv_2)

        private val programmeLayout3: ConstraintLayout =
            itemView.findViewById(R.id.programme_layout_3)
        private val startTimeTextView3: MaterialTextView =
            itemView.findViewById(R.id.start_time_tv_3)
        private val programmeTextView3: MaterialTextView =
            itemView.findViewById(R.id.programme_title_tv_3)

        fun bind(channel: Channel) {
            // Cancels any load still pending for a recycled holder and blanks the logo, so a late
            // result from a previous channel cannot land on this row.
            Picasso.get().cancelRequest(channelImageView)
            channelImageView.setImageResource(R.drawable.transparent_placeholder)
            // The logo stays GONE unless a load succeeds, so a null icon, an invalid URL or a
            // failed load all leave it hidden with no space kept.
            channelImageView.visibility = View.GONE
            channel.icon?.let { icon ->
                if (URLUtil.isValidUrl(icon)) {
                    Picasso.get()
                        .load(icon)
                        .placeholder(R.drawable.transparent_placeholder)
                        .error(R.drawable.transparent_placeholder)
                        .into(channelImageView, object : Callback {
                            override fun onSuccess() {
                                channelImageView.visibility = View.VISIBLE
                            }

                            override fun onError(e: Exception?) {
                            }
                        })
                }
            }
            channelTitleTextView.text = channel.displayName
            // first is used as an index into channel.programmes, and second is the programme shown
            // in the top row.
            channel.nowProgrammeWithIndex()?.let { nowProgramme ->
                programmeLayout.visibility = View.VISIBLE
                nowProgramme.second.let { programme ->
                    startTimeTextView.text = programme.timeStart
                    programmeTextView.text = programme.title
                    programme.duration?.let { programmeDuration ->
                        programmeProgressBar.visibility = View.VISIBLE
                        // Progress is the share of the programme already run, with the duration
                        // and the remaining delta both taken in seconds. For a 3600-second
                        // programme ending in 900 seconds, runTime is 2700 and progress is 75.
                        val delta = Duration.between(LocalDateTime.now(), programme.endDateTime())
                        val runTime = programmeDuration - delta.seconds
                        val progress = (runTime * 100) / programmeDuration
                        programmeProgressBar.setProgress(progress.toInt(), true)
                    } ?: run {
                        programmeProgressBar.visibility = View.INVISIBLE
                    }

                    // The second row needs a programme after index first. With 5 programmes and
                    // the current one at index 3, index 4 is shown here, while the check below (3
                    // < 3) hides the third row.
                    if (nowProgramme.first < channel.programmes!!.size - 1) {
                        programmeLayout2.visibility = View.VISIBLE
                        channel.programmes?.get(nowProgramme.first + 1).let { programme2 ->
                            startTimeTextView2.text = programme2?.timeStart
                            programmeTextView2.text = programme2?.title
                        }
                    } else {
                        programmeLayout2.visibility = View.INVISIBLE
                    }

                    if (nowProgramme.first < channel.programmes!!.size - 2) {
                        programmeLayout3.visibility = View.VISIBLE
                        channel.programmes?.get(nowProgramme.first + 2).let { programme3 ->
                            startTimeTextView3.text = programme3?.timeStart
                            programmeTextView3.text = programme3?.title
                        }
                    } else {
                        programmeLayout3.visibility = View.INVISIBLE
                    }


                }

            } ?: run {
                // Without a current programme, the top row is hidden but keeps its space.
                programmeLayout.visibility = View.INVISIBLE
            }
        }

        companion object {
            fun create(parent: ViewGroup): ChannelViewHolder {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recyclerview_item_channel, parent, false)
                return ChannelViewHolder(view)
            }
        }
    }

    class ChannelComparator : DiffUtil.ItemCallback<Channel>() {

        override fun areItemsTheSame(
            oldItem: Channel,
            newItem: Channel
        ): Boolean {
            // Items match only when they are the same object, so an equal channel rebuilt as a new
            // instance is handled as a removal plus an insertion.
            return oldItem === newItem
        }

        override fun areContentsTheSame(
            oldItem: Channel,
            newItem: Channel
        ): Boolean {
            // Only id and displayName are compared, so a change limited to programmes or icon does
            // not rebind a matched row.
            return oldItem.id == newItem.id
                    && oldItem.displayName == newItem.displayName
        }
    }
}
