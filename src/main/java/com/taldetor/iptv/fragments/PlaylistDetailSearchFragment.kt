/*
 * A Leanback search screen for one playlist that filters the playlist's already-loaded categories
 * by a submitted query and shows each matching category as a row of streams. Observers registered
 * in onViewCreated cache the category map and this playlist's favorites and recents, each split
 * into live and movie/series lists. loadQuery reads the map and hands the result to bindData,
 * which rebuilds rootAdapter. The long-press dialogs read the cached favorite and recent lists to
 * decide which actions to offer. Clicks are routed by stream_type to the player, VOD or series
 * screen, and the live route finds the clicked row's category by row id, which bindData sets to
 * the category's index.
 */
package com.taldetor.iptv.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.leanback.app.SearchSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.SearchBar
import androidx.leanback.widget.SpeechOrbView
import com.taldetor.iptv.R
import com.taldetor.iptv.activities.ChannelActivity
import com.taldetor.iptv.activities.PlayerActivity
import com.taldetor.iptv.activities.SeriesDetailActivity
import com.taldetor.iptv.activities.VODDetailActivity
import com.taldetor.iptv.app.ActionListDialog
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.extensions.containsWordsOf
import com.taldetor.iptv.models.Action
import com.taldetor.iptv.models.Category
import com.taldetor.iptv.models.CategoryType
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.RecentStream
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.networking.api.XCConstants
import com.taldetor.iptv.presenters.LivePresenter
import com.taldetor.iptv.presenters.MoviePresenter
import com.taldetor.iptv.presenters.StreamListRowPresenter
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModel
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModelFactory
import com.taldetor.iptv.viewmodels.PlaylistCategoriesRepository
import com.taldetor.iptv.viewmodels.PlaylistCategoriesViewModel
import com.taldetor.iptv.viewmodels.PlaylistCategoriesViewModelFactory
import com.taldetor.iptv.viewmodels.RecentStreamViewModel
import com.taldetor.iptv.viewmodels.RecentStreamViewModelFactory
import java.io.Serializable
import java.time.LocalDateTime

/**
 * Bundle key for the playlist argument, also reused as the extra name for the playlist in the live
 * player intent.
 */
private const val ARG_PLAYLIST = "argPlaylist"

class PlaylistDetailSearchFragment : SearchSupportFragment(), SearchSupportFragment.SearchResultProvider {
    /**
     * Filled only by the categories observer, and only with data for this playlist's URL; until
     * then it is empty and every search finds nothing.
     */
    private var mapOfCategories: Map<String, List<Category>> = emptyMap()

    /**
     * Categories currently shown, in row order; ItemViewClickedListener indexes this list by
     * ListRow id, so it must be replaced together with rebuilding rootAdapter.
     */
    private var categories: List<Category> = listOf()
    /**
     * Assigned in onCreate from the arguments Bundle, so a fragment not built through newInstance
     * leaves it uninitialised and any later read throws.
     */
    internal lateinit var playlist: Playlist

    /**
     * Per-playlist slices of favorites and recents, refreshed by the observers in onViewCreated;
     * they stay empty until the first emission, so an early long-press offers only "add to
     * favorites" for a live stream.
     */
    private var favoriteLives = listOf<FavoriteStream>()
    private var recentLives = listOf<RecentStream>()
    private var favoriteMovies = listOf<FavoriteStream>()
    private var recentMovies = listOf<RecentStream>()

    /**
     * Returned by getResultsAdapter; each entry is a ListRow built by bindData, and the focus
     * listener checks its size before moving focus into the results.
     */
    private val rootAdapter = ArrayObjectAdapter(StreamListRowPresenter())

    /**
     * Scoped to the hosting activity, so this fragment receives the activity's instance and its
     * categories data; the factory lambda runs only on first access, which happens in
     * onViewCreated.
     */
    private val playlistCategoriesViewModel: PlaylistCategoriesViewModel by activityViewModels {
        val application = (activity?.application as IPTVApplication)
        PlaylistCategoriesViewModelFactory(PlaylistCategoriesRepository(application))
    }

    /**
     * Activity-scoped like the categories model; the long-press dialogs call its delete, and its
     * allRecents feeds recentLives and recentMovies.
     */
    internal val recentViewModel: RecentStreamViewModel by activityViewModels {
        val app = activity?.application as IPTVApplication
        RecentStreamViewModelFactory(app.recentRepository)
    }

    internal val favoriteViewModel: FavoriteStreamViewModel by activityViewModels {
        val app = activity?.application as IPTVApplication
        FavoriteStreamViewModelFactory(app.favoriteRepository)
    }

    companion object {
        /** Use this factory method to create a new instance of this fragment using the provided
         * parameters.
         *
         * @param playlist Playlist The playlist.
         * @return A new instance of fragment PlaylistDetailSearchFragment.
         */
        @JvmStatic
        fun newInstance(playlist: Playlist) =
            PlaylistDetailSearchFragment().apply {
                // The playlist travels in the arguments Bundle, which the framework restores when
                // it re-creates the fragment, so onCreate can always read it back from there.
                arguments = Bundle().apply {
                    putSerializable(ARG_PLAYLIST, playlist)
                }
            }
    }

    // LIVE

    private val onLongClickLiveListener: ((Stream, Boolean) -> Unit) =
        { stream: Stream, hasProgramme: Boolean ->
            context?.let { ctx ->
                val dlg = ActionListDialog(
                    ctx,
                    R.style.Theme_IPTVAndroidTV
                )
                dlg.setTitle(stream.title)

                // Actions are added in a fixed order: programme (only when the presenter reports a
                // programme), then one favorite toggle, then recent removal if applicable.
                val actions = mutableListOf<Action>()

                if (hasProgramme) {
                    val item = Action(getString(R.string.programme)) {
                        dlg.dismiss()
                        val intent = Intent(ctx, ChannelActivity::class.java)
                        // These extra names differ from the ones used for the player intent; they
                        // must match what ChannelActivity reads.
                        intent.putExtra("playlistBundleKey", playlist)
                        intent.putExtra("streamBundleKey", stream)
                        startActivity(intent)
                    }
                    actions.add(item)
                }

                // Membership is decided by Stream equality against the cached favorites, so the
                // dialog reflects the last observer emission, not the database at this moment.
                val favoriteStreams = favoriteLives.map { it.stream }
                if (favoriteStreams.contains(stream)) {
                    val item = Action(getString(R.string.remove_from_favorites)) {
                        dlg.dismiss()
                        favoriteViewModel.delete(stream)
                        Toast.makeText(ctx, R.string.removed_from_favorites, Toast.LENGTH_SHORT).show()
                    }
                    actions.add(item)

                } else {
                    val item = Action(getString(R.string.add_to_favorites)) {
                        dlg.dismiss()
                        // The new favorite carries this playlist's URL, the same field the
                        // favorites observer filters on, so it shows up in favoriteLives on the
                        // next emission and the next long-press offers removal.
                        val newFavorite = FavoriteStream()
                        newFavorite.stream = stream
                        newFavorite.playlistUrl = playlist.url
                        newFavorite.timeZone = playlist.timeZone
                        newFavorite.favoritedAt = LocalDateTime.now()
                        favoriteViewModel.insert(newFavorite)
                        Toast.makeText(ctx, R.string.added_to_favorites, Toast.LENGTH_SHORT).show()
                    }
                    actions.add(item)
                }

                // Recents can only be removed here; there is no action that adds one.
                val recentStreams = recentLives.map { it.stream }
                if (recentStreams.contains(stream)) {
                    val item = Action(getString(R.string.remove_from_recents)) {
                        dlg.dismiss()
                        recentViewModel.delete(stream)
                        Toast.makeText(ctx, R.string.removed_from_recents, Toast.LENGTH_SHORT).show()
                    }
                    actions.add(item)
                }

                dlg.setActions(actions)
                dlg.show()
            }
        }

    // MOVIE / SERIES

    private val onLongClickMovieListener: ((Stream) -> Unit) = { stream: Stream ->
        context?.let { ctx ->
            val dlg = ActionListDialog(
                ctx,
                R.style.Theme_IPTVAndroidTV
            )
            dlg.setTitle(stream.title)

            val actions = mutableListOf<Action>()

            // Movies and series get no "add to favorites" action, so a stream that is neither a
            // favorite nor a recent opens a dialog with only its title and no actions.
            val favoriteStreams = favoriteMovies.map { it.stream }
            if (favoriteStreams.contains(stream)) {
                val item = Action(getString(R.string.remove_from_favorites)) {
                    dlg.dismiss()
                    favoriteViewModel.delete(stream)
                    Toast.makeText(ctx, R.string.removed_from_favorites, Toast.LENGTH_SHORT).show()
                }
                actions.add(item)
            }

            val recentStreams = recentMovies.map { it.stream }
            if (recentStreams.contains(stream)) {
                val item = Action(getString(R.string.remove_from_recents)) {
                    dlg.dismiss()
                    recentViewModel.delete(stream)
                    Toast.makeText(ctx, R.string.removed_from_recents, Toast.LENGTH_SHORT).show()
                }
                actions.add(item)
            }

            dlg.setActions(actions)
            dlg.show()
        }
    }

    /**
     * Reads the IME visibility from the root window insets; requireView throws if called when the
     * fragment has no view.
     */
    fun isKeyBoardVisible(): Boolean {
        val insets =
            WindowInsetsCompat.toWindowInsetsCompat(this.requireView().rootWindowInsets)
        return insets.isVisible(WindowInsetsCompat.Type.ime())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If no arguments were supplied, playlist stays uninitialised and the observers in
        // onViewCreated will throw on reading it.
        arguments?.let {
            playlist = it.getSerializable(ARG_PLAYLIST) as Playlist
        }
        // Registering the provider here, before the view is created, lets SearchSupportFragment
        // obtain getResultsAdapter when it builds its results area.
        setSearchResultProvider(this)
        setOnItemViewClickedListener(ItemViewClickedListener())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The stock Leanback layout is reused; every lookup below is null-safe, so a missing id
        // just skips the customisation it feeds.
        val root = super.onCreateView(inflater, container, savedInstanceState)
        val framelayout =
            root?.findViewById<BrowseFrameLayout>(androidx.leanback.preference.R.id.lb_search_frame)
        val searchbar = framelayout?.findViewById<SearchBar>(
            androidx.leanback.preference.R.id.lb_search_bar
        )
        val orb = searchbar?.findViewById<SpeechOrbView>(
            androidx.leanback.preference.R.id.lb_search_bar_speech_orb
        )
        // Hiding the speech orb leaves typed text as the only way to enter a query.
        orb?.visibility = View.GONE
        val resultsFrame = framelayout?.findViewById<FrameLayout>(
            androidx.leanback.preference.R.id.lb_results_frame
        )
        // Custom focus rules: Down from the search bar jumps into the results only when there is
        // at least one row, Up from inside the results returns to the search bar, and returning
        // null leaves the default focus search in charge.
        framelayout?.onFocusSearchListener =
            BrowseFrameLayout.OnFocusSearchListener { _: View?, direction: Int ->
                if (resultsFrame == null || (!resultsFrame.hasFocus())) {
                    if (direction == View.FOCUS_DOWN && searchbar?.hasFocus() == true) {
                        // Before the first submit rootAdapter has no rows, so pressing Down from
                        // the search bar falls through to the default focus handling.
                        if (resultsFrame != null && rootAdapter.size() > 0) {
                            return@OnFocusSearchListener resultsFrame
                        }
                    }
                } else {
                    if (direction == View.FOCUS_UP) {
                        return@OnFocusSearchListener searchbar
                    }
                }
                null
            }
        return root
    }

    override fun onQueryTextChange(newQuery: String?): Boolean {
        // Returning false means typing alone never searches; results change only on submit.
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // A null or blank query returns false and leaves the previously shown rows in place; a
        // valid query is trimmed before filtering.
        if (query?.isNotBlank() == true) {
            loadQuery(query.trim())
            return true
        }
        return false
    }

    private fun loadQuery(query: String) {
        // if query is blank - no results - otherwise filter
        val allResults = if (query.isNotBlank())
            // mapOfCategories is only set by the categories observer, so a query submitted before
            // that data arrives searches an empty map. Each category is rebuilt with
            // only its matching streams, keeping id, type and specialId for the player intent.
            // Categories left with null or no streams are dropped.
            mapOfCategories.values.flatten()
                .map {
                    // A stream matches only if its trimmed title satisfies containsWordsOf; a null
                    // title never matches.
                    Category(
                        it.category_id,
                        it.title,
                        it.streams?.filter { stream ->
                            stream.title?.trim()?.containsWordsOf(query) ?: false
                        },
                        it.type,
                        it.specialId
                    )
                }
                .filter { it.streams?.isNotEmpty() ?: false }
        else listOf()

        categories = allResults
        // When nothing matches, a single placeholder category is shown whose title is the message;
        // e.g. a query with no hits yields one row headed by that message followed by a count of
        // 0, and with no streams it has nothing to click.
        if (categories.isEmpty() && query.isNotBlank()) {
            val message = getString(R.string.no_results_found_for, query)
            categories = listOf(Category(title = message, streams = listOf()))
        }

        // bindData receives the same list just stored in categories, which keeps row ids and the
        // indexes used by the click handler in step.
        bindData(categories)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Emissions for another playlist, or with a null or empty map, are ignored and the
        // previous map is kept; new data does not refresh the rows shown, it only affects the next
        // submitted query.
        playlistCategoriesViewModel.categories.observe(viewLifecycleOwner) { playlistAndData ->
            if ((playlistAndData?.first?.url == playlist.url) && (!playlistAndData?.second.isNullOrEmpty())) {
                mapOfCategories = playlistAndData?.second ?: emptyMap()
            }
        }
        recentViewModel.allRecents.observe(viewLifecycleOwner) { recentStreams ->
            // by playableType
            recentLives = recentStreams.filter {
                it.playlistUrl == playlist.url &&
                        it.stream_type == XCConstants.LIVE.value
            }
            recentMovies = recentStreams.filter {
                it.playlistUrl == playlist.url &&
                        (it.stream_type == XCConstants.VOD.value ||
                                it.stream_type == XCConstants.SERIES.value)
            }
        }
        favoriteViewModel.allFavorites.observe(viewLifecycleOwner) { favoriteStreams ->
            // by playableType
            favoriteLives = favoriteStreams.filter {
                it.playlistUrl == playlist.url &&
                        it.stream_type == XCConstants.LIVE.value
            }
            favoriteMovies = favoriteStreams.filter {
                it.playlistUrl == playlist.url &&
                        (it.stream_type == XCConstants.VOD.value ||
                                it.stream_type == XCConstants.SERIES.value)
            }
        }
    }

    override fun getResultsAdapter(): ObjectAdapter {
        return rootAdapter
    }

    // Data
    private fun bindData(categories: List<Category>) {
        // Rows are rebuilt from scratch on every call, and each row id is its index in the given
        // list, e.g. the third category becomes row id 2.
        rootAdapter.clear()
        categories.forEachIndexed { i, category ->
            val itemsPresenter =
                if (category.type == CategoryType.LIVE) LivePresenter() else MoviePresenter()
            val itemsAdapter = ArrayObjectAdapter(itemsPresenter)
            category.streams?.forEach {
                itemsAdapter.add(it)
            }
            val headerItem =
                HeaderItem("${category.title}   ${category.streams?.size}")
            val listRow = ListRow(i.toLong(), headerItem, itemsAdapter)
            rootAdapter.add(listRow)

            // Each new presenter instance gets its long-press listener here, since a fresh
            // presenter is created for every row.
            if (itemsPresenter is LivePresenter) {
                itemsPresenter.setOnLongClickListener(onLongClickLiveListener)
            } else if (itemsPresenter is MoviePresenter) {
                itemsPresenter.setOnLongClickListener(onLongClickMovieListener)
            }
        }
    }

    // Events
    inner class ItemViewClickedListener : OnItemViewClickedListener {
        override fun onItemClicked(
            itemViewHolder: Presenter.ViewHolder,
            item: Any,
            rowViewHolder: RowPresenter.ViewHolder,
            row: Row
        ) {
            // Clicks on anything other than a Stream, for example an unexpected item type, are
            // ignored.
            if (item !is Stream) {
                return
            }
            // Routing depends only on the stream's stream_type; a type outside LIVE, VOD and
            // SERIES does nothing on click.
            when (item.stream_type) {
                XCConstants.LIVE.value -> {
                    val playerIntent = Intent(activity, PlayerActivity::class.java)
                    playerIntent.putExtra(ARG_PLAYLIST, playlist)
                    playerIntent.putExtra("argStream", item as Serializable)
                    // row.id is the index bindData assigned, so it maps straight back into
                    // categories as long as both were built from the same loadQuery.
                    val category = categories[row.id.toInt()]
                    // The category is identified by its id as a string when present, otherwise by
                    // its title; a specialId is passed as well whenever the category has one.
                    category.category_id?.let {
                        playerIntent.putExtra("argCategoryId", it.toString())
                    } ?: run {
                        playerIntent.putExtra(
                            "argCategoryTitle",
                            category.title
                        )
                    }
                    category.specialId?.let {
                        playerIntent.putExtra(
                            "argCategorySpecialId",
                            it
                        )
                    }
                    startActivity(playerIntent)
                }
                XCConstants.VOD.value -> {
                    // VOD and series screens receive only the stream, without the playlist or
                    // category extras the live player gets.
                    val vodIntent = Intent(activity, VODDetailActivity::class.java)
                    vodIntent.putExtra("argStream", item as Serializable)
                    startActivity(vodIntent)
                }
                XCConstants.SERIES.value -> {
                    val seriesIntent = Intent(activity, SeriesDetailActivity::class.java)
                    seriesIntent.putExtra("argStream", item as Serializable)
                    startActivity(seriesIntent)
                }
            }
        }
    }
}
