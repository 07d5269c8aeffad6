/*
 * Shows one category's series streams in a poster grid, with a sort dialog, a search shortcut and
 * a long-press action menu. onCreate reads the playlist and category from the arguments and builds
 * the adapter. onCreateView inflates the layout and finds the views, and onViewCreated wires the
 * buttons, submits the list, sets up the grid and starts observing favorites and recents. The
 * arguments must be present, because onViewCreated reads lateinit fields that only onCreate sets.
 */
package com.taldetor.iptv.fragments

import android.content.res.Configuration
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
import com.taldetor.iptv.adapters.SeriesListAdapter
import com.taldetor.iptv.adapters.SeriesListItemListener
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.extensions.toLocalDate
import com.taldetor.iptv.models.Action
import com.taldetor.iptv.models.Category
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.RecentStream
import com.taldetor.iptv.models.SortOption
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModel
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModelFactory
import com.taldetor.iptv.viewmodels.RecentStreamViewModel
import com.taldetor.iptv.viewmodels.RecentStreamViewModelFactory

class SeriesListFragment : Fragment(), SeriesListItemListener {

    private lateinit var playlist: Playlist
    private lateinit var category: Category
    /**
     * The list currently shown, in the current sort order; it starts as the category's own order.
     */
    private var streams: List<Stream>? = null


    private lateinit var adapter: SeriesListAdapter

    private lateinit var toolbar: Toolbar
    private lateinit var searchButton: MaterialButton
    private lateinit var sortButton: MaterialButton
    private lateinit var seriesRecyclerView: RecyclerView

    /**
     * Cached by the observers in onViewCreated and empty until the first emission, so an early
     * long-press offers ADD_TO_FAVORITES.
     */
    private var favorites: List<FavoriteStream> = listOf()
    private var recents: List<RecentStream> = listOf()

    /**
     * Scoped to the activity, so other fragments of the same activity get the same instance; the
     * cast requires the application class to be IPTVApplication.
     */
    private val favoriteViewModel: FavoriteStreamViewModel by activityViewModels {
        FavoriteStreamViewModelFactory(
            (activity?.application as IPTVApplication).favoriteRepository
        )
    }

    private val recentViewModel: RecentStreamViewModel by activityViewModels {
        RecentStreamViewModelFactory(
            (activity?.application as IPTVApplication).recentRepository
        )
    }

    // region Sort by

    private val onSortButtonClickListener = View.OnClickListener {
        // The dialog pre-checks the current option; picking item i applies sortOptions[i].
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.sort_by))
            .setSingleChoiceItems(
                sortOptions.map { getString(it.titleResource) }.toTypedArray(),
                sortOptions.indexOf(currentSortOption)
            ) { di, i ->
                currentSortOption = sortOptions[i]
                // The list is sorted first, so the adapter receives the new order.
                sortBy(currentSortOption)
                adapter.submitList(streams)
                sortButton.text = getString(currentSortOption.titleResource)
                di.dismiss()
            }
            .show()
    }

    private var currentSortOption = SortOption.DEFAULT
    private val sortOptions by lazy {
        listOf(
            SortOption.DEFAULT,
            SortOption.NAME,
            SortOption.RECENTLY_UPDATED,
            SortOption.RELEASE_DATE,
            SortOption.RATING
        )
    }

    /**
     * Every option except DEFAULT re-sorts the current streams, and DEFAULT restores
     * category.streams. The descending sorts put null keys last, and unparseable last_modified
     * counts as 0: "1700" sorts before null. A missing rating becomes the text "null", which fails
     * to parse and so sorts last; releaseDate is used before release_date.
     */
    private fun sortBy(sortOption: SortOption) {
        if (sortOption == SortOption.DEFAULT) streams = category.streams
        else if (sortOption == SortOption.NAME) streams = streams?.sortedBy { it.title }
        else if (sortOption == SortOption.RECENTLY_UPDATED) streams =
            streams?.sortedByDescending { it.last_modified?.toLongOrNull() ?: 0L }
        else if (sortOption == SortOption.RELEASE_DATE) streams =
            streams?.sortedByDescending { (it.releaseDate ?: it.release_date)?.toLocalDate() }
        else if (sortOption == SortOption.RATING) streams =
            streams?.sortedByDescending { "${it.rating_5based}".toFloatOrNull() }
    }

    // endregion

    // region Search button

    private val onSearchButtonClickListener = View.OnClickListener {
        // Only the playlist is passed, so search is not limited to this category.
        findNavController().navigate(
            R.id.action_to_SearchFragment, bundleOf(ARG_PLAYLIST to playlist)
        )
    }

    // endregion

    // region Adapter listener

    override fun onLongClick(view: View, position: Int, stream: Stream) {
        // Streams without a URL get no action menu.
        stream.streamUrl ?: return

        // Membership uses Stream equality against the cached favorites, which picks either add or
        // remove.
        val actions = if (favorites.map { it.stream }.contains(stream)) {
            mutableListOf(Action.REMOVE_FROM_FAVORITES)
        } else {
            mutableListOf(Action.ADD_TO_FAVORITES)
        }
        if (recents.map { it.stream }.contains(stream)) {
            actions.add(Action.REMOVE_FROM_RECENTS)
        }

        // The argument keys are literal strings that must match what the dialog reads.
        findNavController().navigate(
            R.id.action_to_ActionListDialogFragment,
            bundleOf(
                "argItemAny" to stream,
                "argActions" to actions
            )
        )
    }

    // endregion

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            playlist = it.getSerializable(ARG_PLAYLIST) as Playlist
            category = it.getSerializable(ARG_CATEGORY) as Category
            streams = category.streams
            adapter = SeriesListAdapter(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_series_list, container, false)
        // Sets the root's top margin to the status bar height and consumes the insets, so child
        // views get none; the root's layout params must be MarginLayoutParams.
        ViewCompat.setOnApplyWindowInsetsListener(v) { view, windowInsets ->
            val statusBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin =
                statusBarInsets.top  // Apply status bar height as top margin
            view.layoutParams = params
            WindowInsetsCompat.CONSUMED
        }

        toolbar = v.findViewById(R.id.toolbar)
        searchButton = v.findViewById(R.id.search_bt)
        sortButton = v.findViewById(R.id.sort_bt)
        seriesRecyclerView = v.findViewById(R.id.series_rv)

        return v
    }

    /**
     * Recomputes the column count for the new screen width on the existing layout manager.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (seriesRecyclerView.layoutManager as GridLayoutManager).spanCount = calSpanCount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.title = category.title
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        searchButton.setOnClickListener(onSearchButtonClickListener)
        sortButton.setOnClickListener(onSortButtonClickListener)

        // Submits the initial list, which is the sorted one if the view is recreated after a sort.
        adapter.submitList(streams)
        seriesRecyclerView.adapter = adapter
        seriesRecyclerView.layoutManager = GridLayoutManager(context, calSpanCount())

        // Both observers follow the view lifecycle, so they stop when the view is destroyed.
        favoriteViewModel.allFavorites.observe(viewLifecycleOwner) { favorites = it }
        recentViewModel.allRecents.observe(viewLifecycleOwner) { recents = it }
    }

    // endregion

    companion object {
        /**
         * Keys for the Serializable playlist and category that onCreate reads.
         */
        const val ARG_PLAYLIST = "argPlaylist"
        const val ARG_CATEGORY = "argCategory"
    }

    /**
     * Divides the screen width in pixels by the poster width. Above 3.5 columns it subtracts 0.5
     * and truncates: 6.4 gives 5 and 3.6 gives 3. Otherwise it just truncates: 2.8 gives 2.
     * Without a context it stays 3.
     */
    private fun calSpanCount(): Int {
        var spanCount = 3
        context?.resources?.displayMetrics?.let {
            val columns = it.widthPixels / resources.getDimension(R.dimen.movie_poster_width)
            if (columns > 3.5) spanCount = (columns - 0.5).toInt()
            else spanCount = columns.toInt()
        }
        return spanCount
    }
}
