/*
 * Shows live streams in a RecyclerView and lets each row fetch and display the programme that is
 * on now. onBindViewHolder passes each Stream to StreamViewHolder.bind, which fills the title,
 * logo and archive label and then calls getProgramme. getProgramme requests the short EPG over
 * OkHttp, parses it with Moshi on the callback thread, and posts the result to the main thread,
 * where updateProgrammeUI fills the programme views. Row clicks navigate with the stream and
 * categoryId as arguments, and fall back to LiveListItemListener when no NavController can be
 * found.
 */
package com.taldetor.iptv.adapters

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.diffutil.StreamDiffCallback
import com.taldetor.iptv.extensions.getBool
import com.taldetor.iptv.extensions.withoutQuery
import com.taldetor.iptv.models.Programme
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.models.XCProgrammes
import com.taldetor.iptv.networking.api.XCAction
import com.taldetor.iptv.networking.api.XCEndpoint
import com.taldetor.iptv.networking.api.XCParam
import com.taldetor.iptv.networking.api.XCWebService
import com.squareup.picasso.Picasso
import java.io.IOException
import java.time.Duration
import java.time.LocalDateTime
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * categoryId is not used by the adapter itself; it is forwarded to every row, navigation bundle
 * and listener call.
 */
class LiveListAdapter(
    val categoryId: Any?,
    private val liveListItemListener: LiveListItemListener
) : ListAdapter<Stream, LiveListAdapter.StreamViewHolder>(StreamDiffCallback()) {
    /**
     * Each position reports its own view type, so RecyclerView only reuses a holder for a row at
     * that same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StreamViewHolder {
        return StreamViewHolder.create(parent)
    }

    override fun onBindViewHolder(
        holder: StreamViewHolder,
        position: Int
    ) {

        // Get the current stream
        val stream = getItem(position)

        // Bind the data of the stream
        holder.bind(stream, categoryId, liveListItemListener)

        // Add on click listener to the item
        holder.itemView.setOnClickListener { view ->
            try {
                // The destination reads the keys "argStream" and "argCategoryId", so renaming
                // either key breaks it.
                val arg = bundleOf(
                    "argStream" to stream,
                    "argCategoryId" to categoryId
                )
                // findNavController throws IllegalStateException when the view is not inside a
                // NavHost, and the catch below then hands the click to the listener.
                view.findNavController()
                    .navigate(R.id.action_to_PlayerActivity, arg)
            } catch (ise: IllegalStateException) {
                // Fall back to the listener when no navigation controller is available
                liveListItemListener.onClick(view, stream)
            }
        }

        // Add on long click listener to the item
        holder.itemView.setOnLongClickListener { view ->
            liveListItemListener.onLongClick(
                view = view,
                position = position,
                stream = stream,
                categoryId = categoryId
            )
            // Returning true consumes the long press, so no normal click follows it.
            true
        }

    }

    class StreamViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleTextView: MaterialTextView = itemView.findViewById(R.id.title_tv)
        private val logoImageView: AppCompatImageView = itemView.findViewById(R.id.logo_iv)
        private val thumbnailImageView: ShapeableImageView = itemView.findViewById(
            R.id.thumbnail_iv
        )
        private val programmeTitleTextView: MaterialTextView = itemView.findViewById(
            R.id.programme_title_tv
        )
        private val moreButton: MaterialButton = itemView.findViewById(R.id.more_bt)
        private val startTimeTextView: MaterialTextView = itemView.findViewById(R.id.start_time_tv)
        private val endTimeTextView: MaterialTextView = itemView.findViewById(R.id.end_time_tv)
        private val timeProgressBar: LinearProgressIndicator = itemView.findViewById(
            R.id.time_progress_bar
        )
        private val archiveTextView: MaterialTextView = itemView.findViewById(R.id.archive_tv)
        /**
         * Holds the stream most recently passed to getProgramme, so a late EPG response can tell
         * whether this holder still shows its stream.
         */
        private var boundStream: Stream? = null

        /**
         * Get the current programme of the stream.
         * @param stream The stream that the programme is needed.
         * @param categoryId The categoryId where the stream belongs to.
         * @param liveListItemListener A listener to get click events for the view.
         */
        private fun getProgramme(
            stream: Stream,
            categoryId: Any?,
            liveListItemListener: LiveListItemListener?
        ) {

            // Set before any early return so the stale check in the response sees the newest
            // binding even when no request is made.
            boundStream = stream
            // Hide the programme views until the programme of this stream is loaded
            programmeTitleTextView.visibility = View.GONE
            // A recycled holder would otherwise keep the previous stream's programme until the new
            // response arrives, or keep it forever when no request is made.
            moreButton.visibility = View.GONE
            startTimeTextView.visibility = View.GONE
            timeProgressBar.visibility = View.GONE
            endTimeTextView.visibility = View.GONE

            // Request the short EPG of the stream
            val url = stream.playlistUrl ?: return
            // If playlistUrl, timeZone or stream_id is null, the method returns here and the
            // programme views stay hidden.
            val timeZone = stream.timeZone ?: return
            val service = XCWebService(itemView.context, CacheTime.DEFAULT_SHORT_EPG_CACHE_TIME_VALUE, url, timeZone)
            val streamId = stream.stream_id ?: return
            // stream_id is sent as integer text through toInt().toString().
            val params =
                mapOf(
                    XCParam.ACTION.value to XCAction.GET_SHORT_EPG.value,
                    XCParam.STREAM_ID.value to streamId.toInt().toString()
                )
            // If createRequest returns null, no call is made and the row shows no programme.
            val request = service.createRequest(
                XCEndpoint.PLAYER_API,
                params
            ) ?: return
            Log.d("Request URL", request.url.withoutQuery())
            // enqueue runs the call asynchronously, and OkHttp invokes these callbacks on a
            // background thread, not the UI thread.
            service.client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response and its body when the block ends, so the JSON is
                    // parsed here, before the post to the main thread.
                    response.use {
                        response.cacheResponse
                        if (!response.isSuccessful) {
                            // Routing to onFailure, which does nothing, leaves the programme views
                            // hidden for any non-2xx reply.
                            onFailure(call, IOException("Unexpected code $response."))
                            return
                        }
                        response.body?.let { body ->
                            val adapter = service.moshi.adapter(XCProgrammes::class.java)
                            try {
                                // The whole body is parsed on the OkHttp thread; only touching
                                // views is posted to the main looper.
                                adapter.fromJson(body.source())?.let { programmes ->
                                    Handler(Looper.getMainLooper()).post {
                                        // Compares by reference: if the holder was rebound to
                                        // another stream while the request was in flight, this
                                        // result is dropped instead of showing on the wrong row.
                                        if (boundStream !== stream) return@post
                                        val timeZone = service.timeZone
                                        if (timeZone != null) {
                                            val programme: Programme? = programmes.nowProgramme(timeZone)
                                            // The programme is shown only when its channelID
                                            // equals the stream's tvgId; otherwise the views stay
                                            // hidden.
                                            if ((programme != null) && (programme.channelID == stream.tvgId)) {
                                                updateProgrammeUI(
                                                    programme = programme,
                                                    stream = stream,
                                                    categoryId = categoryId,
                                                    liveListItemListener = liveListItemListener
                                                )
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                // Unparsable programme data is ignored
                            }
                        } ?: onFailure(call, IOException("Content not found exception."))
                    }
                }

            })
        }

        /**
         * Called on the main thread once a matching programme exists; it also rewires the more
         * button for this stream.
         */
        fun updateProgrammeUI(
            programme: Programme,
            stream: Stream,
            categoryId: Any?,
            liveListItemListener: LiveListItemListener?
        ) {
            // Make the views visible before update them
            programmeTitleTextView.visibility = View.VISIBLE
            moreButton.visibility = View.VISIBLE
            startTimeTextView.visibility = View.VISIBLE
            timeProgressBar.visibility = View.VISIBLE
            endTimeTextView.visibility = View.VISIBLE

            // Set the programme title
            programmeTitleTextView.text = (programme.title.trim())

            // Set the start time
            startTimeTextView.text = programme.timeStart

            // Set the end time
            endTimeTextView.text = programme.timeEnd

            // Set the progress of the programme
            programme.duration?.let { duration ->
                val secondsLeft =
                    Duration.between(
                        LocalDateTime.now(),
                        programme.endDateTime()
                    ).seconds

                // Elapsed share of the programme in percent. For example, duration 3600 and 900
                // seconds left give (3600 − 900) × 100 / 3600 = 75.
                val progress = ((duration - secondsLeft) * 100) / duration
                // The second argument animates the bar to the new value.
                timeProgressBar.setProgress(progress.toInt(), true)
            }

            // Set on click listener to the more channel info button
            moreButton.setOnClickListener { view ->
                try {
                    view.findNavController()
                        .navigate(
                            R.id.action_to_ChannelFragment,
                            bundleOf(
                                "argStream" to stream,
                                "argCategoryId" to categoryId
                            )
                        )
                } catch (e: IllegalStateException) {
                    // Reached when the button is outside a NavHost; the listener call is skipped
                    // if no listener was given.
                    liveListItemListener?.onClickProgramme(view, stream)
                }
            }

            // Mark the stream as to have programme
            stream.hasProgramme = true
        }

        fun bind(
            stream: Stream,
            categoryId: Any?,
            liveListItemListener: LiveListItemListener?
        ) {
            titleTextView.text = stream.title
            // Cancels any logo load still pending for this recycled view, so an older stream's
            // image cannot land after this bind.
            Picasso.get().cancelRequest(logoImageView)
            logoImageView.setImageResource(R.drawable.transparent_placeholder)
            // stream_icon takes precedence, and tvgLogo is used only when stream_icon is null. A
            // path that fails isValidUrl leaves the placeholder.
            val imagePath = stream.stream_icon ?: stream.tvgLogo
            imagePath?.let { path ->
                if (URLUtil.isValidUrl(path)) {
                    Picasso.get()
                        .load(path)
                        .placeholder(R.drawable.transparent_placeholder)
                        .error(R.drawable.transparent_placeholder)
                        .into(logoImageView)
                }
            }
            // A null tv_archive counts as 0. INVISIBLE keeps the label's space, so the row layout
            // does not shift between streams.
            archiveTextView.visibility = (stream.tv_archive?:0).getBool().let {
                if (it) View.VISIBLE
                else View.INVISIBLE
            }
            // Must run on every bind, because it resets the programme views that a recycled holder
            // may still show.
            getProgramme(stream, categoryId, liveListItemListener)
        }

        companion object {
            fun create(parent: ViewGroup): StreamViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView attaches the view itself.
                val view = inflater.inflate(R.layout.recyclerview_item_live_stream, parent, false)
                return StreamViewHolder(view)
            }
        }
    }
}
