/*
 * Shows the details of one video-on-demand title and lets the user play it or toggle it as a
 * favorite. onCreate reads a Stream from the intent and builds a Playlist and an XCWebService from
 * its playlist URL and time zone. With no VOD loaded, fetchStreamInfo requests the title's info
 * over OkHttp and hands the parsed VOD back to the main thread. There setStreamUrl builds the
 * playback URL and starts watching favorites and saved positions, and updateView fills the text
 * and image views. Any failed fetch opens an error fragment that offers to close the screen or
 * retry.
 */
package com.taldetor.iptv.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.webkit.URLUtil
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.taldetor.iptv.R
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.databinding.ActivityVodDetailBinding
import com.taldetor.iptv.extensions.isXtreamCodesAPI
import com.taldetor.iptv.extensions.setText
import com.taldetor.iptv.extensions.withoutQuery
import com.taldetor.iptv.fragments.IPTVErrorFragment
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.models.VOD
import com.taldetor.iptv.networking.api.XCAction
import com.taldetor.iptv.networking.api.XCEndpoint
import com.taldetor.iptv.networking.api.XCParam
import com.taldetor.iptv.networking.api.XCWebService
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModel
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModelFactory
import com.taldetor.iptv.viewmodels.VideoPositionViewModel
import com.taldetor.iptv.viewmodels.VideoPositionViewModelFactory
import com.squareup.picasso.Picasso
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.time.Duration
import java.time.LocalDateTime

class VODDetailActivity : FragmentActivity() {

    private lateinit var binding: ActivityVodDetailBinding
    /**
     * Set only on the main thread, from the posted block in fetchStreamInfo; onCreate fetches from
     * the network whenever it is null.
     */
    internal var vod: VOD? = null
    internal lateinit var stream: Stream
    /**
     * Stays null when the stream lacks a playlist URL or time zone; fetchStreamInfo and
     * setStreamUrl then return without doing anything.
     */
    private var webService: XCWebService? = null
    private lateinit var playlist: Playlist
    /**
     * One instance is reused, so every insert or delete acts on the fields setStreamUrl last
     * assigned.
     */
    private val favorite = FavoriteStream()
    private val favoriteViewModel: FavoriteStreamViewModel by viewModels {
        FavoriteStreamViewModelFactory((application as IPTVApplication).favoriteRepository)
    }
    private val videoPositionViewModel: VideoPositionViewModel by viewModels {
        VideoPositionViewModelFactory((application as IPTVApplication).videoPositionRepository)
    }
    /**
     * Kept in step with the favorites list by the observer in setStreamUrl, and read by
     * favoriteButtonOnClickListener to choose between insert and delete.
     */
    private var isFavorite: Boolean = false
    /**
     * The watch button is made visible only by updateWatchButton, which runs after setStreamUrl
     * has passed its webService check; a webService exists only where onCreate also set playlist,
     * so the lateinit playlist is ready by the time this runs.
     */
    private val watchButtonOnClickListener = View.OnClickListener {
        val intent = Intent(this, PlayerActivity::class.java).also {
            it.putExtra("argPlaylist", playlist)
            it.putExtra("argStream", stream)
        }
        startActivity(intent)
    }

    /**
     * The click only writes to the repository; the button's icon and label change when the
     * favorites observer sees the new list.
     */
    private val favoriteButtonOnClickListener = View.OnClickListener {
        if (isFavorite) favoriteViewModel.delete(favorite.stream)
        else {
            favorite.favoritedAt = LocalDateTime.now()
            favoriteViewModel.insert(favorite)
        }
    }

    companion object {
        const val ARG_STREAM = "argStream"
    }

    /**
     * Asks the player API for this title's VOD info and returns without a request or an error when
     * the stream has no id or no webService exists. OkHttp runs the callbacks on a background
     * thread, so every view change and dialog is posted to the main looper.
     */
    private fun fetchStreamInfo() {
        stream.stream_id?.toInt()?.let { streamId ->
            webService?.createRequest(
                XCEndpoint.PLAYER_API,
                parameters = mapOf(
                    XCParam.ACTION.value to XCAction.GET_VOD_INFO.value,
                    XCParam.VOD_ID.value to streamId.toString()
                )
            )?.let { request ->
                Log.d("Request URL", request.url().withoutQuery())
                // Captured as a local non-null value so the callbacks can use its Moshi instance
                // without checking the nullable field again.
                val webService = this.webService ?: return
                webService.client.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        Handler(this@VODDetailActivity.mainLooper).post {
                            showErrorDialog()
                        }
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // use closes the response body on every path, including the early return
                        // after a parse error.
                        response.use {
                            response.cacheResponse()
                            if (!response.isSuccessful) {
                                Handler(mainLooper).post {
                                    showErrorDialog()
                                }
                            } else {
                                // A missing body posts the error dialog, but a body that parses to
                                // null changes nothing on screen.
                                response.body()?.let { body ->
                                    webService.moshi.adapter(VOD::class.java)
                                        .let { adapter ->
                                            try {
                                                adapter.fromJson(body.source())
                                            } catch (e: Exception) {
                                                Handler(mainLooper).post {
                                                    showErrorDialog()
                                                }
                                                // This returns from onResponse, so nothing after the
                                                // failed parse runs.
                                                return
                                            }
                                        }?.let { vod ->

                                            Handler(mainLooper).post {
                                                // The fields are set before setStreamUrl and
                                                // updateView because both read stream, and
                                                // updateView reads the backdrop.
                                                this@VODDetailActivity.vod = vod
                                                stream.backdrop_path = vod.info?.backdrop_path
                                                setStreamUrl(vod)
                                                updateView(vod)
                                            }
                                        }
                                }
                                    ?: Handler(mainLooper).post {
                                        showErrorDialog()
                                    }
                            }
                        }
                    }
                })
            }
        }
    }

    internal fun setStreamUrl(
        vod: VOD
    ) {
        // Any missing credential ends the method here, so the URL stays unset and neither button
        // is shown.
        val webService = this.webService ?: return
        val server = webService.server ?: return
        val username = webService.username ?: return
        val password = webService.password ?: return
        val containerExtension = vod.movie_data?.container_extension
        stream.streamUrl = StringBuilder()
            .append(server)
            .append("/movie/")
            .append(username)
            .append("/")
            .append(password)
            .append("/")
            .apply {
                if (containerExtension != null)
                    append(stream.stream_id)
                        .append(".")
                        .append(containerExtension)
                else
                    append(stream.stream_id)
            }.toString()

        // The favorite must be filled before the observer below compares it with the stored
        // favorites.
        favorite.stream = stream
        favorite.playlistUrl = playlist.url
        favorite.timeZone = this.webService?.timeZone

        // Each new favorites list decides isFavorite and swaps the heart icon and label, so the
        // button follows inserts and deletes made by its own click listener.
        favoriteViewModel.allFavorites.observe(this) { favorites ->
            if (favorites.contains(favorite)) {
                isFavorite = true
                binding.favoriteBt.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_heart_fill,
                    0,
                    0,
                    0
                )
                binding.favoriteBt.setText(R.string.remove_from_favorites)
            } else {
                isFavorite = false
                binding.favoriteBt.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_heart,
                    0,
                    0,
                    0
                )
                binding.favoriteBt.setText(R.string.add_to_favorites)
            }
        }

        binding.favoriteBt.visibility = View.VISIBLE
        updateWatchButton()
    }

    /**
     * Shows an error fragment over the whole content view, whose buttons either close the activity
     * or remove the fragment and fetch again.
     */
    internal fun showErrorDialog() {
        // Calls posted from network callbacks can arrive after the activity is gone, when a
        // fragment transaction can no longer run.
        if (supportFragmentManager.isDestroyed) return
        val iptvErrorFragment = IPTVErrorFragment()
        supportFragmentManager
            .beginTransaction()
            .add(
                android.R.id.content,
                iptvErrorFragment
            )
            .commitAllowingStateLoss()
        // The texts and listeners are set after the commit has been scheduled.
        iptvErrorFragment.setTitle(getString(R.string.error))
        iptvErrorFragment.setMessage("${getString(R.string.fetch_error_msg)} ${webService?.host}")
        iptvErrorFragment.setPositiveButtonText(getString(R.string.ok))
        iptvErrorFragment.setPositiveButtonClickListener {
            supportFragmentManager
                .beginTransaction()
                .remove(iptvErrorFragment)
                .commit()
            // OK removes the fragment and then closes the detail screen.
            finish()
        }

        iptvErrorFragment.setNegativeButtonText(getString(R.string.retry))
        iptvErrorFragment.setNegativeButtonClickListener {
            supportFragmentManager
                .beginTransaction()
                .remove(iptvErrorFragment)
                .commit()
            // Retry repeats the whole request, and a second failure adds a new error fragment.
            fetchStreamInfo()
        }
    }

    /**
     * Fills the backdrop and the metadata views from the VOD info and leaves a view as it is when
     * its value is null. The rating, MPAA, year and duration each get a leading "• " when any view
     * before them in that order is already visible, so the visible items read as one separated
     * line.
     */
    internal fun updateView(vod: VOD) {
        val backdropPath = vod.info?.backdrop_path
        // The stream icon is the fallback. A list backdrop uses its first non-null element, and a
        // non-blank string backdrop is used as it is.
        var imageUrl: String? = stream.stream_icon
        if (backdropPath is List<*> && backdropPath.filterNotNull().isNotEmpty())
            imageUrl = backdropPath.first { it != null }.toString()
        else if (backdropPath is String && backdropPath.isNotBlank())
            imageUrl = backdropPath

        // The placeholder clears any earlier image first, and Picasso loads only when the chosen
        // link is a valid URL.
        binding.backdropIv.setImageResource(
            R.drawable.transparent_placeholder
        )

        imageUrl?.let { link ->
            if (URLUtil.isValidUrl(link)) {
                Picasso.get()
                    .load(link)
                    .placeholder(R.drawable.transparent_placeholder)
                    .error(R.drawable.transparent_placeholder)
                    .into(binding.backdropIv)
            }
        }

        // Only the first three characters of the rating are kept, so 7.456 shows as "7.4".
        vod.info?.rating?.toString()?.take(3)?.let { rating ->
            if (rating.isNotEmpty()) {
                binding.ratingTv.text = rating
                binding.ratingIv.visibility = View.VISIBLE
                binding.ratingTv.visibility = View.VISIBLE
            }
        }

        // The check reads the rating view's visibility right after the block above, so a rating
        // shown a moment earlier gets the bullet.
        vod.info?.mpaa?.trim()?.let { mpaa ->
            if (mpaa.isNotEmpty()) {
                if (binding.ratingTv.visibility == View.VISIBLE)
                    binding.mpaaTv.text = "• $mpaa"
                else
                    binding.mpaaTv.text = mpaa
                binding.mpaaTv.visibility = View.VISIBLE
            }
        }

        vod.info?.year?.trim()?.let { year ->
            if (year.isNotEmpty()) {
                if (binding.ratingTv.visibility == View.VISIBLE || binding.mpaaTv.visibility == View.VISIBLE)
                    binding.yearTv.text = "• $year"
                else
                    binding.yearTv.text = year
                binding.yearTv.visibility = View.VISIBLE
            }
        }

        vod.info?.duration?.trim()?.let { duration ->
            if (duration.isNotEmpty()) {
                if (binding.ratingTv.visibility == View.VISIBLE ||
                    binding.mpaaTv.visibility == View.VISIBLE ||
                    binding.yearTv.visibility == View.VISIBLE
                )
                    binding.durationTv.text = "• $duration"
                else
                    binding.durationTv.text = duration
                binding.durationTv.visibility = View.VISIBLE
            }
        }

        // When duration_secs parses as a number, it replaces the text duration with whole minutes.
        // For example 5400 seconds gives 90 minutes, which prints as "PT1H30M", loses its prefix
        // to become "1H30M" and shows as "1H 30M". Leftover seconds are dropped, so 5430 seconds
        // gives the same text.
        vod.info?.let { info ->
            info.duration_secs?.toString()?.toFloatOrNull()?.let { durationSecs ->
                // ISO-8601 duration without the "PT" prefix, units separated by spaces (e.g. "1H 30M")
                val minutes = Duration.ofMinutes(durationSecs.toLong() / 60).toString().substring(2).replace("(\\d[HMS])(?!$)".toRegex(), "$1 ")
                if (binding.ratingTv.visibility == View.VISIBLE ||
                    binding.mpaaTv.visibility == View.VISIBLE ||
                    binding.yearTv.visibility == View.VISIBLE
                )
                    binding.durationTv.text = "• $minutes"
                else
                    binding.durationTv.text = minutes
                binding.durationTv.visibility = View.VISIBLE
            }

        }

        // Unlike the fields above, an empty plot hides the description view.
        vod.info?.plot?.trim()?.let { plot ->
            if (plot.isNotEmpty()) {
                binding.descriptionTv.visibility = View.VISIBLE
                binding.descriptionTv.text = plot
            } else binding.descriptionTv.visibility = View.GONE
        }

        // Names split on commas or slashes are trimmed and joined with bullets, so "A, B/C" gives
        // "A • B • C". start is the label's length and end is the full length, so the range passed
        // to setText covers the space and the names after the label.
        vod.info?.cast?.let { cast ->
            cast.split(",", "/")
                .map { author -> author.trim() }.joinToString(" • ").let { authors ->
                    if (authors.isNotEmpty()) {
                        (getString(R.string.starring) + " " + authors).let { text ->
                            val start = getString(R.string.starring).length
                            val end = text.length
                            binding.castingTv.visibility = View.VISIBLE
                            binding.castingTv.setText(this, text, start, end)
                        }
                    } else binding.castingTv.visibility = View.GONE
                }
        }

        // The director line is built the same way as the cast line.
        vod.info?.director?.let { director ->
            director.split(",", "/")
                .map { author -> author.trim() }.joinToString(" • ").let { authors ->
                    if (authors.isNotEmpty()) {
                        (getString(R.string.director) + " " + authors).let { text ->
                            val start = getString(R.string.director).length
                            val end = text.length
                            binding.directorTv.visibility = View.VISIBLE
                            binding.directorTv.setText(this, text, start, end)
                        }
                    } else binding.directorTv.visibility = View.GONE
                }
        }
        // The genre line is built the same way as the cast line.
        vod.info?.genre?.let { genre ->
            genre.split(",", "/")
                .map { author -> author.trim() }.joinToString(" • ").let { authors ->
                    if (authors.isNotEmpty()) {
                        (getString(R.string.genre) + " " + authors).let { text ->
                            val start = getString(R.string.genre).length
                            val end = text.length
                            binding.genreTv.visibility = View.VISIBLE
                            binding.genreTv.setText(this, text, start, end)
                        }
                    } else binding.genreTv.visibility = View.GONE
                }
        }
    }

    /**
     * Shows the watch button with focus and the progress bar, then watches the saved positions for
     * the entry whose url equals the stream URL built by setStreamUrl.
     */
    private fun updateWatchButton() {
        binding.watchBt.visibility = View.VISIBLE
        binding.watchBt.requestFocus()
        binding.positionProgressBar.visibility = View.VISIBLE
        videoPositionViewModel.allVideoPositions.observe(this) { videoPositions ->
            videoPositions.filter { it.url == stream.streamUrl }.let {
                if (it.isNotEmpty()) {
                    val videoPosition = it.first()
                    // position is read as a fraction watched: 0.456 shows "Resume" and 45 percent.
                    // At 0.99 or above the button keeps its default label.
                    if (videoPosition.position < 0.99) {
                        binding.watchBt.text = getString(R.string.resume)
                        binding.positionProgressBar.setProgress(
                            (videoPosition.position * 100).toInt(),
                            true
                        )
                    }
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(
                this,
                R.layout.activity_vod_detail
            )

        // The cast assumes the caller always puts a Stream under ARG_STREAM.
        stream = intent.getSerializableExtra(ARG_STREAM) as Stream
        // The playlist and web service are created only when the stream carries both a playlist
        // URL and a time zone.
        stream.playlistUrl?.let { playlistUrl ->
            stream.timeZone?.let { timeZone ->
                playlist = Playlist(
                    url = playlistUrl,
                    createdAt = LocalDateTime.now(),
                    timeZone = timeZone,
                    isXtreamCodesAPI = playlistUrl.isXtreamCodesAPI()
                )
                webService = playlist.let { p ->
                    p.url?.let { url ->
                        XCWebService(
                            this,
                            6,
                            url,
                            p.timeZone
                        )
                    }
                }
            }
        }


        binding.titleTv.text = stream.title
        // A VOD already held is shown at once; otherwise the details are fetched and shown when
        // the response arrives.
        vod?.let {
            stream.backdrop_path = it.info?.backdrop_path
            setStreamUrl(it)
            updateView(it)
        } ?: fetchStreamInfo()

        binding.watchBt.setOnClickListener(watchButtonOnClickListener)
        binding.favoriteBt.setOnClickListener(favoriteButtonOnClickListener)
    }
}
