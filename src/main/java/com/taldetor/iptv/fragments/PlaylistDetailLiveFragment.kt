/*
 * Shows the live-stream categories of one playlist in a list and opens an action dialog when a
 * stream is long-pressed. The playlist arrives inside a nested arguments bundle built by
 * newInstance, and onCreate uses it to build the web service and the list adapter. onViewCreated
 * then observes three activity-scoped view models: categories feed the adapter, and favorites and
 * recents are cached for the long-press menu. The category observer reads playlist and adapter, so
 * onCreate must have set both before any emission is delivered.
 */
package com.taldetor.iptv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.CategoryLiveListAdapter
import com.taldetor.iptv.adapters.CategoryLiveListItemListener
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.models.Action
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.RecentStream
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.networking.api.XCConstants
import com.taldetor.iptv.networking.api.XCWebService
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModel
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModelFactory
import com.taldetor.iptv.viewmodels.PlaylistCategoriesRepository
import com.taldetor.iptv.viewmodels.PlaylistCategoriesViewModel
import com.taldetor.iptv.viewmodels.PlaylistCategoriesViewModelFactory
import com.taldetor.iptv.viewmodels.RecentStreamViewModel
import com.taldetor.iptv.viewmodels.RecentStreamViewModelFactory

class PlaylistDetailLiveFragment : Fragment(), CategoryLiveListItemListener {

    private lateinit var playlist: Playlist
    private lateinit var adapter: CategoryLiveListAdapter
    private lateinit var categoryRecyclerView: RecyclerView
    private var favorites: List<FavoriteStream> = listOf()
    private var recents: List<RecentStream> = listOf()
    private lateinit var webService: XCWebService

    /**
     * Scoped to the activity, so sibling fragments share one instance; the factory lambda runs
     * only when the activity has no instance yet.
     */
    private val playlistCategoriesViewModel: PlaylistCategoriesViewModel by activityViewModels {
        PlaylistCategoriesViewModelFactory(
            PlaylistCategoriesRepository(requireContext())
        )
    }

    /**
     * The cast requires the application to be an IPTVApplication, otherwise creating the view
     * model throws.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments or the nested bundle are missing, playlist and adapter stay
        // uninitialized and the first later access throws UninitializedPropertyAccessException.
        arguments?.let {
            val b = it.getBundle(ARG_XC_LIVE_FRAGMENT_BUNDLE)
            if (b != null) {
                // The playlist must have a non-null url, because the web service is built from it
                // with a non-null assertion.
                playlist = b.get(ARG_PLAYLIST) as Playlist
                // Create web service
                webService = XCWebService(
                    requireContext(),
                    1,
                    playlist.url!!,
                    playlist.timeZone
                )
                // Create the adapter.
                adapter = CategoryLiveListAdapter(playlist, webService, this)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_playlist_detail_live, container, false)
        categoryRecyclerView = root.findViewById(R.id.category_rv)
        return root
    }

    override fun onLongClick(view: View?, position: Int, stream: Stream, categoryId: Any?) {
        // Membership uses Stream equality; for example, a favorite that is also a recent and has a
        // programme yields PROGRAMME, REMOVE_FROM_FAVORITES, REMOVE_FROM_RECENTS.
        val actions: MutableList<Action> = if (favorites.map { it.stream }.contains(stream)) {
            mutableListOf(Action.REMOVE_FROM_FAVORITES)
        } else {
            mutableListOf(Action.ADD_TO_FAVORITES)
        }
        // Recents only ever offer removal, since a stream can be in neither list.
        if (recents.map { it.stream }.contains(stream)) {
            actions.add(Action.REMOVE_FROM_RECENTS)
        }
        // Inserted at index 0 so the programme entry heads the menu.
        if (stream.hasProgramme) {
            actions.add(0, Action.PROGRAMME)
        }
        // The menu reflects whatever favorites and recents were cached last, so a long press
        // before either observer fires sees empty lists.
        findNavController().navigate(
            R.id.action_to_ActionListDialogFragment,
            bundleOf(
                "argItemAny" to stream,
                "argCategoryId" to categoryId,
                "argActions" to actions,
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observe the categories of this playlist.
        playlistCategoriesViewModel.categories.observe(viewLifecycleOwner) { pair ->
            if (pair != null && pair.first?.url == playlist.url) {
                // The view model is shared across the activity, so the url check drops category
                // data belonging to another playlist.
                val categories = pair.second
                // A null or empty map leaves the list as it was; only the live entry is shown, and
                // adapter and layout manager are reassigned on every matching emission.
                if (categories != null && categories.isNotEmpty()) {
                    adapter.submitList(categories[XCConstants.LIVE.value])
                    categoryRecyclerView.adapter = adapter
                    categoryRecyclerView.layoutManager = LinearLayoutManager(activity)
                }
            }
        }
        // Observe the favorites.
        favoriteViewModel.allFavorites.observe(viewLifecycleOwner) { favorites ->
            // Keep a cached copy of the favorites.
            this.favorites = favorites
        }
        // Observe the recents.
        recentViewModel.allRecents.observe(viewLifecycleOwner) { recents ->
            // Keep a cached copy of the recents.
            this.recents = recents
        }
    }

    companion object {

        /**
         * The outer key wraps an inner bundle that holds the playlist under the inner key;
         * onCreate reads the same two levels.
         */
        private const val ARG_XC_LIVE_FRAGMENT_BUNDLE = "argXCLiveFragmentBundle"
        private const val ARG_PLAYLIST = "argPlaylist"

        @JvmStatic
        fun newInstance(playlist: Playlist): PlaylistDetailLiveFragment {
            // bundleOf throws IllegalArgumentException if Playlist is not a type a Bundle can
            // hold, such as Parcelable or Serializable.
            return PlaylistDetailLiveFragment().apply {
                arguments = Bundle().apply {
                    putBundle(
                        ARG_XC_LIVE_FRAGMENT_BUNDLE, bundleOf(
                            ARG_PLAYLIST to playlist,
                        )
                    )
                }
            }
        }
    }
}
