/*
 * Shows a series' detail screen: artwork, rating, year, season count, plot, cast, director and
 * genre, plus a tabbed episode list, a favorite toggle and a watch button. onCreate builds an
 * XCWebService from the Stream argument. onViewCreated renders at once if series is already set;
 * otherwise it starts a get-series-info request through SeriesInfoCallback, which receives this
 * fragment. Rendering needs setStreamUrl before updateView, because the episode stream URLs that
 * setStreamUrl builds are what updateWatchButton matches against saved video positions. Two
 * LiveData observers on the same video positions then pick the episode to resume and the season
 * tab to open.
 */
package com.taldetor.iptv.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.EpisodeListAdapter
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.extensions.setText
import com.taldetor.iptv.extensions.withoutQuery
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.Series
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.networking.api.XCAction
import com.taldetor.iptv.networking.api.XCEndpoint
import com.taldetor.iptv.networking.api.XCParam
import com.taldetor.iptv.networking.api.XCWebService
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModel
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModelFactory
import com.taldetor.iptv.viewmodels.VideoPositionViewModel
import com.taldetor.iptv.viewmodels.VideoPositionViewModelFactory
import com.noowenz.showmoreless.ShowMoreLess
import com.squareup.picasso.Picasso
import java.time.LocalDateTime
import java.util.Locale

/**
 * Both view models are activity-scoped, so favorites and playback positions are shared with other
 * screens of the same activity.
 */
class SeriesDetailFragment : Fragment() {

    private lateinit var toolbar: Toolbar

    private lateinit var containerScrollView: NestedScrollView

    private lateinit var backdropImageView: AppCompatImageView
    private lateinit var titleTextView: MaterialTextView
    private lateinit var ratingImageView: ImageView
    private lateinit var ratingTextView: MaterialTextView
    private lateinit var mpaaTextView: MaterialTextView
    private lateinit var yearTextView: MaterialTextView
    private lateinit var numberOfSeasonsTextView: MaterialTextView
    private lateinit var descriptionTextView: MaterialTextView
    private lateinit var castingTextView: MaterialTextView
    private lateinit var directorTextView: MaterialTextView
    private lateinit var genreTextView: MaterialTextView

    private lateinit var episodeTabLayout: TabLayout
    private lateinit var episodeRecyclerView: RecyclerView

    /**
     * Written only by the allFavorites observer in setStreamUrl, so a tap on the favorite button
     * never flips it directly; the icon and this flag change when the repository emits the updated
     * list.
     */
    private var isFavorite = false
    private lateinit var favoriteButton: MaterialButton
    private lateinit var watchButton: MaterialButton
    private lateinit var positionProgressBar: LinearProgressIndicator

    private val adapter = EpisodeListAdapter()

    private val favoriteViewModel: FavoriteStreamViewModel by activityViewModels {
        FavoriteStreamViewModelFactory((activity?.application as IPTVApplication).favoriteRepository)
    }

    private val videoPositionViewModel: VideoPositionViewModel by activityViewModels {
        VideoPositionViewModelFactory((activity?.application as IPTVApplication).videoPositionRepository)
    }

    /**
     * Sends the episode chosen by updateWatchButton together with the series stream, so the player
     * starts whatever the button label announces; currentEpisode may be null if no series was
     * loaded.
     */
    private val watchButtonOnClickListener = View.OnClickListener {
        val bundle = bundleOf(
            "argSeriesCurrentEpisode" to series?.currentEpisode,
            "argSeriesStream" to stream
        )
        findNavController().navigate(R.id.action_to_PlayerActivity, bundle)
    }

    /**
     * Inserts or deletes through the view model and relies on the favorites observer to update
     * isFavorite and the icon afterwards; favoritedAt is stamped only on insert.
     */
    private val favoriteButtonOnClickListener = View.OnClickListener {
        if (isFavorite) {
            favoriteViewModel.delete(favorite.stream)
        } else {
            favorite.favoritedAt = LocalDateTime.now()
            favoriteViewModel.insert(favorite)
        }
    }

    /**
     * One reusable entry whose stream is assigned in setStreamUrl; the same instance is inserted,
     * deleted and searched for in the observed favorites list.
     */
    private val favorite = FavoriteStream()

    /**
     * Stays null when the Stream argument has no playlistUrl, in which case fetchSeriesInfo sends
     * nothing.
     */
    private var webService: XCWebService? = null
    /**
     * Set externally or by the info callback; when it is non-null at onViewCreated the fragment
     * renders straight from it without a network call.
     */
    var series: Series? = null
    /**
     * Assigned in onCreate from the required fragment argument, so every later method can read it.
     */
    lateinit var stream: Stream

    /**
     * Does nothing when the stream has no series_id or no web service exists; otherwise it asks
     * the player API for this series and hands the response to SeriesInfoCallback, which gets both
     * the web service and this fragment.
     */
    private fun fetchSeriesInfo() {
        stream.series_id?.also { series_id ->
            val request = webService?.createRequest(
                XCEndpoint.PLAYER_API,
                mapOf(
                    XCParam.ACTION.value to XCAction.GET_SERIES_INFO.value,
                    XCParam.SERIES_ID.value to series_id.toString()
                )
            )
            request?.also {
                // The URL is passed through withoutQuery before logging, so the action and series
                // id parameters are not written to the log.
                Log.d("Request URL", it.url.withoutQuery())
                webService?.client?.newCall(it)?.enqueue(SeriesInfoCallback(webService!!, this@SeriesDetailFragment))
            }
        }
    }

    /**
     * Derives every playable URL from the server and credentials. With series_id 12 the series URL
     * becomes "<server>/series/<username>/<password>/12", and each episode gets its own stream
     * from the same prefix. Must run after the view exists, because it observes with
     * viewLifecycleOwner and touches favoriteButton.
     */
    fun setStreamUrl() {
        val urlPrefix =
            "${webService?.server}/series/${webService?.username}/${webService?.password}/"
        stream.streamUrl = "${urlPrefix}${stream.series_id}"
        favorite.stream = stream
        // Favorite membership uses contains, so it depends on how FavoriteStream defines equality;
        // the observer fires again after each insert or delete.
        favoriteViewModel.allFavorites?.observe(this.viewLifecycleOwner) {
            if (it.contains(favorite)) {
                isFavorite = true
                favoriteButton.setIconResource(R.drawable.ic_heart_fill)
            } else {
                isFavorite = false
                favoriteButton.setIconResource(R.drawable.ic_heart)
            }
        }
        // The favorite button is shown only from here, once favorite.stream has been assigned.
        favoriteButton.visibility = View.VISIBLE
        // Episodes of every season get a stream; updateWatchButton compares these URLs with saved
        // positions, so skipping this leaves every episode unmatched.
        series?.sortedEpisodes?.values?.flatten()?.forEach {
            it.stream = it.toStream(urlPrefix, stream.series_id)
        }
    }

    /**
     * Only shows when the fragment still has a context. OK dismisses and leaves the screen, while
     * Retry repeats the same request, which can bring this dialog up again.
     */
    fun showErrorDialog() {
        context?.also {
            val message = "${getString(R.string.fetch_error_msg)} ${webService?.host}"
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.error)
                .setMessage(message)
                .setPositiveButton(
                    R.string.ok
                ) { dialog: DialogInterface, _ ->
                    dialog.dismiss()
                    activity?.onBackPressed()
                }
                .setNeutralButton(
                    R.string.retry
                ) { _, _ ->
                    fetchSeriesInfo()
                }
                .show()
        }
    }

    /**
     * Adds one tab per season key, in sortedEpisodes order. Tab position n is then mapped to the
     * n-th entry of values(), so keys and values must iterate in the same order.
     */
    private fun updateEpisodesView() {
        series?.sortedEpisodes?.keys?.forEach { season ->
            val tabTitle = "${getString(R.string.season)} $season"
            episodeTabLayout.addTab(episodeTabLayout.newTab().setText(tabTitle))
        }

        // Without any season list the adapter and layout manager are never attached, and the tabs
        // and list keep their layout visibility.
        val isNotEmpty = series?.sortedEpisodes?.values?.isNotEmpty() ?: false
        if (isNotEmpty) {
            adapter.stream = stream
            adapter.series = series!!
            episodeRecyclerView.adapter = adapter

            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            episodeRecyclerView.layoutManager = layoutManager

            // Only the first emission picks the initial season; later emissions just refresh the
            // positions the adapter shows, so the user's tab choice is not overridden.
            var didUpdateView = false
            videoPositionViewModel.allVideoPositions.observe(this.viewLifecycleOwner) { videoPositions ->
                this.adapter.videoPositions = videoPositions

                if (!didUpdateView) {
                    // With a current season index, that tab is selected after a short delay and
                    // its episodes are submitted. Without one, the first season's list is shown.
                    series?.currentSeasonIndex?.also {
                        // Select the current season after a short delay
                        Handler(Looper.getMainLooper()).postDelayed({
                            Log.d("currentSeasonIndex", "$it")
                            Log.d(
                                "currentSeasonIndex2",
                                "${series?.currentEpisode?.title}"
                            )
                            // Selecting with true also fires onTabSelected, which submits the same
                            // season list again.
                            episodeTabLayout.selectTab(
                                episodeTabLayout.getTabAt(
                                    it
                                ), true
                            )
                            adapter.submitList(series?.sortedEpisodes?.values?.toList()?.get(it))
                        }, 68)
                    } ?: run {
                        adapter.submitList(series?.sortedEpisodes?.values?.first())
                    }

                    didUpdateView = true
                }

                episodeTabLayout.visibility = View.VISIBLE
                episodeRecyclerView.visibility = View.VISIBLE
            }
        }

        // Attached after the tabs were added, so the automatic selection of the first added tab
        // does not submit a list; the observer above supplies the initial one.
        episodeTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.also {
                    adapter.submitList(series?.sortedEpisodes?.values?.toList()?.get(it.position))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * Chooses the episode the watch button plays and its label. Positions are sorted newest first,
     * and the first one whose URL matches any episode of this series is taken as the last watched.
     * Episodes are flattened in season order, so "next" can cross into the following season.
     */
    private fun updateWatchButton() {
        watchButton.visibility = View.VISIBLE
        positionProgressBar.visibility = View.VISIBLE

        series?.sortedEpisodes?.values?.flatten()?.also { allEpisodes ->
            videoPositionViewModel.allVideoPositions.observe(this.viewLifecycleOwner) { videoPositions ->
                Log.d("videoPositions", "${videoPositions.size}")
                val sortedVideoPositions = videoPositions.sortedByDescending { it.lastOpened }
                Log.d("continueWatchEpisode0", "${allEpisodes.size}")
                Log.d(
                    "continueWatchEpisode1",
                    "${sortedVideoPositions.size}"
                )
                val continueWatchVideoPosition = sortedVideoPositions
                    .find { a ->
                        allEpisodes.any { b -> b.stream?.streamUrl == a.url }
                    }
                val continueWatchEpisode = allEpisodes.find {
                    it.stream?.streamUrl == continueWatchVideoPosition?.url
                }
                Log.d("continueWatchEpisode", "${continueWatchEpisode?.title}")

                var titleText = ""

                if (continueWatchEpisode != null && continueWatchVideoPosition != null) {
                    // Position is a fraction of the runtime: 0.456 resumes that episode with
                    // progress 45. At 0.99 or above the episode counts as finished.
                    if (continueWatchVideoPosition.position < 0.99) {
                        // Episode in progress
                        series?.currentEpisode = continueWatchEpisode
                        titleText = "${getString(R.string.resume)}\n${continueWatchEpisode.title}"
                        positionProgressBar.setProgress(
                            (continueWatchVideoPosition.position * 100).toInt(),
                            true
                        )
                    } else {
                        // Watched till the end
                        val continueWatchEpisodeIndex = allEpisodes.indexOf(continueWatchEpisode)
                        // For a finished episode at index 4 of 10, index 5 is offered; after the
                        // last episode the series restarts from the first.
                        if (continueWatchEpisodeIndex < allEpisodes.size - 1) {
                            // Go to the next episode
                            val nextEpisode = allEpisodes[continueWatchEpisodeIndex + 1]
                            series?.currentEpisode = nextEpisode
                            titleText =
                                "${getString(R.string.watch)}\n${nextEpisode.title}"
                            positionProgressBar.setProgress(0, true)
                        } else {
                            // It was the last episode so, play the first episode
                            series?.currentEpisode = allEpisodes.first()
                            titleText = getString(R.string.watch)
                            positionProgressBar.setProgress(0, true)
                        }
                    }
                } else {
                    // No episodes watched so, play the first episode
                    series?.currentEpisode = allEpisodes.first()
                    titleText = getString(R.string.watch)
                    positionProgressBar.setProgress(0, true)
                }
                watchButton.text = titleText
            }
        }
    }

    /**
     * Fills the metadata views from series.info, falling back to stream fields. The blocks run in
     * order because each bullet prefix checks whether earlier views are already visible.
     */
    fun updateView() {
        // Backdrop
        var imageUrl = series?.info?.backdrop_path.let {
            // backdrop_path may be a list or a string. For a list of [null, "b.jpg"] the first
            // non-null entry "b.jpg" is used; a blank string, an empty or all-null list, or any
            // other type falls back to stream.cover.
            when (it) {
                is List<*> -> if (it.filterNotNull().isNotEmpty()) {
                    "${it.first { entry -> entry != null }}"
                } else null
                is String -> if (it.isNotBlank()) it else null
                else -> null
            }
        } ?: stream.cover

        // The placeholder is set first, so an invalid or missing URL leaves the view blank instead
        // of showing a previous image.
        backdropImageView.setImageResource(R.drawable.transparent_placeholder)
        imageUrl?.takeIf { URLUtil.isValidUrl(it) }?.also {
            Picasso.get().load(it)
                .placeholder(R.drawable.transparent_placeholder)
                .error(R.drawable.transparent_placeholder)
                .into(backdropImageView)
        }

        // Rating
        series?.info?.rating?.also { rating ->
            rating.toString().take(3).also {
                // Keeps at most three characters, so 7.85 shows as "7.8", truncated rather than
                // rounded.
                if (it.isNotEmpty()) {
                    ratingTextView.text = it
                    ratingImageView.visibility = View.VISIBLE
                    ratingTextView.visibility = View.VISIBLE
                }
            }
        }
        // Year
        series?.info?.year?.trim()?.also {
            if (it.isNotEmpty()) {
                // The year gets a bullet prefix only when a rating or MPAA view is already
                // visible. mpaaTextView is never filled here, so its visibility comes from the
                // layout.
                yearTextView.text =
                    if (ratingTextView.isVisible || mpaaTextView.isVisible) "• $it" else it
                yearTextView.visibility = View.VISIBLE
            }
        }
        // Seasons
        series?.episodes?.also { episodes ->
            episodes.size.takeIf { it > 0 }?.also { numberOfSeasons ->
                numberOfSeasonsTextView.text = StringBuilder().apply {
                    // The count is the size of series.episodes: 3 gives "• 3" followed by the
                    // plural seasons label; exactly 1 uses the singular label.
                    if (ratingTextView.isVisible || yearTextView.isVisible) {
                        append("• ")
                    }
                    append(numberOfSeasons)
                    append(" ")
                    append(getString(if (numberOfSeasons > 1) R.string.seasons else R.string.season))
                }.toString()
                numberOfSeasonsTextView.visibility = View.VISIBLE
                // Episode-dependent parts are set up only when at least one season exists.
                updateWatchButton()
                // The episode list is built after a delay, and only if the view still exists,
                // since updateEpisodesView observes with viewLifecycleOwner, which is unavailable
                // once the view is destroyed.
                Handler(Looper.getMainLooper()).postDelayed({ if (view != null) updateEpisodesView() }, 86)
            }
        }
        // Description
        series?.info?.plot?.also {
            // A blank plot hides the description; any other plot is trimmed and shown with
            // expandable more and less labels.
            if (it.trim().isNotEmpty()) {
                ShowMoreLess.Builder(requireContext())
                    .textLengthAndLengthType(3, 1)
                    .showMoreLabel(getString(R.string.more))
                    .showLessLabel(getString(R.string.less))
                    .showMoreLabelColor(ContextCompat.getColor(requireContext(), R.color.accent))
                    .showLessLabelColor(ContextCompat.getColor(requireContext(), R.color.accent))
                    .labelUnderLine(false)
                    .labelBold(false)
                    .expandAnimation(true)
                    .enableLinkify(false)
                    .textClickable(true, true)
                    .build()
                    .addShowMoreLess(descriptionTextView, it.trim(), false)
                descriptionTextView.visibility = View.VISIBLE
            } else {
                descriptionTextView.visibility = View.GONE
            }
        }
        // Casting
        series?.info?.cast?.also { cast ->
            cast.split(",", "/").map { it.trim() }.joinToString(" • ", transform = {
                it.split(" ").joinToString(" ", transform = {
                    it.lowercase(Locale.ROOT).replaceFirstChar {
                        if (it.isLowerCase()) it.titlecase(
                            Locale.ROOT
                        ) else it.toString()
                    }
                })
            }).also {
                if (it.isNotEmpty()) {
                    val text = "${getString(R.string.starring)} $it"
                    castingTextView.visibility = View.VISIBLE
                    // The range passed starts where the label ends and runs to the end of the
                    // text, covering the names but not the label.
                    castingTextView.setText(
                        requireActivity(),
                        text,
                        getString(R.string.starring).length,
                        text.length
                    )
                } else {
                    castingTextView.visibility = View.GONE
                }
            }
        }
        // Director
        series?.info?.director?.also { director ->
            director.split(",", "/").map { it.trim() }.joinToString(" • ", transform = {
                it.split(" ").joinToString(" ", transform = {
                    it.lowercase(Locale.ROOT).replaceFirstChar {
                        if (it.isLowerCase()) it.titlecase(
                            Locale.ROOT
                        ) else it.toString()
                    }
                })
            }).also {
                if (it.isNotEmpty()) {
                    val text = "${getString(R.string.director)} $it"
                    directorTextView.visibility = View.VISIBLE
                    directorTextView.setText(
                        requireActivity(),
                        text,
                        getString(R.string.director).length,
                        text.length
                    )
                } else {
                    directorTextView.visibility = View.GONE
                }
            }
        }
        // Genre
        series?.info?.genre?.also { genre ->
            genre.split(",", "/").map { it.trim() }.joinToString(" • ", transform = {
                it.split(" ").joinToString(" ", transform = {
                    it.lowercase(Locale.ROOT).replaceFirstChar {
                        if (it.isLowerCase()) it.titlecase(
                            Locale.ROOT
                        ) else it.toString()
                    }
                })
            }).also {
                if (it.isNotEmpty()) {
                    val text = "${getString(R.string.genre)} $it"
                    genreTextView.visibility = View.VISIBLE
                    genreTextView.setText(
                        requireActivity(),
                        text,
                        getString(R.string.genre).length,
                        text.length
                    )
                } else {
                    genreTextView.visibility = View.GONE
                }
            }
        }

        // Toolbar visibility
        containerScrollView.setOnTouchListener { v, event -> false }
        // The toolbar is shown only while the content is scrolled to the very top, and hidden at
        // any positive scroll offset.
        containerScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            val view =
                containerScrollView.getChildAt(containerScrollView.childCount - 1) as View

            val diff: Int = view.bottom - (containerScrollView.height + containerScrollView.scrollY)

            if (containerScrollView.scrollY <= 0) {
                toolbar.visibility = View.VISIBLE
            } else {
                toolbar.visibility = View.GONE
            }
        })
    }

    /**
     * The Stream argument is required: the cast fails if ARG_STREAM is missing. A web service is
     * built only when the stream carries a playlist URL, with its time zone.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val stream = arguments?.getSerializable(ARG_STREAM) as Stream

        webService = stream.playlistUrl?.let {
            XCWebService(
                requireContext(),
                6,
                url = it,
                timeZone = stream.timeZone
            )
        }

        this.stream = stream
    }


    /**
     * Only inflates and binds views; content is filled later in onViewCreated and by the fetch
     * path.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_series_detail, container, false)

        toolbar = view.findViewById(R.id.toolbar)
        // Pushes the toolbar below the status bar by setting its top margin to the status bar
        // inset height.
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            val mlp = view.layoutParams as ViewGroup.MarginLayoutParams
            mlp.topMargin = insets.top
            view.layoutParams = mlp

            // Return CONSUMED if you don't want the window insets to keep passing
            // down to descendant views.
            WindowInsetsCompat.CONSUMED
        }

        favoriteButton = view.findViewById(R.id.favorite_bt)
        favoriteButton.setOnClickListener(favoriteButtonOnClickListener)

        containerScrollView = view.findViewById<NestedScrollView>(R.id.scrollview)

        backdropImageView = view.findViewById(R.id.backdrop_iv)
        titleTextView = view.findViewById(R.id.title_tv)
        ratingImageView = view.findViewById(R.id.rating_iv)
        ratingImageView = view.findViewById(R.id.rating_iv)
        ratingTextView = view.findViewById(R.id.rating_tv)
        mpaaTextView = view.findViewById(R.id.mpaa_tv)
        yearTextView = view.findViewById(R.id.year_tv)
        // The season count is shown in the view with the duration_tv id.
        numberOfSeasonsTextView = view.findViewById(R.id.duration_tv)
        descriptionTextView = view.findViewById(R.id.description_tv)
        castingTextView = view.findViewById(R.id.casting_tv)
        directorTextView = view.findViewById(R.id.director_tv)
        genreTextView = view.findViewById(R.id.genre_tv)

        watchButton = view.findViewById(R.id.watch_bt)
        watchButton.setOnClickListener(watchButtonOnClickListener)

        positionProgressBar = view.findViewById(R.id.position_progress_bar)

        episodeTabLayout = view.findViewById(R.id.tab_layout)
        episodeRecyclerView = view.findViewById(R.id.episode_rv)

        return view
    }

    /**
     * Runs after the views are bound, so setStreamUrl and updateView can use them. A series set
     * before this point is rendered at once; otherwise the fetch starts here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleTextView.text = stream.title

        toolbar.setNavigationOnClickListener {
            // Handle the back button event
            activity?.onBackPressed()
        }

        series?.let {
            // Copies the series backdrop onto the stream before the URLs are built and the view is
            // filled.
            stream.backdrop_path = it.info?.backdrop_path
            setStreamUrl()
            updateView()
        } ?: run { fetchSeriesInfo() }
    }

    companion object {
        /**
         * Argument key for the Serializable Stream that onCreate reads.
         */
        const val ARG_STREAM = "argStream"
    }
}
