/*
 * Lists programme guide entries. ProgrammeDiffCallback decides which rows change on a new
 * submitted list, and each bind fills a ProgrammeViewHolder from one Programme. The holder shows
 * the title and start time, shows the subtitle and description only when they are present, and
 * highlights the programme airing now. Unless isXMLTV is true, a button on the airing row reports
 * a live tap. On other rows that have an archive, the button reports a replay tap. Both taps go to
 * the ProgrammeListItemListener given to the constructor.
 */
package com.taldetor.iptv.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.diffutil.ProgrammeDiffCallback
import com.taldetor.iptv.models.Programme

import java.time.LocalDateTime

/**
 * When isXMLTV is true, the live and replay button stays hidden on every row. It defaults to
 * false.
 */
class ProgrammeListAdapter(
    private val programmeListItemListener: ProgrammeListItemListener,
    private var isXMLTV: Boolean = false
) :
    ListAdapter<Programme, ProgrammeListAdapter.ProgrammeViewHolder>(ProgrammeDiffCallback()) {

    override fun onBindViewHolder(holder: ProgrammeViewHolder, position: Int) {
        val item: Programme = this.getItem(position)
        // The listener and the flag are handed over on each bind rather than stored in the holder.
        holder.bind(item, this.programmeListItemListener, this.isXMLTV)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgrammeViewHolder {
        return ProgrammeViewHolder.create(parent)
    }

    class ProgrammeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val startTimeTextView: MaterialTextView
        private val titleTextView: MaterialTextView
        private val subtitleTextView: MaterialTextView
        private val descriptionTextView: MaterialTextView
        private val replayButton: MaterialButton

        /**
         * The views are found once per holder and are reused on every bind.
         */
        init {
            this.startTimeTextView = itemView.findViewById(R.id.start_time_tv)
            this.titleTextView = itemView.findViewById(R.id.title_tv)
            this.subtitleTextView = itemView.findViewById(R.id.subtitle_tv)
            this.descriptionTextView = itemView.findViewById(R.id.description_tv)
            this.replayButton = itemView.findViewById(R.id.replay_bt)
        }

        fun bind(
            programme: Programme,
            programmeListItemListener: ProgrammeListItemListener,
            isXMLTV: Boolean
        ) {
            this.titleTextView.text = programme.title

            // The subtitle is hidden first on every bind because rows are recycled; without this,
            // a row could keep the subtitle of an earlier programme.
            this.subtitleTextView.visibility = View.GONE
            if (!programme.subTitle.isNullOrBlank()) {
                this.subtitleTextView.text = programme.subTitle
                this.subtitleTextView.visibility = View.VISIBLE
            }

            // The description gets the same reset, so a null or blank description leaves the view
            // gone.
            this.descriptionTextView.visibility = View.GONE
            if (!programme.description.isNullOrBlank()) {
                this.descriptionTextView.text = programme.description
                this.descriptionTextView.visibility = View.VISIBLE
            }

            this.startTimeTextView.text = programme.timeStart

            // The button starts hidden and is shown only by one of the branches below.
            this.replayButton.visibility = View.GONE

            // highlight the programme that is currently airing
            val now = LocalDateTime.now()
            // Both bounds are exclusive. A programme from 20:00 to 21:00 is highlighted at 20:30,
            // but not at exactly 20:00 or 21:00.
            if (now > programme.startDateTime() && now < programme.endDateTime()) {
                this.startTimeTextView.setTextColor(this.startTimeTextView.context.getColor(R.color.accent))
                this.titleTextView.setTextColor(this.titleTextView.context.getColor(R.color.accent))
                if (!isXMLTV) {
                    this.replayButton.visibility = View.VISIBLE
                    this.replayButton.text = this.replayButton.context.getString(R.string.live)
                    this.replayButton.setTextColor(this.replayButton.context.getColor(R.color.red))
                    this.replayButton.iconTint = ColorStateList.valueOf(this.replayButton.context.getColor(R.color.red))
                    this.replayButton.setOnClickListener {
                        // A null programme tells the listener the tap was on the live programme,
                        // not on an archived one.
                        programmeListItemListener.onClickReplay(itemView, null)
                    }
                }
            } else {
                // The colours are set back explicitly so that a recycled row that was highlighted
                // before loses the accent.
                this.startTimeTextView.setTextColor(this.startTimeTextView.context.getColor(R.color.secondary))
                this.titleTextView.setTextColor(this.titleTextView.context.getColor(R.color.primary))
                // hasArchive must be exactly true; null counts as no archive.
                if (!isXMLTV && programme.hasArchive == true) {
                    this.replayButton.visibility = View.VISIBLE
                    this.replayButton.text = this.replayButton.context.getString(R.string.replay)
                    this.replayButton.setTextColor(this.replayButton.context.getColor(R.color.accent))
                    this.replayButton.iconTint = ColorStateList.valueOf(this.replayButton.context.getColor(R.color.accent))
                    this.replayButton.setOnClickListener {
                        // Here the programme itself is passed, which lets the listener tell a
                        // replay apart from a live tap.
                        programmeListItemListener.onClickReplay(itemView, programme)
                    }
                }
            }


        }

        companion object {

            fun create(parent: ViewGroup): ProgrammeViewHolder {
                // attachToRoot is false because RecyclerView adds the row to the parent itself.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recyclerview_item_programme, parent, false)
                return ProgrammeViewHolder(view)
            }
        }

    }
}
