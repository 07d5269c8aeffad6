/*
 * Shows one playlist's details, taking the playlist from the launching intent. onCreate reads the
 * playlist and the force-update flag, gets a cache time in hours from preferences, builds the web
 * service, asks the categories view model to load categories, and then registers the observers.
 * The state observer swaps the container fragment between a loading screen, the detail fragment
 * and an error screen. On a network load or an error, it also writes account fields back through
 * the playlist view model. A state set before the observers subscribe still reaches them, because
 * LiveData replays its latest value to new active observers.
 */
package com.taldetor.iptv.activities

import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import com.taldetor.iptv.R
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.fragments.IPTVErrorFragment
import com.taldetor.iptv.fragments.LoadingFragment
import com.taldetor.iptv.fragments.PlaylistDetailFragment
import com.taldetor.iptv.models.EPG
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.networking.api.XCEndpoint
import com.taldetor.iptv.networking.api.XCWebService
import com.taldetor.iptv.viewmodels.EPGChannelsRepository
import com.taldetor.iptv.viewmodels.EPGChannelsViewModel
import com.taldetor.iptv.viewmodels.EPGChannelsViewModelFactory
import com.taldetor.iptv.viewmodels.EPGViewModel
import com.taldetor.iptv.viewmodels.EPGViewModelFactory
import com.taldetor.iptv.viewmodels.PlaylistCategoriesRepository
import com.taldetor.iptv.viewmodels.PlaylistCategoriesViewModel
import com.taldetor.iptv.viewmodels.PlaylistCategoriesViewModelFactory
import com.taldetor.iptv.viewmodels.PlaylistCategoriesViewState
import com.taldetor.iptv.viewmodels.PlaylistViewModel
import com.taldetor.iptv.viewmodels.PlaylistViewModelFactory
import java.time.LocalDateTime

class PlaylistDetailActivity : FragmentActivity() {
    private lateinit var playlist: Playlist
    private var forceUpdate: Boolean = false
    private var containerFragment: Fragment? = null
    private var playlistCacheHours: Int = 0
    private var webService: XCWebService? = null

    /**
     * The lazy block runs on first access, so it must not be touched before onCreate has set
     * playlist and webService. expiresOn and fetchStatusDate take the time of that first access.
     */
    private val epg: EPG by lazy {
        val request = webService?.createRequest(XCEndpoint.XMLTV)
        EPG(
            url = request?.url.toString(),
            baseUrl = request?.url.toString(),
            createdBy = playlist.url,
            expiresOn = LocalDateTime.now(),
            fetchStatus = 0,
            fetchStatusDate = LocalDateTime.now()
        )
    }

    private val playlistViewModel: PlaylistViewModel by viewModels {
        PlaylistViewModelFactory((application as IPTVApplication).playlistRepository)
    }

    private val playlistCategoriesViewModel: PlaylistCategoriesViewModel by viewModels {
        PlaylistCategoriesViewModelFactory(PlaylistCategoriesRepository(application as IPTVApplication))
    }

    private val epgViewModel: EPGViewModel by viewModels {
        EPGViewModelFactory((application as IPTVApplication).epgRepository)
    }

    private val epgChannelsViewModel: EPGChannelsViewModel by viewModels {
        EPGChannelsViewModelFactory(
            EPGChannelsRepository(application as IPTVApplication)
        )
    }

    private fun observeEPG() {
    }

    private fun observePlaylistCategories() {
        playlistCategoriesViewModel.categories.observe(this) { categories ->
            if (categories != null) {
                val playlist = categories.first
                val categoriesList = categories.second

                // The view model can emit categories for another playlist, so values are accepted
                // only when the emitting playlist's url matches this activity's playlist.
                if (playlist != null && playlist.url == this.playlist.url) {
                    if (categoriesList != null && categoriesList.isNotEmpty()) {
                    }
                }
            }
        }
    }
    private fun observePlaylistCategoriesState() {
        playlistCategoriesViewModel.state.observe(this) { state ->
            val thisPlaylist = state.first
            // States for other playlists are ignored, using the same url match as the categories
            // observer.
            if (thisPlaylist.url == this.playlist.url) {
                when(val viewState = state.second) {
                    is PlaylistCategoriesViewState.Loading ->  {
                        supportFragmentManager
                            .beginTransaction()
                            .replace(R.id.container_fragment, LoadingFragment.newInstance(getString(viewState.msgResource)))
                            .commit()
                    }
                    is PlaylistCategoriesViewState.Loaded ->  {
                        // The comparison is with false, so a null isFromCache counts the same as a
                        // cache hit and skips the write-back.
                        if (viewState.isFromCache == false) { // Only reload from network
                            // Saves the time zone, status and expiry date as they came from the
                            // network onto the stored playlist. The stream count is written only
                            // when it is non-null.
                            playlistViewModel.update(thisPlaylist, thisPlaylist.timeZone, thisPlaylist.status, thisPlaylist.exp_date)
                            thisPlaylist.streamsCount?.let { playlistViewModel.update(thisPlaylist, it) }
                        }

                        supportFragmentManager
                            .beginTransaction()
                            .replace(R.id.container_fragment, PlaylistDetailFragment.newInstance(thisPlaylist))
                            .commit()
                    }
                    is PlaylistCategoriesViewState.Error ->  {
                        // On failure, status and expiry date are cleared and the stream count is
                        // set to 0, so the stored playlist no longer shows old account data.
                        playlistViewModel.update(thisPlaylist, thisPlaylist.timeZone, null, null)
                        playlistViewModel.update(thisPlaylist, 0)

                        val errorMissingLiveCategoriesFragment = IPTVErrorFragment()

                        supportFragmentManager
                            .beginTransaction()
                            .replace(R.id.container_fragment, errorMissingLiveCategoriesFragment)
                            .commit()

                        // commit() only schedules the transaction, so these setters run before the
                        // fragment is attached.
                        errorMissingLiveCategoriesFragment.setTitle(getString(R.string.no_stream_found))
                        errorMissingLiveCategoriesFragment.setMessage(getString(R.string.no_stream_found_msg))
                        errorMissingLiveCategoriesFragment.setPositiveButtonText(getString(R.string.ok))
                        // The OK button removes the error screen and closes the activity,
                        // returning the user to the previous screen.
                        errorMissingLiveCategoriesFragment.setPositiveButtonClickListener {
                            supportFragmentManager.beginTransaction().remove(errorMissingLiveCategoriesFragment).commit()
                            this.finish()
                        }

                        Log.d("Fetch error", viewState.msg)
                    }
                    else -> { /* Noop */ }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_playlist_detail)

        // The cast throws if the extra is missing or is not a Playlist, so callers must always put
        // it under PLAYLIST_BUNDLE_KEY.
        playlist = intent.getSerializableExtra(PLAYLIST_BUNDLE_KEY) as Playlist

        // Load preferences
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this)
        // The preference is stored as a string. The default resource is used when the key is
        // absent.
        val cacheTimeFromPrefs = sharedPrefs?.getString(
            getString(R.string.prefs_playlist_cache_time_key),
            getString(R.string.prefs_playlist_cache_time_default_value)
        ) ?: getString(R.string.prefs_playlist_cache_time_default_value)

        // toInt throws NumberFormatException if the stored value is not a whole number.
        playlistCacheHours = cacheTimeFromPrefs.toInt()

        Log.d("playlistCacheHours", playlistCacheHours.toString())

        // A playlist without a url leaves webService null, and the epg url is then built from a
        // null request.
        webService = playlist.url?.let { XCWebService(this, playlistCacheHours, it, playlist.timeZone) }

        forceUpdate = intent.getBooleanExtra(FORCE_UPDATE_KEY, false)

        // A forced update passes 0 instead of the preference value. For example, with a preference
        // of 12, normal opens pass 12 and forced opens pass 0.
        playlistCategoriesViewModel.getPlaylistCategories(playlist, if (!forceUpdate) playlistCacheHours else 0)

        observePlaylistCategories()
        observePlaylistCategoriesState()
    }

    companion object {
        /**
         * Callers put the playlist and the optional force flag under these intent keys. The flag
         * defaults to false.
         */
        const val PLAYLIST_BUNDLE_KEY = "playlistBundleKey"
        const val FORCE_UPDATE_KEY = "forceUpdateKey"
    }
}
