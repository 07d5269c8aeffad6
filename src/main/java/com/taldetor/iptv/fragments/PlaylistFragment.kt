/*
 * Shows the saved playlists and handles every action taken on them. onCreate builds the adapter
 * and registers the fragment result listeners that other screens and the action dialog fire back;
 * each listener either writes through the activity-scoped view models or navigates. onCreateView
 * inflates the layout and finds the views, and onViewCreated attaches the list and observes the
 * stored playlists. A long press opens the action dialog, whose choice returns here as an edit,
 * delete or info result.
 */
package com.taldetor.iptv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.PlaylistItemListener
import com.taldetor.iptv.adapters.PlaylistListAdapter
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.helpers.RecyclerViewItemAnimator
import com.taldetor.iptv.models.Action
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.networking.api.XCEndpoint
import com.taldetor.iptv.networking.api.XCWebService
import com.taldetor.iptv.viewmodels.EPGViewModel
import com.taldetor.iptv.viewmodels.EPGViewModelFactory
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModel
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModelFactory
import com.taldetor.iptv.viewmodels.PlaylistViewModel
import com.taldetor.iptv.viewmodels.PlaylistViewModelFactory
import com.taldetor.iptv.viewmodels.RecentStreamViewModel
import com.taldetor.iptv.viewmodels.RecentStreamViewModelFactory

/**
 * Acts as the adapter's long-click listener, so the adapter needs this fragment as soon as it is
 * built.
 */
class PlaylistFragment : Fragment(), PlaylistItemListener {
    companion object {
        /**
         * Request and bundle keys work in pairs: a result sent under a request key must put its
         * payload under the bundle key that the matching listener reads.
         */
        const val ADD_PLAYLIST_RESULT_BUNDLE_KEY = "addPlaylistResultBundle"
        const val ADD_PLAYLIST_RESULT_REQUEST_KEY = "addPlaylistReq"

        const val PLAYLIST_RESULT_BUNDLE_KEY = "originalPlaylistResultBundle"
        const val EDIT_PLAYLIST_MAP_RESULT_BUNDLE_KEY = "editPlaylistMapResultBundle"
        const val EDIT_PLAYLIST_RESULT_REQUEST_KEY = "editPlaylistResultReq"
    }

    /**
     * Scoped to the activity, so other fragments in the same activity share these instances and
     * their repositories, which come from the application object.
     */
    private val playlistViewModel: PlaylistViewModel by activityViewModels {
        PlaylistViewModelFactory((activity?.application as IPTVApplication).playlistRepository)
    }

    private val recentViewModel: RecentStreamViewModel by activityViewModels {
        RecentStreamViewModelFactory((activity?.application as IPTVApplication).recentRepository)
    }

    private val favoriteViewModel: FavoriteStreamViewModel by activityViewModels {
        FavoriteStreamViewModelFactory((activity?.application as IPTVApplication).favoriteRepository)
    }

    private val epgViewModel: EPGViewModel by activityViewModels {
        EPGViewModelFactory((activity?.application as IPTVApplication).epgRepository)
    }

    private lateinit var fab: FloatingActionButton
    private lateinit var playlistRecyclerView: RecyclerView
    private lateinit var noPlaylistLayout: LinearLayoutCompat
    private lateinit var adapter: PlaylistListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built in onCreate rather than with the view, so one adapter serves each view the
        // fragment creates.
        adapter = PlaylistListAdapter(this)

        // The new playlist is saved, and the detail screen then opens with that same object
        // instead of waiting for the database to emit it.
        setFragmentResultListener(ADD_PLAYLIST_RESULT_REQUEST_KEY) { _, bundle ->
            val playlist = bundle.getSerializable(ADD_PLAYLIST_RESULT_BUNDLE_KEY) as Playlist
            playlistViewModel.insert(playlist)
            findNavController().navigate(
                R.id.action_playlistFragment_to_playlistDetailFragment,
                bundleOf("playlistBundleKey" to playlist)
            )
        }

        // Navigates only while a view exists; if the view is gone, the request is dropped.
        setFragmentResultListener("goToAddXtreamCodesApiPlaylistReq") { _, _ ->
            view?.apply {
                Navigation.findNavController(this)
                    .navigate(R.id.action_playlistFragment_to_addXtreamCodesPlaylistFragment)
            }
        }

        // Opens a confirmation dialog, and nothing is removed until the Delete button is pressed.
        setFragmentResultListener("deletePlaylistReqKey") { _, bundle ->
            context?.apply {
                val playlist = bundle.getSerializable("playlistKey") as Playlist
                MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.confirm_delete)
                    .setMessage(R.string.delete_playlist_msg)
                    .setPositiveButton(R.string.cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setNegativeButton(R.string.delete) { dialog, _ ->
                        playlistViewModel.delete(playlist)
                        // The recent and favourite entries tied to this playlist are cleared
                        // together with the playlist.
                        recentViewModel.deleteRecentsOf(playlist)
                        favoriteViewModel.deleteFavoritesOf(playlist)
                        // A null isXtream counts as false, so only playlists marked as Xtream
                        // reach the EPG cleanup.
                        if (playlist.isXtream == true) {
                            // The cached EPG is keyed by the playlist's XMLTV request URL
                            XCWebService(
                                requireContext(), 0, playlist.url!!,
                                playlist.timeZone
                            ).createRequest(XCEndpoint.XMLTV)?.apply {
                                // If createRequest returns null, no EPG entry is deleted.
                                epgViewModel.delete(this.url.toString())
                            }
                        }

                        dialog.dismiss()
                    }
                    .show()
            }
        }

        setFragmentResultListener("editPlaylistReqKey") { _, bundle ->
            val playlist = bundle.getSerializable("playlistKey") as Playlist
            // Only Xtream playlists with addByUrl exactly false reopen the Xtream form; for
            // example, isXtream true with addByUrl null falls to the generic add screen.
            if (playlist.isXtream == true && playlist.addByUrl == false) {
                findNavController()
                    .navigate(
                        R.id.action_playlistFragment_to_addXtreamCodesPlaylistFragment,
                        bundleOf("editPlaylistBundle" to playlist)
                    )
            } else {
                findNavController()
                    .navigate(
                        R.id.action_playlistFragment_to_addPlaylistFragment,
                        bundleOf("editPlaylistBundle" to playlist)
                    )
            }
        }

        setFragmentResultListener(EDIT_PLAYLIST_RESULT_REQUEST_KEY) { _, bundle ->
            val playlist = bundle.getSerializable(PLAYLIST_RESULT_BUNDLE_KEY) as Playlist
            // The map carries the edited values; both "title" and "url" must be present, or the !!
            // below throws.
            val map = bundle.getSerializable(EDIT_PLAYLIST_MAP_RESULT_BUNDLE_KEY) as Map<String, String>
            val isEqUrl = playlist.url == map["url"]
            playlistViewModel.update(playlist, map["title"]!!, map["url"]!!)
        }

        setFragmentResultListener("playlistInfoReqKey") { _, bundle ->
            context?.apply {
                val pl = bundle.getSerializable("playlistKey") as Playlist
                findNavController()
                    .navigate(R.id.action_playlistFragment_to_PlaylistInfoFragment,
                        bundleOf("playlistBundle" to pl)
                    )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_playlist, container, false)

        // Moves the root view below the status bar by setting its top margin to the status bar
        // height. Returning CONSUMED keeps the child views from also receiving these insets.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val inset = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = inset.top
            v.setLayoutParams(params)
            WindowInsetsCompat.CONSUMED
        }

        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        toolbar.setTitle(R.string.playlist)
        fab = view.findViewById(R.id.add_playlist_fab)
        playlistRecyclerView = view.findViewById(R.id.playlist_rv)
        noPlaylistLayout = view.findViewById(R.id.no_playlist_layout)
        return view
    }

    /**
     * The position and view are not used; the playlist and the three allowed actions go to the
     * dialog, which reports the chosen action through one of the request keys above.
     */
    override fun onLongClick(view: View, position: Int, playlist: Playlist) {
        val actions = listOf(
            Action.EDIT_PLAYLIST,
            Action.DELETE_PLAYLIST,
            Action.PLAYLIST_INFO
        )
        findNavController().navigate(
            R.id.action_to_ActionListDialogFragment,
            bundleOf("argItemAny" to playlist, "argActions" to actions)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView, so the lateinit views are already set here.
        playlistRecyclerView.itemAnimator =
            RecyclerViewItemAnimator()
        playlistRecyclerView.adapter = adapter
        playlistRecyclerView.layoutManager = LinearLayoutManager(context)

        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // is not added twice when the view is recreated.
        playlistViewModel.allPlaylists.observe(viewLifecycleOwner) { playlists ->
            noPlaylistLayout.visibility = if (playlists.isNullOrEmpty()) View.VISIBLE else View.GONE
            adapter.submitList(playlists)
        }

        fab.setOnClickListener {
            val currentDestination = findNavController().currentDestination
            // The action is defined from playlistFragment, so navigating is only attempted while
            // this fragment is the current destination; a second quick tap after leaving it is
            // ignored.
            if (currentDestination?.id == R.id.playlistFragment) {
                findNavController().navigate(R.id.action_playlistFragment_to_addPlaylistFragment)
            }
        }
    }
}
