/*
 * Shows one playlist's favorite and recently watched streams as leanback rows on a TV screen. The
 * favorite and recent view models from the host activity feed a MediatorLiveData. Each change
 * reruns combineStreamLiveData, which filters both lists to this playlist's URL, splits them into
 * live and movie/series categories and caches the filtered lists. bindData then turns those
 * categories into rows and diffs them into rootAdapter. Clicks open the player or a detail screen
 * by stream type, and long presses open an action dialog whose choices depend on the cached lists.
 */
package com.taldetor.iptv.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.taldetor.iptv.R
import com.taldetor.iptv.activities.ChannelActivity
import com.taldetor.iptv.activities.PlayerActivity
import com.taldetor.iptv.activities.SeriesDetailActivity
import com.taldetor.iptv.activities.VODDetailActivity
import com.taldetor.iptv.app.ActionListDialog
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.models.Action
import com.taldetor.iptv.models.Category
import com.taldetor.iptv.models.CategoryType
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.HomeModelType
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.RecentStream
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.networking.api.XCConstants
import com.taldetor.iptv.presenters.LivePresenter
import com.taldetor.iptv.presenters.MoviePresenter
import com.taldetor.iptv.presenters.StreamListRowPresenter
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModel
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModelFactory
import com.taldetor.iptv.viewmodels.RecentStreamViewModel
import com.taldetor.iptv.viewmodels.RecentStreamViewModelFactory
import com.taldetor.iptv.widget.StreamListRow
import com.taldetor.iptv.widget.StreamListRowDiffCallback
import java.time.LocalDateTime

class PlaylistDetailLibraryFragment : RowsSupportFragment() {
    /**
     * Set only from the arguments in onCreate; reading it before then, or when the fragment was
     * built without arguments, throws UninitializedPropertyAccessException.
     */
    private lateinit var playlist: Playlist
    /**
     * Holds the last combined list in the order combineStreamLiveData built it; the click listener
     * indexes this list with the clicked row's id.
     */
    private var categories: List<Category> = emptyList()

    private val listRowPresenter = StreamListRowPresenter()

    /**
     * Created lazily on first access and scoped to the host activity, so fragments of the same
     * activity share the instance; the factory casts the application to IPTVApplication to reach
     * its repository.
     */
    internal val recentViewModel: RecentStreamViewModel by activityViewModels {
        RecentStreamViewModelFactory((activity?.application as IPTVApplication).recentRepository)
    }

    /**
     * Uses the same activity scoping as recentViewModel and supplies allFavorites plus the insert
     * and delete calls used by the long-press dialogs.
     */
    internal val favoriteViewModel: FavoriteStreamViewModel by activityViewModels {
        FavoriteStreamViewModelFactory((activity?.application as IPTVApplication).favoriteRepository)
    }

    /**
     * Holds one StreamListRow per non-empty category; bindData replaces its contents through a
     * diff.
     */
    private val rootAdapter = ArrayObjectAdapter(listRowPresenter)

    /**
     * These filtered copies are refreshed on every combineStreamLiveData run. The long-press
     * dialogs read them to decide which actions to offer, so they reflect only changes already
     * delivered through LiveData.
     */
    private var favoriteLives: List<FavoriteStream> = listOf()
    private var recentLives: List<RecentStream> = listOf()
    private var favoriteMovies: List<FavoriteStream> = listOf()
    private var recentMovies: List<RecentStream> = listOf()

    /**
     * Routes a clicked Stream by stream_type: live streams go to the player with category context,
     * and VOD and series go to their detail screens. Items that are not a Stream, or have any
     * other type, do nothing.
     */
    private val onItemClickListener =
        OnItemViewClickedListener { _, item, _, row ->
            if (item is Stream) {
                when {
                    item.stream_type == XCConstants.LIVE.value -> {
                        val intent = Intent(activity, PlayerActivity::class.java)
                        intent.putExtra("argStream", item)

                        // The row id is used as a position in categories; bindData assigns row ids
                        // from its loop index.
                        val category = categories[row.id.toInt()]
                        // When the category has an id, it is passed as a string; otherwise the
                        // player receives the category title instead.
                        category.category_id?.let {
                            intent.putExtra("argCategoryId", it.toString())
                        } ?: intent.putExtra("argCategoryTitle", category.title)

                        // When specialId is set, the player also receives that id together with
                        // the all flag set to true.
                        category.specialId?.let {
                            intent.putExtra("argCategorySpecialId", it)
                            intent.putExtra("argCategorySpecialAll", true)
                        }

                        startActivity(intent)
                    }
                    item.stream_type == XCConstants.VOD.value -> {
                        val intent = Intent(activity, VODDetailActivity::class.java)
                        intent.putExtra("argStream", item)

                        startActivity(intent)
                    }
                    item.stream_type == XCConstants.SERIES.value -> {
                        val intent = Intent(activity, SeriesDetailActivity::class.java)
                        intent.putExtra("argStream", item)

                        startActivity(intent)
                    }
                }
            }
        }

    /**
     * Builds the long-press menu for a live stream; canShowProgramme is supplied by the presenter
     * that invokes it. Each action dismisses the dialog before acting, and nothing happens if the
     * fragment has no context.
     */
    private val onLongClickLiveListener: (Stream, Boolean) -> Unit = { stream: Stream, canShowProgramme: Boolean ->
        context?.let { context ->
            val dialog = ActionListDialog(context, R.style.Theme_IPTVAndroidTV)
            dialog.setTitle(stream.title)

            val actions = mutableListOf<Action>()

            if (canShowProgramme) {
                actions += Action(getString(R.string.programme)) {
                    dialog.dismiss()

                    val intent = Intent(context, ChannelActivity::class.java)
                    intent.putExtra("streamBundleKey", stream)
                    startActivity(intent)
                }
            }

            // Membership is checked by Stream equality against this playlist's favorite live list,
            // so a stream is offered either removal or addition, never both.
            if (favoriteLives.map { it.stream }.contains(stream)) {
                actions += Action(getString(R.string.remove_from_favorites)) {
                    dialog.dismiss()

                    favoriteViewModel.delete(stream)
                    Toast.makeText(
                        context,
                        R.string.removed_from_favorites,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                actions += Action(getString(R.string.add_to_favorites)) {
                    dialog.dismiss()

                    // The new favorite copies playlistUrl and timeZone from the stream, so the
                    // playlist filter in combineStreamLiveData matches it, and it is stamped with
                    // the current local time.
                    favoriteViewModel.insert(FavoriteStream().apply {
                        this.stream = stream
                        this.playlistUrl = stream.playlistUrl
                        this.timeZone = stream.timeZone
                        this.favoritedAt = LocalDateTime.now()
                    })
                    Toast.makeText(
                        context,
                        R.string.added_to_favorites,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // Removal from recents is offered only when the stream is in the recent live list;
            // this menu has no add-to-recents counterpart.
            if (recentLives.map { it.stream }.contains(stream)) {
                actions += Action(getString(R.string.remove_from_recents)) {
                    dialog.dismiss()

                    recentViewModel.delete(stream)
                    Toast.makeText(
                        context,
                        R.string.removed_from_recents,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            dialog.setActions(actions)

            dialog.show()
        }
    }

    /**
     * The long-press menu for movies and series offers only removals. A stream in neither the
     * favorite nor the recent movie list gets a dialog with no actions.
     */
    private val onLongClickMovieListener: (Stream) -> Unit = { stream: Stream ->
        context?.let { context ->
            val dialog = ActionListDialog(context, R.style.Theme_IPTVAndroidTV)
            dialog.setTitle(stream.title)

            val actions = mutableListOf<Action>()

            if (favoriteMovies.map { it.stream }.contains(stream)) {
                actions += Action(getString(R.string.remove_from_favorites)) {
                    dialog.dismiss()

                    favoriteViewModel.delete(stream)
                    Toast.makeText(
                        context,
                        R.string.removed_from_favorites,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            if (recentMovies.map { it.stream }.contains(stream)) {
                actions += Action(getString(R.string.remove_from_recents)) {
                    dialog.dismiss()

                    recentViewModel.delete(stream)
                    Toast.makeText(
                        context,
                        R.string.removed_from_recents,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            dialog.setActions(actions)

            dialog.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            playlist = it.getSerializable(ARG_PLAYLIST) as Playlist
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the top padding in raw pixels, since View.setPadding takes pixel values.
        view.setPadding(0, 68, 0, 0)

        adapter = rootAdapter
        onItemViewClickedListener = onItemClickListener

        /*
         * Combine the favorites and recents LiveData into categories. This will be
         * triggered whenever either of them changes.
         */
        val liveData = MediatorLiveData<List<Category>>()
        // Both sources run the same combine and read each LiveData's current value. Whichever
        // emits first produces categories with the other side still null, and that side is treated
        // as empty.
        liveData.addSource(favoriteViewModel.allFavorites) {
            liveData.value = combineStreamLiveData(
                favoriteViewModel.allFavorites,
                recentViewModel.allRecents
            )
        }
        liveData.addSource(recentViewModel.allRecents) {
            liveData.value = combineStreamLiveData(
                favoriteViewModel.allFavorites,
                recentViewModel.allRecents
            )
        }
        // Observed with the view lifecycle, so updates stop when the view is destroyed. categories
        // is stored before binding, so the click listener reads the latest list.
        liveData.observe(viewLifecycleOwner) {
            categories = it

            bindData(it)
        }
    }

    private fun bindData(categories: List<Category>) {
        Log.d(TAG, "Bind data")

        val rowShows = ArrayList<StreamListRow>()

        /*
         * Iterate on the categories and for each category create a new row
         * and set each video as a new entry to our ArrayObjectAdapter. After that
         * we push a meta data object that better describes what this row
         * represents.
         */
        val categoriesSorted = categories.sortedBy { it.specialId }
        // Rows follow the specialId ordering, and each row id is its position in that sorted list.
        // A category whose type is neither LIVE nor MOVIE is skipped but still consumes an index,
        // which leaves a gap in the ids.
        for ((index, category) in categoriesSorted.withIndex()) {
            when (category.type) {
                CategoryType.LIVE -> {
                    // Each row gets its own fresh presenter, so each row carries its own
                    // long-click listener, which is attached after the row is built.
                    val liveCardPresenter = LivePresenter()
                    val rowAdapter = ArrayObjectAdapter(liveCardPresenter).apply {
                        category.streams?.forEach {
                            add(it)
                        }
                    }
                    // The header shows the title and the stream count separated by three spaces;
                    // for example, a category titled "Recent lives" with 4 streams gives "Recent
                    // lives   4".
                    val header =
                        HeaderItem("${category.title}   ${category.streams?.size}")

                    rowShows.add(StreamListRow(index.toLong(), header, rowAdapter))

                    liveCardPresenter.setOnLongClickListener(onLongClickLiveListener)
                }
                CategoryType.MOVIE -> {
                    val movieCardPresenter = MoviePresenter()
                    val rowAdapter = ArrayObjectAdapter(movieCardPresenter).apply {
                        category.streams?.forEach {
                            add(it)
                        }

                    }
                    val header = HeaderItem("${category.title}   ${category.streams?.size}")

                    rowShows.add(StreamListRow(index.toLong(), header, rowAdapter))

                    movieCardPresenter.setOnLongClickListener(onLongClickMovieListener)
                }
                else -> {}
            }
        }

        // setItems with a DiffCallback compares the new rows with the current ones and dispatches
        // only the changes, instead of rebuilding every row.
        rootAdapter.setItems(rowShows, StreamListRowDiffCallback)
    }

    /**
     * Builds up to four categories in a fixed order: favorite lives, favorite movies and series,
     * recent lives, then recent movies and series. Each category is added only when its filtered
     * list is non-empty. As a side effect, it overwrites all four cached lists, even when a list
     * is empty or its LiveData has no value yet.
     */
    private fun combineStreamLiveData(
        favoritesLiveData: LiveData<MutableList<FavoriteStream>>,
        recentsLiveData: LiveData<List<RecentStream>>
    ): List<Category> {
        val data = mutableListOf<Category>()

        // Keeps favorites whose playlistUrl equals this playlist's URL and whose type is live. A
        // null LiveData value yields null here, which orEmpty turns into an empty cache.
        val favoriteLiveStreams =
            favoritesLiveData.value?.filter { it.playlistUrl == playlist.url && it.stream_type == XCConstants.LIVE.value }
        favoriteLives = favoriteLiveStreams.orEmpty()
        if (!favoriteLiveStreams.isNullOrEmpty()) {

            Category(
                title = getString(R.string.favorite_lives),
                streams = favoriteLiveStreams.map { it.stream },
                type = CategoryType.LIVE,
                specialId = HomeModelType.FAVORITE_LIVES
            ).apply {
                data += this
            }
        }

        // VOD and series share one category; for example, two VOD favorites and one series
        // favorite make a single MOVIE category of three streams.
        val favoriteMovieStreams =
            favoritesLiveData.value?.filter { it.playlistUrl == playlist.url && (it.stream_type == XCConstants.VOD.value || it.stream_type == XCConstants.SERIES.value) }
        favoriteMovies = favoriteMovieStreams.orEmpty()
        if (!favoriteMovieStreams.isNullOrEmpty()) {

            Category(
                title = getString(R.string.favorite_movies_series),
                streams = favoriteMovieStreams.map { it.stream },
                type = CategoryType.MOVIE,
                specialId = HomeModelType.FAVORITE_MOVIES_SERIES
            ).apply {
                data += this
            }
        }

        // Applies the same playlist and type filtering as for favorites, this time to recents.
        val recentLiveStreams =
            recentsLiveData.value?.filter { it.playlistUrl == playlist.url && it.stream_type == XCConstants.LIVE.value }
        recentLives = recentLiveStreams.orEmpty()
        if (!recentLiveStreams.isNullOrEmpty()) {

            Category(
                title = getString(R.string.recent_lives),
                streams = recentLiveStreams.map { it.stream },
                type = CategoryType.LIVE,
                specialId = HomeModelType.RECENT_LIVES
            ).apply {
                data += this
            }
        }

        val recentMovieStreams =
            recentsLiveData.value?.filter { it.playlistUrl == playlist.url && (it.stream_type == XCConstants.VOD.value || it.stream_type == XCConstants.SERIES.value) }
        recentMovies = recentMovieStreams.orEmpty()
        if (!recentMovieStreams.isNullOrEmpty()) {

            Category(
                title = getString(R.string.recent_movies_series),
                streams = recentMovieStreams.map { it.stream },
                type = CategoryType.MOVIE,
                specialId = HomeModelType.RECENT_MOVIES_SERIES
            ).apply {
                data += this
            }
        }

        return data
    }

    companion object {
        private const val TAG = "PlaylistDetailLibraryFragment"

        /**
         * This is the Bundle key shared by newInstance and onCreate.
         */
        private const val ARG_PLAYLIST = "argPlaylist"

        @JvmStatic
        fun newInstance(playlist: Playlist) =
            PlaylistDetailLibraryFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_PLAYLIST, playlist)
                }
            }
    }
}
