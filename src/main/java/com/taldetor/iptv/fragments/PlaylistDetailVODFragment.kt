/*
 * Shows one playlist's VOD categories in a list and opens an action dialog when a stream is
 * long-pressed. newInstance packs the playlist into a nested bundle, onCreate unpacks it and
 * builds the adapter, onCreateView finds the RecyclerView, and onViewCreated subscribes to three
 * activity-scoped view models. Category emissions are applied only when they belong to this
 * fragment's playlist. Favorites and recents are cached in fields that onLongClick reads to decide
 * which actions to offer.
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
import com.taldetor.iptv.adapters.CategoryVODListAdapter
import com.taldetor.iptv.adapters.CategoryVODListItemListener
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

class PlaylistDetailVODFragment : Fragment(), CategoryVODListItemListener {
    private lateinit var playlist: Playlist
    private lateinit var categoryRecyclerView: RecyclerView
    private lateinit var adapter: CategoryVODListAdapter
    /**
     * Both lists start empty, so a long-press before the first emission offers ADD_TO_FAVORITES
     * and no recent removal.
     */
    private var favorites: List<FavoriteStream> = listOf()
    private var recents: List<RecentStream> = listOf()

    /**
     * Scoped to the activity, so this instance is shared with other fragments and may carry
     * categories for a different playlist.
     */
    private val playlistCategoriesViewModel: PlaylistCategoriesViewModel by activityViewModels {
        val repository = PlaylistCategoriesRepository(requireContext())
        PlaylistCategoriesViewModelFactory(repository)
    }

    private val favoriteViewModel: FavoriteStreamViewModel by activityViewModels {
        val repository = ((activity?.application) as IPTVApplication).favoriteRepository
        FavoriteStreamViewModelFactory(repository)
    }

    private val recentViewModel: RecentStreamViewModel by activityViewModels {
        val repository = ((activity?.application) as IPTVApplication).recentRepository
        RecentStreamViewModelFactory(repository)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Expects the nested bundle built by newInstance; playlist and adapter are assigned
            // only when it and its playlist are present.
            val xCVODFragmentBundle = it.getBundle(ARG_XC_VOD_FRAGMENT_BUNDLE)

            xCVODFragmentBundle?.let {
                playlist = it[ARG_PLAYLIST] as Playlist
                adapter = CategoryVODListAdapter(playlist, this)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_playlist_detail_vod, container, false)
        categoryRecyclerView = view.findViewById(R.id.category_rv)
        return view
    }

    override fun onLongClick(view: View?, position: Int, stream: Stream) {
        // Streams with no URL get no dialog at all.
        if (stream.streamUrl == null) return

        // Membership uses Stream equality against the cached favorites; the result is a mutable
        // list of one action that may grow below.
        val actions = if (favorites.map { it.stream }
                .contains(stream)) mutableListOf(Action.REMOVE_FROM_FAVORITES) else mutableListOf(
            Action.ADD_TO_FAVORITES
        )

        // A stream that is both favorited and recent yields two actions: REMOVE_FROM_FAVORITES and
        // REMOVE_FROM_RECENTS.
        if (recents.map { it.stream }.contains(stream)) actions.add(Action.REMOVE_FROM_RECENTS)

        // The stream and chosen actions become the argument bundle of the dialog destination.
        val bundle = bundleOf(
            "argItemAny" to stream,
            "argActions" to actions
        )
        findNavController().navigate(R.id.action_to_ActionListDialogFragment, bundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        playlistCategoriesViewModel.categories.observe(viewLifecycleOwner) { pair ->
            pair?.let {
                val playlist = it.first
                val categories = it.second

                // The URL check drops emissions for another playlist, and a null or empty map
                // leaves the list as it was.
                if (playlist?.url == this.playlist.url && !categories.isNullOrEmpty()) {
                    // The categories map is keyed by content type, and only the VOD entry is shown
                    // here.
                    adapter.submitList(categories[XCConstants.VOD.value])
                    // The adapter and layout manager are attached on each matching emission rather
                    // than when the view is created.
                    categoryRecyclerView.adapter = adapter
                    categoryRecyclerView.layoutManager = LinearLayoutManager(context)
                }
            }
        }

        favoriteViewModel.allFavorites.observe(viewLifecycleOwner) {
            // Updates only the cache; the visible list is not refreshed from favorites.
            favorites = it
        }

        recentViewModel.allRecents.observe(viewLifecycleOwner) {
            recents = it
        }
    }

    companion object {
        private const val ARG_PLAYLIST = "argPlaylist"
        private const val ARG_VOD_CATEGORIES = "argCategories"
        private const val ARG_XC_VOD_FRAGMENT_BUNDLE = "argXCVODFragmentBundle"

        @JvmStatic
        fun newInstance(playlist: Playlist): PlaylistDetailVODFragment {
            return PlaylistDetailVODFragment().apply {
                // The playlist is placed under ARG_XC_VOD_FRAGMENT_BUNDLE, which is the key
                // onCreate reads back.
                arguments = Bundle().apply {
                    val fragmentBundle = bundleOf(
                        ARG_PLAYLIST to playlist
                    )

                    putBundle(ARG_XC_VOD_FRAGMENT_BUNDLE, fragmentBundle)
                }
            }
        }
    }
}
