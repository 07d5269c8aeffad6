/*
 * Shows one playlist category's live streams as a grid, with a search button, a sort dialog and a
 * long-press action menu. onCreate reads the playlist and category from the arguments and builds
 * the adapter, onCreateView binds the views, and onViewCreated attaches click handlers, the
 * adapter and a grid whose column count comes from the screen width. Subclasses supply the
 * category through getCategoryId and must assign sortOptions and currentSortOption before the sort
 * button is tapped. The favorites and recents lists decide which actions a long press offers.
 */
package com.taldetor.iptv.fragments

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.LiveListAdapter
import com.taldetor.iptv.adapters.LiveListItemListener
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.models.Action
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.RecentStream
import com.taldetor.iptv.models.SortOption
import com.taldetor.iptv.models.SpecialCategoryType
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.networking.api.XCWebService
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModel
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModelFactory
import com.taldetor.iptv.viewmodels.PlaylistCategoriesRepository
import com.taldetor.iptv.viewmodels.PlaylistCategoriesViewModel
import com.taldetor.iptv.viewmodels.PlaylistCategoriesViewModelFactory
import com.taldetor.iptv.viewmodels.RecentStreamViewModel
import com.taldetor.iptv.viewmodels.RecentStreamViewModelFactory

@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
open class LiveListBaseFragment : Fragment(), LiveListItemListener {

    companion object {
        const val ARG_PLAYLIST = "argPlaylist"
        const val ARG_CATEGORY_ID = "argCategoryId"
    }

    var playlist: Playlist? = null
    /**
     * Kept as Any? so it can hold either a real category or a SpecialCategoryType value, which
     * onLongClick compares against.
     */
    var categoryId: Any? = null
    private var webService: XCWebService? = null
    /**
     * Assigned only when arguments exist, yet onViewCreated reads it, so this fragment must be
     * created with arguments.
     */
    lateinit var adapter: LiveListAdapter

    /**
     * Scoped to the activity, so fragments in the same activity share one instance; the factory
     * runs only when none exists yet, and the cast requires the application to be an
     * IPTVApplication.
     */
    val playlistCategoriesViewModel: PlaylistCategoriesViewModel by activityViewModels {
        val iptvApp = activity?.application as IPTVApplication
        val repository = PlaylistCategoriesRepository(iptvApp)
        PlaylistCategoriesViewModelFactory(repository)
    }

    val favoriteViewModel: FavoriteStreamViewModel by activityViewModels {
        val iptvApp = activity?.application as IPTVApplication
        val repository = iptvApp.favoriteRepository
        FavoriteStreamViewModelFactory(repository)
    }

    val recentViewModel: RecentStreamViewModel by activityViewModels {
        val iptvApp = activity?.application as IPTVApplication
        val repository = iptvApp.recentRepository
        RecentStreamViewModelFactory(repository)
    }

    lateinit var toolbar: Toolbar
    private lateinit var searchButton: MaterialButton
    private lateinit var sortButton: MaterialButton
    private lateinit var liveRecyclerView: RecyclerView

    /**
     * These have no default here; if currentSortOption is not in sortOptions, indexOf returns -1
     * and the dialog opens with nothing checked.
     */
    open lateinit var sortOptions: List<SortOption>
    open lateinit var currentSortOption: SortOption

    /**
     * Membership in these lists picks the long-press actions; while they are empty, every ordinary
     * stream is offered ADD_TO_FAVORITES only.
     */
    var favorites: List<FavoriteStream> = emptyList()
    var recents: List<RecentStream> = emptyList()

    private fun calSpanCount(): Int {
        val metrics = context?.resources?.displayMetrics
        val spanCount =
            if (metrics != null) {
                // Example: a 1080px width with a 400px thumbnail gives 2.7, which is above 2.5, so
                // 2.2 truncates to 2 columns; a 1400px width gives 3.5, then 3.0, so 3 columns.
                val spanFloat = metrics.widthPixels / resources.getDimension(R.dimen.live_thumbnail_image_width)
                when (spanFloat > 2.5) {
                    true -> (spanFloat - 0.5).toInt()
                    else -> spanFloat.toInt()
                }
            } else {
                // Two columns are used when there is no context to measure.
                2
            }
        return spanCount
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->

            playlist = try {
                // A wrong type under the key raises a ClassCastException, which is caught here;
                // the playlist then stays null and no web service is built.
                bundle.getSerializable(ARG_PLAYLIST) as Playlist?
            } catch (_: RuntimeException) {
                null
            }

            // This must run before the adapter is built, because the adapter receives categoryId.
            getCategoryId(bundle)

            webService = playlist?.url?.let {
                XCWebService(requireContext(), 1, it, playlist?.timeZone)
            }

            adapter = LiveListAdapter(categoryId, this)
        }

        // Registered in onCreate so a stream picked for its programme opens the channel screen,
        // carrying the same category along.
        setFragmentResultListener("programmeRequestKey") { _, result ->
            val stream = result.getSerializable("streamKey") as Stream
            findNavController().navigate(
                R.id.action_to_ChannelFragment,
                bundleOf(
                    "argStream" to stream,
                    "argCategoryId" to categoryId
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_live_list, container, false)
        // Pushes the view below the status bar by its height; returning CONSUMED keeps child views
        // from applying the same inset again.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val statusBarSize = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.updateLayoutParams<MarginLayoutParams> {
                topMargin = statusBarSize.top
            }
            WindowInsetsCompat.CONSUMED
        }

        toolbar = view.findViewById(R.id.toolbar)
        searchButton = view.findViewById(R.id.search_bt)
        sortButton = view.findViewById(R.id.sort_bt)
        liveRecyclerView = view.findViewById(R.id.live_rv)

        return view
    }

    /**
     * Recomputes the columns for the new width; this relies on the view existing and on the
     * GridLayoutManager set in onViewCreated.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (liveRecyclerView.layoutManager as GridLayoutManager).spanCount = calSpanCount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        searchButton.setOnClickListener(onSearchButtonClickListener)
        sortButton.setOnClickListener(onSortButtonClickListener)

        liveRecyclerView.adapter = adapter
        liveRecyclerView.layoutManager = GridLayoutManager(context, calSpanCount())
    }

    // Subclasses read their category from the fragment arguments here.
    open fun getCategoryId(bundle: Bundle) {}

    /**
     * Returns a new sorted list and leaves the receiver unchanged; unknown options return it as
     * is. DEFAULT compares added as text while RECENTLY_ADDED compares it as a number, so "9"
     * comes before "10" under DEFAULT but after it under RECENTLY_ADDED.
     */
    fun List<Stream>.sortBy(option: SortOption): List<Stream> {
        var list = this
        when (option) {
            SortOption.DEFAULT -> {
                list = list.sortedByDescending {
                    it.added
                }
            }

            SortOption.NAME -> {
                list = list.sortedBy {
                    it.title
                }
            }

            SortOption.RECENTLY_ADDED -> {
                list = list.sortedByDescending {
                    // Values that do not parse become null, which a descending sort places last.
                    it.added?.toLongOrNull()
                }
            }

            SortOption.DATE_ADDED -> {
                list = list.sortedByDescending {
                    it.userAdded
                }
            }

            SortOption.DATE_ADDED_OLDEST -> {
                list = list.sortedBy {
                    it.userAdded
                }
            }

            else -> {}
        }
        return list
    }

    private val onSearchButtonClickListener = View.OnClickListener {
        // Only the playlist is passed on, so search is not limited to the current category.
        findNavController().navigate(R.id.action_to_SearchFragment, bundleOf(ARG_PLAYLIST to playlist))
    }
    private val onSortButtonClickListener = View.OnClickListener { view ->
        val sortOptionNames = sortOptions.map { getString(it.titleResource) }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.sort_by))
            .setSingleChoiceItems(
                sortOptionNames.toTypedArray(), sortOptions.indexOf(currentSortOption)
            ) { dialog: DialogInterface, which: Int ->
                currentSortOption = sortOptions[which]
                // Re-sorts whatever the adapter currently shows instead of reloading, so the
                // chosen order applies to the visible items.
                adapter.submitList(adapter.currentList.sortBy(currentSortOption))
                sortButton.text = getString(currentSortOption.titleResource)
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Special categories offer only their own remove action. Other streams get add or remove for
     * favorites, chosen by equality against the stored favorites, plus remove-from-recents when
     * the stream is among the recents.
     */
    override fun onLongClick(view: View?, position: Int, stream: Stream, categoryId: Any?) {
        val actions =
            if (categoryId == SpecialCategoryType.RECENT_LIVES) {
                mutableListOf(Action.REMOVE_FROM_RECENTS)
            } else if (categoryId == SpecialCategoryType.FAVORITE_LIVES) {
                mutableListOf(Action.REMOVE_FROM_FAVORITES)
            } else {
                when (stream in favorites.map { it.stream }) {
                    true -> mutableListOf(Action.REMOVE_FROM_FAVORITES)
                    else -> mutableListOf(Action.ADD_TO_FAVORITES)
                }.apply {
                    if (stream in recents.map { it.stream }) {
                        add(Action.REMOVE_FROM_RECENTS)
                    }
                }
            }

        if (stream.hasProgramme) {
            // Inserted at index 0 so the programme action is listed first.
            actions.add(0, Action.PROGRAMME)
        }

        // The stream, its category and the chosen actions are handed to the action dialog, which
        // carries out the picked action.
        findNavController().navigate(
            R.id.action_to_ActionListDialogFragment, bundleOf(
                "argItemAny" to stream,
                "argCategoryId" to categoryId,
                "argActions" to actions
            )
        )
    }
}
