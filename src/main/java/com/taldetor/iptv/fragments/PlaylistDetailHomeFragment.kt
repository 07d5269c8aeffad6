/*
 * Builds the home screen for one playlist by merging recent streams, favorites, playlist
 * categories and saved video positions into one list of rows for a RecyclerView. All four sources
 * come from activity-scoped view models, and a change in any of them recomputes the whole result
 * through combineLiveData. Each result is pushed into a MediatorLiveData, whose observer hands the
 * rows and positions to the adapter. onCreate must unpack the playlist before onViewCreated runs,
 * because the adapter and playlist are lateinit fields set there. A long press on an item works
 * out which actions apply and opens an action list dialog through navigation.
 */
package com.taldetor.iptv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.PlaylistDetailHomeListAdapter
import com.taldetor.iptv.adapters.PlaylistDetailHomeListItemListener
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.helpers.RecyclerViewItemAnimator
import com.taldetor.iptv.models.Action
import com.taldetor.iptv.models.Category
import com.taldetor.iptv.models.CategoryType
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.RecentStream
import com.taldetor.iptv.models.SpecialCategoryModel
import com.taldetor.iptv.models.SpecialCategoryType
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.models.VideoPosition
import com.taldetor.iptv.networking.api.XCConstants
import com.taldetor.iptv.networking.api.XCWebService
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
 * Acts as the adapter's item listener, so the adapter reports long presses back to onLongClick
 * here.
 */
class PlaylistDetailHomeFragment : Fragment(), PlaylistDetailHomeListItemListener {

    /**
     * Set only in onCreate, and only when the nested argument bundle is present; otherwise reading
     * it later throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: PlaylistDetailHomeListAdapter
    private lateinit var homeRecyclerView: RecyclerView
    private lateinit var webService: XCWebService
    /**
     * Filled from the arguments in onCreate; its url is used to keep only the recents, favorites
     * and categories that belong to this playlist.
     */
    private lateinit var playlist: Playlist

    /**
     * activityViewModels shares one instance with every fragment of the same activity, and the
     * factory lambda runs only when no instance exists yet, so categories loaded elsewhere show up
     * here too.
     */
    private val playlistCategoriesViewModel: PlaylistCategoriesViewModel by activityViewModels {
        PlaylistCategoriesViewModelFactory(
            PlaylistCategoriesRepository(this.requireContext())
        )
    }

    /**
     * The factory needs the application object to be an IPTVApplication, because the repository
     * comes from it.
     */
    private val recentViewModel: RecentStreamViewModel by activityViewModels {
        RecentStreamViewModelFactory(
            (activity?.application as IPTVApplication).recentRepository
        )
    }

    private val favoriteViewModel: FavoriteStreamViewModel by activityViewModels {
        FavoriteStreamViewModelFactory(
            (activity?.application as IPTVApplication).favoriteRepository
        )
    }

    private val videoPositionViewModel: VideoPositionViewModel by activityViewModels {
        VideoPositionViewModelFactory(
            (activity?.application as IPTVApplication).videoPositionRepository
        )
    }

    /**
     * Reads the current value of each LiveData instead of observing it, so a source with no value
     * yet adds nothing. Recent rows come first, then favorite rows, and each row is added only
     * when it has at least one stream. These rows are sorted by the userAdded of their first
     * stream, newest first. New lives, new movies, updated series and the full category row are
     * appended after that sort, so they always follow the personal rows.
     */
    private fun combineLiveData(
        recentsLiveData: LiveData<List<RecentStream>>,
        favoritesLiveData: LiveData<List<FavoriteStream>>,
        playlistCategoriesLiveData: MutableLiveData<Pair<Playlist?, Map<String, List<Category>>?>>,
        videoPositionsLiveData: LiveData<List<VideoPosition>>
    ): Pair<List<SpecialCategoryModel>, List<VideoPosition>> { // Function to combine four LiveData objects into a combined list
        val combinedList = mutableListOf<SpecialCategoryModel>()
        // Recents are kept only when their playlistUrl matches this playlist, and are then split
        // by stream_type into movie, series and live rows.
        recentsLiveData.value?.let { allRecents ->
            val recentsPlaylist = allRecents.filter { recent ->
                recent.playlistUrl == this.playlist.url
            }
            val recentMovies = recentsPlaylist.filter { recent ->
                recent.stream_type == XCConstants.VOD.value
            }
            if (recentMovies.isNotEmpty()) {
                val recentsModel = SpecialCategoryType.RECENT_MOVIES
                // Tags the row type with this playlist's url before the row is built.
                recentsModel.playlistUrl = this.playlist.url
                combinedList.add(
                    SpecialCategoryModel(
                        recentsModel,
                        recentMovies.map { recent -> recent.stream })
                )
            }
            val recentSeries = recentsPlaylist.filter { recent ->
                recent.stream_type == XCConstants.SERIES.value
            }
            if (recentSeries.isNotEmpty()) {
                val recentsModel = SpecialCategoryType.RECENT_SERIES
                recentsModel.playlistUrl = this.playlist.url
                combinedList.add(
                    SpecialCategoryModel(
                        recentsModel,
                        recentSeries.map { recent -> recent.stream })
                )
            }
            val recentLives = recentsPlaylist.filter { recent ->
                recent.stream_type == XCConstants.LIVE.value
            }
            if (recentLives.isNotEmpty()) {
                val recentsModel = SpecialCategoryType.RECENT_LIVES
                recentsModel.playlistUrl = this.playlist.url
                combinedList.add(
                    SpecialCategoryModel(
                        recentsModel,
                        recentLives.map { recent -> recent.stream })
                )
            }
        }
        // Favorites go through the same filtering and splitting as recents, giving up to three
        // more rows.
        favoritesLiveData.value?.let { allFavorites ->
            val favoritesPlaylist = allFavorites.filter { favorite ->
                favorite.playlistUrl == this.playlist.url
            }
            val favoriteMovies = favoritesPlaylist.filter { favorite ->
                favorite.stream_type == XCConstants.VOD.value
            }
            if (favoriteMovies.isNotEmpty()) {
                val favoritesModel = SpecialCategoryType.FAVORITE_MOVIES
                favoritesModel.playlistUrl = this.playlist.url
                combinedList.add(
                    SpecialCategoryModel(
                        favoritesModel,
                        favoriteMovies.map { favorite -> favorite.stream })
                )
            }
            val favoriteSeries = favoritesPlaylist.filter { favorite ->
                favorite.stream_type == XCConstants.SERIES.value
            }
            if (favoriteSeries.isNotEmpty()) {
                val favoritesModel = SpecialCategoryType.FAVORITE_SERIES
                favoritesModel.playlistUrl = this.playlist.url
                combinedList.add(
                    SpecialCategoryModel(
                        favoritesModel,
                        favoriteSeries.map { favorite -> favorite.stream })
                )
            }
            val favoriteLives = favoritesPlaylist.filter { favorite ->
                favorite.stream_type == XCConstants.LIVE.value
            }
            if (favoriteLives.isNotEmpty()) {
                val favoritesModel = SpecialCategoryType.FAVORITE_LIVES
                favoritesModel.playlistUrl = this.playlist.url
                combinedList.add(
                    SpecialCategoryModel(
                        favoritesModel,
                        favoriteLives.map { favorite -> favorite.stream })
                )
            }
        }
        // first() cannot fail, because every list in combinedList was added only when non-empty.
        // For example, a recent movies row whose first stream has userAdded 500 and a favorite
        // lives row whose first stream has 900 end up with the favorite lives row first.
        var mutCombinedList = combinedList.sortedByDescending { (it.value as List<Stream>).first().userAdded }.toMutableList()
        playlistCategoriesLiveData.value?.let { playlistCategories ->
            if (playlistCategories.first?.url == this.playlist.url && (playlistCategories.second != null && playlistCategories.second!!.isNotEmpty())) {
                // Merges the category lists from every map entry into one list, so each filter
                // below sees all categories.
                val playlistCategoriesValues = playlistCategories.second!!.values.flatten()
                // Streams added within six days of now
                val newLives = playlistCategoriesValues.filter { it.type == CategoryType.LIVE }.flatMap { it.streams ?: emptyList() }.filter { newLive ->
                    (newLive.added ?: "0").toLongOrDefault(0L) > Instant.now().epochSecond - 518400 && (newLive.added ?: "0").toLongOrDefault(0L) < Instant.now().epochSecond + 518400
                }.sortedByDescending { it.added?.toInt() ?: 0 }
                if (newLives.isNotEmpty()) {
                    val newsModel = SpecialCategoryType.NEW_ADDED_LIVES
                    // Tags the row with the url held by the categories pair, which the guard above
                    // has already matched to this playlist.
                    newsModel.playlistUrl = playlistCategories.first?.url
                    mutCombinedList.add(
                        SpecialCategoryModel(
                            newsModel,
                            newLives
                        )
                    )
                }
                // Uses the same six-day window as live streams. distinct() then drops streams that
                // are equal by Stream's equals, such as one movie listed under several categories.
                val newMovies = playlistCategoriesValues.filter { it.type == CategoryType.MOVIE }.flatMap { it.streams ?: emptyList() }.filter { newMovie ->
                    (newMovie.added ?: "0").toLongOrDefault(0L) > Instant.now().epochSecond - 518400 && (newMovie.added ?: "0").toLongOrDefault(0L) < Instant.now().epochSecond + 518400
                }.sortedByDescending { it.added?.toInt() ?: 0 }.distinct()
                if (newMovies.isNotEmpty()) {
                    val newsModel = SpecialCategoryType.NEW_ADDED_MOVIES
                    newsModel.playlistUrl = playlistCategories.first?.url
                    mutCombinedList.add(
                        SpecialCategoryModel(
                            newsModel,
                            newMovies
                        )
                    )
                }
                // Series are picked by last_modified rather than added, so this row shows recently
                // updated series, not newly added ones.
                val updateSeries = playlistCategoriesValues.filter { it.type == CategoryType.SERIES }.flatMap { it.streams ?: emptyList() }.filter { updatedSerie ->
                    (updatedSerie.last_modified ?: "0").toLongOrDefault(0L) > Instant.now().epochSecond - 518400 && (updatedSerie.last_modified ?: "0").toLongOrDefault(0L) < Instant.now().epochSecond + 518400
                }.sortedByDescending { it.last_modified?.toInt() ?: 0 }
                if (updateSeries.isNotEmpty()) {
                    val updatedSeries = SpecialCategoryType.RECENTLY_UPDATED_SERIES
                    updatedSeries.playlistUrl = playlistCategories.first?.url
                    mutCombinedList.add(
                        SpecialCategoryModel(
                            updatedSeries,
                            updateSeries
                        )
                    )
                }
                // Added whenever the guard passes, so the category list shows even when no new or
                // updated row exists.
                mutCombinedList.add(
                    SpecialCategoryModel(
                        SpecialCategoryType.CATEGORIES,
                        playlistCategoriesValues
                    )
                )
            }
        }
        // With no positions loaded yet, the adapter gets an empty list instead of null.
        val updatedVideoPositions = videoPositionsLiveData.value ?: emptyList()
        return Pair(mutCombinedList, updatedVideoPositions)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            args.getBundle(ARG_XC_HOME_FRAGMENT_BUNDLE)?.let { bundle ->
                playlist = bundle.get(ARG_PLAYLIST) as Playlist
                // Needs the playlist url to be non-null; the !! throws otherwise.
                webService = XCWebService(requireContext(), 1, playlist.url!!, playlist.timeZone)
                // The adapter starts with no rows; the MediatorLiveData observer in onViewCreated
                // fills it.
                adapter = PlaylistDetailHomeListAdapter(playlist, this, emptyList())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_playlist_detail_home, container, false)
        // Kept so that onViewCreated can attach the adapter, layout manager and animator.
        homeRecyclerView = view.findViewById(R.id.home_rv)
        return view
    }

    /**
     * categoryId tells which row was pressed. A recent row offers only removal from recents, and a
     * favorite row offers only removal from favorites. Any other row offers a favorite toggle and,
     * if the stream is a recent, removal from recents, but only when the stream has a streamUrl.
     * PROGRAMME is put first when the stream has a programme. For example, a stream in an ordinary
     * category that has a url, is a favorite and a recent, and has a programme gets PROGRAMME,
     * REMOVE_FROM_FAVORITES, REMOVE_FROM_RECENTS.
     */
    override fun onLongClick(view: View?, position: Int, stream: Stream, categoryId: Any?) {
        val actions: MutableList<Action> = when (categoryId) {
            SpecialCategoryType.RECENT_LIVES,
            SpecialCategoryType.RECENT_MOVIES,
            SpecialCategoryType.RECENT_SERIES,
            SpecialCategoryType.RECENT_MOVIES_SERIES -> {
                mutableListOf(Action.REMOVE_FROM_RECENTS)
            }

            SpecialCategoryType.FAVORITE_LIVES,
            SpecialCategoryType.FAVORITE_MOVIES,
            SpecialCategoryType.FAVORITE_SERIES,
            SpecialCategoryType.FAVORITE_MOVIES_SERIES -> {
                mutableListOf(Action.REMOVE_FROM_FAVORITES)
            }

            else -> {
                var tempActions: MutableList<Action> = if (stream.streamUrl != null) {
                    // When favorites have no value yet, the safe call yields null, it == true is
                    // false, and ADD_TO_FAVORITES is offered.
                    favoriteViewModel.allFavorites.value?.map { it.stream }?.contains(
                        stream
                    ).let {
                        if (it == true) {
                            mutableListOf(Action.REMOVE_FROM_FAVORITES)
                        } else {
                            mutableListOf(Action.ADD_TO_FAVORITES)
                        }
                    }
                } else {
                    mutableListOf()
                }
                if (stream.streamUrl != null) {
                    // Membership is checked by Stream equality against the streams in the current
                    // recents value; a null value counts as not recent.
                    val isRecent =
                        recentViewModel.allRecents.value?.map { it.stream }?.contains(
                            stream
                        ) == true
                    if (isRecent) {
                        tempActions.add(Action.REMOVE_FROM_RECENTS)
                    }
                }
                tempActions
            }
        }
        if (stream.hasProgramme) {
            actions.add(0, Action.PROGRAMME)
        }
        // With no applicable action, no dialog opens.
        if (actions.isNotEmpty()) {
            // The dialog gets the stream, the pressed row's categoryId and the actions under these
            // keys, so the key names must match what the dialog reads.
            findNavController().navigate(
                R.id.action_to_ActionListDialogFragment, bundleOf(
                    "argItemAny" to stream,
                    "argCategoryId" to categoryId,
                    "argActions" to actions
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        homeRecyclerView.itemAnimator = RecyclerViewItemAnimator()
        homeRecyclerView.adapter = adapter
        homeRecyclerView.layoutManager = LinearLayoutManager(activity)
        // No sources are added to it; the four observers below set its value directly, and it
        // serves only as the single stream the adapter observes.
        val homeMediatorLiveData: MediatorLiveData<Pair<List<SpecialCategoryModel>, List<VideoPosition>>> = MediatorLiveData()

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        // LiveData sends its current value on observe, so each source that already holds a value
        // triggers one full recompute right away.
        recentViewModel.allRecents.observe(viewLifecycleOwner) {
            homeMediatorLiveData.value = combineLiveData(
                recentViewModel.allRecents,
                favoriteViewModel.allFavorites,
                playlistCategoriesViewModel.categories,
                videoPositionViewModel.allVideoPositions
            )
        }
        favoriteViewModel.allFavorites.observe(viewLifecycleOwner) {
            homeMediatorLiveData.value = combineLiveData(
                recentViewModel.allRecents,
                favoriteViewModel.allFavorites,
                playlistCategoriesViewModel.categories,
                videoPositionViewModel.allVideoPositions
            )
        }
        playlistCategoriesViewModel.categories.observe(viewLifecycleOwner) {
            homeMediatorLiveData.value = combineLiveData(
                recentViewModel.allRecents,
                favoriteViewModel.allFavorites,
                playlistCategoriesViewModel.categories,
                videoPositionViewModel.allVideoPositions
            )
        }
        videoPositionViewModel.allVideoPositions.observe(viewLifecycleOwner) {
            homeMediatorLiveData.value = combineLiveData(
                recentViewModel.allRecents,
                favoriteViewModel.allFavorites,
                playlistCategoriesViewModel.categories,
                videoPositionViewModel.allVideoPositions
            )
        }
        // Positions are set before the list is submitted, so rows bound for this submission read
        // the current positions.
        homeMediatorLiveData.observe(viewLifecycleOwner) { playlistCategoriesPair ->
            val categoriesList = playlistCategoriesPair.first
            val videoPositions = playlistCategoriesPair.second
            adapter.videoPositions = videoPositions
            adapter.submitList(categoriesList)
        }
    }

    companion object {
        /**
         * Outer key for the nested bundle that newInstance writes and onCreate reads.
         */
        private const val ARG_XC_HOME_FRAGMENT_BUNDLE = "argXCHomeFragmentBundle"
        private const val ARG_PLAYLIST = "argPlaylist"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         *
         * @return A new instance of fragment PlaylistDetailHomeFragment.
         */
        @JvmStatic
        fun newInstance(playlist: Playlist): PlaylistDetailHomeFragment {
            // Puts the playlist in an inner bundle under ARG_XC_HOME_FRAGMENT_BUNDLE, the layout
            // onCreate expects. bundleOf throws IllegalArgumentException if Playlist is not a type
            // a Bundle can hold.
            val fragment = PlaylistDetailHomeFragment()
            val args = Bundle()
            args.putBundle(
                ARG_XC_HOME_FRAGMENT_BUNDLE, bundleOf(
                    ARG_PLAYLIST to playlist
                )
            )
            fragment.arguments = args
            return fragment
        }
    }
}
