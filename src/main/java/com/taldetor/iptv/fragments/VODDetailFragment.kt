/*
 * Shows the details of one video-on-demand stream and lets the user favorite it, play it, or open
 * similar titles. onCreate reads the Stream from the arguments and builds an XCWebService from its
 * playlist URL. onViewCreated either redraws from the cached vod and similarStreams fields or
 * calls fetchStreamInfo. That fetch's OkHttp callback hands off to postVod on the main thread,
 * which builds the stream URL, fills the views and then starts fetchStreamInSameCategory, whose
 * result reaches postStreams. Favorite state and playback positions come from activity-scoped view
 * models observed with the view's lifecycle.
 */
package com.taldetor.iptv.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.webkit.URLUtil
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.VODListAdapter
import com.taldetor.iptv.adapters.VODListItemListener
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.extensions.setText
import com.taldetor.iptv.extensions.withoutQuery
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.models.VOD
import com.taldetor.iptv.models.VideoPosition
import com.taldetor.iptv.networking.api.XCAction
import com.taldetor.iptv.networking.api.XCEndpoint
import com.taldetor.iptv.networking.api.XCParam
import com.taldetor.iptv.networking.api.XCWebService
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModel
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModelFactory
import com.taldetor.iptv.viewmodels.VideoPositionViewModel
import com.taldetor.iptv.viewmodels.VideoPositionViewModelFactory
import com.noowenz.showmoreless.ShowMoreLess
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import com.squareup.picasso.Picasso
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.time.Duration
import java.time.LocalDateTime

class VODDetailFragment: Fragment(), VODListItemListener {

    private lateinit var toolbar: Toolbar
    private lateinit var favoriteButton: MaterialButton
    private lateinit var backdropImageView: AppCompatImageView
    private lateinit var titleTextView: MaterialTextView
    private lateinit var ratingImageView: ImageView
    private lateinit var ratingTextView: MaterialTextView
    private lateinit var mpaaTextView: MaterialTextView
    private lateinit var yearTextView: MaterialTextView
    private lateinit var durationTextView: MaterialTextView
    private lateinit var descriptionTextView: MaterialTextView
    private lateinit var castingTextView: MaterialTextView
    private lateinit var directorTextView: MaterialTextView
    private lateinit var genreTextView: MaterialTextView
    private lateinit var watchButton: MaterialButton
    private lateinit var positionProgressBar: LinearProgressIndicator
    private lateinit var similarTextView: MaterialTextView
    private lateinit var similarVODRecyclerView: RecyclerView

    /**
     * Mirrors whether the favorites list seen by the observer in setStreamUrl contains favorite;
     * the click listener uses it to choose between delete and insert.
     */
    private var isFavorite = false
    /**
     * Scoped to the activity, so other fragments of the same activity share this instance. The
     * factory runs on first access, which here happens in setStreamUrl or on a favorite click.
     */
    private val favoriteViewModel: FavoriteStreamViewModel by activityViewModels {
        FavoriteStreamViewModelFactory((activity?.application as IPTVApplication).favoriteRepository)
    }

    private val videoPositionViewModel: VideoPositionViewModel by activityViewModels {
        VideoPositionViewModelFactory((activity?.application as IPTVApplication).videoPositionRepository)
    }

    /**
     * Null when the stream has no playlistUrl. Then fetchStreamInfo, fetchStreamInSameCategory and
     * setStreamUrl all return early, and only the title is filled.
     */
    private var webService: XCWebService? = null
    /**
     * Assigned in onCreate and read by almost every method, so nothing here may run before
     * onCreate.
     */
    private lateinit var stream: Stream
    /**
     * Kept on the fragment instance rather than the view, so a recreated view can redraw from it
     * in onViewCreated without another request.
     */
    internal var vod: VOD? = null
    internal var similarStreams: List<Stream>? = null

    /**
     * A single FavoriteStream that is reused. setStreamUrl assigns its stream, and each insert
     * stamps a fresh favoritedAt.
     */
    private val favorite = FavoriteStream()

    /**
     * Passes the same Stream object whose streamUrl setStreamUrl filled in.
     */
    private val watchButtonOnClickListener = View.OnClickListener {
        findNavController().navigate(R.id.action_to_PlayerActivity, bundleOf(ARG_STREAM to stream))
    }

    /**
     * Relies on setStreamUrl having already assigned favorite.stream. The icon is not changed
     * here; the allFavorites observer flips it once the repository changes.
     */
    private val favoriteButtonOnClickListener = View.OnClickListener {
        if (isFavorite) {
            favoriteViewModel.delete(favorite.stream)
        }
        else {
            favorite.favoritedAt = LocalDateTime.now()
            favoriteViewModel.insert(favorite)
        }
    }

    /**
     * Requests all VOD streams in the current stream's category. It returns silently when there is
     * no category, no web service or no request. Every failure reaches postStreams as null, which
     * postStreams ignores, so no error is shown for this list.
     */
    internal fun fetchStreamInSameCategory() {
        val categoryId = stream.category_id?: return
        val webService = webService?: return

        val request = webService.createRequest(XCEndpoint.PLAYER_API, mapOf(XCParam.ACTION.value to XCAction.GET_VOD_STREAMS.value, XCParam.CATEGORY_ID.value to categoryId))?: return

        Log.d("Request URL", request.url.withoutQuery())

        // enqueue runs these callbacks on an OkHttp background thread, so they touch no views and
        // hand off to postStreams instead.
        webService.client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                postStreams(null)
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on every branch, including when parsing throws.
                response.use {
                    response.cacheResponse
                    if (!response.isSuccessful) {
                        postStreams(null)
                    }
                    else {
                        val body = response.body

                        if (body != null) {
                            // A parameterized type is needed because List<Stream> loses its
                            // element type at runtime, and Moshi needs that type to build the
                            // adapter.
                            val listType = Types.newParameterizedType(List::class.java, Stream::class.java)
                            val adapter: JsonAdapter<List<Stream>> = webService.moshi.adapter(listType)

                            // Any parse failure, such as malformed JSON, is reduced to a null
                            // list.
                            try {
                                val result = adapter.fromJson(body.source())
                                postStreams(result)
                            } catch (exception: Exception) {
                                postStreams(null)
                            }
                        }
                        else {
                            postStreams(null)
                        }
                    }
                }
            }
        })
    }

    /**
     * Runs on the main thread. Only lists with more than 10 entries are used: they are shuffled, 8
     * are taken, and the current stream is then removed. For example, 25 results give 8 random
     * picks, or 7 if the current stream was among them. A null list or one with 10 or fewer
     * entries leaves the similar section as it was.
     */
    private fun postStreams(streams: List<Stream>?) {
        Handler(Looper.getMainLooper()).post {
            if (streams != null && streams.count() > 10) {
                val streamSimilarsDistinct = streams.shuffled().take(8).filter { it.stream_id != stream.stream_id }
                streamSimilarsDistinct.forEach {
                    // Copies the fields that onCreate uses to build an XCWebService, so each
                    // picked stream carries them when it is passed on.
                    it.playlistUrl = stream.playlistUrl
                    it.timeZone = stream.timeZone
                }
                // Cached so onViewCreated can rebuild the list after view recreation.
                similarStreams = streamSimilarsDistinct
                updateSimilarRecyclerView(streamSimilarsDistinct)
            }
        }
    }

    /**
     * Requests full VOD info for the stream's id. Unlike the category fetch, errors carry an
     * exception, so postVod can show a dialog.
     */
    private fun fetchStreamInfo() {
        val streamId = stream.stream_id?: return
        val webService = webService?: return

        val request = webService.createRequest(XCEndpoint.PLAYER_API, mapOf(XCParam.ACTION.value to XCAction.GET_VOD_INFO.value, XCParam.VOD_ID.value to streamId.toString()))?: return

        Log.d("Request URL", request.url.withoutQuery())

        webService.client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                postVod(null, e)
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    response.cacheResponse
                    if (!response.isSuccessful) {
                        // A non-2xx status is treated as an error, and the exception message
                        // includes the response description.
                        postVod(null, IOException("Unexpected code $response."))
                    }
                    else {
                        val body = response.body

                        if (body != null) {
                            val adapter = webService.moshi.adapter(VOD::class.java)

                            try {
                                val result = adapter.fromJson(body.source())
                                postVod(result, null)
                            } catch (exception: Exception) {
                                postVod(null, exception)
                            }
                        }
                        else {
                            postVod(null, IOException("Content not found exception."))
                        }
                    }
                }
            }
        })
    }

    /**
     * Runs on the main thread. Callers pass either a VOD or an exception. If the body is the JSON
     * literal null, Moshi's fromJson returns null, both arguments are null, and nothing happens.
     */
    private fun postVod(vod: VOD?, exception: java.lang.Exception?) {
        Handler(Looper.getMainLooper()).post {
            // Without a view, the result is dropped. A recreated view fetches again.
            if (view == null) return@post
            if (vod != null) {
                this.vod = vod
                // Copied onto the shared Stream before it is handed to the player or stored as a
                // favorite.
                stream.backdrop_path = vod.info?.backdrop_path
                // Must run before the category fetch and is what makes the watch and favorite
                // buttons usable, because it sets stream.streamUrl and favorite.stream.
                setStreamUrl(vod)
                updateView(vod)
                // The similar list is only requested after the details arrived, so it never
                // appears without them.
                fetchStreamInSameCategory()
            }
            if (exception != null) {
                showErrorDialog()
            }
        }
    }

    internal fun setStreamUrl(vod: VOD) {
        val webService = webService?: return
        val server = webService.server?: return
        val username = webService.username?: return
        val password = webService.password?: return

        vod.movie_data?.container_extension?.let {
            stream.streamUrl = "${server}/movie/${username}/${password}/${stream.stream_id}.${it}"
        }?: kotlin.run {
            stream.streamUrl = "${server}/movie/${username}/${password}/${stream.stream_id}"
        }

        // favorite refers to the same Stream object, which now holds streamUrl.
        favorite.stream = stream

        // Each call adds an observer tied to the current view, which removes it when the view is
        // destroyed. The observer fires for the current value and after every insert or delete. If
        // allFavorites is null, no observer is added and isFavorite stays false.
        favoriteViewModel.allFavorites?.observe(viewLifecycleOwner) { favorites ->
            if (favorites.contains(favorite)) {
                isFavorite = true
                favoriteButton.setIconResource(R.drawable.ic_heart_fill)
            }
            else {
                isFavorite = false
                favoriteButton.setIconResource(R.drawable.ic_heart)
            }
        }
        favoriteButton.visibility = View.VISIBLE
        updateWatchButton()
    }

    /**
     * Returns when the fragment is detached. OK closes the dialog and goes back; Retry calls
     * fetchStreamInfo again, which can show this dialog again on another failure.
     */
    internal fun showErrorDialog() {
        val context = context?: return
        val title = R.string.error
        val message = getString(R.string.fetch_error_msg) + " " + webService?.host

        MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                activity?.onBackPressed()
            }
            .setNeutralButton(R.string.retry) { _, _ ->
                fetchStreamInfo()
            }
            .show()
    }

    /**
     * Does nothing for null, which onViewCreated passes when no similar list was cached. Each call
     * installs a new adapter and horizontal layout manager, replacing the previous ones. This
     * fragment is passed as the item listener.
     */
    internal fun updateSimilarRecyclerView(streams: List<Stream>?) {
        val streamSimilars = streams?: return

        similarTextView.visibility = View.VISIBLE
        similarVODRecyclerView.visibility = View.VISIBLE

        val adapter = VODListAdapter(this)

        adapter.submitList(streamSimilars)
        similarVODRecyclerView.adapter = adapter

        val recyclerViewLayoutManager = LinearLayoutManager(getContext())
        recyclerViewLayoutManager.orientation = RecyclerView.HORIZONTAL
        similarVODRecyclerView.layoutManager = recyclerViewLayoutManager
    }

    internal fun updateView(vod: VOD) {
        val info = vod.info

        // backdrop_path may arrive as a list or a string. A list with any non-null entry uses its
        // first non-null entry. A non-blank string is used as is. Otherwise the stream icon is the
        // fallback.
        val backdropUrl = if (info?.backdrop_path is List<*> && info.backdrop_path.any { it != null })
            "${info.backdrop_path.first { it != null }}"
        else (info?.backdrop_path as? String)?.takeIf { it.isNotBlank() } ?: stream.stream_icon

        // Reset first so that, without a valid URL, the placeholder is what remains.
        backdropImageView.setImageResource(R.drawable.transparent_placeholder)
        backdropUrl?.takeIf { URLUtil.isValidUrl(backdropUrl) }?.let {
            Picasso.get().load(it)
                .placeholder(R.drawable.transparent_placeholder)
                .error(R.drawable.transparent_placeholder)
                .into(backdropImageView)
        }

        // The rating's string form is cut to three characters: 7.45 shows as 7.4, and 10.0 as 10.
        vod.info?.rating?.let {
            val rating = "$it".take(3)
            if (rating.isNotEmpty()) {
                ratingTextView.text = rating
                ratingImageView.visibility = View.VISIBLE
                ratingTextView.visibility = View.VISIBLE
            }
        }
        // Rating, mpaa, year and duration form one line. Each gets a leading bullet only if an
        // earlier one is visible. For example, with no rating, mpaa "PG-13" and year "2019" give
        // "PG-13" then "• 2019".
        vod.info?.mpaa?.trim()?.let {
            if (it.isNotEmpty()) {
                if (ratingTextView.visibility == View.VISIBLE) {
                    mpaaTextView.text = "\u2022 $it"
                }
                else {
                    mpaaTextView.text = it
                }
                mpaaTextView.visibility = View.VISIBLE
            }
        }
        vod.info?.year?.trim()?.let {
            if (it.isNotEmpty()) {
                if (ratingTextView.visibility == View.VISIBLE || mpaaTextView.visibility == View.VISIBLE) {
                    yearTextView.text = "\u2022 $it"
                }
                else {
                    yearTextView.text = it
                }
                yearTextView.visibility = View.VISIBLE
            }
        }
        vod.info?.duration?.trim()?.let {
            if (it.isNotEmpty()) {
                if (ratingTextView.visibility == View.VISIBLE || mpaaTextView.visibility == View.VISIBLE || yearTextView.visibility == View.VISIBLE) {
                    durationTextView.text = "\u2022 $it"
                }
                else {
                    durationTextView.text = it
                }
                durationTextView.visibility = View.VISIBLE
            }
        }
        // When duration_secs parses as a number, it replaces the duration text set above. Seconds
        // are cut to whole minutes and formatted as ISO-8601; the "PT" is dropped and a space is
        // inserted after each unit letter that is not last. For example, 6420 gives 107 minutes,
        // then PT1H47M, then "1H 47M". Under 60 seconds gives "0S".
        vod.info?.duration_secs?.let {
            it.toString().toFloatOrNull()?.let {
                val duration = Duration.ofMinutes(it.toLong() / 60).toString().substring(2).replace(Regex("(\\d[HMS])(?!$)"), "$1 ")
                if (ratingTextView.visibility == View.VISIBLE || mpaaTextView.visibility == View.VISIBLE || yearTextView.visibility == View.VISIBLE) {
                    durationTextView.text = "\u2022 $duration"
                }
                else {
                    durationTextView.text = duration
                }
                durationTextView.visibility = View.VISIBLE
            }
        }
        vod.info?.plot?.trim()?.let {
            if (it.isNotEmpty()) {
                // The plot is shown collapsed with more/less labels in the accent color; a blank
                // plot hides the view.
                val addViewMore = ShowMoreLess.Builder(requireContext())
                        .textLengthAndLengthType(3, 1)
                        .showMoreLabel(getString(R.string.more))
                        .showLessLabel(getString(R.string.less))
                        .showMoreLabelColor(
                            ContextCompat.getColor(requireContext(),
                            R.color.accent))
                        .showLessLabelColor(
                            ContextCompat.getColor(requireContext(),
                            R.color.accent))
                        .labelUnderLine(false)
                        .labelBold(false)
                        .expandAnimation(true)
                        .enableLinkify(false)
                        .textClickable(true, true)
                        .build()
                addViewMore.addShowMoreLess(descriptionTextView, it, false)
                descriptionTextView.visibility = View.VISIBLE
            }
            else {
                descriptionTextView.visibility = View.GONE
            }
        }
        vod.info?.cast?.let {
            // Names are split on commas and slashes, trimmed and joined with bullets, so "A, B/C"
            // becomes "A • B • C". An empty string yields an empty result and hides the view.
            val cast = it.split(",", "/").map {
                it.trim()
            }.joinToString(" \u2022 ")
            if (cast.isNotEmpty()) {
                val text = getString(R.string.starring) + " " + cast
                // start is the label's length, so the range given to setText runs from the space
                // after the label to the end of the text.
                val start = getString(R.string.starring).length
                val end = text.length
                castingTextView.visibility = View.VISIBLE
                castingTextView.setText(requireActivity(), text, start, end)
            }
            else {
                castingTextView.visibility = View.GONE
            }
        }
        vod.info?.director?.let {
            // Same splitting and range rules as the cast.
            val director = it.split(",", "/").map {
                it.trim()
            }.joinToString(" \u2022 ")
            if (director.isNotEmpty()) {
                val text = getString(R.string.director) + " " + director
                val start = getString(R.string.director).length
                val end = text.length
                directorTextView.visibility = View.VISIBLE
                directorTextView.setText(requireActivity(), text, start, end)
            }
            else {
                directorTextView.visibility = View.GONE
            }
        }
        vod.info?.genre?.let {
            // Same splitting and range rules as the cast.
            val genre = it.split(",", "/").map {
                it.trim()
            }.joinToString(" \u2022 ")
            if (genre.isNotEmpty()) {
                val text = getString(R.string.genre) + " " + genre
                val start = getString(R.string.genre).length
                val end = text.length
                genreTextView.visibility = View.VISIBLE
                genreTextView.setText(requireActivity(), text, start, end)
            }
            else {
                genreTextView.visibility = View.GONE
            }
        }
    }

    /**
     * Called from setStreamUrl, so streamUrl is set before filtering. The first saved position
     * whose url equals streamUrl is used. Below 0.99, the button says Resume and the bar shows the
     * fraction as a percentage, so 0.456 shows 45. At 0.99 or above, neither the label nor the bar
     * is changed here.
     */
    private fun updateWatchButton() {
        watchButton.visibility = View.VISIBLE
        positionProgressBar.visibility = View.VISIBLE
        videoPositionViewModel.allVideoPositions.observe(viewLifecycleOwner) { positions ->
            positions.filter { it.url == stream.streamUrl }.takeIf { it.isNotEmpty() }?.first()?.let { videoPosition: VideoPosition ->
                if (videoPosition.position < 0.99) {
                    watchButton.setText(R.string.resume)
                    positionProgressBar.setProgress((videoPosition.position * 100).toInt(), true)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ARG_STREAM is required, and the non-null cast throws if it is missing.
        val stream = arguments?.getSerializable(ARG_STREAM) as Stream
        webService = stream.playlistUrl?.let {
            XCWebService(requireContext(), 6, it, stream.timeZone)
        }
        this.stream = stream
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_vod_detail, container, false)
        toolbar = view.findViewById(R.id.toolbar)
        // Prevent title underlay from status bar
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { v: View, windowInsets: WindowInsetsCompat ->
            val insets: Insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            val mlp: MarginLayoutParams = v.layoutParams as MarginLayoutParams
            mlp.topMargin = insets.top
            v.layoutParams = mlp
            WindowInsetsCompat.CONSUMED
        }
        favoriteButton = view.findViewById(R.id.favorite_bt)
        // Wired once per view; the listener itself reads isFavorite and favorite at click time.
        favoriteButton.setOnClickListener(favoriteButtonOnClickListener)
        backdropImageView = view.findViewById(R.id.backdrop_iv)
        titleTextView = view.findViewById(R.id.title_tv)
        ratingImageView = view.findViewById(R.id.rating_iv)
        ratingImageView = view.findViewById(R.id.rating_iv)
        ratingTextView = view.findViewById(R.id.rating_tv)
        mpaaTextView = view.findViewById(R.id.mpaa_tv)
        yearTextView = view.findViewById(R.id.year_tv)
        durationTextView = view.findViewById(R.id.duration_tv)
        descriptionTextView = view.findViewById(R.id.description_tv)
        castingTextView = view.findViewById(R.id.casting_tv)
        directorTextView = view.findViewById(R.id.director_tv)
        genreTextView = view.findViewById(R.id.genre_tv)
        watchButton = view.findViewById(R.id.watch_bt)
        watchButton.setOnClickListener(watchButtonOnClickListener)
        positionProgressBar = view.findViewById(R.id.position_progress_bar)
        similarTextView = view.findViewById(R.id.similar_title_tv)
        similarVODRecyclerView = view.findViewById(R.id.similar_vod_rv)
        return view
    }

    /**
     * Long clicks on similar items are ignored.
     */
    override fun onLongClick(view: View, position: Int, stream: Stream) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleTextView.text = stream.title
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // A cached vod skips fetchStreamInSameCategory, so the similar list comes only from
        // similarStreams, which stays empty if the earlier category fetch had not finished.
        vod?.let {
            stream.backdrop_path = it.info?.backdrop_path
            setStreamUrl(it)
            updateView(it)
            updateSimilarRecyclerView(similarStreams)
        }?: kotlin.run {
            fetchStreamInfo()
        }
    }

    companion object {
        /**
         * Bundle key under which the Stream is passed here and on to the player.
         */
        const val ARG_STREAM = "argStream"
    }
}
