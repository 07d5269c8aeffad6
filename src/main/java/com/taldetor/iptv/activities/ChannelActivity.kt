/*
 * Shows the programme guide for one stream and starts playback, either live or as a timeshift
 * replay. onCreate builds an XCWebService from the Playlist extra. If no playlist arrived, it uses
 * the stream's own playlist URL and time zone instead. fetchProgrammes then shows a loading
 * fragment and enqueues an OkHttp request for the stream's EPG table. Its callback runs on an
 * OkHttp thread, parses the JSON with Moshi and stores a Channel on the stream. It then posts
 * either the programme list or an error fragment to the main looper, and the pending call is kept
 * so onDestroy can cancel it.
 */
package com.taldetor.iptv.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.fragment.app.FragmentActivity

import com.taldetor.iptv.R
import com.taldetor.iptv.extensions.switchDateTimeFormat
import com.taldetor.iptv.extensions.withoutQuery
import com.taldetor.iptv.fragments.IPTVErrorFragment
import com.taldetor.iptv.fragments.LoadingFragment
import com.taldetor.iptv.fragments.ProgrammeListFragment
import com.taldetor.iptv.fragments.ProgrammeListFragmentListener
import com.taldetor.iptv.models.Channel
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.Programme
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.models.XCProgrammes
import com.taldetor.iptv.networking.api.XCAction
import com.taldetor.iptv.networking.api.XCEndpoint
import com.taldetor.iptv.networking.api.XCParam
import com.taldetor.iptv.networking.api.XCWebService

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ChannelActivity : FragmentActivity(), ProgrammeListFragmentListener {

    /**
     * Stays null when neither the playlist nor the stream supplies a URL and time zone;
     * fetchProgrammes then sends nothing and the loading fragment stays on screen.
     */
    private var webService: XCWebService? = null
    private lateinit var stream: Stream
    private var playlist: Playlist? = null
    /**
     * Overwritten on each fetch; only the latest call is cancelled in onDestroy.
     */
    private var programmesCall: Call? = null

    /**
     * If createRequest returns null, no request is made and the loading screen remains, since no
     * fragment is posted.
     */
    private fun fetchProgrammes() {
        setLoadingFragment()

        webService?.let { ws ->
            val params = mapOf(
                XCParam.ACTION.value to XCAction.GET_SIMPLE_DATA_TABLE.value,
                XCParam.STREAM_ID.value to stream.stream_id.toString()
            )
            ws.createRequest(XCEndpoint.PLAYER_API, params)?.let { request ->
                Log.d("Request URL", request.url.withoutQuery())

                // The call is stored before enqueue, so a destroy at any point after this line can
                // cancel it.
                ws.client.newCall(request).also { programmesCall = it }.enqueue(object : Callback {
                    // OkHttp calls this off the main thread, also when the call is cancelled, so
                    // fragment work is posted to the main looper.
                    override fun onFailure(call: Call, e: IOException) {
                        Handler(Looper.getMainLooper()).post {
                            setErrorFragment()
                        }
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // use closes the response on every path, including the early return for a
                        // non-success status.
                        response.use {
                            response.cacheResponse
                            if (!response.isSuccessful) {
                                Handler(Looper.getMainLooper()).post {
                                    setErrorFragment()
                                }
                                return
                            }

                            val rb = response.body
                            if (rb != null) {
                                val adapter = ws.moshi.adapter(XCProgrammes::class.java)
                                try {
                                    // A null parse result, a null service time zone or null
                                    // epg_listings posts nothing, leaving the loading fragment
                                    // shown; listings whose toProgramme returns null are dropped
                                    // by mapNotNull.
                                    adapter.fromJson(rb.source())?.let {xcProgrammes ->
                                        webService?.timeZone?.let { tz ->
                                            xcProgrammes.epg_listings?.let { listings ->
                                                val programmes = listings.mapNotNull { it.toProgramme(tz) }
                                                // The Channel is attached before posting, so the
                                                // Stream handed to ProgrammeListFragment.newInstance
                                                // already carries the parsed programmes.
                                                stream.channel = Channel(
                                                    id = stream.tvgId,
                                                    displayName = stream.title,
                                                    icon = stream.stream_icon,
                                                    programmes = programmes)
                                                Handler(Looper.getMainLooper()).post {
                                                    setLoadedFragment(programmes)
                                                }
                                            }
                                        }
                                    }
                                } catch (ex: Exception) {
                                    // Any exception while parsing, such as malformed JSON, ends in
                                    // the error screen.
                                    Handler(Looper.getMainLooper()).post {
                                        setErrorFragment()
                                    }
                                }
                            } else {
                                Handler(Looper.getMainLooper()).post {
                                    setErrorFragment()
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    private fun setErrorFragment() {
        // Posted work can run after the activity is destroyed, for example after a cancel triggers
        // onFailure, so nothing is committed then; commitAllowingStateLoss lets the replace go
        // through after state was saved.
        if (isDestroyed) return
        val errorFragment = IPTVErrorFragment()
        supportFragmentManager.beginTransaction().replace(R.id.container, errorFragment).commitAllowingStateLoss()
        // commit only schedules the transaction on the main thread, so these setters run before
        // the fragment is attached.
        errorFragment.title = getString(R.string.error)
        errorFragment.message = "${getString(R.string.fetch_error_msg)} ${webService?.host}"
        errorFragment.positiveButtonText = getString(R.string.ok)
        // OK closes this screen entirely, not just the error.
        errorFragment.setPositiveButtonClickListener {
            supportFragmentManager.beginTransaction().remove(errorFragment).commit()
            finish()
        }
    }

    private fun setLoadedFragment(programmes: List<Programme>) {
        if (isDestroyed) return
        val programmeListFragment = ProgrammeListFragment.newInstance(stream, programmes)
        supportFragmentManager.beginTransaction().replace(R.id.container, programmeListFragment).commitAllowingStateLoss()
        // Set after the commit is scheduled, before the fragment attaches, so play and replay
        // clicks reach this activity.
        programmeListFragment.listener = this
    }

    private fun setLoadingFragment() {
        val loadingFragment = LoadingFragment.newInstance(getString(R.string.loading))
        // Reached only from onCreate, before state is saved, so a plain commit is used here.
        supportFragmentManager.beginTransaction().replace(R.id.container, loadingFragment).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channel)

        // as? gives null for a missing or mismatched extra, which sends control to the
        // stream-based fallback below.
        playlist = intent.getSerializableExtra(PLAYLIST_BUNDLE_KEY) as? Playlist
        playlist?.let {
            // Throws if the playlist has no URL.
            webService = XCWebService(this, 12, it.url!!, it.timeZone)
        }

        // A hard cast: a missing stream extra throws and the activity fails to start.
        stream = intent.getSerializableExtra(STREAM_BUNDLE_KEY) as Stream
        if (webService == null) {
            stream.playlistUrl?.let { plUrl ->
                stream.timeZone?.let { tz ->
                    webService = XCWebService(this, 6, plUrl, tz)
                }
            }
        }

        fetchProgrammes()
    }

    override fun onDestroy() {
        programmesCall?.cancel()
        super.onDestroy()
    }

    override fun onPlayLive(stream: Stream) {
        startActivity(Intent(this, PlayerActivity::class.java).apply {
            // These extra keys are literal strings, separate from the companion constants this
            // activity reads.
            putExtra("argPlaylist", playlist)
            putExtra("argStream", stream)
        })
    }

    /**
     * Builds a timeshift URL from server, credentials, stream id, programme start and duration; if
     * any is null, or the start time fails to reformat, nothing happens. The time part 20:30:00
     * becomes 20-30 after a colon, dropping seconds. The duration is divided by 60 and truncated,
     * so 5400 gives 90. Only the username and password are URI-encoded.
     */
    override fun onReplay(programme: Programme, stream: Stream) {
        webService?.let { ws ->
            ws.server?.let { server ->
                ws.username?.let { user ->
                    ws.password?.let { pass ->
                        stream.stream_id?.let { sid ->
                            programme.duration?.let { duration ->
                                programme.serverTimeStart?.let { startTime ->
                                    startTime.switchDateTimeFormat(
                                        fromDateTimeFormat = "yyyy-MM-dd HH:mm:ss",
                                        toDateTimeFormat = "yyyy-MM-dd:HH-mm")?.let { formattedStartTime ->
                                        programme.url = server +
                                                "/streaming/timeshift.php?username=" +
                                                Uri.encode(user) + "&password=" +
                                                Uri.encode(pass) + "&stream=" +
                                                sid + "&start=" +
                                                formattedStartTime + "&duration=" +
                                                (duration / 60).toInt()

                                        // The player gets a copy of the stream whose streamUrl is
                                        // the timeshift URL, plus the unchanged stream as
                                        // argReplayStream and the programme with its url set.
                                        startActivity(Intent(this, PlayerActivity::class.java).apply {
                                            putExtra("argPlaylist", playlist)
                                            putExtra("argStream", stream.copy(streamUrl = programme.url))
                                            putExtra("argProgramme", programme)
                                            putExtra("argReplayStream", stream)
                                        })
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Keys for the extras this activity reads in onCreate.
         */
        const val STREAM_BUNDLE_KEY = "streamBundleKey"
        const val PLAYLIST_BUNDLE_KEY = "playlistBundleKey"
    }
}
