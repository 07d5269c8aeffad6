/*
 * Shows the detail screen for one series stream passed in the launching Intent. It builds a
 * Playlist and an XCWebService from that stream, requests the series info from the player API, and
 * on success fills the views and the episode list. `series` starts null and onCreate never sets
 * it, so onCreate always falls through to fetchSeriesInfo. Each success then runs setStreamUrl
 * before updateView, because updateWatchButton matches the episode stream URLs that setStreamUrl
 * builds. Favorite state is shared by the reused `favorite` object and the `isFavorite` flag,
 * which a LiveData observer keeps in step with the repository. Any request failure shows an error
 * fragment that offers exit or retry.
 */
package com.taldetor.iptv.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.URLUtil
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.OnItemViewClickedListener
import com.taldetor.iptv.R
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.databinding.ActivitySeriesDetailBinding
import com.taldetor.iptv.extensions.isXtreamCodesAPI
import com.taldetor.iptv.extensions.setText
import com.taldetor.iptv.extensions.withoutQuery
import com.taldetor.iptv.fragments.IPTVErrorFragment
import com.taldetor.iptv.fragments.SeriesEpisodeFragment
import com.taldetor.iptv.models.Episode
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.Series
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.models.VideoPosition
import com.taldetor.iptv.networking.api.XCAction
import com.taldetor.iptv.networking.api.XCEndpoint
import com.taldetor.iptv.networking.api.XCParam
import com.taldetor.iptv.networking.api.XCWebService
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModel
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModelFactory
import com.taldetor.iptv.viewmodels.VideoPositionViewModel
import com.taldetor.iptv.viewmodels.VideoPositionViewModelFactory
import com.squareup.picasso.Picasso
import java.io.IOException
import java.time.LocalDateTime
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class SeriesDetailActivity : FragmentActivity() {

    private lateinit var binding: ActivitySeriesDetailBinding
    private lateinit var stream: Stream
    private lateinit var playlist: Playlist
    /**
     * Null until a GET_SERIES_INFO response is parsed. It is assigned only inside a main-thread
     * post, so view code on the main thread reads a consistent value.
     */
    private var series: Series? = null
    /**
     * Mirrors whether `favorite` is in the stored favorites list. The observer in setStreamUrl
     * rewrites it, and the favorite button reads it to choose delete or insert.
     */
    private var isFavorite: Boolean = false

    /**
     * Both view models are created lazily from repositories on the application object, which must
     * be an IPTVApplication or the cast throws.
     */
    private val favoriteViewModel: FavoriteStreamViewModel? by viewModels {
        FavoriteStreamViewModelFactory((application as IPTVApplication).favoriteRepository)
    }
    private val videoPositionViewModel: VideoPositionViewModel by viewModels {
        VideoPositionViewModelFactory((application as IPTVApplication).videoPositionRepository)
    }
    /**
     * A single FavoriteStream reused for both the membership check and the insert. setStreamUrl
     * fills its fields, and `favorites.contains(favorite)` then compares it by equality against
     * stored entries.
     */
    private val favorite = FavoriteStream()
    /**
     * Stays null when the stream lacks a playlist URL or a time zone. Every request and URL step
     * goes through `?.` on it.
     */
    private var webService: XCWebService? = null

    companion object {
        /**
         * Intent extra key. The caller must put a Serializable Stream under it, because onCreate
         * casts the extra without a check.
         */
        const val ARG_STREAM = "argStream"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_series_detail)

        stream = intent.getSerializableExtra(ARG_STREAM) as Stream

        // `playlist` and `webService` are assigned only when the stream carries both a playlist
        // URL and a time zone.
        stream.playlistUrl?.let { playlistUrl ->
            stream.timeZone?.let { timeZone ->
                val created = LocalDateTime.now()
                playlist = Playlist(
                    name = null,
                    url = playlistUrl,
                    createdAt = created,
                    isXtreamCodesAPI = playlistUrl.isXtreamCodesAPI(),
                    timeZone = timeZone,
                )
                webService = playlist.url?.let { playlistUrl ->
                    XCWebService(
                        this,
                        6,
                        playlistUrl,
                        playlist.timeZone
                    )
                }
            }
        }

        binding.titleTv.setText(stream.title)
        // On first creation `series` is null, so this branch falls through to fetchSeriesInfo.
        series?.let {
            stream.backdrop_path = it.info?.backdrop_path

            setStreamUrl()

            updateView()
        } ?: fetchSeriesInfo()

        binding.watchBt.setOnClickListener(watchButtonOnClickListener)
        binding.favoriteBt.setOnClickListener(favoriteButtonOnClickListener)
    }

    /**
     * Sends nothing, and shows no dialog, when series_id is null, the web service is missing, or
     * createRequest returns null.
     */
    private fun fetchSeriesInfo() {
        stream.series_id?.toInt()?.let { series_id ->
            webService?.let { webService ->
                webService.createRequest(
                    XCEndpoint.PLAYER_API,
                    mapOf(
                        XCParam.ACTION.value to XCAction.GET_SERIES_INFO.value,
                        XCParam.SERIES_ID.value to series_id.toString(),
                    )
                )?.let { request ->
                    Log.d("Request URL", request.url.withoutQuery())

                    // OkHttp runs these callbacks on a background thread. Each branch therefore
                    // posts its logging, dialog or view work to the main Looper.
                    webService.client.newCall(request).apply {
                        enqueue(object : Callback {
                            override fun onFailure(call: Call, e: IOException) {
                                Handler(Looper.getMainLooper()).post {
                                    e.message?.let { message ->
                                        Log.d("GET_SERIES_INFO error", message)
                                    }

                                    showErrorDialog()
                                }
                            }

                            override fun onResponse(call: Call, response: Response) {
                                // `use` closes the response when the block ends, so the body must
                                // be fully parsed inside it.
                                response.use {
                                    response.cacheResponse()
                                    // A non-2xx status takes the same error-dialog path as a
                                    // network failure.
                                    if (!response.isSuccessful) {
                                        val exception = IOException("Unexpected code $response.")
                                        Handler(Looper.getMainLooper()).post {
                                            exception.message?.let { message ->
                                                Log.d("GET_SERIES_INFO error", message)
                                            }

                                            showErrorDialog()
                                        }
                                    } else {
                                        response.body?.let {
                                            val adapter = webService.moshi.adapter(
                                                Series::class.java
                                            )
                                            // Any parse exception shows the error dialog. If
                                            // fromJson returns null instead, nothing is posted and
                                            // the screen stays unfilled.
                                            try {
                                                adapter.fromJson(it.source())?.let { series ->
                                                    Handler(Looper.getMainLooper()).post {
                                                        this@SeriesDetailActivity.series = series
                                                        stream.backdrop_path =
                                                            series.info?.backdrop_path

                                                        // Must precede updateView, because updateWatchButton
                                                        // compares saved positions against the episode
                                                        // stream URLs built here.
                                                        setStreamUrl()

                                                        updateView()
                                                    }
                                                }
                                            } catch (exception: Exception) {
                                                Handler(Looper.getMainLooper()).post {
                                                    exception.message?.let {
                                                        Log.d("GET_SERIES_INFO error", it)
                                                    }

                                                    showErrorDialog()
                                                }
                                            }
                                        } ?: run {
                                            val exception = IOException("Content not found exception.")
                                            Handler(Looper.getMainLooper()).post {
                                                exception.message?.let {
                                                    Log.d("GET_SERIES_INFO error", it)
                                                }

                                                showErrorDialog()
                                            }
                                        }
                                    }
                                }
                            }
                        })
                    }
                }
            }
        }
    }

    fun setStreamUrl() {
        val baseUrl = "${webService?.server}/series/" +
                "${webService?.username}/${webService?.password}/"
        stream.streamUrl = baseUrl + stream.series_id.toString()

        favorite.stream = stream
        favorite.playlistUrl = playlist.url
        favorite.timeZone = webService?.timeZone

        // Bound to this activity's lifecycle, this observer re-runs on every change to the
        // favorites list. Each run sets the heart icon, the label and `isFavorite` together, so
        // the next click acts on the current state.
        favoriteViewModel?.let { viewModel ->
            viewModel.allFavorites?.observe(this) { favorites ->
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
        }
        // Shown only after `favorite`'s fields are filled, so a click never inserts a half-built
        // entry.
        binding.favoriteBt.visibility = View.VISIBLE

        // Gives each episode its own Stream from the same base URL. These streamUrl values are
        // what updateWatchButton matches against stored video positions.
        series?.sortedEpisodes?.values?.flatten()?.forEach { episode ->
            episode.stream = episode.toStream(baseUrl, stream.series_id)
        }
    }

    /**
     * Can be reached from posts that run after the activity is gone. The isDestroyed check stops a
     * fragment transaction on a destroyed activity.
     */
    fun showErrorDialog() {
        if (isDestroyed) return
        val errorDialog = IPTVErrorFragment()
        // commitAllowingStateLoss lets the dialog be added even after the activity's state has
        // been saved.
        supportFragmentManager.beginTransaction().add(android.R.id.content, errorDialog).commitAllowingStateLoss()

        errorDialog.title = getString(R.string.error)
        errorDialog.message = getString(R.string.fetch_error_msg) + " " + webService?.host
        errorDialog.positiveButtonText = getString(R.string.ok)
        // Exit removes the dialog and closes this screen.
        errorDialog.positiveButtonClickListener = {
            // Handle exit button click
            supportFragmentManager.beginTransaction().remove(errorDialog).commit()
            finish()
        }
        errorDialog.negativeButtonText = getString(R.string.retry)
        // Retry removes the dialog and re-sends the request. A new failure shows a new dialog.
        errorDialog.negativeButtonClickListener = {
            // Handle retry button click
            supportFragmentManager.beginTransaction().remove(errorDialog).commit()
            fetchSeriesInfo()
        }
    }

    private val favoriteButtonOnClickListener = View.OnClickListener {
        // Delete is keyed by stream, while insert stamps the time first. In both cases the
        // LiveData observer then flips `isFavorite` and the button.
        if (isFavorite) {
            favoriteViewModel?.delete(favorite.stream)
        } else {
            favorite.favoritedAt = LocalDateTime.now()
            favoriteViewModel?.insert(favorite)
        }
    }

    private val watchButtonOnClickListener = View.OnClickListener {
        startPlayerActivity()
    }

    /**
     * Passes the playlist, the series stream and the episode chosen by updateWatchButton or a list
     * click. The episode extra is null if `series` or its currentEpisode is null.
     */
    private fun startPlayerActivity() {
        val playerIntent = Intent(this, PlayerActivity::class.java)
        playerIntent.putExtra("argPlaylist", playlist)
        playerIntent.putExtra("argSeriesStream", stream)
        playerIntent.putExtra("argSeriesCurrentEpisode", series?.currentEpisode)
        startActivity(playerIntent)
    }

    /**
     * Called from updateView only when at least one season entry exists.
     */
    private fun updateEpisodesView() {
        series?.let { series ->
            val seasonFragment = SeriesEpisodeFragment.newInstance(series)
            // commitNow adds the fragment synchronously, so it is attached before its click
            // listener is set below.
            supportFragmentManager.beginTransaction()
                .add(R.id.season_layout, seasonFragment).commitNow()
            seasonFragment.onItemViewClickedListener =
                OnItemViewClickedListener { _, item, _, _ ->
                    if (item is Episode) {
                        // Overrides the resume choice with the clicked episode before the player
                        // launches.
                        this.series?.currentEpisode = item

                        startPlayerActivity()
                    }
                }
        }
    }

    fun updateView() {
        // backdrop_path may arrive as a list or as a string. A list uses its first non-null entry; a
        // list with no such entry, a blank string or any other type falls back to stream.cover.
        val coverUrl = if (series?.info?.backdrop_path is List<*>) {
            (series?.info?.backdrop_path as List<*>).filterNotNull().let {
                if (it.isNotEmpty()) {
                    it.first().toString()
                } else {
                    stream.cover
                }
            }
        } else if (series?.info?.backdrop_path is String) {
            (series?.info?.backdrop_path as String).takeIf { it.isNotBlank() } ?: stream.cover
        } else {
            stream.cover
        }

        // Resets to the placeholder first, so an invalid or null cover URL leaves a blank image
        // rather than an old one.
        binding.backdropIv.setImageResource(R.drawable.transparent_placeholder)
        coverUrl?.let { cover ->
            if (URLUtil.isValidUrl(cover)) {
                Picasso.get().load(cover)
                    .placeholder(R.drawable.transparent_placeholder)
                    .error(R.drawable.transparent_placeholder)
                    .into(binding.backdropIv)
            }
        }

        // Keeps at most three characters of the rating text, so 7.45 shows as "7.4" and 8 shows as
        // "8".
        series?.info?.rating?.let { rating ->
            rating.toString().take(3).takeIf { it.isNotEmpty() }?.let {
                binding.ratingTv.text = it
                binding.ratingIv.visibility = View.VISIBLE
                binding.ratingTv.visibility = View.VISIBLE
            }
        }

        series?.info?.year?.let { year ->
            if (year.trim().isNotEmpty()) {
                // The bullet separates the year from a visible rating or MPAA label. Nothing here
                // changes mpaaTv, so its visibility comes from the layout.
                if (binding.ratingTv.isVisible || binding.mpaaTv.isVisible) {
                    binding.yearTv.text = "\u2022 ${year.trim()}"
                } else {
                    binding.yearTv.text = year.trim()
                }
                binding.yearTv.visibility = View.VISIBLE
            }
        }

        // Uses the number of entries in `episodes` as the season count. For example, 3 entries
        // with the rating visible give "• 3 " followed by the plural seasons string.
        series?.episodes?.size?.takeIf { it > 0 }?.let { seasonsCount ->
            val mark = if (binding.ratingTv.isVisible || binding.yearTv.isVisible) {
                "\u2022 "
            } else {
                ""
            }
            // Only a count above 1 takes the plural label.
            val label = if (seasonsCount > 1) {
                getString(R.string.seasons)
            } else {
                getString(R.string.season)
            }
            binding.numberOfSeasonsTv.text = "$mark$seasonsCount $label"
            binding.numberOfSeasonsTv.visibility = View.VISIBLE

            updateWatchButton()
            updateEpisodesView()
        }

        series?.info?.plot?.let { plot ->
            if (plot.trim().isNotEmpty()) {
                binding.descriptionTv.visibility = View.VISIBLE
                binding.descriptionTv.text = plot.trim()
            } else {
                binding.descriptionTv.visibility = View.GONE
            }
        }

        // Splits on commas and slashes, trims each name and joins with bullets, so "A, B/C"
        // becomes "A • B • C". An empty cast string yields one empty name, which hides the view.
        series?.info?.cast?.let { cast ->
            val commaSeparatedCast = cast.split(",", "/").map { it.trim() }
            val formattedCast = commaSeparatedCast.joinToString(" \u2022 ") { it }
            if (formattedCast.isNotEmpty()) {
                val commaSeparatedCast = "${getString(R.string.starring)} $formattedCast"
                // The range starts at the label's length, so it covers the space and the names
                // after "Starring" but not the label itself.
                val start = getString(R.string.starring).length
                val end = commaSeparatedCast.length
                binding.castingTv.visibility = View.VISIBLE
                binding.castingTv.setText(
                    this,
                    commaSeparatedCast,
                    start,
                    end
                )
            } else {
                binding.castingTv.visibility = View.GONE
            }
        }

        // Formats the director list the same way as cast, with the director label and its own
        // start and end range.
        series?.info?.director?.let { director ->
            val commaSeparatedDirector = director.split(",", "/").map { it.trim() }
            val formattedDirector = commaSeparatedDirector.joinToString(" \u2022 ") { it }
            if (formattedDirector.isNotEmpty()) {
                val commaSeparatedDirector = "${getString(R.string.director)} $formattedDirector"
                val start = getString(R.string.director).length
                val end = commaSeparatedDirector.length
                binding.directorTv.visibility = View.VISIBLE
                binding.directorTv.setText(
                    this,
                    commaSeparatedDirector,
                    start,
                    end
                )
            } else {
                binding.directorTv.visibility = View.GONE
            }
        }

        // Formats genres the same way, with the genre label.
        series?.info?.genre?.let { genre ->
            val commaSeparatedGenre = genre.split(",", "/").map { it.trim() }
            val formattedGenre = commaSeparatedGenre.joinToString(" \u2022 ") { it }
            if (formattedGenre.isNotEmpty()) {
                val commaSeparatedGenre = "${getString(R.string.genre)} $formattedGenre"
                val start = getString(R.string.genre).length
                val end = commaSeparatedGenre.length
                binding.genreTv.visibility = View.VISIBLE
                binding.genreTv.setText(
                    this,
                    commaSeparatedGenre,
                    start,
                    end
                )
            } else {
                binding.genreTv.visibility = View.GONE
            }
        }
    }

    /**
     * Shows and focuses the watch button and progress bar, then observes saved positions to choose
     * the episode and label. The observer re-runs whenever positions change, so the choice follows
     * playback saved elsewhere.
     */
    private fun updateWatchButton() {
        binding.watchBt.visibility = View.VISIBLE
        binding.watchBt.requestFocus()
        binding.positionProgressBar.visibility = View.VISIBLE
        series?.sortedEpisodes?.values?.flatten()?.let { episodes ->
            videoPositionViewModel.allVideoPositions.observe(this) { videoPositions ->
                Log.d("videoPositions", "${videoPositions.size}")
                // Sorts newest lastOpened first, so the first match below comes from the most
                // recently opened episode.
                val sortedVideoPositions = videoPositions.sortedWith { lhs, rhs ->
                    compareValues(rhs.lastOpened, lhs.lastOpened)
                }
                Log.d("episodes", "${episodes.size}")
                Log.d("sortedVideoPositions", "${sortedVideoPositions.size}")

                // Both are filled only from a position whose URL equals some episode's stream URL.
                var (episode, position) = Pair<Episode?, VideoPosition?>(null, null)

                // Most recently opened position whose url belongs to one of the episodes
                val matchingPair = sortedVideoPositions.flatMap { viewingPos ->
                    episodes.mapNotNull { ep ->
                        if (ep.stream?.streamUrl == viewingPos.url) {
                            ep to viewingPos
                        } else {
                            null
                        }
                    }
                }.firstOrNull()
                if (matchingPair != null) {
                    episode = matchingPair.first
                    position = matchingPair.second
                }
                Log.d("continueWatchEpisode", "${episode?.title}")
                if (episode != null && position != null) {
                    // Treats the position as a fraction of the episode watched. Below 0.99 it
                    // resumes; for example, 0.42 labels the button "Resume" and sets progress to
                    // 42.
                    if (position.position < 0.99) {
                        this.series?.currentEpisode = episode

                        binding.watchBt.text =
                            "${getString(R.string.resume)}\n${episode.title}"
                        binding.positionProgressBar.setProgress(
                            (position.position * 100).toInt(),
                            true
                        )
                    } else {
                        // At or above 0.99 the episode counts as finished. Play moves to the next
                        // episode in flattened order, or wraps to the first after the last one.
                        val index = episodes.indexOf(episode)
                        if (index < episodes.size - 1) {
                            val nextEpisode = episodes[index + 1]
                            this.series?.currentEpisode = nextEpisode

                            binding.watchBt.text =
                                "${getString(R.string.watch)}\n${nextEpisode.title}"
                            binding.positionProgressBar.setProgress(0, true)
                        } else {
                            val firstEpisode = episodes.first()
                            this.series?.currentEpisode = firstEpisode

                            binding.watchBt.setText(R.string.watch)
                            binding.positionProgressBar.setProgress(0, true)
                        }
                    }
                } else {
                    // No saved position matches any episode, so play starts from the first episode
                    // with zero progress.
                    val firstEpisode = episodes.first()
                    this.series?.currentEpisode = firstEpisode

                    binding.watchBt.setText(R.string.watch)
                    binding.positionProgressBar.setProgress(0, true)
                }
            }
        }
    }
}
