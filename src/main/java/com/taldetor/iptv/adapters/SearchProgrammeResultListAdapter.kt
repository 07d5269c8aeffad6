/*
 * Shows channel search results as rows, each with the channel logo, its name and up to three
 * programmes, and opens the channel screen when a row is tapped. The ListAdapter takes submitted
 * lists and diffs them with ChannelComparator. onCreateViewHolder inflates a row through
 * ChannelViewHolder.create, and onBindViewHolder fills it through bind and then sets the click.
 * When a channel's searchResultProgrammes is null, bind fills it from nowProgrammes() on the
 * Channel itself, so the list is kept on the model object and later binds of that channel reuse
 * it.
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
import com.taldetor.iptv.extensions.getRelativeDate
import com.taldetor.iptv.models.Channel
import com.squareup.picasso.Picasso
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime

class SearchProgrammeResultListAdapter :
    ListAdapter<Channel, SearchProgrammeResultListAdapter.ChannelViewHolder>(
        ChannelComparator()
    ) {

    /**
     * This runs on each bind, so the click listener is replaced each time and always captures the
     * channel now at this position.
     */
    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val current = getItem(position)
        holder.bind(current)


        holder.itemView.setOnClickListener {
            // bundleOf throws for a value it cannot store, so Channel must be a type a Bundle
            // accepts, such as Parcelable or Serializable; it is passed under the key argChannel.
            val bundle = bundleOf(
                "argChannel" to current
            )
            it.findNavController().navigate(
                R.id.action_to_ChannelFragment,
                bundle
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SearchProgrammeResultListAdapter.ChannelViewHolder {
        return ChannelViewHolder.create(parent)
    }

    /**
     * The row's views are looked up once per inflated layout; the three programme slots are
     * separate fixed views, so at most three programmes are shown.
     */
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

        /**
         * This is called on recycled rows, so it resets the logo first and sets the text, colour
         * and visibility of each slot it touches from this channel.
         */
        fun bind(channel: Channel) {
            // Cancelling the pending load and showing the placeholder stop a slow request for the
            // row's previous channel from landing here, and leave no stale logo when this channel
            // has no usable icon.
            Picasso.get().cancelRequest(channelImageView)
            channelImageView.setImageResource(R.drawable.transparent_placeholder)
            channel.let { c ->
                val icon = c.icon
                if (icon != null) {
                    // A null icon, or one URLUtil does not accept as a URL, loads nothing, so the
                    // placeholder set above stays.
                    if (URLUtil.isValidUrl(icon)) {
                        Picasso.get()
                            .load(icon)
                            .placeholder(R.drawable.transparent_placeholder)
                            .error(R.drawable.transparent_placeholder)
                            .into(channelImageView)
                    }
                }
                channelTitleTextView.text = c.displayName
                // The cached list is filled only once; if nowProgrammes() returns null, the field
                // stays null and the check at the end hides the first slot.
                if(c.searchResultProgrammes == null){
                    c.searchResultProgrammes = c.nowProgrammes()
                }
                c.searchResultProgrammes?.let {
                    if(it.isNotEmpty()){
                        this.programmeLayout.visibility = View.VISIBLE
                        val firstProgramme = it.first()
                        // A programme starting today shows only its start time; any other day, or
                        // a missing start, shows the time, a comma and the text from
                        // getRelativeDate.
                        if(firstProgramme.startDateTime()?.toLocalDate()?.isEqual(LocalDate.now()) == true){
                            this.startTimeTextView.text = firstProgramme.timeStart
                        }
                        else{
                            this.startTimeTextView.text = "${firstProgramme.timeStart}, ${firstProgramme.startDateTime()?.toLocalDate()?.getRelativeDate(startTimeTextView.context)}"
                        }
                        this.programmeTextView.text = firstProgramme.title
                        // Only a programme equal to nowProgramme() gets the accent colour and a
                        // progress bar; any other first programme gets the secondary colour and no
                        // bar.
                        if(firstProgramme == c.nowProgramme()){
                            this.startTimeTextView.setTextColor(startTimeTextView.context.getColor(R.color.accent))
                            this.programmeTextView.setTextColor(programmeTextView.context.getColor(R.color.accent))

                            val duration = firstProgramme.duration
                            if(duration != null){
                                this.programmeProgressBar.visibility = View.VISIBLE
                                // secondsLeft counts from now to the programme end, and progress
                                // is the elapsed share in percent: duration 3600 with 900 seconds
                                // left gives (2700 * 100) / 3600 = 75.
                                val secondsLeft = Duration.between(LocalDateTime.now(), firstProgramme.endDateTime()).seconds
                                val progress = ((duration - secondsLeft) * 100) / duration
                                this.programmeProgressBar.setProgress(progress.toInt(), true)
                            }
                            else{
                                // INVISIBLE rather than GONE keeps the bar's space in the layout.
                                this.programmeProgressBar.visibility = View.INVISIBLE
                            }
                        }
                        else{
                            this.startTimeTextView.setTextColor(startTimeTextView.context.getColor(R.color.secondary))
                            this.programmeTextView.setTextColor(programmeTextView.context.getColor(R.color.secondary))
                            this.programmeProgressBar.visibility = View.INVISIBLE
                        }
                    }
                    // The second and third slots follow the first slot's date rule but keep their
                    // colours and have no progress bar; a slot without a programme is hidden.
                    if(it.size > 1){
                        this.programmeLayout2.visibility = View.VISIBLE
                        val secondProgramme = it[1]
                        if(secondProgramme.startDateTime()?.toLocalDate()?.isEqual(LocalDate.now()) == true){
                            this.startTimeTextView2.text = secondProgramme.timeStart
                        }
                        else{
                            this.startTimeTextView2.text = "${secondProgramme.timeStart}, ${secondProgramme.startDateTime()?.toLocalDate()?.getRelativeDate(startTimeTextView2.context)}"
                        }
                        this.programmeTextView2.text = secondProgramme.title
                    }
                    else{
                        this.programmeLayout2.visibility = View.INVISIBLE
                    }
                    if(it.size > 2){
                        this.programmeLayout3.visibility = View.VISIBLE
                        val thirdProgramme = it[2]
                        if(thirdProgramme.startDateTime()?.toLocalDate()?.isEqual(LocalDate.now()) == true){
                            this.startTimeTextView3.text = thirdProgramme.timeStart
                        }
                        else{
                            this.startTimeTextView3.text = "${thirdProgramme.timeStart}, ${thirdProgramme.startDateTime()?.toLocalDate()?.getRelativeDate(startTimeTextView3.context)}"
                        }
                        this.programmeTextView3.text = thirdProgramme.title
                    }
                    else{
                        this.programmeLayout3.visibility = View.INVISIBLE
                    }
                }
                // This runs after the slots are filled, for channels whose programme list is still
                // null.
                if(c.searchResultProgrammes == null){
                    this.programmeLayout.visibility = View.INVISIBLE
                }
            }
        }

        companion object {
            fun create(parent: ViewGroup): ChannelViewHolder {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recyclerview_item_channel_search_result, parent, false)
                return ChannelViewHolder(view)
            }
        }
    }



    /**
     * Items match only when they are the same object, so an equal channel in a new instance counts
     * as one item removed and another added. Contents match on id and display name alone, so a
     * change elsewhere, such as in the programmes, does not trigger a rebind.
     */
    class ChannelComparator : DiffUtil.ItemCallback<Channel>() {
        override fun areItemsTheSame(oldItem: Channel, newItem: Channel): Boolean {
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: Channel, newItem: Channel): Boolean {
            return oldItem.id == newItem.id && oldItem.displayName == newItem.displayName
        }
    }
}
