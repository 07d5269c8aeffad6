/*
 * Builds a Leanback home screen of horizontal rows from playlists, recent and favourite streams,
 * and recorded files, then routes clicks and long-clicks on those rows to other activities or
 * action dialogs. Three activity-scoped LiveData sources feed a MediatorLiveData, and
 * combineStreamLiveData merges their current values into one mixed list of the playlist list plus
 * Category objects. The observer splits that list apart and hands it to bindData, which rebuilds
 * every row and diffs them into rootAdapter. combineStreamLiveData also stores the recent and
 * favourite snapshots in fields, and the long-click listeners read those fields to decide which
 * add and remove actions to offer. The click handler maps a live stream's row back to a category
 * through the header id, so categories must be assigned before any click arrives.
 */
package com.taldetor.iptv.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.taldetor.iptv.R
import com.taldetor.iptv.activities.InAppPurchaseActivity
import com.taldetor.iptv.activities.LiveGridActivity
import com.taldetor.iptv.activities.MovieGridActivity
import com.taldetor.iptv.activities.PlayerActivity
import com.taldetor.iptv.activities.PlaylistDetailActivity
import com.taldetor.iptv.activities.RecordGridActivity
import com.taldetor.iptv.activities.SeriesDetailActivity
import com.taldetor.iptv.activities.SettingActivity
import com.taldetor.iptv.activities.VODDetailActivity
import com.taldetor.iptv.app.ActionListDialog
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.models.Action
import com.taldetor.iptv.models.Category
import com.taldetor.iptv.models.CategoryType
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.HomeModelType
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.RecentStream
import com.taldetor.iptv.models.Recorded
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.networking.api.XCConstants
import com.taldetor.iptv.presenters.AddPlaylistModel
import com.taldetor.iptv.presenters.AddPlaylistPresenter
import com.taldetor.iptv.presenters.AnyListRowPresenter
import com.taldetor.iptv.presenters.LivePresenter
import com.taldetor.iptv.presenters.MoreModel
import com.taldetor.iptv.presenters.MorePresenter
import com.taldetor.iptv.presenters.MoviePresenter
import com.taldetor.iptv.presenters.PlaylistPresenter
import com.taldetor.iptv.presenters.RecordedPresenter
import com.taldetor.iptv.presenters.SeeAllLiveModel
import com.taldetor.iptv.presenters.SeeAllMovieModel
import com.taldetor.iptv.presenters.SeeAllRecordModel
import com.taldetor.iptv.presenters.SeeAllRecordPresenter
import com.taldetor.iptv.services.RecordedFileService
import com.taldetor.iptv.viewmodels.EPGViewModel
import com.taldetor.iptv.viewmodels.EPGViewModelFactory
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModel
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModelFactory
import com.taldetor.iptv.viewmodels.PlaylistViewModel
import com.taldetor.iptv.viewmodels.PlaylistViewModelFactory
import com.taldetor.iptv.viewmodels.RecentStreamViewModel
import com.taldetor.iptv.viewmodels.RecentStreamViewModelFactory
import com.taldetor.iptv.widget.AnyListRow
import com.taldetor.iptv.widget.AnyListRowDiffCallback
import java.io.File
import java.io.Serializable

/**
 * Rows fragment for the home screen, holding the view models it reads, the row adapters and the
 * latest data snapshots that the listeners read.
 */
class PlaylistListFragment : RowsSupportFragment() {

    /**
     * activityViewModels scopes the view model to the hosting activity, so any other fragment of
     * that activity gets the same instance, built by the factory from the repository held by
     * IPTVApplication.
     */
    private val playlistViewModel by activityViewModels<PlaylistViewModel> {
        PlaylistViewModelFactory((activity?.application as IPTVApplication).playlistRepository)
    }
    private val recentViewModel by activityViewModels<RecentStreamViewModel> {
        RecentStreamViewModelFactory((activity?.application as IPTVApplication).recentRepository)
    }
    private val favoriteViewModel by activityViewModels<FavoriteStreamViewModel> {
        FavoriteStreamViewModelFactory((activity?.application as IPTVApplication).favoriteRepository)
    }
    private val epgViewModel by activityViewModels<EPGViewModel> {
        EPGViewModelFactory((activity?.application as IPTVApplication).epgRepository)
    }
    /**
     * Lazily created on first access; it stays null if the fragment has no context at that moment,
     * and bindData then treats it as having no records.
     */
    private val recordedService by lazy {
        context?.let { RecordedFileService(it, File(it.filesDir.absolutePath)) }
    }
    /**
     * A single adapter for the whole lifetime of the fragment; bindData replaces its items through
     * a diff, so rows that stay the same are not rebound.
     */
    private var rootAdapter = ArrayObjectAdapter(AnyListRowPresenter())
    /**
     * Assigned in the mediator observer before bindData runs; the click handler indexes into it
     * with a row's header id.
     */
    private lateinit var categories: List<Category>
    /**
     * These four snapshots are rewritten on every combineStreamLiveData call and read by the
     * long-click listeners to test membership.
     */
    private var favoriteLives = listOf<FavoriteStream>()
    private var recentLives = listOf<RecentStream>()
    private var favoriteMovies = listOf<FavoriteStream>()
    private var recentMovies = listOf<RecentStream>()
    /**
     * Assigned only when recorded files exist, so it is uninitialised until the first bind that
     * finds at least one record.
     */
    lateinit var arrayRecordAdapter: ArrayObjectAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // View.setPadding takes pixels, so the 68 here is a raw pixel offset and not
        // density-scaled.
        view.setPadding(0, 68, 0, 0)
        adapter = rootAdapter
        onItemViewClickedListener = onItemClickListener

        // Rebuild the combined list whenever playlists, favorites or recents change
        val mediator = MediatorLiveData<List<Any>>()
        // Each source rebuilds the whole list from the current values of all three LiveData. A
        // source that has not emitted yet has a null value and adds nothing, so the first rows
        // appear as soon as any one source emits.
        mediator.addSource(playlistViewModel.allPlaylists) {
            mediator.value = combineStreamLiveData(
                playlistViewModel.allPlaylists,
                favoriteViewModel.allFavorites,
                recentViewModel.allRecents
            )
        }
        mediator.addSource(favoriteViewModel.allFavorites) {
            mediator.value = combineStreamLiveData(
                playlistViewModel.allPlaylists,
                favoriteViewModel.allFavorites,
                recentViewModel.allRecents
            )
        }
        mediator.addSource(recentViewModel.allRecents) {
            mediator.value = combineStreamLiveData(
                playlistViewModel.allPlaylists,
                favoriteViewModel.allFavorites,
                recentViewModel.allRecents
            )
        }
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, while the
        // fragment itself can live on.
        mediator.observe(viewLifecycleOwner) { values ->
            val playlists = values.filterIsInstance<List<Playlist>>().firstOrNull() ?: listOf()
            // Stored before bindData so that header ids, which are indices into this list, line up
            // with it.
            categories = values.filterIsInstance<Category>()
            bindData(playlists, categories)
        }
    }

    /**
     * Rebuilds every row from scratch on each emission with fresh presenters and adapters. The
     * order is playlists, then the live and movie categories, then records when there are any,
     * then More.
     */
    private fun bindData(
        playlists: List<Playlist>,
        categories: List<Category>
    ) {
        Log.d(TAG, "Bind data")
        val listRows = mutableListOf<AnyListRow>()
        val playlistFooterPresenter = AddPlaylistPresenter()
        val playlistPresenter = PlaylistPresenter()
        val playlistPresenterSelector = ClassPresenterSelector()
        playlistPresenterSelector.addClassPresenter(Playlist::class.java, playlistPresenter)
        playlistPresenterSelector.addClassPresenter(
            AddPlaylistModel::class.java,
            playlistFooterPresenter
        )
        val playlistAdapter = ArrayObjectAdapter(playlistPresenterSelector)
        // Added first so the "add playlist" tile always sits at position 0, ahead of the
        // playlists.
        playlistAdapter.add(
            AddPlaylistModel(
                getString(R.string.add_playlist),
                R.drawable.ic_round_add_24
            )
        )
        for (playlist in playlists) {
            playlistAdapter.add(playlist)
        }
        listRows.add(AnyListRow(HeaderItem(getString(R.string.playlist)), playlistAdapter))
        // The long-click listener is attached to the presenter rather than the adapter, so it
        // reaches every playlist card that this presenter binds.
        playlistPresenter.setOnLongClickListener(onLongClickPlaylistListener)

        // The header id holds the category index, used to look the category up on click
        for ((index, category) in categories.withIndex()) {
            // Only LIVE and MOVIE categories produce rows, but the index still advances for any
            // skipped type. A header id therefore always matches the category's position in
            // categories, not the row's position on screen.
            when (category.type) {
                CategoryType.LIVE -> {
                    val livePresenter = LivePresenter()
                    val liveAdapter = ArrayObjectAdapter(livePresenter)
                    category.streams?.let {
                        for (stream in it) {
                            liveAdapter.add(stream)
                        }
                    }
                    listRows.add(
                        AnyListRow(
                            HeaderItem(index.toLong(), category.title + "   " + category.streams?.size),
                            liveAdapter
                        )
                    )
                    // Each category row gets its own presenter instance, so the listener has to be
                    // set inside the loop.
                    livePresenter.setOnLongClickListener(onLongClickLiveListener)
                }
                CategoryType.MOVIE -> {
                    val moviePresenter = MoviePresenter()
                    val movieAdapter = ArrayObjectAdapter(moviePresenter)
                    category.streams?.let {
                        for (stream in it) {
                            movieAdapter.add(stream)
                        }
                    }
                    listRows.add(
                        AnyListRow(
                            HeaderItem(index.toLong(), category.title + "   " + category.streams?.size),
                            movieAdapter
                        )
                    )
                    moviePresenter.setOnLongClickListener(onLongClickMovieListener)
                }
                else -> Unit
            }
        }

        // Reading allRecords on each bind picks up files recorded since the last rebuild; with no
        // records the whole Records row is left out.
        val recordedFiles = recordedService?.allRecords ?: listOf()
        if (recordedFiles.isNotEmpty()) {
            val recordedFilePresenter = RecordedPresenter()
            val seeAllRecordedPresenter = SeeAllRecordPresenter()
            val recordedPresenterSelector = ClassPresenterSelector()
            recordedPresenterSelector.addClassPresenter(Recorded::class.java, recordedFilePresenter)
            recordedPresenterSelector.addClassPresenter(
                SeeAllRecordModel::class.java,
                seeAllRecordedPresenter
            )
            arrayRecordAdapter = ArrayObjectAdapter(recordedPresenterSelector)
            // Long record lists are cut short and end with a "more" item
            if (recordedFiles.size < 48) {
                for (recordedFile in recordedFiles) {
                    arrayRecordAdapter.add(recordedFile)
                }
            } else {
                for (recordedFile in recordedFiles.take(32)) {
                    arrayRecordAdapter.add(recordedFile)
                }
                // The tile holds every record, not only the hidden ones, while the header below
                // still reports the full count.
                arrayRecordAdapter.add(SeeAllRecordModel(getString(R.string.more), records = recordedFiles))
            }

            listRows.add(
                AnyListRow(
                    HeaderItem(getString(R.string.records) + "   " + recordedFiles.size),
                    arrayRecordAdapter
                )
            )
            recordedFilePresenter.setOnLongClickListener(onLongClickRecordedListener)
        }

        // Each MoreModel's first argument is a string resource id, and the click handler compares
        // against it to choose the activity to open.
        val morePresenter = MorePresenter()
        val moreAdapter = ArrayObjectAdapter(morePresenter)
        moreAdapter.add(
            MoreModel(
                R.string.settings,
                getString(R.string.settings),
                R.drawable.ic_outline_settings_24
            )
        )
        moreAdapter.add(
            MoreModel(
                R.string.in_app_purchase,
                getString(R.string.in_app_purchase),
                R.drawable.ic_outline_shopping_cart_24
            )
        )
        listRows.add(AnyListRow(HeaderItem(getString(R.string.more)), moreAdapter))

        // AnyListRowDiffCallback decides which rows changed against the previous set, so an
        // unchanged row keeps its scroll position.
        rootAdapter.setItems(listRows, AnyListRowDiffCallback)
    }

    /**
     * Dispatches on the runtime type of the clicked item; a type that matches no branch is
     * ignored.
     */
    private val onItemClickListener =
        OnItemViewClickedListener { _, item, _, row ->
            if (item is AddPlaylistModel) {
                context?.let {
                    // The dialog lists two ways to add a playlist. Each Action is built from the
                    // dialog, the context and this fragment, so the action can close the dialog
                    // and act on the fragment.
                    val dialog = ActionListDialog(it, com.taldetor.iptv.R.style.Theme_IPTVAndroidTV)
                    dialog.setTitle("")
                    val actions = mutableListOf<Action>()
                    actions.add(
                        Action(
                            getString(R.string.add_m3u_playlist),
                            action = addM3uAction(dialog, it, this)
                        )
                    )
                    actions.add(
                        Action(
                            getString(R.string.add_xtream_codes_api_playlist),
                            action = addXtreamAction(dialog, it, this)
                        )
                    )
                    dialog.setActions(actions)
                    dialog.show()
                }
            } else if (item is Playlist) {
                Intent(activity, PlaylistDetailActivity::class.java).apply {
                    // The key is a string literal that the receiving activity must read with the
                    // same spelling; the Playlist is passed as Serializable.
                    putExtra("playlistBundleKey", item as Serializable)
                    startActivity(this)
                }
            } else if (item is Stream) {
                // Any stream_type other than the three XCConstants values falls through the when,
                // so the click does nothing.
                when (item.stream_type) {
                    XCConstants.LIVE.value -> {
                        Intent(activity, PlayerActivity::class.java).apply {
                            putExtra("argStream", item as Serializable)
                            // Live streams appear only in category rows, whose header id is the
                            // category's index. That index picks the category here so the player
                            // gets its context.
                            val category = categories[row.headerItem.id.toInt()]
                            // The player receives either the category id or, when that is null,
                            // the title, but never both.
                            category.category_id?.let {
                                putExtra("argCategoryId", it.toString())
                            } ?: kotlin.run {
                                putExtra("argCategoryTitle", category.title)
                            }
                            // Recent and favourite categories carry a specialId, which is a
                            // HomeModelType. For those the player is also told to treat all items
                            // of that special list as the channel set.
                            category.specialId?.let {
                                putExtra("argCategorySpecialId", it as Serializable)
                                putExtra("argCategorySpecialAll", true)
                            }
                            startActivity(this)
                        }

                    }
                    XCConstants.VOD.value -> {
                        Intent(activity, VODDetailActivity::class.java).apply {
                            putExtra("argStream", item as Serializable)
                            startActivity(this)
                        }
                    }
                    XCConstants.SERIES.value -> {
                        Intent(activity, SeriesDetailActivity::class.java).apply {
                            putExtra("argStream", item as Serializable)
                            startActivity(this)
                        }
                    }
                }
            } else if (item is SeeAllLiveModel) {
                Intent(activity, LiveGridActivity::class.java).apply {
                    // The specialId may be null, so the cast is to the nullable Serializable.
                    putExtra("argCategorySpecialId", item.category.specialId as Serializable?)
                    startActivity(this)
                }
            } else if (item is SeeAllMovieModel) {
                Intent(activity, MovieGridActivity::class.java).apply {
                    putExtra("argCategorySpecialId", item.category.specialId as Serializable?)
                    startActivity(this)
                }
            } else if (item is Recorded) {
                Intent(activity, PlayerActivity::class.java).apply {
                    // A recording is played by wrapping its title and file path in a Stream, so it
                    // goes through the same player extra as a live channel.
                    putExtra("argStream", Stream(item.title, item.path) as Serializable)
                    startActivity(this)
                }
            } else if (item is SeeAllRecordModel) {
                startActivity(Intent(activity, RecordGridActivity::class.java))
            } else if (item is MoreModel) {
                // The ids are the string resource ids that bindData gave the More items; an
                // unknown id does nothing.
                when (item.id) {
                    R.string.in_app_purchase -> {
                        startActivity(Intent(context, InAppPurchaseActivity::class.java))
                    }
                    R.string.settings -> {
                        startActivity(Intent(context, SettingActivity::class.java))
                    }
                }
            }
        }

    /**
     * Builds the mixed list in a fixed order: the playlist list, recent lives, recent movies and
     * series, favourite lives, then favourite movies and series. A group is omitted when its
     * LiveData is null or empty after filtering. As a side effect it overwrites the four snapshot
     * fields, with an empty list in place of null.
     */
    private fun combineStreamLiveData(
        playlistsLiveData: LiveData<List<Playlist>>,
        favoritesLiveData: LiveData<List<FavoriteStream>>,
        recentsLiveData: LiveData<List<RecentStream>>
    ): List<Any> {
        val list = mutableListOf<Any>()
        // The playlist list is added even when it is empty, as long as the LiveData has a value.
        playlistsLiveData.value?.let {
            list.add(it)
        }
        val recentLives = recentsLiveData.value?.filter {
            it.stream_type == XCConstants.LIVE.value
        }
        this.recentLives = recentLives ?: listOf()
        if (!recentLives.isNullOrEmpty()) {
            // The first argument is null, so the category has no category_id. A click on one of
            // its streams therefore passes the title and specialId to the player instead.
            list.add(
                Category(
                    null,
                    getString(R.string.recent_lives),
                    this.recentLives.map { it.stream },
                    CategoryType.LIVE, HomeModelType.RECENT_LIVES
                )
            )
        }
        // VOD and SERIES items are merged into one row; both use MoviePresenter, and the click
        // handler separates them again by stream_type.
        val recentMovies = recentsLiveData.value?.filter { it.stream_type == XCConstants.VOD.value || it.stream_type == XCConstants.SERIES.value }
        this.recentMovies = recentMovies ?: listOf()
        if (!recentMovies.isNullOrEmpty()) {
            list.add(
                Category(
                    null,
                    getString(R.string.recent_movies_series),
                    this.recentMovies.map { it.stream },
                    CategoryType.MOVIE, HomeModelType.RECENT_MOVIES_SERIES
                )
            )
        }
        val favoriteLives = favoritesLiveData.value?.filter {
            it.stream_type == XCConstants.LIVE.value
        }
        this.favoriteLives = favoriteLives ?: listOf()
        if (!favoriteLives.isNullOrEmpty()) {
            list.add(
                Category(
                    null,
                    getString(R.string.favorite_lives),
                    this.favoriteLives.map { it.stream },
                    CategoryType.LIVE, HomeModelType.FAVORITE_LIVES
                )
            )
        }
        // Uses the same VOD-or-SERIES filter as recents, so both kinds count as favourite movies
        // for the long-click check.
        val favoriteMovies = favoritesLiveData.value?.filter { it.stream_type == XCConstants.VOD.value || it.stream_type == XCConstants.SERIES.value }
        this.favoriteMovies = favoriteMovies ?: listOf()
        if (!favoriteMovies.isNullOrEmpty()) {
            list.add(
                Category(
                    null,
                    getString(R.string.favorite_movies_series),
                    this.favoriteMovies.map { it.stream },
                    CategoryType.MOVIE, HomeModelType.FAVORITE_MOVIES_SERIES
                )
            )
        }
        return list
    }

    /**
     * Offers update, edit and delete for the long-pressed playlist. Each action receives the
     * dialog, so it can dismiss it after running.
     */
    private val onLongClickPlaylistListener =
        fun (playlist: Playlist) {
            context?.let {
                val dialog = ActionListDialog(it, com.taldetor.iptv.R.style.Theme_IPTVAndroidTV)
                dialog.setTitle(playlist.title)
                val actions = mutableListOf<Action>()
                actions.add(
                    Action(
                        getString(R.string.update_playlist),
                        action = updatePlaylistAction(dialog, this, playlist)
                    )
                )
                actions.add(
                    Action(
                        getString(R.string.edit),
                        action = editPlaylistAction(dialog, playlist, it, this)
                    )
                )
                actions.add(
                    Action(
                        getString(R.string.delete),
                        action = deletePlaylistAction(dialog, this, playlist, it)
                    )
                )
                dialog.setActions(actions)
                dialog.show()
            }
        }

    /**
     * The programme entry appears only when the presenter reports the stream as browsable.
     * Favourite and recent membership is tested with Stream equality against the snapshots from
     * the last combine. Because of that, the add or remove choice reflects the data as of the last
     * emission.
     */
    private val onLongClickLiveListener =
        fun (stream: Stream, browsable: Boolean) {
            context?.let {
                val dialog = ActionListDialog(it, com.taldetor.iptv.R.style.Theme_IPTVAndroidTV)
                dialog.setTitle(stream.title)
                val actions = mutableListOf<Action>()
                if (browsable) {
                    actions.add(
                        Action(
                            getString(R.string.programme),
                            action = programmeAction(dialog, it, stream, this)
                        )
                    )
                }
                // Only one of add or remove is ever offered: remove when the stream is already a
                // favourite, otherwise add.
                if (favoriteLives.map { it.stream }.contains(stream)) {
                    actions.add(
                        Action(
                            getString(R.string.remove_from_favorites),
                            action = removeLiveFavoriteAction(dialog, this, stream, it)
                        )
                    )
                } else {
                    actions.add(
                        Action(
                            getString(R.string.add_to_favorites),
                            action = addLiveFavoriteAction(dialog, stream, this, it)
                        )
                    )
                }
                if (recentLives.map { it.stream }.contains(stream)) {
                    actions.add(
                        Action(
                            getString(R.string.remove_from_recents),
                            action = removeLiveRecentAction(dialog, this, stream, it)
                        )
                    )
                }
                dialog.setActions(actions)
                dialog.show()
            }
        }

    /**
     * Offers only removals. A movie that is neither a favourite nor recent gets a dialog with its
     * title and an empty action list.
     */
    private val onLongClickMovieListener =
        fun (stream: Stream) {
            context?.let {
                val dialog = ActionListDialog(it, com.taldetor.iptv.R.style.Theme_IPTVAndroidTV)
                dialog.setTitle(stream.title)
                val actions = mutableListOf<Action>()
                if (favoriteMovies.map { it.stream }.contains(stream)) {
                    actions.add(
                        Action(
                            getString(R.string.remove_from_favorites),
                            action = removeMovieFavoriteAction(dialog, this, stream, it)
                        )
                    )
                }
                if (recentMovies.map { it.stream }.contains(stream)) {
                    actions.add(
                        Action(
                            getString(R.string.remove_from_recents),
                            action = removeMovieRecentAction(dialog, this, stream, it)
                        )
                    )
                }
                dialog.setActions(actions)
                dialog.show()
            }
        }

    /**
     * Deleting a recording is the only action.
     */
    private val onLongClickRecordedListener =
        fun (recorded: Recorded) {
            context?.let {
                val dialog = ActionListDialog(it, com.taldetor.iptv.R.style.Theme_IPTVAndroidTV)
                dialog.setTitle(recorded.title)
                val actions = mutableListOf<Action>()
                actions.add(
                    Action(
                        getString(R.string.delete),
                        action = deleteRecordedAction(dialog, this, recorded)
                    )
                )
                dialog.setActions(actions)
                dialog.show()
            }
        }

    companion object {
        /**
         * Tag used for the debug log in bindData.
         */
        private const val TAG = "PlaylistListFragment"
    }
}
