/*
 * Shows a series' episodes in a RecyclerView, each row with title, plot, duration, thumbnail and a
 * bar showing how far it was watched. For each row the adapter looks up a saved playback position
 * by matching the episode's stream URL and passes it to the view holder to draw. A tap stores the
 * episode as the series' current episode and opens the player with the episode and stream. The
 * series, stream and videoPositions properties are lateinit, so all must be assigned before rows
 * are bound or tapped.
 */
package com.taldetor.iptv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.extensions.toHourMinuteFormat
import com.taldetor.iptv.models.Episode
import com.taldetor.iptv.models.Series
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.models.VideoPosition
import com.squareup.picasso.Picasso

class EpisodeListAdapter : ListAdapter<Episode, EpisodeListAdapter.EpisodeViewHolder>(EpisodeComparator()) {

    /**
     * A row tap writes the tapped episode into this object's currentEpisode.
     */
    lateinit var series: Series
    lateinit var stream: Stream
    /**
     * Searched by URL on every bind; reading it before it is assigned throws.
     */
    lateinit var videoPositions: List<VideoPosition>

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val episode = getItem(position)
        // The first saved position whose url equals the episode's stream URL, or null when the
        // episode has no stream URL or nothing matches.
        val videoPosition = episode.stream?.streamUrl?.let { streamUrl ->
            videoPositions
                .filter { it.url == streamUrl }
                .takeIf { it.isNotEmpty() }
                ?.first()
        }
         holder.bind(episode, videoPosition)
        // The listener captures this row's episode, so a tap acts on the episode bound here, and
        // currentEpisode is set before navigating.
        holder.itemView.setOnClickListener {
            series.currentEpisode = episode
            it.findNavController().navigate(R.id.action_to_PlayerActivity,
            bundleOf("argSeriesCurrentEpisode" to episode,
                "argSeriesStream" to stream
                ))
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EpisodeViewHolder.create(parent)

    class EpisodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val thumbnailImageView: AppCompatImageView = itemView.findViewById(R.id.thumbnail_iv)
        private val titleTextView: MaterialTextView = itemView.findViewById(R.id.title_tv)
        private val infoTextView: MaterialTextView = itemView.findViewById(R.id.info_tv)
        private val descriptionTextView: MaterialTextView = itemView.findViewById(R.id.description_tv)
        private val remainingTimeProgressIndicator: LinearProgressIndicator = itemView.findViewById(R.id.remaining_time_progress_bar)

        // Rows are recycled, so description, info and thumbnail are reset first; otherwise a
        // previous episode's data could remain when the new one lacks a field.
        fun bind(episode: Episode, videoPosition: VideoPosition?) {
            titleTextView.text = episode.title
            descriptionTextView.visibility = View.GONE
            infoTextView.visibility = View.GONE
            // Stops an older thumbnail load for this recycled view from landing after the new
            // binding.
            Picasso.get().cancelRequest(thumbnailImageView)
            thumbnailImageView.setImageResource(R.drawable.transparent_placeholder)
            episode.info?.let { episodeInfo ->
                episodeInfo.plot?.also {
                    descriptionTextView.text = it
                    descriptionTextView.visibility = View.VISIBLE
                } ?: kotlin.run {
                    descriptionTextView.visibility = View.GONE
                }
                // Text duration is shown only when it is non-blank after trimming.
                episodeInfo.duration?.trim()?.takeIf { it.isNotEmpty() }?.let {
                    infoTextView.text = it
                    infoTextView.visibility = View.VISIBLE
                }
                // A numeric duration_secs overrides the text duration: 2700.0 becomes 2700
                // seconds, then 2700000 milliseconds for toHourMinuteFormat.
                episodeInfo.duration_secs?.toString()?.toFloatOrNull()?.toLong()?.let {
                    infoTextView.text = it.times(1000).toHourMinuteFormat() //seconds to milliseconds.
                    infoTextView.visibility = View.VISIBLE
                }
                episodeInfo.movie_image?.run {
                    // Malformed URLs are skipped, leaving the placeholder set above.
                    if (URLUtil.isValidUrl(this)) {
                        Picasso.get()
                            .load(this)
                            .placeholder(R.drawable.transparent_placeholder)
                            .error(R.drawable.transparent_placeholder)
                            .into(thumbnailImageView)
                    }
                }
            }

            // INVISIBLE rather than GONE keeps the bar's space, so rows keep the same layout with
            // or without a position.
            remainingTimeProgressIndicator.visibility = View.INVISIBLE
            videoPosition?.let {
                remainingTimeProgressIndicator.visibility = View.VISIBLE
                // position is scaled by 100, so 0.25 gives progress 25, with animation.
                remainingTimeProgressIndicator.setProgress((videoPosition.position * 100).toInt(), true)
            }

        }

        companion object {
            fun create(parent: ViewGroup): EpisodeViewHolder {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recyclerview_item_episode, parent, false)

                return EpisodeViewHolder(view)
            }
        }
    }

    class EpisodeComparator : DiffUtil.ItemCallback<Episode>() {
        override fun areItemsTheSame(oldItem: Episode, newItem: Episode): Boolean {
            // Identity check: only the same Episode instance counts as the same item, so a new
            // list with equal data is diffed as removed and inserted rows.
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: Episode, newItem: Episode): Boolean {
            // Only title and id are compared; changes to other fields do not rebind a row.
            return oldItem.title == newItem.title && oldItem.id == newItem.id
        }
    }

}
