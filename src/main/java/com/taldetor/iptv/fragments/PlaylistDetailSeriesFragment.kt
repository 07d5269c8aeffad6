/*
 * Shows the series categories of one playlist in a list and opens an action dialog when an item is
 * long-pressed. `newInstance` packs the playlist into a nested bundle, and `onCreate` unpacks it
 * and builds the adapter. `onCreateView` finds the RecyclerView, and `onViewCreated` attaches the
 * adapter only once categories for this playlist's url arrive. Favorites and recents are kept as
 * local snapshots from activity-scoped view models, so `onLongClick` can decide which actions to
 * offer.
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
import com.taldetor.iptv.adapters.CategorySeriesListAdapter
import com.taldetor.iptv.adapters.CategorySeriesListItemListener
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.models.Action
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.RecentStream
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.networking.api.XCConstants
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModel
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModelFactory
import com.taldetor.iptv.viewmodels.PlaylistCategoriesRepository
import com.taldetor.iptv.viewmodels.PlaylistCategoriesViewModel
import com.taldetor.iptv.viewmodels.PlaylistCategoriesViewModelFactory
import com.taldetor.iptv.viewmodels.RecentStreamViewModel
import com.taldetor.iptv.viewmodels.RecentStreamViewModelFactory

class PlaylistDetailSeriesFragment : Fragment(), CategorySeriesListItemListener {

    private lateinit var playlist: Playlist
    /**
     * `activityViewModels` scopes this to the host activity, so every fragment of that activity
     * observes the same categories LiveData.
     */
    private val playlistCategoriesViewModel: PlaylistCategoriesViewModel by activityViewModels {
        PlaylistCategoriesViewModelFactory(PlaylistCategoriesRepository(requireContext()))
    }

    private val favoriteViewModel: FavoriteStreamViewModel by activityViewModels {
        FavoriteStreamViewModelFactory((activity?.application as IPTVApplication).favoriteRepository)
    }
    private val recentViewModel: RecentStreamViewModel by activityViewModels {
        RecentStreamViewModelFactory((activity?.application as IPTVApplication).recentRepository)
    }

    /**
     * Replaced by the observers in `onViewCreated`. Until their first emission both lists are
     * empty, so a long press offers only ADD_TO_FAVORITES.
     */
    private var favorites: List<FavoriteStream> = emptyList()
    private var recents: List<RecentStream> = emptyList()

    private lateinit var categoryRecyclerView: RecyclerView
    private lateinit var adapter: CategorySeriesListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be built through `newInstance`. Otherwise `playlist` and `adapter`
        // stay uninitialized, and the first later access throws.
        arguments?.let {
            val bundle = it.getBundle(ARG_XC_SERIES_FRAGMENT_BUNDLE)
            bundle?.let { innerBundle ->
                playlist = innerBundle.get(ARG_PLAYLIST) as Playlist
                adapter = CategorySeriesListAdapter(playlist, this)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_playlist_detail_series, container, false)
        categoryRecyclerView = view.findViewById(R.id.category_rv)
        return view
    }

    override fun onLongClick(view: View?, position: Int, stream: Stream) {
        // A stream without a url gets no dialog at all.
        stream.streamUrl ?: return
        val itemActions = mutableListOf<Action>()

        // Add or Remove favorite
        val favoriteStreams = favorites.map { fav -> fav.stream }
        // Membership relies on `Stream` equality, not on identity of the favorite record.
        if (favoriteStreams.contains(stream)) {
            itemActions.add(Action.REMOVE_FROM_FAVORITES)
        } else {
            itemActions.add(Action.ADD_TO_FAVORITES)
        }

        val recentStreams = recents.map { recent -> recent.stream }

        // Offer removal from recents
        if (recentStreams.contains(stream)) {
            itemActions.add(Action.REMOVE_FROM_RECENTS)
        }
        // The dialog gets the stream and the actions in order. For example, a favorited stream
        // that is also in recents yields REMOVE_FROM_FAVORITES then REMOVE_FROM_RECENTS.
        findNavController().navigate(
            R.id.action_to_ActionListDialogFragment,
            bundleOf("argItemAny" to stream, "argActions" to itemActions)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        playlistCategoriesViewModel.categories.observe(viewLifecycleOwner) { categories ->
            val categoriesPair = categories ?: return@observe
            // The shared LiveData may still hold another playlist's categories, so emissions whose
            // playlist url differs are ignored.
            if (categoriesPair.first?.url == playlist.url) {
                val fetchedCategories = categoriesPair.second
                if (!fetchedCategories.isNullOrEmpty()) {
                    // Only the series entry of the fetched map is shown. The map is keyed by
                    // `XCConstants.SERIES.value`, and other content types are left to other
                    // screens.
                    adapter.submitList(fetchedCategories[XCConstants.SERIES.value])
                    // Runs on every matching emission, so the adapter and a new layout manager are
                    // set again each time.
                    categoryRecyclerView.adapter = adapter
                    categoryRecyclerView.layoutManager = LinearLayoutManager(activity)
                }
            }
        }

        favoriteViewModel.allFavorites.observe(viewLifecycleOwner) { favList ->
            favorites = favList
        }
        recentViewModel.allRecents.observe(viewLifecycleOwner) { recentList ->
            recents = recentList
        }
    }

    companion object {
        private const val ARG_PLAYLIST = "argPlaylist"
        private const val ARG_XC_SERIES_FRAGMENT_BUNDLE = "argXCSeriesFragmentBundle"

        @JvmStatic
        fun newInstance(playlist: Playlist): PlaylistDetailSeriesFragment {
            return PlaylistDetailSeriesFragment().apply {
                arguments = Bundle().apply {
                    putBundle(
                        ARG_XC_SERIES_FRAGMENT_BUNDLE,
                        bundleOf(Pair(ARG_PLAYLIST, playlist))
                    )
                }
            }
        }
    }
}
