/*
 * Shows the streams of one special category, such as recent, favorite, newly added or recently
 * updated movies and series, in a grid whose column count follows the screen width. onCreate reads
 * the playlist and category from the arguments and picks a default sort. onCreateView binds the
 * views, and onViewCreated wires the toolbar and buttons and starts observing activity-scoped view
 * models. Depending on the category, the favorites, the recents or the playlist categories feed
 * the adapter, sorted by currentSortOption, which the sort dialog also changes. Favorites and
 * recents are cached without live streams for every category, so a long press can offer the right
 * add or remove actions.
 */
package com.taldetor.iptv.fragments

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.MovieListAdapter
import com.taldetor.iptv.adapters.MovieListItemListener
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.extensions.toLocalDate
import com.taldetor.iptv.models.Action
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.RecentStream
import com.taldetor.iptv.models.SortOption
import com.taldetor.iptv.models.SpecialCategoryType
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.networking.api.XCConstants
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModel
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModelFactory
import com.taldetor.iptv.viewmodels.PlaylistCategoriesRepository
import com.taldetor.iptv.viewmodels.PlaylistCategoriesViewModel
import com.taldetor.iptv.viewmodels.PlaylistCategoriesViewModelFactory
import com.taldetor.iptv.viewmodels.RecentStreamViewModel
import com.taldetor.iptv.viewmodels.RecentStreamViewModelFactory
import com.taldetor.iptv.viewmodels.VideoPositionViewModel
import com.taldetor.iptv.viewmodels.VideoPositionViewModelFactory
import java.time.Instant
import okhttp3.internal.toLongOrDefault

/**
 * Implements MovieListItemListener so the adapter reports long presses back here, together with
 * the category the adapter was built with.
 */
class MovieListFragment : Fragment(), MovieListItemListener {
    companion object {
        /**
         * Argument key holding either a String or a serialized SpecialCategoryType; onCreate
         * accepts both forms.
         */
        const val ARG_CATEGORY_ID = "argCategoryId"
        /**
         * Argument key for the serialized Playlist; the same key carries it on to the search
         * screen.
         */
        const val ARG_PLAYLIST = "argPlaylist"
    }

    /**
     * Latest non-live favorites from favoriteViewModel, refreshed for every category because
     * onLongClick checks membership in it.
     */
    private var favorites: List<FavoriteStream> = emptyList()

    /**
     * Latest non-live recents, kept for every category so onLongClick can offer removal from
     * recents.
     */
    private var recents: List<RecentStream> = emptyList()

    private lateinit var toolbar: Toolbar

    private lateinit var searchButton: MaterialButton

    private lateinit var sortButton: MaterialButton

    private lateinit var movieRecyclerView: RecyclerView

    /**
     * Holds whatever the arguments gave: a String, a SpecialCategoryType or null; only
     * setCategoryId writes it, so the default sort stays in step with it.
     */
    private var categoryId: Any? = null

    /**
     * When null, the search button is hidden and favorites and recents are not narrowed to one
     * playlist URL.
     */
    private var playlist: Playlist? = null

    /**
     * Assigned in onCreate only when arguments exist, so the fragment must be opened with
     * arguments before its view is built.
     */
    private lateinit var adapter: MovieListAdapter

    /**
     * Options shown in the sort dialog. Being lazy, the list is computed from categoryId on first
     * use, after onCreate set it, and is not recomputed later. Each list contains the default that
     * setCategoryId picks for the same category.
     */
    private val sortOptions: List<SortOption> by lazy {
        when (categoryId) {
            SpecialCategoryType.RECENT_MOVIES_SERIES,
            SpecialCategoryType.FAVORITE_MOVIES_SERIES ->
                listOf(
                    SortOption.DATE_ADDED,
                    SortOption.DATE_ADDED_OLDEST,
                    SortOption.NAME,
                    SortOption.RATING
                )
            SpecialCategoryType.RECENT_MOVIES, SpecialCategoryType.FAVORITE_MOVIES ->
                listOf(
                    SortOption.DATE_ADDED,
                    SortOption.DATE_ADDED_OLDEST,
                    SortOption.NAME,
                    SortOption.RATING
                )
            SpecialCategoryType.NEW_ADDED_MOVIES ->
                listOf(
                    SortOption.NAME,
                    SortOption.RECENTLY_ADDED,
                    SortOption.RATING
                )
            SpecialCategoryType.RECENT_SERIES, SpecialCategoryType.FAVORITE_SERIES ->
                listOf(
                    SortOption.DATE_ADDED,
                    SortOption.DATE_ADDED_OLDEST,
                    SortOption.NAME,
                    SortOption.RECENTLY_UPDATED,
                    SortOption.RELEASE_DATE,
                    SortOption.RATING
                )
            SpecialCategoryType.RECENTLY_UPDATED_SERIES ->
                listOf(
                    SortOption.RECENTLY_UPDATED,
                    SortOption.NAME,
                    SortOption.RELEASE_DATE,
                    SortOption.RATING
                )
            else ->
                listOf(
                    SortOption.DEFAULT
                )
        }
    }

    /**
     * Shared by the sort dialog, the sort button label and every observer that submits a list;
     * setCategoryId resets it to the category's default.
     */
    private var currentSortOption = SortOption.DEFAULT

    /**
     * Activity-scoped, so fragments of the same activity share the instance; the factory runs only
     * when none exists yet and needs the application to be IPTVApplication.
     */
    private val playlistCategoriesViewModel: PlaylistCategoriesViewModel by activityViewModels {
        PlaylistCategoriesViewModelFactory(
            PlaylistCategoriesRepository(activity?.application as IPTVApplication)
        )
    }

    private val favoriteViewModel: FavoriteStreamViewModel by activityViewModels {
        FavoriteStreamViewModelFactory((activity?.application as IPTVApplication).favoriteRepository)
    }

    private val recentViewModel: RecentStreamViewModel by activityViewModels {
        RecentStreamViewModelFactory((activity?.application as IPTVApplication).recentRepository)
    }

    /**
     * Same activity scope as the other view models; its positions are handed to the adapter in
     * onViewCreated.
     */
    private val videoPositionViewModel: VideoPositionViewModel by activityViewModels {
        VideoPositionViewModelFactory((
                activity?.application as IPTVApplication
                ).videoPositionRepository)
    }

    /**
     * Passes only the playlist on; this listener is attached only when playlist is non-null.
     */
    private val onSearchButtonClickListener = View.OnClickListener {
        findNavController().navigate(
            R.id.action_to_SearchFragment,
            bundleOf(ARG_PLAYLIST to playlist)
        )
    }

    /**
     * indexOf gives -1 when currentSortOption is not in the list, which leaves no item checked in
     * the dialog.
     */
    private val onSortButtonClickListener = View.OnClickListener {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.sort_by))
            .setSingleChoiceItems(
                sortOptions.map { getString(it.titleResource) }.toTypedArray(),
                sortOptions.indexOf(currentSortOption)
            ) { dialog, which ->
                currentSortOption = sortOptions[which]
                // Re-sorts what the adapter already shows instead of waiting for an observer;
                // later observer updates also use the new option because they read
                // currentSortOption.
                adapter.submitList(adapter.currentList.sortBy(currentSortOption))
                sortButton.text = getString(currentSortOption.titleResource)
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Divides the screen width in pixels by the backdrop width and, above 2.5 columns, subtracts
     * half a column before truncating, so another column appears only with half a column of spare
     * room. For example, 3.6 gives 3, 3.4 gives 2 and 2.4 stays 2; without a context the result is
     * 2.
     */
    private fun calSpanCount(): Int {
        return context?.let {
            val displayMetrics = it.resources.displayMetrics
            val cols = (displayMetrics.widthPixels / resources.getDimension(R.dimen.item_movie_backdrop_width))
            if (cols > 2.5) (cols-0.5).toInt() else cols.toInt()
        } ?: 2
    }

    /**
     * Sets the category and resets currentSortOption to that category's default, so calling it
     * after the user chose a sort discards that choice.
     */
    private fun setCategoryId(value: Any?) {
        categoryId = value
        currentSortOption = when (value) {
            SpecialCategoryType.RECENT_MOVIES,
            SpecialCategoryType.FAVORITE_MOVIES,
            SpecialCategoryType.RECENT_SERIES,
            SpecialCategoryType.FAVORITE_SERIES,
            SpecialCategoryType.RECENT_MOVIES_SERIES,
            SpecialCategoryType.FAVORITE_MOVIES_SERIES ->
                SortOption.DATE_ADDED
            SpecialCategoryType.NEW_ADDED_MOVIES ->
                SortOption.RECENTLY_ADDED
            SpecialCategoryType.RECENTLY_UPDATED_SERIES ->
                SortOption.RECENTLY_UPDATED
            else ->
                SortOption.DEFAULT
        }
    }

    /**
     * Returns a new sorted list and leaves the receiver untouched. The sorts are stable, so equal
     * keys keep their incoming order. Under Kotlin's standard comparison, null keys end up last in
     * the descending cases and first in the ascending ones.
     */
    private fun List<Stream>.sortBy(option: SortOption): List<Stream> =
        when (option) {
            // Compares added as raw text, whereas RECENTLY_ADDED parses it to a number first.
            SortOption.DEFAULT ->
                this.sortedByDescending { it.added }
            SortOption.DATE_ADDED ->
                this.sortedByDescending { it.userAdded }
            SortOption.DATE_ADDED_OLDEST ->
                this.sortedBy { it.userAdded }
            SortOption.NAME ->
                this.sortedBy { it.title }
            // A missing or non-numeric rating gives a null key and sinks to the end.
            SortOption.RATING ->
                this.sortedByDescending { it.rating_5based.toString().toFloatOrNull() }
            SortOption.RECENTLY_ADDED ->
                this.sortedByDescending { it.added?.toLongOrNull() }
            SortOption.RECENTLY_UPDATED ->
                this.sortedByDescending { it.last_modified?.toLongOrNull() ?: 0L }
            // Prefers releaseDate and falls back to release_date before converting to a date.
            SortOption.RELEASE_DATE ->
                this.sortedByDescending { (it.releaseDate ?: it.release_date)?.toLocalDate() }
            else ->
                this
        }

    /**
     * Recomputes the columns for the new width; it touches movieRecyclerView, so it relies on the
     * view having been created.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        (movieRecyclerView.layoutManager as GridLayoutManager).spanCount = calSpanCount()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each argument is read defensively: a RuntimeException while reading leaves that value
        // null instead of failing creation.
        arguments?.let {
            try {
                // A missing playlist makes the non-null cast throw, and the catch turns that into
                // null.
                playlist = it.getSerializable(ARG_PLAYLIST) as Playlist
            } catch(_: RuntimeException) {
                playlist = null
            }
            try {
                // Bundle.getString yields null when the key holds a non-String value, so a
                // SpecialCategoryType falls through to the branch below.
                setCategoryId(it.getString(ARG_CATEGORY_ID))
            } catch(_: RuntimeException) {
                setCategoryId(null)
            }
            if (categoryId == null) {
                try {
                    // Android 13 and later use the typed getSerializable; older versions use the
                    // deprecated form with a safe cast, so a value of the wrong type gives null.
                    setCategoryId(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializable(ARG_CATEGORY_ID, SpecialCategoryType::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getSerializable(ARG_CATEGORY_ID) as? SpecialCategoryType
                    })
                } catch (_: RuntimeException) {
                    setCategoryId(null)
                }
            }
            // Built after categoryId is settled because the adapter receives the category and
            // passes it back in onLongClick.
            adapter = MovieListAdapter(categoryId, this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_movie_list, container, false).also {
            // Applies the status bar height as the root's top margin and consumes the insets, so
            // child views receive none; the root's layout params must be MarginLayoutParams for
            // the cast.
            ViewCompat.setOnApplyWindowInsetsListener(it) { v, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
                val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
                mlp.topMargin = insets.top
                v.layoutParams = mlp
                WindowInsetsCompat.CONSUMED
            }
            // These lateinit fields are used in onViewCreated, which runs after this returns.
            toolbar = it.findViewById(R.id.toolbar)
            searchButton = it.findViewById(R.id.search_bt)
            sortButton = it.findViewById(R.id.sort_bt)
            movieRecyclerView = it.findViewById(R.id.movie_rv)
        }
    }

    /**
     * Chooses the dialog actions from the category passed by the adapter, which shadows the field
     * of the same name.
     */
    override fun onLongClick(
        view: View?,
        position: Int,
        stream: Stream,
        categoryId: Any?
    ) {
        // Inside the recents or favorites categories, the only action offered is removing the
        // stream from that list.
        val actions = when {
            categoryId == SpecialCategoryType.RECENT_MOVIES ||
                    categoryId == SpecialCategoryType.RECENT_SERIES ||
                    categoryId == SpecialCategoryType.RECENT_MOVIES_SERIES -> listOf(Action.REMOVE_FROM_RECENTS)
            categoryId == SpecialCategoryType.FAVORITE_MOVIES ||
                    categoryId == SpecialCategoryType.FAVORITE_SERIES ||
                    categoryId == SpecialCategoryType.FAVORITE_MOVIES_SERIES -> listOf(Action.REMOVE_FROM_FAVORITES)
            else -> {
                // Streams without a URL get no dialog at all, since return leaves onLongClick.
                if (stream.streamUrl == null) {
                    return
                }

                val actions = mutableListOf<Action>()
                // Membership uses Stream equality against the cached non-live lists; favorites
                // always yield exactly one of add or remove, while recents add a remove action
                // only when the stream is present.
                if (favorites.map { it.stream }.contains(stream)) {
                    actions.add(Action.REMOVE_FROM_FAVORITES)
                } else {
                    actions.add(Action.ADD_TO_FAVORITES)
                }
                if (recents.map { it.stream }.contains(stream)) {
                    actions.add(Action.REMOVE_FROM_RECENTS)
                }
                actions
            }
        }

        findNavController().navigate(
            R.id.action_to_ActionListDialogFragment, bundleOf(
                "argItemAny" to stream,
                "argActions" to actions
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title cast requires categoryId to be a SpecialCategoryType at this point.
        toolbar.title = getString((categoryId as SpecialCategoryType).titleStringResource)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        if (playlist == null) {
            searchButton.visibility = View.GONE
        } else {
            searchButton.visibility = View.VISIBLE
            searchButton.setOnClickListener(onSearchButtonClickListener)
        }

        // Shows the default picked in onCreate until the user chooses another option.
        sortButton.text = getString(currentSortOption.titleResource)
        sortButton.setOnClickListener(onSortButtonClickListener)

        movieRecyclerView.adapter = adapter
        val layoutManager = GridLayoutManager(context, calSpanCount())
        movieRecyclerView.layoutManager = layoutManager

        // Always refreshes the favorites cache for onLongClick, but only the favorite categories
        // push the list to the adapter, narrowed to the playlist's URL when one is set.
        favoriteViewModel.allFavorites.observe(
            viewLifecycleOwner,
            { favorites ->
                this.favorites =
                    favorites.filter { x -> x.stream_type != XCConstants.LIVE.value }
                when (categoryId) {
                    SpecialCategoryType.FAVORITE_MOVIES,
                    SpecialCategoryType.FAVORITE_SERIES,
                    SpecialCategoryType.FAVORITE_MOVIES_SERIES -> {
                        adapter.submitList(
                            this.favorites.map { it.stream }.let {
                                val url = playlist?.url
                                if (url != null) {
                                    it.filter { it.playlistUrl == url }
                                } else {
                                    it
                                }
                            }.sortBy(currentSortOption)
                        )
                        return@observe
                    }
                }
            }
        )

        // Mirrors the favorites observer: the recents cache is refreshed for every category and
        // shown only for the recent categories.
        recentViewModel.allRecents.observe(
            viewLifecycleOwner,
            { recents ->
                this.recents =
                    recents.filter { x -> x.stream_type != XCConstants.LIVE.value }
                when (categoryId) {
                    SpecialCategoryType.RECENT_MOVIES,
                    SpecialCategoryType.RECENT_SERIES,
                    SpecialCategoryType.RECENT_MOVIES_SERIES -> {
                        adapter.submitList(
                            this.recents.map { it.stream }.let {
                                val url = playlist?.url
                                if (url != null) {
                                    it.filter { it.playlistUrl == url }
                                } else {
                                    it
                                }
                            }.sortBy(currentSortOption)
                        )
                        return@observe
                    }
                }
            }
        )

        // Only these two categories are built from the streams of the playlist categories; every
        // other category is filled by the observers above.
        if (categoryId == SpecialCategoryType.NEW_ADDED_MOVIES ||
            categoryId == SpecialCategoryType.RECENTLY_UPDATED_SERIES) {
            playlistCategoriesViewModel.categories.observe(
                viewLifecycleOwner,
                {
                    when (categoryId) {
                        // Takes VOD streams from every category in the map and keeps those whose
                        // added time lies strictly within six days of now on either side (3600 *
                        // 24 * 6 = 518400 seconds). A missing or unparsable value becomes 0 and is
                        // dropped. For example, with now at 1,000,000 only values from 481,601 to
                        // 1,518,399 pass. distinct keeps the first of equal streams. An empty
                        // result becomes null, so submitList is skipped and the adapter keeps its
                        // previous list.
                        SpecialCategoryType.NEW_ADDED_MOVIES ->
                            it?.second
                                ?.get(XCConstants.VOD.value)
                                ?.flatMap { it.streams ?: listOf() }
                                ?.filter {
                                    (
                                        it.added ?: "0"
                                    ).toLongOrDefault(0L) > Instant.now().epochSecond - 3600 * 24 * 6
                                            && (
                                        it.added ?: "0"
                                    ).toLongOrDefault(0L) < Instant.now().epochSecond + 3600 * 24 * 6
                                }
                                ?.sortedByDescending { it.added?.toInt() ?: 0 }
                                ?.distinct()
                                ?.let { if (it.isNotEmpty()) it.sortBy(currentSortOption) else null }
                                ?.let { adapter.submitList(it) }
                        // Applies the same six-day window to last_modified for series, without
                        // distinct; an empty result likewise leaves the adapter unchanged.
                        SpecialCategoryType.RECENTLY_UPDATED_SERIES ->
                            it?.second
                                ?.get(XCConstants.SERIES.value)
                                ?.flatMap { it.streams ?: listOf() }
                                ?.filter {
                                    (
                                        it.last_modified ?: "0"
                                    ).toLongOrDefault(0L) > Instant.now().epochSecond - 3600 * 24 * 6
                                            && (
                                        it.last_modified ?: "0"
                                    ).toLongOrDefault(0L) < Instant.now().epochSecond + 3600 * 24 * 6
                                }
                                ?.sortedByDescending { it.last_modified?.toInt() ?: 0 }
                                ?.let { if (it.isNotEmpty()) it.sortBy(currentSortOption) else null }
                                ?.let { adapter.submitList(it) }
                    }
                }
            )
        }

        // Replaces the adapter's positions on every change, whatever the category.
        videoPositionViewModel.allVideoPositions.observe(
            viewLifecycleOwner,
            { adapter.videoPositions = it }
        )
    }
}
