/*
 * Shows movie and series streams in a RecyclerView list, one horizontal card per Stream, and
 * compares rows with StreamDiffCallback. Each bind looks up the item's saved playback point by
 * stream URL in videoPositions and passes it to the view holder. The holder picks a backdrop
 * image, loads it with Picasso, and shows a progress bar and remaining-time label only when a
 * saved point exists. A tap opens a VOD or series detail screen through the navigation controller,
 * passing the Stream as "argStream". A long press goes to the MovieListItemListener along with the
 * adapter's categoryId.
 */
package com.taldetor.iptv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.diffutil.StreamDiffCallback
import com.taldetor.iptv.extensions.toHourMinuteFormat
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.models.VideoPosition
import com.taldetor.iptv.networking.api.XCConstants
import com.squareup.picasso.Picasso

/**
 * categoryId is not read here; it is only forwarded to the long-press listener.
 */
class MovieListAdapter(
    private val categoryId: Any?,
    private val movieListItemListener: MovieListItemListener
) :
    ListAdapter<Stream, MovieListAdapter.MovieViewHolder>(StreamDiffCallback()) {

    /**
     * Must be assigned before the first bind of any stream that has a streamUrl, or reading it
     * throws.
     */
    lateinit var videoPositions: List<VideoPosition>

    override fun onBindViewHolder(holder: MovieViewHolder, position: Int) {
        val current = getItem(position)
        // A stream without a URL never shows progress; with duplicates the first matching entry
        // wins.
        val videoPosition = current.streamUrl?.let { url -> videoPositions.find { v -> v.url == url } }
        holder.bind(current, videoPosition)

        holder.itemView.setOnClickListener {
            // Any stream_type other than VOD or SERIES leaves the tap with no effect.
            when (current.stream_type) {
                XCConstants.VOD.value -> it.findNavController().navigate(
                    R.id.action_to_VODDetailFragment,
                    bundleOf(
                        "argStream" to current
                    )
                )

                XCConstants.SERIES.value -> it.findNavController().navigate(
                    R.id.action_to_SeriesDetailFragment,
                    bundleOf(
                        "argStream" to current
                    )
                )
            }
        }

        // Returning true marks the long press as handled, so no click follows it.
        holder.itemView.setOnLongClickListener {
            movieListItemListener.onLongClick(it, position, current, categoryId)

            true
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieViewHolder {
        return MovieViewHolder.create(parent)
    }

    class MovieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleTextView: MaterialTextView = itemView.findViewById(R.id.title_tv)
        private val backdropImageView: ShapeableImageView = itemView.findViewById(R.id.backdrop_iv)
        private val streamTypeTextView: MaterialTextView = itemView.findViewById(R.id.stream_type_tv)
        private val remainingTimeTextView: MaterialTextView = itemView.findViewById(R.id.remaining_time_tv)
        private val remainingTimeProgressIndicator: LinearProgressIndicator = itemView.findViewById(R.id.remaining_time_progress_bar)
        private val gradientView: View = itemView.findViewById(R.id.gradient_view)

        fun bind(
            stream: Stream,
            videoPosition: VideoPosition?
        ) {
            titleTextView.text = stream.title

            // Typed Any? because backdrop_path may hold a single string or a list of paths.
            var image: Any? = stream.backdrop_path

            // Used when there is no usable backdrop: the cover if present, else the stream icon
            var fallbackImage: String? = stream.stream_icon
            if (stream.cover != null)
                fallbackImage = stream.cover

            // Only the first non-null entry of a list is used.
            if (image is List<*> && image.filterNotNull().isNotEmpty()) {
                image = image.first { it != null }.toString()
            } else if (!(image is String && image.isNotBlank())) {
                image = fallbackImage
            }

            // Holders are recycled, so a pending load for an earlier item must be stopped, or it
            // could later draw the wrong picture here.
            Picasso.get().cancelRequest(backdropImageView)
            // Clears the previous item's image, so an item with no valid URL shows only the
            // placeholder.
            backdropImageView.setImageResource(R.drawable.transparent_placeholder)

            if (image is String) {
                // A null fallback or a non-URL path skips loading entirely.
                if (URLUtil.isValidUrl(image))
                    Picasso
                        .get()
                        .load(image)
                        .placeholder(R.drawable.transparent_placeholder)
                        .error(R.drawable.transparent_placeholder)
                        .into(backdropImageView)
            }

            streamTypeTextView.text = stream.stream_type

            // Reset first so a recycled holder never keeps the progress views of a previous item.
            remainingTimeProgressIndicator.visibility = View.INVISIBLE
            remainingTimeTextView.visibility = View.INVISIBLE
            gradientView.visibility = View.INVISIBLE

            if (videoPosition != null) {
                remainingTimeProgressIndicator.visibility = View.VISIBLE
                // position is scaled as a fraction, so 0.42 becomes 42 and 0.999 truncates to 99.
                remainingTimeProgressIndicator.setProgress((videoPosition.position * 100).toInt(), true)
                // With zero remaining, the bar and gradient still show but the time label stays
                // hidden.
                if (videoPosition.remaining != 0L) {
                    remainingTimeTextView.visibility = View.VISIBLE
                    remainingTimeTextView.text = videoPosition.remaining.toHourMinuteFormat() + " " + remainingTimeTextView.context.getString(R.string.remaining)
                }
                gradientView.visibility = View.VISIBLE
            }
        }

        companion object {
            fun create(parent: ViewGroup): MovieViewHolder {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recyclerview_item_movie_horizontal, parent, false)
                return MovieViewHolder(view)
            }
        }
    }
}
