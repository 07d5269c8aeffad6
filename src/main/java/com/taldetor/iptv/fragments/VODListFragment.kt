/*
 * Shows the streams of one category from a playlist as a poster grid, with sorting, a search
 * shortcut and long-press actions. onCreate reads the playlist and category from the arguments and
 * builds the adapter, onCreateView inflates and binds the views, and onViewCreated wires the
 * listeners, submits the list, sets the grid and starts observing favorites and recents from
 * activity-scoped view models. The streams field holds the order on screen: sorting replaces it
 * and resubmits it. The favorites and recents snapshots kept by those observers are read on each
 * long-press.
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
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.VODListAdapter
import com.taldetor.iptv.adapters.VODListItemListener
import com.taldetor.iptv.application.IPTVApplication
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

class VODListFragment : Fragment(), VODListItemListener {
    private lateinit var playlist : Playlist
    private lateinit var category : Category
    /**
     * Order currently shown. It starts as category.streams, and each sort replaces it; the safe
     * calls in sortBy tolerate null.
     */
    private var streams : List<Stream>? = null
    private lateinit var toolbar: Toolbar
    private lateinit var searchButton : MaterialButton
    private lateinit var sortButton : MaterialButton
    private lateinit var vodRecyclerView: RecyclerView
    private lateinit var adapter: VODListAdapter

    /**
     * Filled by the observer in onViewCreated and empty until its first emission, so a long-press
     * before then offers only "add to favorites".
     */
    private var favorites = listOf<FavoriteStream>()
    private var recents = listOf<RecentStream>()

    /**
     * The position in this list is both the dialog row and the index used to map the chosen row
     * back to an option.
     */
    private val sortOptions by lazy {
        listOf(SortOption.DEFAULT, SortOption.NAME, SortOption.RECENTLY_ADDED, SortOption.RATING)
    }
    /**
     * Kept across dialog openings so the dialog preselects the option last chosen.
     */
    private var currentSortOption = SortOption.DEFAULT

    /**
     * Scoped to the activity, so other fragments of the same activity get this same instance. The
     * factory requires the application to be an IPTVApplication.
     */
    private val favoriteViewModel: FavoriteStreamViewModel by activityViewModels(){
        FavoriteStreamViewModelFactory((activity?.application as IPTVApplication).favoriteRepository)
    }

    private val recentViewModel: RecentStreamViewModel by activityViewModels(){
        RecentStreamViewModelFactory((activity?.application as IPTVApplication).recentRepository)
    }

    private val onSearchButtonClickListener = View.OnClickListener {
        findNavController().navigate(R.id.action_to_SearchFragment, bundleOf(ARG_PLAYLIST to playlist))
    }

    private val onSortButtonClickListener = View.OnClickListener {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.sort_by))
            .setSingleChoiceItems(sortOptions.map { option -> getString(option.titleResource) } .toTypedArray(), sortOptions.indexOf(currentSortOption)) {
                    dialogInterface, i ->
                currentSortOption = sortOptions[i]
                sortBy(currentSortOption)
                adapter.submitList(streams)
                sortButton.text = getString(currentSortOption.titleResource)
                dialogInterface.dismiss()
            }
            .show()
    }

    /**
     * Divides the screen width by the poster width. For example, 1080 px / 300 px = 3.6, which is
     * above 3.5, so it becomes 3.1 and then 3 columns. 1000 / 300 = 3.33 is left as is and also
     * gives 3. It falls back to 3 when there is no context.
     */
    private fun calSpanCount(): Int {
        val displayMetrics = context?.resources?.displayMetrics ?: return 3
        val coverWidth = resources.getDimension(R.dimen.movie_poster_width)
        val screenWidth = displayMetrics.widthPixels
        val theoreticalResult = screenWidth / coverWidth
        val reasonableResult = if (theoreticalResult > 3.5) theoreticalResult - 0.5 else theoreticalResult
        return reasonableResult.toInt()
    }

    /**
     * NAME, RECENTLY_ADDED and RATING reorder the list currently shown, and ties keep their
     * earlier order because the sort is stable. DEFAULT restores the category's own order.
     */
    private fun sortBy(option: SortOption){
        when(option){
            SortOption.DEFAULT -> {
                streams = category.streams
            }
            SortOption.NAME -> {
                streams = streams?.sortedBy { stream -> stream.title }
            }
            SortOption.RECENTLY_ADDED -> {
                // An added value that does not parse as a Long becomes null. Nulls compare lowest,
                // so in this descending sort those streams go last.
                streams = streams?.sortedByDescending { stream -> stream.added?.toLongOrNull() }
            }
            SortOption.RATING -> {
                // Going through toString works whatever type rating_5based has. An unparsable
                // rating becomes null and sorts last.
                streams = streams?.sortedByDescending { stream -> stream.rating_5based.toString().toFloatOrNull() }
            }
            else -> { }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the column count is recomputed. The adapter and the list stay as they are.
        val gridLayoutManager = vodRecyclerView.layoutManager  as GridLayoutManager
        gridLayoutManager.spanCount = calSpanCount()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both keys must hold Serializable values of the cast types. Without arguments, the
        // adapter is never created.
        arguments?.let{
            playlist = it.getSerializable(ARG_PLAYLIST) as Playlist
            category = it.getSerializable(ARG_CATEGORY) as Category
            streams = category.streams
            adapter = VODListAdapter(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_vod_list, container, false)

        // Pushes the root below the status bar. Returning CONSUMED stops the insets from reaching
        // child views.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val statusBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = statusBarsInsets.top
            }
            WindowInsetsCompat.CONSUMED
        }

        toolbar = view.findViewById(R.id.toolbar)
        searchButton = view.findViewById(R.id.search_bt)
        sortButton = view.findViewById(R.id.sort_bt)
        vodRecyclerView = view.findViewById(R.id.vod_rv)

        return view
    }

    override fun onLongClick(view: View, position: Int, stream: Stream) {
        // Streams without a URL get no action menu.
        if (stream.streamUrl == null) return
        val favoriteStreams = favorites.map(FavoriteStream::stream)
        // Exactly one favorites action is offered. The contains checks depend on how Stream
        // defines equality.
        val actions = if (favoriteStreams.contains(stream)) {
            mutableListOf(Action.REMOVE_FROM_FAVORITES)
        } else {
            mutableListOf(Action.ADD_TO_FAVORITES)
        }
        val recentStreams = recents.map(RecentStream::stream)
        if (recentStreams.contains(stream)) {
            actions.add(Action.REMOVE_FROM_RECENTS)
        }
        findNavController().navigate(
            R.id.action_to_ActionListDialogFragment,
            bundleOf("argItemAny" to stream, "argActions" to actions)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //set title
        toolbar.title = category.title
        //set button click listener
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        searchButton.setOnClickListener(onSearchButtonClickListener)
        sortButton.setOnClickListener(onSortButtonClickListener)
        //init recycler view
        adapter.submitList(streams)
        vodRecyclerView.adapter = adapter
        vodRecyclerView.layoutManager = GridLayoutManager(context, calSpanCount())

        // Tied to the view's lifecycle, so the updates stop when the view is destroyed.
        favoriteViewModel.allFavorites.observe(viewLifecycleOwner){value -> favorites = value }
        recentViewModel.allRecents.observe(viewLifecycleOwner){value -> recents = value }
    }


    /**
     * Argument keys that callers use to build this fragment's bundle. ARG_PLAYLIST is also reused
     * when navigating to search.
     */
    companion object {
        const val ARG_PLAYLIST = "argPlaylist"
        const val ARG_CATEGORY = "argCategory"
    }
}
