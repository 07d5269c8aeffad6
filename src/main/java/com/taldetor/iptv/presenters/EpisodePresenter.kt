/*
 * Leanback presenter that binds an Episode's title, plot, duration label, Picasso thumbnail and
 * playback progress bar. The duration label, thumbnail and progress bar are reset on each bind
 * before optional data is applied.
 */
package com.taldetor.iptv.presenters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.taldetor.iptv.R
import com.taldetor.iptv.extensions.toHourMinuteFormat
import com.taldetor.iptv.models.Episode
import com.taldetor.iptv.models.EpisodeInfo
import com.squareup.picasso.Picasso

class EpisodePresenter: Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val view =
            LayoutInflater.from(parent?.context).inflate(R.layout.item_episode, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        val episode: Episode? = (item as? Episode)

        val thumbnailIv: ImageView? = viewHolder?.view?.findViewById(R.id.thumbnail_iv)
        val titleTv: TextView? = viewHolder?.view?.findViewById(R.id.title_tv)
        val infoTv: TextView? = viewHolder?.view?.findViewById(R.id.info_tv)
        val descriptionTv: TextView? = viewHolder?.view?.findViewById(R.id.description_tv)
        val bar: ProgressBar? = viewHolder?.view?.findViewById(R.id.remaining_time_progress_bar)

        titleTv?.text = episode?.title

        episode?.info.let {
            // Also true when info is null, which clears the plot, hides the duration label and
            // leaves the placeholder thumbnail.
            if (it is EpisodeInfo?) {
                val episodeInfo: EpisodeInfo? = it

                descriptionTv?.text = episodeInfo?.plot
                // The label starts hidden and shows only for a non-blank duration string.
                infoTv?.text = null
                infoTv?.visibility = View.GONE
                episodeInfo?.duration?.let { duration ->
                    if (duration.trim().isNotEmpty()) {
                        infoTv?.text = duration.trim()
                        infoTv?.visibility = View.VISIBLE
                    }
                }

                // A numeric duration_secs overrides the duration string: "125.7" becomes 125 s,
                // then 125000 ms, formatted by toHourMinuteFormat.
                episodeInfo?.duration_secs?.let { durationSecs ->
                    durationSecs.toString().toFloatOrNull()?.toLong()?.let { secs ->
                        infoTv?.text = (secs * 1000).toHourMinuteFormat()
                        infoTv?.visibility = View.VISIBLE
                    }
                }

                // Cancels any pending load for this recycled view, so an earlier episode's image
                // cannot arrive late.
                thumbnailIv?.let { Picasso.get().cancelRequest(it) }
                thumbnailIv?.setImageResource(R.drawable.transparent_placeholder)
                episodeInfo?.movie_image?.let { url ->
                    if (URLUtil.isValidUrl(url)) {
                        Picasso.get()
                            .load(url)
                            .placeholder(R.drawable.transparent_placeholder)
                            .error(R.drawable.transparent_placeholder)
                            .into(thumbnailIv)
                    }
                }
            }
        }

        bar?.visibility = View.INVISIBLE
        // The bar shows only when a video position exists; a position of 0.35 sets progress 35.
        episode?.videoPosition?.let {
            bar?.visibility = View.VISIBLE
            bar?.setProgress((it.position * 100).toInt(), true)
        }

    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

    }
}
