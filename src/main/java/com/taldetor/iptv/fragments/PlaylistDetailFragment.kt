/*
 * Shows one playlist as tabs (Home, then Live, VOD and Series where they have categories) in a
 * ViewPager2 that can't be swiped, built from category data held in a view model shared across the
 * activity. onCreate reads the Playlist from the arguments, creates the web service when the
 * playlist has a url, starts loading the categories, and registers a result listener that sends a
 * picked stream on to the channel screen. onViewCreated wires up the toolbar, search and
 * pull-to-refresh, then observes the categories and their loading state. State changes switch
 * which views are visible and write server details back through the playlist view model. For
 * Xtream playlists, the first view also registers an EPG made from the XMLTV request once its
 * channels have loaded, unless the stored EPG list already contains it.
 */
package com.taldetor.iptv.fragments

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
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
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.PlaylistFragmentPagerAdapter
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.models.EPG
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.SpecialCategoryType
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.networking.api.XCConstants
import com.taldetor.iptv.networking.api.XCEndpoint
import com.taldetor.iptv.networking.api.XCWebService
import com.taldetor.iptv.viewmodels.EPGChannelsRepository
import com.taldetor.iptv.viewmodels.EPGChannelsViewModel
import com.taldetor.iptv.viewmodels.EPGChannelsViewModelFactory
import com.taldetor.iptv.viewmodels.EPGChannelsViewState
import com.taldetor.iptv.viewmodels.EPGViewModel
import com.taldetor.iptv.viewmodels.EPGViewModelFactory
import com.taldetor.iptv.viewmodels.PlaylistCategoriesRepository
import com.taldetor.iptv.viewmodels.PlaylistCategoriesViewModel
import com.taldetor.iptv.viewmodels.PlaylistCategoriesViewModelFactory
import com.taldetor.iptv.viewmodels.PlaylistCategoriesViewState
import com.taldetor.iptv.viewmodels.PlaylistViewModel
import com.taldetor.iptv.viewmodels.PlaylistViewModelFactory
import java.time.LocalDateTime
import okhttp3.Request

/**
 * The arguments must hold a Playlist under PLAYLIST_BUNDLE_KEY, because onCreate casts it to a
 * non-null Playlist.
 */
class PlaylistDetailFragment : Fragment() {

    /**
     * All four view models are scoped to the activity, so other screens share their state, and
     * each factory lambda runs only when that view model is first created.
     */
    private val playlistViewModel: PlaylistViewModel by activityViewModels {
        val app = activity?.application as IPTVApplication
        PlaylistViewModelFactory(app.playlistRepository)
    }

    /**
     * Because this view model is shared, its LiveData can carry another playlist's data, so the
     * observers below compare urls before acting.
     */
    private val playlistCategoriesViewModel: PlaylistCategoriesViewModel by activityViewModels {
        val app = activity?.application as IPTVApplication
        PlaylistCategoriesViewModelFactory(
            PlaylistCategoriesRepository(
                app
            )
        )
    }

    private val epgViewModel: EPGViewModel by activityViewModels {
        val app = activity?.application as IPTVApplication
        EPGViewModelFactory(app.epgRepository)
    }

    private val epgChannelsViewModel: EPGChannelsViewModel by activityViewModels {
        val context = activity?.application as IPTVApplication
        EPGChannelsViewModelFactory(EPGChannelsRepository(context))
    }

    private lateinit var playlist: Playlist

    private lateinit var toolbar: Toolbar
    private lateinit var searchButton: MaterialButton

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var progressIndicator: CircularProgressIndicator
    private lateinit var loadingTextView: MaterialTextView
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2

    private lateinit var playlistPagerAdapter: PlaylistFragmentPagerAdapter

    /**
     * A field rather than view state: it survives view recreation and is handed by reference to
     * the pager adapter, which reads the same list after each refill.
     */
    private val fragmentList = mutableListOf<Pair<String, Fragment>>()

    /**
     * Null when the playlist has no url; epg then gets a null request, and the string templates
     * turn it into the text "null".
     */
    private var webService: XCWebService? = null

    /**
     * Reads PlaylistCacheTime from the package-named preferences and falls back to 96 hours (4 ×
     * 24) when there is no context or no stored value. Because it is lazy, the value is read once,
     * so later preference changes do not reach this fragment instance.
     */
    private val playlistCacheHours by lazy {
        context?.getSharedPreferences(context?.packageName, Context.MODE_PRIVATE)
            ?.getInt("PlaylistCacheTime", 4 * 24)
            ?: (4 * 24)
    }

    /**
     * Built once: id 0, both url fields set to the XMLTV request url, the playlist url as source,
     * a channel count of 0 and timestamps of now. observeEPG tests list membership against this
     * object and mutates it before inserting it.
     */
    private val epg: EPG by lazy {
        val request: Request? = webService?.createRequest(XCEndpoint.XMLTV)
        EPG(
            0,
            "${request?.url}", "${request?.url}", playlist.url,
            LocalDateTime.now(), 0, LocalDateTime.now()
        )
    }
    

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playlist = arguments?.getSerializable(PLAYLIST_BUNDLE_KEY) as Playlist
        webService =
            if (playlist.url != null) XCWebService(
                requireContext(),
                playlistCacheHours,
                playlist.url!!,
                playlist.timeZone
            ) else null

        // Loading starts here and not per view, so coming back from the back stack reuses the
        // loaded result instead of fetching again.
        playlistCategoriesViewModel.getPlaylistCategories(playlist, playlistCacheHours)

        // Runs each time the view lifecycle owner changes. Registering again under the same
        // request key replaces the earlier listener, so only one stays active.
        viewLifecycleOwnerLiveData.observe(this) { setFragmentResultListener("programmeRequestKey") { _, bundle ->
            val stream = bundle.getSerializable("streamKey") as Stream
            // The category id is either a plain string or a special category type
            val categoryId: Any? = try {
                // Bundle.getString returns null when the stored value is not a String, and the
                // elvis operator then moves on to the SpecialCategoryType lookup.
                bundle.getString("categoryIdKey")
            } catch (_: RuntimeException) {
                null
            } ?: try {
                // API 33 and above use the typed lookup. Older versions cast with as?, so any
                // other value gives null instead of throwing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) bundle.getSerializable(
                    "categoryIdKey",
                    SpecialCategoryType::class.java
                ) else bundle.getSerializable("categoryIdKey") as? SpecialCategoryType
            } catch (_: RuntimeException) {
                null
            }

            // The category id can be null here when neither lookup matched.
            findNavController().navigate(
                R.id.action_to_ChannelFragment, bundleOf(
                    "argStream" to stream,
                    "argCategoryId" to categoryId
                )
            )
        } }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(
            R.layout.fragment_playlist_detail, container, false
        )
        toolbar = view.findViewById(R.id.toolbar)

        // Turns the status bar height into the root's top margin and consumes the insets so they
        // are not passed down to child views.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = systemBars.top
            }
            WindowInsetsCompat.CONSUMED
        }

        searchButton = view.findViewById(R.id.search_bt)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        progressIndicator = view.findViewById(R.id.loading_indicator)
        loadingTextView = view.findViewById(R.id.loading_tv)
        tabLayout = view.findViewById(R.id.tab_layout)
        viewPager = view.findViewById(R.id.pager)

        // Tabs change only through TabLayout clicks, not by swiping pages.
        viewPager.isUserInputEnabled = false

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.title = playlist.title
        // Clears the shared categories state before leaving, so the next playlist screen does not
        // start from this one's data.
        toolbar.setNavigationOnClickListener {
            playlistCategoriesViewModel.setValue(null, null)
            activity?.onBackPressed()
        }

        searchButton.setOnClickListener(onSearchButtonClick)

        // Half the screen height in dp. For example, 2400 px at density 3 gives 2400 / 6 = 400. It
        // falls back to 480 when there is no context.
        val offset = (context?.resources?.displayMetrics?.run {
            (heightPixels / (2 * density)).toInt()
        }) ?: 480
        swipeRefreshLayout.setDistanceToTriggerSync(offset)
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener)

        playlistPagerAdapter = PlaylistFragmentPagerAdapter(fragmentList, this)
        viewPager.adapter = playlistPagerAdapter

        // The tab titles come from the adapter, so the adapter must be set on the pager before
        // attach.
        TabLayoutMediator(
            tabLayout, viewPager
        ) { tab, position ->
            tab.text = playlistPagerAdapter.getFragmentName(position)
        }.attach()

        // Each new view observes the categories and their state, so a refresh or retry after
        // coming back reaches it. fragmentList is a field, so it outlives the view; the EPG is
        // looked up only while no tabs have been built yet.
        observePlaylistCategories()
        observePlaylistCategoriesState()
        // The list is empty only before the first categories arrive, so the EPG check runs on the
        // first view but not after returning from the back stack.
        if (fragmentList.isEmpty()) {
            if (playlist.isXtream == true) {
                observeEPG()
            }
        }
    }

    private fun observePlaylistCategoriesState() {
        // The destructured playlist shadows the field: inside this lambda, playlist is the emitted
        // one and this.playlist is this screen's.
        playlistCategoriesViewModel.state.observe(viewLifecycleOwner) { (playlist, state) ->
            if (playlist.url == this.playlist.url) {
                when (state) {
                    is PlaylistCategoriesViewState.Loading -> {
                        searchButton.visibility = View.INVISIBLE
                        swipeRefreshLayout.isEnabled = false
                        tabLayout.visibility = View.INVISIBLE
                        viewPager.visibility = View.INVISIBLE
                        progressIndicator.visibility = View.VISIBLE
                        loadingTextView.visibility = View.VISIBLE
                        loadingTextView.text = getString(state.msgResource)
                    }
                    is PlaylistCategoriesViewState.Loaded -> {

                        searchButton.visibility = View.VISIBLE
                        swipeRefreshLayout.isEnabled = true
                        tabLayout.visibility = View.VISIBLE
                        viewPager.visibility = View.VISIBLE
                        progressIndicator.visibility = View.INVISIBLE
                        loadingTextView.visibility = View.INVISIBLE

                        // Only data fetched fresh from the server is written back, together with
                        // the streams count when it is non-null.
                        if (!state.isFromCache) {
                            playlistViewModel.update(
                                playlist,
                                playlist.timeZone,
                                playlist.status,
                                playlist.exp_date,
                                playlist.max_connections
                            )
                            playlist.streamsCount?.let { playlistViewModel.update(playlist, it) }
                        }
                    }
                    is PlaylistCategoriesViewState.Error -> {
                        // On error, status, expiry and max connections are cleared and the streams
                        // count is set to 0. The search button and refresh keep whatever state
                        // they had before.
                        playlistViewModel.update(playlist, playlist.timeZone, null, null, null)
                        playlistViewModel.update(playlist, 0)
                        tabLayout.visibility = View.INVISIBLE
                        viewPager.visibility = View.INVISIBLE
                        progressIndicator.visibility = View.INVISIBLE
                        loadingTextView.visibility = View.INVISIBLE
                        showErrorDialog()
                        Log.d("Fetch playlist error", state.toString())
                    }
                }
            }
        }
    }

    /**
     * OK resets the shared state and navigates up only if this screen is still the current
     * destination, so a dialog closed after navigation has already happened does nothing. Retry
     * refetches, and the state observer shows loading again.
     */
    private fun showErrorDialog() {
        this.context?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.no_stream_found)
                .setMessage(getString(R.string.no_stream_found_msg))
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    playlistCategoriesViewModel.setValue(null, null)
                    if (findNavController().currentDestination?.id == R.id.playlistDetailFragment) {
                        findNavController().navigateUp()
                    }
                }
                .setNeutralButton(R.string.retry) { _, _ ->
                    playlistCategoriesViewModel.getPlaylistCategories(playlist, playlistCacheHours)
                }
                .show()
        }
    }

    private fun observePlaylistCategories() {
        playlistCategoriesViewModel.categories.observe(viewLifecycleOwner) {
            // A null pair, another playlist's url, or empty categories leaves the current tabs
            // unchanged.
            val newPlaylist = it?.first
            val categories = it?.second
            if (newPlaylist != null && newPlaylist.url == playlist.url && !categories.isNullOrEmpty()) {

                tabLayout.visibility = View.VISIBLE
                progressIndicator.visibility = View.INVISIBLE
                loadingTextView.visibility = View.INVISIBLE

                // Rebuilt from scratch: Home is always first, and the other tabs follow only when
                // their lists are non-empty. For example, live and VOD filled with series empty
                // gives Home, Live, VOD.
                fragmentList.clear()
                fragmentList.add(
                    Pair(
                        getString(R.string.home),
                        PlaylistDetailHomeFragment.newInstance(newPlaylist)
                    )
                )
                categories[XCConstants.LIVE.value]?.let { list ->
                    if (list.isNotEmpty()) fragmentList.add(
                        Pair(
                            getString(R.string.live),
                            PlaylistDetailLiveFragment.newInstance(newPlaylist)
                        )
                    )
                }
                categories[XCConstants.VOD.value]?.let { list ->
                    if (list.isNotEmpty()) fragmentList.add(
                        Pair(
                            getString(R.string.vod),
                            PlaylistDetailVODFragment.newInstance(newPlaylist)
                        )
                    )
                }
                categories[XCConstants.SERIES.value]?.let { list ->
                    if (list.isNotEmpty()) fragmentList.add(
                        Pair(
                            getString(R.string.series),
                            PlaylistDetailSeriesFragment.newInstance(newPlaylist)
                        )
                    )
                }
                // The whole list is replaced, so the adapter is told that everything changed.
                playlistPagerAdapter.notifyDataSetChanged()
            }
        }
    }

    private val onSearchButtonClick = View.OnClickListener { _ ->
        findNavController().navigate(
            R.id.action_to_SearchFragment, bundleOf(
                "argPlaylist" to playlist
            )
        )
    }

    private fun observeEPG() {
        // Each emission of allEPGs maps to a new LiveData that is true when the list contains epg.
        val epgFuture: LiveData<Boolean> = epgViewModel.allEPGs.switchMap { epgList ->
            if (epgList.contains(epg)) MutableLiveData(true) else MutableLiveData(false)
        }
        // Shared by the nested observers. Once epg has been inserted, later state emissions are
        // ignored so it is not inserted twice.
        var onceDoneInsertUpdate = false

        epgFuture.observe(viewLifecycleOwner) { found ->
            if (!found) {
                // EPG cache hours come from EPGCacheTime, with a default of 12.
                val time = context?.getSharedPreferences(context?.packageName, Context.MODE_PRIVATE)
                    ?.getInt("EPGCacheTime", 12) ?: 12
                epgChannelsViewModel.getEPGChannels(epg, time)
                // Only states whose EPG url matches this epg's url are handled.
                epgChannelsViewModel.state.observe(viewLifecycleOwner) { (latestEpg, state) ->
                    if (!onceDoneInsertUpdate && epg.url == latestEpg?.url) {
                        when (state) {
                            is EPGChannelsViewState.Loading -> {}
                            is EPGChannelsViewState.Loaded -> {
                                // The count and update time are written into the lazily built epg
                                // before it is inserted, so later membership checks compare
                                // against these new values.
                                epg.channelsCount = state.channelsCount
                                epg.latestUpdate = LocalDateTime.now()
                                epgViewModel.insert(epg)
                                onceDoneInsertUpdate = true
                            }
                            is EPGChannelsViewState.Error -> {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The refresh spinner is stopped at once and the user is asked to confirm. The button labelled
     * OK refetches with 0 cache hours instead of the stored value.
     */
    private val onRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        swipeRefreshLayout.isRefreshing = false
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.update_data)
            .setMessage(R.string.update_data_msg)
            .setPositiveButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .setNegativeButton(R.string.ok) { dialog, _ ->
                playlistCategoriesViewModel.getPlaylistCategories(playlist, 0)
                dialog.dismiss()
            }
            .show()
    }

    companion object {
        /**
         * The key callers use to put the Playlist into this fragment's arguments.
         */
        const val PLAYLIST_BUNDLE_KEY = "playlistBundleKey"
    }
}
