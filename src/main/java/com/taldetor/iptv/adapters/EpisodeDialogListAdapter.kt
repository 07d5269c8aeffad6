/*
 * Lists episodes in a dialog, with each row showing the title, plot, duration, thumbnail and how
 * far the episode has been watched. The caller must assign videoPositions before any row is bound.
 * onBindViewHolder looks up the position whose url equals the episode's stream url, passes it with
 * the episode to EpisodeViewHolder.bind, and forwards row taps to the
 * EpisodeDialogListItemListener. Submitted lists are diffed with EpisodeComparator.
 */
package com.taldetor.iptv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.extensions.toHourMinuteFormat
import com.taldetor.iptv.models.Episode
import com.taldetor.iptv.models.VideoPosition
import com.squareup.picasso.Picasso

class EpisodeDialogListAdapter(
    private val episodeDialogListItemListener: EpisodeDialogListItemListener
) : ListAdapter<Episode, EpisodeDialogListAdapter.EpisodeViewHolder>(EpisodeComparator()) {


    /**
     * Read on every bind, so it must be set before the first list is shown; reading it earlier
     * throws UninitializedPropertyAccessException. Assigning a new list does not rebind the
     * visible rows by itself.
     */
    lateinit var videoPositions: List<VideoPosition>


    /**
     * Binds the episode together with the recorded video position matching its stream url, if any.
     */
    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val episode = getItem(position)
        // An episode without a stream or stream url gets no position. When several positions share
        // the url, the first one in list order is used.
        val videoPosition = episode.stream?.streamUrl?.let { streamUrl ->
            videoPositions.filter { it.url == streamUrl }.run {
                if (isNotEmpty()) {
                    first()
                } else {
                    null
                }
            }
        }
        holder.bind(episode, videoPosition)
        holder.itemView.setOnClickListener {
            episodeDialogListItemListener.onClick(it, episode)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        return EpisodeViewHolder.create(parent)
    }


    class EpisodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val thumbnailImageView: AppCompatImageView = itemView.findViewById(R.id.thumbnail_iv)
        private val titleTextView: MaterialTextView = itemView.findViewById(R.id.title_tv)
        private val infoTextView: MaterialTextView = itemView.findViewById(R.id.info_tv)
        private val descriptionTextView: MaterialTextView =
            itemView.findViewById(R.id.description_tv)
        private val remainingTimeProgressIndicator: LinearProgressIndicator =
            itemView.findViewById(R.id.remaining_time_progress_bar)

        /**
         * Every view is reset first because holders are recycled. Any pending Picasso request is
         * cancelled so that an image meant for an earlier row cannot arrive here, and the
         * thumbnail falls back to the transparent placeholder.
         */
        fun bind(episode: Episode, videoPosition: VideoPosition?) {
            titleTextView.text = episode.title
            descriptionTextView.visibility = View.GONE
            infoTextView.visibility = View.GONE
            Picasso.get().cancelRequest(thumbnailImageView)
            thumbnailImageView.setImageResource(R.drawable.transparent_placeholder)
            episode.info?.let { info ->
                // set description if it is not null
                info.plot?.let { plot ->
                    descriptionTextView.text = plot
                    descriptionTextView.visibility = View.VISIBLE
                } ?: run {
                    descriptionTextView.visibility = View.GONE
                }
                // set duration if it is not blank
                info.duration?.trim()?.let { duration ->
                    if (duration.isNotEmpty()) {
                        infoTextView.text = duration
                        infoTextView.visibility = View.VISIBLE
                    }
                }
                // set duration_secs if it is available
                info.duration_secs?.let { duration_secs ->
                    duration_secs.toString().toFloatOrNull()?.let { seconds ->
                        infoTextView.text =
                            (seconds.toLong() * 1000).toHourMinuteFormat()  // convert into milliseconds
                        infoTextView.visibility = View.VISIBLE
                    }
                }
                // load image if it is available
                info.movie_image?.let { imageUrl ->
                    if (URLUtil.isValidUrl(imageUrl)) {
                        Picasso.get().load(imageUrl)
                            .placeholder(R.drawable.transparent_placeholder)
                            .error(R.drawable.transparent_placeholder)
                            .into(thumbnailImageView)
                    }
                }
            }
            // set remaining time progress if video position is available
            remainingTimeProgressIndicator.visibility = View.INVISIBLE
            // The indicator was hidden with INVISIBLE rather than GONE, so the row keeps its space
            // whether or not a position exists. Here the position is scaled by 100, e.g. 0.25
            // becomes progress 25, and the change is animated.
            videoPosition?.let {
                remainingTimeProgressIndicator.visibility = View.VISIBLE
                remainingTimeProgressIndicator.setProgress((it.position * 100).toInt(), true)
            }
        }

        companion object {
            fun create(parent: ViewGroup): EpisodeViewHolder {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recyclerview_item_episode_dialog, parent, false)
                return EpisodeViewHolder(view)
            }
        }
    }


    class EpisodeComparator : DiffUtil.ItemCallback<Episode>() {

        override fun areItemsTheSame(oldItem: Episode, newItem: Episode): Boolean {
            // Item sameness is decided by identity, so rebuilt Episode objects are never matched
            // across lists and their rows are replaced rather than updated in place.
            return oldItem === newItem
        }

        /**
         * Returns true if episode's title and id are the same.
         */
        override fun areContentsTheSame(oldItem: Episode, newItem: Episode): Boolean {
            return oldItem.title == newItem.title && oldItem.id == newItem.id
        }
    }

}
