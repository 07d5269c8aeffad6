/*
 * Shows a grid of live streams for one category, picked from the launch intent: either a regular
 * category of a playlist (found by id or title) or a special recent/favorite list. A loading
 * fragment is shown first. An observer then builds or finds the category and swaps in a
 * LiveGridFragment. Both paths assign the lateinit category before calling setupLoadedView. The
 * click listener reads that category to send PlayerActivity the stream plus enough identity to
 * find the category again.
 */
package com.taldetor.iptv.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.fragments.LiveGridFragment
import com.taldetor.iptv.fragments.LoadingFragment
import com.taldetor.iptv.models.Category
import com.taldetor.iptv.models.CategoryType
import com.taldetor.iptv.models.HomeModelType
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.networking.api.XCConstants
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModel
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModelFactory
import com.taldetor.iptv.viewmodels.PlaylistCategoriesRepository
import com.taldetor.iptv.viewmodels.PlaylistCategoriesViewModel
import com.taldetor.iptv.viewmodels.PlaylistCategoriesViewModelFactory
import com.taldetor.iptv.viewmodels.RecentStreamViewModel
import com.taldetor.iptv.viewmodels.RecentStreamViewModelFactory
import com.taldetor.iptv.R
import java.io.Serializable

class LiveGridActivity : FragmentActivity() {
    companion object {
        const val ARG_PLAYLIST = "argPlaylist"
        const val ARG_CATEGORY_ID = "argCategoryId"
        const val ARG_CATEGORY_SPECIAL_ID = "argCategorySpecialId"
        const val ARG_CATEGORY_TITLE = "argCategoryTitle"
    }

    private var playlist: Playlist? = null
    private var categoryId: String? = null
    private var categoryTitle: String? = null
    private var categorySpecialId: HomeModelType? = null
    /**
     * Assigned only inside observer callbacks, just before setupLoadedView; the click listener
     * reads it when a click happens, so it always reflects the latest assignment.
     */
    private lateinit var category: Category

    /**
     * The factories cast application to IPTVApplication, so the first access throws
     * ClassCastException if the app runs under another Application class.
     */
    private val playlistCategoriesViewModel: PlaylistCategoriesViewModel by viewModels {
        PlaylistCategoriesViewModelFactory(PlaylistCategoriesRepository(application as IPTVApplication))
    }
    private val recentViewModel: RecentStreamViewModel by viewModels {
        RecentStreamViewModelFactory((application as IPTVApplication).recentRepository)
    }
    private val favoriteViewModel: FavoriteStreamViewModel by viewModels {
        FavoriteStreamViewModelFactory((application as IPTVApplication).favoriteRepository)
    }

    private fun observePlaylistCategories() {
        // Categories are used only when the pair's first element has the current playlist's url
        // and its second map is non-empty, so a result for another playlist is ignored.
        playlistCategoriesViewModel.categories.observe(this) { pc ->
            if (pc != null &&
                pc.first?.url == playlist?.url &&
                pc.second?.isNotEmpty() == true) {
                // A missing live key yields an empty list. Each element is tested by id, then by
                // title, in list order. For example, with categoryId "5", categoryTitle "News" and
                // elements [A(id "3", title "News"), B(id "5")], A is returned.
                val cat = pc.second!![XCConstants.LIVE.value].orEmpty().firstOrNull { x ->
                    if (categoryId != null && x.category_id == categoryId) {
                        true
                    } else x.title == categoryTitle
                }
                // With no match the loading fragment stays, and a later emission can still
                // succeed.
                if (cat != null) {
                    category = cat
                    setupLoadedView()
                }
            }
        }
    }

    private fun observeSpecialCategory() {
        when (categorySpecialId) {
            HomeModelType.RECENT_LIVES -> {
                recentViewModel.allRecents.observe(this) { recentStreams ->
                    val streams = recentStreams.filter {
                        // With a playlist, only live entries saved for that playlist url pass.
                        // Without one, live entries from every playlist pass.
                        if (playlist?.url != null) {
                            it.playlistUrl == playlist?.url &&
                            it.stream_type == XCConstants.LIVE.value
                        } else {
                            it.stream_type == XCConstants.LIVE.value
                        }
                    }
                    // An empty result keeps the loading screen. Every later change re-runs this
                    // block, rebuilding the category and the fragment.
                    if (streams.isNotEmpty()) {
                        category = Category(
                            title = getString(R.string.recent_lives),
                            streams = streams.map { it.stream },
                            type = CategoryType.LIVE,
                            specialId = HomeModelType.RECENT_LIVES
                        )
                        setupLoadedView()
                    }
                }
            }
            HomeModelType.FAVORITE_LIVES -> {
                favoriteViewModel.allFavorites.observe(this) { favoriteStreams ->
                    val streams = favoriteStreams.filter {
                        if (playlist?.url != null) {
                            it.playlistUrl == playlist?.url &&
                            it.stream_type == XCConstants.LIVE.value
                        } else {
                            it.stream_type == XCConstants.LIVE.value
                        }
                    }
                    if (streams.isNotEmpty()) {
                        category = Category(
                            title = getString(R.string.favorite_lives),
                            streams = streams.map { it.stream },
                            type = CategoryType.LIVE,
                            specialId = HomeModelType.FAVORITE_LIVES
                        )
                        setupLoadedView()
                    }
                }
            }
            else -> {}
        }
    }

    private fun setupLoadedView() {
        // Each call makes a new fragment, so repeated emissions replace the grid rather than
        // update it.
        val liveGridFragment = LiveGridFragment.newInstance(playlist)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, liveGridFragment)
            .commitNow()
        liveGridFragment.bind(category)
        liveGridFragment.setOnItemViewClickedListener { _, item, _, _ ->
            if (item is Stream) {
                val intent = Intent(this, PlayerActivity::class.java)
                intent.putExtra("argStream", item)
                // The id is preferred and the title is the fallback, matching the id-then-title
                // lookup in observePlaylistCategories.
                if (category.category_id != null) {
                    intent.putExtra(ARG_CATEGORY_ID, category.category_id.toString())
                } else {
                    intent.putExtra(ARG_CATEGORY_TITLE, category.title)
                }
                if (category.specialId != null) {
                    // The enum is put as Serializable so it is read back through the same
                    // getSerializableExtra path used in onCreate.
                    intent.putExtra(ARG_CATEGORY_SPECIAL_ID, category.specialId as Serializable)
                    // Without a playlist the special category spans all playlists
                    if (playlist == null) {
                        intent.putExtra("argCategorySpecialAll", true)
                    }
                }
                startActivity(intent)
            }
        }
    }

    private fun setupLoadingView() {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, LoadingFragment.newInstance(getString(R.string.loading)))
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_grid)
        // Each extra is read in its own try, so a failure on one leaves only that field null while
        // the others are still read.
        try {
            playlist = intent.getSerializableExtra(ARG_PLAYLIST) as? Playlist
        } catch (_: RuntimeException) {}
        try {
            categoryId = intent.getStringExtra(ARG_CATEGORY_ID)
        } catch (_: RuntimeException) {}
        try {
            // From API 33 the typed overload is used. Older APIs read an untyped value and keep it
            // only if it is a HomeModelType.
            categorySpecialId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(ARG_CATEGORY_SPECIAL_ID, HomeModelType::class.java)
            } else {
                val serializable = intent.getSerializableExtra(ARG_CATEGORY_SPECIAL_ID)
                if (serializable is HomeModelType) {
                    serializable
                } else {
                    null
                }
            }
        } catch (_: RuntimeException) {}
        try {
            categoryTitle = intent.getStringExtra(ARG_CATEGORY_TITLE)
        } catch (_: RuntimeException) {}

        // A special id takes precedence. An id or title loads nothing without a playlist, and then
        // the loading screen simply remains.
        if (categorySpecialId != null) {
            observeSpecialCategory()
        } else if (categoryId != null || categoryTitle != null) {
            if (playlist != null) {
                val pref = PreferenceManager
                    .getDefaultSharedPreferences(this)
                // The preference is stored as a string and parsed with toInt, so a non-numeric
                // value throws NumberFormatException. The fallback applies only when the
                // preferences or the stored value are null.
                val pcache = pref?.getString(
                    getString(R.string.prefs_playlist_cache_time_key),
                    getString(R.string.prefs_playlist_cache_time_default_value)
                )?.toInt() ?: getString(
                    R.string.prefs_playlist_cache_time_default_value
                ).toInt()
                playlistCategoriesViewModel.getPlaylistCategories(playlist!!, pcache)
                observePlaylistCategories()
            }
        }
        // This is called after the observers are registered; LiveData delivers to them only once
        // the activity is started, so the loading fragment is committed before any setupLoadedView
        // replaces it.
        setupLoadingView()
    }
}
