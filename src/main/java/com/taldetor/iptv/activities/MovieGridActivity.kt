/*
 * Shows a grid of movie and series streams for one category, opened from an Intent that names
 * either a special category (recents or favorites) or a regular category by ID or title. For
 * special categories it observes the stored recent or favorite streams, filters them by stream
 * type and, when a playlist URL is known, by playlist. For regular categories it asks the playlist
 * categories view model for the playlist's categories and picks the first match. A loading
 * fragment is shown first; each time an observer finds something to show, it assigns the shared
 * `category` field and then calls setupLoadedView, which puts a MovieGridFragment bound to that
 * category in its place. Clicking a VOD or series stream opens the matching detail activity.
 */
package com.taldetor.iptv.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import com.taldetor.iptv.R
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.fragments.LoadingFragment
import com.taldetor.iptv.fragments.MovieGridFragment
import com.taldetor.iptv.models.Category
import com.taldetor.iptv.models.CategoryType
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.HomeModelType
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

/**
 * Shows one category of streams. What it shows depends on which Intent extras are present.
 */
class MovieGridActivity : FragmentActivity() {

    companion object {
        /**
         * Intent extra keys. ARG_PLAYLIST carries a serializable Playlist, ARG_CATEGORY_SPECIAL_ID
         * a serializable HomeModelType, and the other two carry strings.
         */
        const val ARG_PLAYLIST = "argPlaylist"
        const val ARG_CATEGORY_ID = "argCategoryId"
        const val ARG_CATEGORY_TITLE = "argCategoryTitle"
        const val ARG_CATEGORY_SPECIAL_ID = "argCategorySpecialId"
    }

    /**
     * Only the observers assign this, and each does so just before calling setupLoadedView.
     * Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var category: Category

    /**
     * When null, special categories are not limited to one playlist, and regular categories are
     * never loaded.
     */
    private var playlist: Playlist? = null

    private var categoryId: String? = null
    /**
     * When non-null, this takes priority over categoryId and categoryTitle in onCreate.
     */
    private var categorySpecialId: HomeModelType? = null
    private var categoryTitle: String? = null

    /**
     * Created lazily on first access through the factory. The repository is built from the
     * application object, so the application must be an IPTVApplication or the cast throws.
     */
    private val playlistCategoriesViewModel: PlaylistCategoriesViewModel by viewModels {
        PlaylistCategoriesViewModelFactory(
            PlaylistCategoriesRepository(application as IPTVApplication)
        )
    }

    private val recentViewModel: RecentStreamViewModel by viewModels {
        RecentStreamViewModelFactory((application as IPTVApplication).recentRepository)
    }

    private val favoriteViewModel: FavoriteStreamViewModel by viewModels {
        FavoriteStreamViewModelFactory((application as IPTVApplication).favoriteRepository)
    }

    /**
     * Reads the extras and registers the observer that fits them. If neither branch matches, or no
     * observer ever finds data, the loading fragment stays on screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie_grid)

        // Each extra is read in its own try block. A failing read leaves only that field null, and
        // the as? cast yields null for a value of another type.
        try {
            playlist = intent.getSerializableExtra(ARG_PLAYLIST) as? Playlist
        } catch (_: RuntimeException) {}

        try {
            categoryId = intent.getStringExtra(ARG_CATEGORY_ID)
        } catch (_: RuntimeException) {}

        try {
            // TIRAMISU is API 33, where the typed getSerializableExtra overload exists. Older
            // versions use the untyped call with a safe cast.
            categorySpecialId = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(ARG_CATEGORY_SPECIAL_ID, HomeModelType::class.java)
            }
            else {
                intent.getSerializableExtra(ARG_CATEGORY_SPECIAL_ID) as? HomeModelType
            }
        } catch (_: RuntimeException) {}

        try {
            categoryTitle = intent.getStringExtra(ARG_CATEGORY_TITLE)
        } catch (_: RuntimeException) {}

        /*
            A special category (recents or favorites) is built by the activity from the stored
            streams and then handed to the fragment.
         */
        if(categorySpecialId != null) {
            // A special category wins even if an ID or title was also passed.
            observeSpecialCategory()
        }
        /*
            A regular category is looked up by its ID or title among the playlist's VOD and
            series categories.
         */
        else if(categoryId != null || categoryTitle != null) {
            // Without a playlist there is nothing to look the category up in, so no request is
            // made.
            if(playlist != null) {
                // The cache timeout is stored as a string preference and parsed to Int. The elvis
                // fallback applies only when the preferences or the stored string are null. For
                // example, a stored "24" passes 24.
                val prefsCacheDateTimeout = PreferenceManager
                    .getDefaultSharedPreferences(this)
                    ?.getString(getString(R.string.prefs_playlist_cache_time_key),
                        getString(R.string.prefs_playlist_cache_time_default_value))
                    ?.toInt()
                    ?: getString(R.string.prefs_playlist_cache_time_default_value).toInt()

                // The playlist was just checked, but it is a mutable property the compiler cannot
                // smart-cast, hence the !!.
                playlistCategoriesViewModel.getPlaylistCategories(playlist!!, prefsCacheDateTimeout)
                observePlaylistCategories()
            }
        }

        // This runs after the observers are registered, yet still comes first on screen. LiveData
        // only delivers to an observer once the lifecycle is at least STARTED, so no loaded-view
        // transaction can be committed before this one.
        setupLoadingView()
    }

    /**
     * Replaces whatever is in the container, so a later setupLoadedView call swaps the loading
     * fragment out.
     */
    private fun setupLoadingView() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, LoadingFragment.newInstance(getString(R.string.loading)))
            .commit()
    }

    /**
     * Builds a new fragment on every call. Each LiveData emission that yields data therefore
     * replaces the grid with a fresh fragment for the latest category.
     */
    private fun setupLoadedView() {
        val fragment = MovieGridFragment()

        // commit() only schedules the transaction. bind and the click listener below are set on
        // the instance before it is attached.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commit()

        fragment.bind(category)

        // Non-Stream items, and streams whose type is neither VOD nor series, are ignored. The
        // stream is passed to the detail activity under the "argStream" key.
        fragment.setOnItemViewClickedListener { _, item, _, _ ->
            if (item is Stream) {
                if(item.stream_type == XCConstants.VOD.value) {
                    val intent = Intent(this, VODDetailActivity::class.java)
                    intent.putExtra("argStream", item)
                    startActivity(intent)
                }
                else if(item.stream_type == XCConstants.SERIES.value) {
                    val intent = Intent(this, SeriesDetailActivity::class.java)
                    intent.putExtra("argStream", item)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * The result is a pair. Its first element holds a url, and its second is a map keyed by stream
     * type value. A result whose url differs from this playlist's url is ignored, as is a result
     * with no categories.
     */
    private fun observePlaylistCategories() {
        playlistCategoriesViewModel.categories.observe(this) { res ->
            val categories = res?.second
            if(res != null
                && res.first?.url == playlist?.url
                && !categories.isNullOrEmpty())
            {
                // Nothing is shown unless VOD categories are present, even if series categories
                // exist.
                val vodCategories = categories[XCConstants.VOD.value]
                if(vodCategories != null) {
                    // VOD categories come first, so when a VOD and a series category share an ID
                    // or title, the VOD one is picked.
                    val allCategories = vodCategories + (categories[XCConstants.SERIES.value] ?: emptyList())
                    // A category matches on ID only when an ID was given; otherwise it matches on
                    // title. For example, with categoryId "12" the first category whose
                    // category_id is "12" wins, and a category whose title equals categoryTitle
                    // also matches. If nothing matches, the loading fragment remains.
                    allCategories.firstOrNull {
                        (categoryId != null  && it.category_id == categoryId) || it.title == categoryTitle
                    }?.let {
                        category = it

                        setupLoadedView()
                    }
                }
            }
        }
    }

    /*
        If a special category was requested, there is a need to fetch content, make a category
        object and pass it to the fragment.
     */
    private fun observeSpecialCategory() {
        // Each branch observes all stored recents or favorites and keeps those of the wanted
        // stream types. When the playlist has a URL, it also keeps only entries saved for that
        // URL. An empty result changes nothing on screen, so a list that becomes empty later still
        // shows the previous grid.
        when(categorySpecialId) {
            // Recents of both movies and series. The category is typed MOVIE, whereas the
            // movies-only branch uses VOD.
            HomeModelType.RECENT_MOVIES_SERIES -> {
                recentViewModel.allRecents.observe(this) { recentStreams ->
                    val filteredRecentStreams = mutableListOf<RecentStream>()

                    // keep recent movies and series, limited to the current playlist if there is one
                    recentStreams.forEach { recentStream ->
                        if(playlist?.url != null) {
                            // Example: with playlist URL A and recents [VOD from A, series from B,
                            // VOD from B], only the first entry is kept.
                            if(recentStream.playlistUrl == playlist?.url
                                && (recentStream.stream_type == XCConstants.VOD.value || recentStream.stream_type == XCConstants.SERIES.value)
                            ) {
                                filteredRecentStreams.add(recentStream)
                            }
                        }
                        else {
                            // With no playlist URL, recents from every playlist are shown.
                            if(recentStream.stream_type == XCConstants.VOD.value || recentStream.stream_type == XCConstants.SERIES.value) {
                                filteredRecentStreams.add(recentStream)
                            }
                        }
                    }

                    if(filteredRecentStreams.isNotEmpty()) {
                        // The children are the wrapped stream objects, in the order the repository
                        // delivered them.
                        category = Category(
                            title = getString(R.string.recent_movies_series),
                            children = filteredRecentStreams.map { recentStream -> recentStream.stream },
                            categoryType = CategoryType.MOVIE,
                            specialType = HomeModelType.RECENT_MOVIES_SERIES
                        )

                        setupLoadedView()
                    }
                }
            }
            // Recent movies only, identified by the VOD stream type.
            HomeModelType.RECENT_MOVIES -> {
                recentViewModel.allRecents.observe(this) { recentStreams ->
                    val filteredRecentStreams = mutableListOf<RecentStream>()

                    // keep recent movies, limited to the current playlist if there is one
                    recentStreams.forEach { recentStream ->
                        if(playlist?.url != null) {
                            if(recentStream.playlistUrl == playlist?.url
                                && recentStream.stream_type == XCConstants.VOD.value
                            ) {
                                filteredRecentStreams.add(recentStream)
                            }
                        }
                        else {
                            if(recentStream.stream_type == XCConstants.VOD.value) {
                                filteredRecentStreams.add(recentStream)
                            }
                        }
                    }

                    if(filteredRecentStreams.isNotEmpty()) {
                        category = Category(
                            title = getString(R.string.recent_movies),
                            children = filteredRecentStreams.map { recentStream -> recentStream.stream },
                            categoryType = CategoryType.VOD,
                            specialType = HomeModelType.RECENT_MOVIES
                        )

                        setupLoadedView()
                    }
                }
            }
            // Recent series only. The category is typed SERIES.
            HomeModelType.RECENT_SERIES -> {
                recentViewModel.allRecents.observe(this) { recentStreams ->
                    val filteredRecentStreams = mutableListOf<RecentStream>()

                    // keep recent series, limited to the current playlist if there is one
                    recentStreams.forEach { recentStream ->
                        if(playlist?.url != null) {
                            if(recentStream.playlistUrl == playlist?.url
                                && recentStream.stream_type == XCConstants.SERIES.value
                            ) {
                                filteredRecentStreams.add(recentStream)
                            }
                        }
                        else {
                            if(recentStream.stream_type == XCConstants.SERIES.value) {
                                filteredRecentStreams.add(recentStream)
                            }
                        }
                    }

                    if(filteredRecentStreams.isNotEmpty()) {
                        category = Category(
                            title = getString(R.string.recent_series),
                            children = filteredRecentStreams.map { recentStream -> recentStream.stream },
                            categoryType = CategoryType.SERIES,
                            specialType = HomeModelType.RECENT_SERIES
                        )

                        setupLoadedView()
                    }
                }
            }
            // Favorites of both movies and series, with the same filtering rules as recents but
            // read from the favorites repository.
            HomeModelType.FAVORITE_MOVIES_SERIES -> {
                favoriteViewModel.allFavorites.observe(this) { favoriteStreams ->
                    val filteredFavoriteStreams = mutableListOf<FavoriteStream>()

                    // keep favorite movies and series, limited to the current playlist if there is one
                    favoriteStreams.forEach { favoriteStream ->
                        if(playlist?.url != null) {
                            if(favoriteStream.playlistUrl == playlist?.url
                                && (favoriteStream.stream_type == XCConstants.VOD.value
                                || favoriteStream.stream_type == XCConstants.SERIES.value))
                            {
                                filteredFavoriteStreams.add(favoriteStream)
                            }
                        }
                        else {
                            if(favoriteStream.stream_type == XCConstants.VOD.value || favoriteStream.stream_type == XCConstants.SERIES.value) {
                                filteredFavoriteStreams.add(favoriteStream)
                            }
                        }
                    }

                    if(filteredFavoriteStreams.isNotEmpty()) {
                        // Typed MOVIE like the combined recents, and tagged with the favorites
                        // special type.
                        category = Category(
                            title = getString(R.string.favorite_movies_series),
                            children = filteredFavoriteStreams.map { movieFavoriteStream -> movieFavoriteStream.stream },
                            categoryType = CategoryType.MOVIE,
                            specialType = HomeModelType.FAVORITE_MOVIES_SERIES
                        )

                        setupLoadedView()
                    }
                }
            }
            // Favorite movies only, identified by the VOD stream type.
            HomeModelType.FAVORITE_MOVIES -> {
                favoriteViewModel.allFavorites.observe(this) { favoriteStreams ->
                    val filteredFavoriteStreams = mutableListOf<FavoriteStream>()

                    // keep favorite movies, limited to the current playlist if there is one
                    favoriteStreams.forEach { favoriteStream ->
                        if(playlist?.url != null) {
                            if(favoriteStream.playlistUrl == playlist?.url
                                && favoriteStream.stream_type == XCConstants.VOD.value
                            ) {
                                filteredFavoriteStreams.add(favoriteStream)
                            }
                        }
                        else {
                            if(favoriteStream.stream_type == XCConstants.VOD.value) {
                                filteredFavoriteStreams.add(favoriteStream)
                            }
                        }
                    }

                    if(filteredFavoriteStreams.isNotEmpty()) {
                        category = Category(
                            title = getString(R.string.favorite_movies),
                            children = filteredFavoriteStreams.map { movieFavoriteStream -> movieFavoriteStream.stream },
                            categoryType = CategoryType.VOD,
                            specialType = HomeModelType.FAVORITE_MOVIES
                        )

                        setupLoadedView()
                    }
                }
            }
            // Favorite series only. The category is typed SERIES.
            HomeModelType.FAVORITE_SERIES -> {
                favoriteViewModel.allFavorites.observe(this) { favoriteStreams ->
                    val filteredFavoriteStreams = mutableListOf<FavoriteStream>()

                    // keep favorite series, limited to the current playlist if there is one
                    favoriteStreams.forEach { favoriteStream ->
                        if(playlist?.url != null) {
                            if(favoriteStream.playlistUrl == playlist?.url
                                && favoriteStream.stream_type == XCConstants.SERIES.value)
                            {
                                filteredFavoriteStreams.add(favoriteStream)
                            }
                        }
                        else {
                            if(favoriteStream.stream_type == XCConstants.SERIES.value) {
                                filteredFavoriteStreams.add(favoriteStream)
                            }
                        }
                    }

                    if(filteredFavoriteStreams.isNotEmpty()) {
                        // Titled from the favorite-series string resource. As in every branch,
                        // setupLoadedView is called only after category is set.
                        category = Category(
                            title = getString(R.string.favorite_series),
                            children = filteredFavoriteStreams.map { favoriteSeries -> favoriteSeries.stream },
                            categoryType = CategoryType.SERIES,
                            specialType = HomeModelType.FAVORITE_SERIES
                        )

                        setupLoadedView()
                    }
                }
            }
            else -> {}
        }
    }
}
