/*
 * Binds live channel cards in a Leanback row. Each card's thumbnail holder is highlighted on
 * focus, a logo is loaded with Picasso and an archive marker is shown. Each bind also sends an
 * asynchronous short-EPG request through XCWebService. The OkHttp callback parses the reply with
 * the service's Moshi adapter and posts to the main looper to show the current programme's title,
 * times and progress. The view's tag holds the bound stream, so a reply that arrives after the
 * view has been rebound shows nothing. A per-bind flag records whether a programme was shown and
 * is handed to the long-click listener.
 */
package com.taldetor.iptv.presenters

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.CacheTime
import com.taldetor.iptv.extensions.getBool
import com.taldetor.iptv.extensions.withoutQuery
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
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

class LivePresenter : Presenter() {
    /**
     * Null until setOnLongClickListener is called; receives the pressed stream and whether its
     * current programme had been displayed by the time of the press.
     */
    private var liveLongClickListener: ((Stream, Boolean) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_live, parent, false)
        // The holder is looked up with a safe call, so a layout without thumbnail_view_holder just
        // gets no highlight.
        view.setOnFocusChangeListener { _, hasFocus ->
            val background = view.findViewById<View>(R.id.thumbnail_view_holder)
            if (hasFocus) {
                background?.setBackgroundResource(R.drawable.background_dark_rounded_corner_focused)
            } else {
                background?.setBackgroundResource(R.color.clear)
            }
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        val stream = item as? Stream
        // A mutable box shared by the main-thread post and the long-click lambda. It starts false
        // and turns true only once this bind has shown a programme. A new box is made on every
        // bind, so an earlier bind's result never carries over.
        val hasProgramme = Ref.BooleanRef()
        val titleTV = viewHolder?.view?.findViewById<TextView>(R.id.title_tv)
        val logoIV = viewHolder?.view?.findViewById<ImageView>(R.id.logo_iv)
        val archiveTV= viewHolder?.view?.findViewById<TextView>(R.id.archive_tv)
        val programmeTV= viewHolder?.view?.findViewById<TextView>(R.id.programme_title_tv)
        val startTimeTV= viewHolder?.view?.findViewById<TextView>(R.id.start_time_tv)
        val endTimeTV= viewHolder?.view?.findViewById<TextView>(R.id.end_time_tv)
        val progressBar= viewHolder?.view?.findViewById<ProgressBar>(R.id.time_progress_bar)
        titleTV?.text = stream?.title
        // The tag is the identity check used by the EPG callback to tell whether this view still
        // shows the same stream.
        viewHolder?.view?.tag = stream
        // stream_icon wins when it is non-null, so tvgLogo is not tried even if stream_icon then
        // fails URL validation.
        val url = stream?.stream_icon ?: stream?.tvgLogo
        if (url != null && URLUtil.isValidUrl(url)) {
            Picasso.get()
                .load(url)
                .placeholder(R.drawable.transparent_placeholder)
                .error(R.drawable.transparent_placeholder)
                .into(logoIV)
        } else if (logoIV != null) {
            // Cancels any Picasso load still pending from the previous stream bound to this
            // recycled view, so it cannot land here.
            Picasso.get().cancelRequest(logoIV)
        }
        // A missing tv_archive is treated as 0 before getBool. INVISIBLE rather than GONE keeps
        // the marker's space in the layout.
        archiveTV?.visibility = if ((stream?.tv_archive ?: 0).getBool()) View.VISIBLE else View.INVISIBLE

        // Programme views are hidden on every bind so a recycled card does not keep showing the
        // previous channel's programme while the new request is in flight.
        programmeTV?.visibility = View.GONE
        startTimeTV?.visibility = View.GONE
        progressBar?.visibility = View.GONE
        endTimeTV?.visibility = View.GONE

        val streamID = stream?.stream_id
        val playlistUrl = stream?.playlistUrl
        val timeZone = stream?.timeZone
        // The EPG lookup needs the id, playlist URL, time zone and a holder. Without any of them
        // the card simply shows no programme.
        if (stream != null && streamID != null && playlistUrl != null && timeZone != null && viewHolder != null) {
            val webService = viewHolder.view?.context?.let {
                XCWebService(
                    context = it,
                    cacheExpiryHours = CacheTime.DEFAULT_SHORT_EPG_CACHE_TIME_VALUE,
                    url = playlistUrl,
                    timeZone = timeZone,
                )
            }

            if (webService != null) {
                // createRequest may return null, in which case no call is made and the programme
                // views stay hidden.
                val request: Request? = webService
                    .createRequest(
                        endPoint = XCEndpoint.PLAYER_API,
                        parameters = mapOf(
                            XCParam.ACTION.value to XCAction.GET_SHORT_EPG.value,
                            XCParam.STREAM_ID.value to streamID.toString()
                        )
                    )

                if (request != null) {
                    Log.d("Request URL", request.url.withoutQuery())

                    // enqueue runs off the main thread. A failed call leaves the card without
                    // programme info.
                    webService.client.newCall(request).enqueue(object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                        }

                        override fun onResponse(call: Call, response: Response) {
                            // use closes the response on every path, including parse failures.
                            response.use {
                                if (response.isSuccessful) {
                                    response.body?.let { responseBody ->

                                        val adapter = webService.moshi.adapter(XCProgrammes::class.java)

                                        try {
                                            // Parsing happens on OkHttp's thread. Malformed JSON
                                            // throws into the catch below and leaves the card
                                            // unchanged.
                                            val programmes: XCProgrammes? = adapter.fromJson(responseBody.source())

                                            if (programmes != null) {
                                                // View changes must happen on the main thread, so
                                                // the UI update is posted there.
                                                Handler(Looper.getMainLooper()).post {
                                                    webService.timeZone?.let { zone ->
                                                        programmes.nowProgramme(zone)?.let { programme ->
                                                            if (programme.channelID == stream.tvgId && viewHolder.view?.tag === stream) {
                                                                programmeTV?.visibility = View.VISIBLE
                                                                startTimeTV?.visibility = View.VISIBLE
                                                                progressBar?.visibility = View.VISIBLE
                                                                endTimeTV?.visibility = View.VISIBLE

                                                                programmeTV?.text = programme.title.trim()
                                                                startTimeTV?.text = programme.timeStart
                                                                endTimeTV?.text = programme.timeEnd
                                                                programme.duration?.let { duration ->
                                                                    val diff = Duration.between(LocalDateTime.now(), programme.endDateTime()).seconds
                                                                    // diff is the number of seconds until the programme
                                                                    // ends, and progress is the elapsed percentage by
                                                                    // integer division. For example, a duration of 3600
                                                                    // with 900 seconds left gives (3600 - 900) * 100 /
                                                                    // 3600 = 75.
                                                                    val progress = (duration - diff) * 100 / duration
                                                                    progressBar?.setProgress(progress.toInt(), true)
                                                                }
                                                                // Set only after the views are filled, so a long
                                                                // press before the reply arrives reports false.
                                                                hasProgramme.element = true
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (ex: Exception) {
                                            // Unparsable EPG data is ignored
                                        }
                                    } ?: run { IOException("Content not found exception.") }
                                } else {
                                    IOException("Unexpected code $response.")
                                }
                            }
                        }
                    })
                }
            }
        }

        // The flag is read at press time. The handler returns true to consume the press, and false
        // when there is no stream so default handling continues.
        viewHolder?.view?.setOnLongClickListener {
            stream?.let { selectedStream ->
                liveLongClickListener?.invoke(selectedStream, hasProgramme.element)
                true
            } ?: false
        }
    }

    /**
     * Resets the logo so a recycled card does not briefly show the previous channel's image.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        val logoIV = viewHolder?.view?.findViewById<ImageView>(R.id.logo_iv)
        logoIV?.setImageResource(R.drawable.transparent_placeholder)
    }

    /**
     * Replaces any earlier listener; a long press before this is set is consumed without effect.
     */
    fun setOnLongClickListener(listener: (Stream, Boolean) -> Unit) {
        liveLongClickListener = listener
    }
}
