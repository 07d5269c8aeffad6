/*
 * Shows the user's library: recently played and favorite streams, grouped as live, movie and
 * series, plus recorded files and saved playback positions. Three activity-scoped view models
 * supply LiveData. Each observer rebuilds the whole list through combineLiveData and pushes it
 * into a mediator that feeds the adapter. Long-presses open an action-list dialog. Fragment-result
 * handlers registered in onStart open the channel or rename screens, share a recording through a
 * chooser, or delete or rename it. Recordings come from RecordedFileService, not LiveData, so the
 * delete and rename handlers rebuild the list themselves.
 */
package com.taldetor.iptv.fragments

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.LibraryListAdapter
import com.taldetor.iptv.adapters.LibraryListItemListener
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.helpers.RecyclerViewItemAnimator
import com.taldetor.iptv.models.Action
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.RecentStream
import com.taldetor.iptv.models.Recorded
import com.taldetor.iptv.models.SpecialCategoryModel
import com.taldetor.iptv.models.SpecialCategoryType
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.models.VideoPosition
import com.taldetor.iptv.networking.api.XCConstants
import com.taldetor.iptv.services.RecordedFileService
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModel
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModelFactory
import com.taldetor.iptv.viewmodels.RecentStreamViewModel
import com.taldetor.iptv.viewmodels.RecentStreamViewModelFactory
import com.taldetor.iptv.viewmodels.VideoPositionViewModel
import com.taldetor.iptv.viewmodels.VideoPositionViewModelFactory
import java.io.File

/**
 * The fragment is its own list-item listener, so the adapter's long-press callbacks land in the
 * two onLongClick overloads below.
 */
class LibraryFragment : Fragment(), LibraryListItemListener {

    /**
     * Holds the latest pair of categories and video positions for the adapter. onViewCreated
     * replaces it with a fresh instance, and the result handlers read this property when they run,
     * so they write to the instance that the latest view observes.
     */
    private var libraryMediatorLiveData = MediatorLiveData<Pair<List<SpecialCategoryModel>, List<VideoPosition>>>()
    /**
     * Scoped to the activity, so other fragments of the same activity share these instances. The
     * factory requires the application to be IPTVApplication; otherwise the cast throws.
     */
    private val recentViewModel: RecentStreamViewModel by activityViewModels {
        RecentStreamViewModelFactory((activity?.application as IPTVApplication).recentRepository)
    }
    private val favoriteViewModel: FavoriteStreamViewModel by activityViewModels {
        FavoriteStreamViewModelFactory((activity?.application as IPTVApplication).favoriteRepository)
    }
    private val videoPositionViewModel: VideoPositionViewModel by activityViewModels {
        VideoPositionViewModelFactory((activity?.application as IPTVApplication).videoPositionRepository)
    }
    /**
     * The result of the first access is kept for the fragment's life, including null when no
     * context was attached at that moment. It is built over the app-private files directory.
     */
    private val recordedService by lazy {
        context?.let { RecordedFileService(it, File(it.filesDir.absolutePath)) }
    }

    private lateinit var toolbar: Toolbar
    private lateinit var noStreamLayout: LinearLayoutCompat
    private lateinit var libraryRecyclerView: RecyclerView
    private lateinit var adapter: LibraryListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per fragment instance, so it outlives view recreation; onViewCreated attaches
        // it to each new RecyclerView.
        adapter = LibraryListAdapter(this, emptyList())
    }

    override fun onStart() {
        super.onStart()
        // Registered on each start: a screen opened above (RecordedListFragment, LiveListFragment)
        // takes over these keys on the same FragmentManager, and drops them when it is destroyed.
        setFragmentResultListener("programmeRequestKey") { _, bundle ->
            val stream = bundle.getSerializable("streamKey") as Stream
            // Stays null when the key is absent or holds another type. A RuntimeException from
            // reading it is swallowed, so navigation still happens, without a category.
            var categoryId: SpecialCategoryType? = null
            try {
                // From API 33 the typed overload is used; older versions fall back to the untyped
                // call with a safe cast.
                categoryId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable("categoryIdKey", SpecialCategoryType::class.java)
                } else {
                    bundle.getSerializable("categoryIdKey") as? SpecialCategoryType
                }
            } catch (_: RuntimeException) { }
            // Opens the channel screen with the stream and the possibly null category.
            findNavController().navigate(
                R.id.action_to_ChannelFragment,
                bundleOf("argStream" to stream, "argCategoryId" to categoryId)
            )
        }
        // Builds an ACTION_SEND intent that carries a content URI for the recording's file, then
        // lets the user pick the receiving app; the chooser title is the recording's title. The
        // recording is read from the bundle's DeleteRecordReqKey entry.
        setFragmentResultListener("shareRecordReqKey") { _, bundle ->
            context?.let {
                val rec = bundle.getSerializable("DeleteRecordReqKey") as Recorded
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                // We use our own FileProvider to allow external apps to access file
                val contentUri = FileProvider.getUriForFile(
                    it,
                    "com.taldetor.iptv",
                    File(rec.path)
                )
                Log.d("Urii", contentUri.toString())
                intent.putExtra(Intent.EXTRA_STREAM, contentUri)
                intent.type = "video/*"
                ContextCompat.startActivity(it, Intent.createChooser(intent, rec.title), null)
            }
        }
        // Asks for confirmation first; only the button labelled delete removes the file.
        setFragmentResultListener("deleteRecordReqKey") { _, bundle ->
            context?.let {
                val rec = bundle.getSerializable("DeleteRecordReqKey") as Recorded
                MaterialAlertDialogBuilder(it)
                    .setTitle(R.string.confirm_delete)
                    .setMessage(getString(R.string.delete_msg))
                    .setPositiveButton(R.string.cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setNegativeButton(R.string.delete) { dialog, _ ->
                        dialog.dismiss()
                        // Recordings are not LiveData, so no observer fires when the file changes.
                        // The list is therefore rebuilt here by hand from the current values of
                        // the three sources.
                        recordedService?.delete(rec)
                        libraryMediatorLiveData.value = combineLiveData(recentViewModel.allRecents,
                            favoriteViewModel.allFavorites, videoPositionViewModel.allVideoPositions)
                    }
                    .show()
            }
        }
        setFragmentResultListener("editRecordReqKey") { _, bundle ->
            context?.let {
                val rec = bundle.getSerializable("DeleteRecordReqKey") as Recorded
                // Opens the rename screen with the recording as its argument.
                findNavController().navigate(
                    R.id.action_to_renameRecordedFragment,
                    bundleOf("renameRecordedBundle" to rec)
                )
            }
        }
        setFragmentResultListener("renameRecordedReqKey") { _, bundle ->
            context?.let {
                // Both the new title and the recording arrive as Serializable values; a missing
                // entry makes the non-null cast throw.
                val newTitle = bundle.getSerializable("newTitleKey") as String
                val rec = bundle.getSerializable("recordKey") as Recorded
                recordedService?.rename(it, rec, newTitle)
                // Same manual refresh as after a delete, so the new title shows in the list at
                // once.
                libraryMediatorLiveData.value = combineLiveData(recentViewModel.allRecents,
                    favoriteViewModel.allFavorites, videoPositionViewModel.allVideoPositions)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_library, container, false)
        toolbar = view.findViewById(R.id.toolbar)
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // apply the insets as a margin to the view
            val lp = v.layoutParams as ViewGroup.MarginLayoutParams
            // Only the status-bar top inset is applied, as a top margin on the root layout; the
            // other sides are left as they are.
            lp.topMargin = systemBars.top
            v.layoutParams = lp

            // Return CONSUMED if you don't want the window insets to keep being
            // passed down to descendant views.
            WindowInsetsCompat.CONSUMED
        }
        libraryRecyclerView = view.findViewById(R.id.library_rv)
        noStreamLayout = view.findViewById(R.id.no_stream_layout)
        return view
    }

    /**
     * Snapshots the current value of each source instead of observing them, so it can be called
     * from any of the three observers or from the result handlers. A source whose value is still
     * null contributes nothing.
     */
    private fun combineLiveData(
        recentsLiveData: LiveData<List<RecentStream>>,
        favoritesLiveData: LiveData<List<FavoriteStream>>,
        videoPositionsLiveData: LiveData<List<VideoPosition>>
    ): Pair<List<SpecialCategoryModel>, List<VideoPosition>> {
        val categories = mutableListOf<SpecialCategoryModel>()
        // Add recents
        recentsLiveData.value?.filter { it.stream_type == XCConstants.LIVE.value }?.let {
            // Only non-empty groups are added; the sort below relies on this when it calls
            // first().
            if (it.isNotEmpty())
                categories.add(
                    SpecialCategoryModel(
                        SpecialCategoryType.RECENT_LIVES.also { cat -> cat.playlistUrl = null },
                        it.map { recent -> recent.stream }
                    )
                )
        }
        recentsLiveData.value?.filter { it.stream_type == XCConstants.VOD.value }?.let {
            if (it.isNotEmpty())
                categories.add(
                    SpecialCategoryModel(
                        SpecialCategoryType.RECENT_MOVIES.also { cat -> cat.playlistUrl = null },
                        it.map { recent -> recent.stream }
                    )
                )
        }
        recentsLiveData.value?.filter { it.stream_type == XCConstants.SERIES.value }?.let {
            if (it.isNotEmpty())
                categories.add(
                    SpecialCategoryModel(
                        SpecialCategoryType.RECENT_SERIES.also { cat -> cat.playlistUrl = null },
                        it.map { recent -> recent.stream }
                    )
                )
        }
        // Add favorites
        favoritesLiveData.value?.filter { it.stream_type == XCConstants.LIVE.value }?.let {
            if (it.isNotEmpty())
                categories.add(
                    SpecialCategoryModel(
                        SpecialCategoryType.FAVORITE_LIVES.also { cat -> cat.playlistUrl = null },
                        it.map { fav -> fav.stream }
                    )
                )
        }
        favoritesLiveData.value?.filter { it.stream_type == XCConstants.VOD.value }?.let {
            if (it.isNotEmpty())
                categories.add(
                    SpecialCategoryModel(
                        SpecialCategoryType.FAVORITE_MOVIES.also { cat -> cat.playlistUrl = null },
                        it.map { fav -> fav.stream }
                    )
                )
        }
        favoritesLiveData.value?.filter { it.stream_type == XCConstants.SERIES.value }?.let {
            if (it.isNotEmpty())
                categories.add(
                    SpecialCategoryModel(
                        SpecialCategoryType.FAVORITE_SERIES.also { cat -> cat.playlistUrl = null },
                        it.map { fav -> fav.stream }
                    )
                )
        }
        // Groups are ordered by the userAdded of the first stream in each list, highest first.
        // Example: a recent-lives group whose first stream has userAdded 200 and a favorite-movies
        // group whose first has 500 come out as movies, then lives.
        val sortedCategories = categories.sortedByDescending { (it.value as List<Stream>).first().userAdded }
            .toMutableList()
        // Add records
        recordedService?.allRecords?.let {
            if (it.isNotEmpty())
                sortedCategories.add(SpecialCategoryModel(SpecialCategoryType.RECORDS, it))
        }
        // Return also video positions
        return Pair(sortedCategories, videoPositionsLiveData.value ?: emptyList())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setTitle(R.string.library)
        libraryRecyclerView.itemAnimator = RecyclerViewItemAnimator()
        libraryRecyclerView.adapter = adapter
        val linearLayoutManager = LinearLayoutManager(context)
        libraryRecyclerView.layoutManager = linearLayoutManager
        // A fresh mediator for each view, so a value set for an earlier view is not replayed into
        // the new one before the sources deliver.
        libraryMediatorLiveData = MediatorLiveData()
        // Each of the three observers recomputes the whole pair, because combineLiveData reads
        // every current value, not only the one that changed; MediatorLiveData.addSource is not
        // used.
        recentViewModel.allRecents.observe(viewLifecycleOwner) {
            libraryMediatorLiveData.value = combineLiveData(recentViewModel.allRecents,
                favoriteViewModel.allFavorites, videoPositionViewModel.allVideoPositions)
        }
        favoriteViewModel.allFavorites.observe(viewLifecycleOwner) {
            libraryMediatorLiveData.value = combineLiveData(recentViewModel.allRecents,
                favoriteViewModel.allFavorites, videoPositionViewModel.allVideoPositions)
        }
        videoPositionViewModel.allVideoPositions.observe(viewLifecycleOwner) {
            libraryMediatorLiveData.value = combineLiveData(recentViewModel.allRecents,
                favoriteViewModel.allFavorites, videoPositionViewModel.allVideoPositions)
        }

        libraryMediatorLiveData.observe(viewLifecycleOwner) { (categories, videoPositions) ->
            adapter.videoPositions = videoPositions
            adapter.submitList(categories)
            // The empty-state layout shows only when there are no categories (recordings included)
            // and no saved positions. Otherwise it is INVISIBLE, which keeps its space in the
            // layout.
            noStreamLayout.visibility = if (categories.isEmpty() && videoPositions.isEmpty()) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Every recording gets the same three actions, and the dialog receives the recording as
     * argItemAny.
     */
    override fun onLongClick(view: View?, position: Int, recorded: Recorded) {
        findNavController().navigate(
            R.id.action_to_ActionListDialogFragment,
            bundleOf("argItemAny" to recorded, "argActions" to listOf(
                Action.SHARE_RECORD,
                Action.RENAME_RECORD,
                Action.DELETE_RECORD
            ))
        )
    }

    override fun onLongClick(
        view: View?,
        position: Int,
        stream: Stream,
        categoryId: Any?
    ) {
        // Favorite groups add a remove-from-favorites action and recent groups a
        // remove-from-recents action; any other category adds nothing.
        val actions = mutableListOf<Action>().let {
            if (categoryId == SpecialCategoryType.FAVORITE_LIVES
                || categoryId == SpecialCategoryType.FAVORITE_MOVIES
                || categoryId == SpecialCategoryType.FAVORITE_SERIES
            ) {
                it.add(Action.REMOVE_FROM_FAVORITES)
            }
            else if (categoryId == SpecialCategoryType.RECENT_LIVES
                || categoryId == SpecialCategoryType.RECENT_MOVIES
                || categoryId == SpecialCategoryType.RECENT_SERIES
            ) {
                it.add(Action.REMOVE_FROM_RECENTS)
            }
            it
        }
        if (stream.hasProgramme) {
            // Inserted at index 0 so it leads the list. Example: a favorite live stream that has a
            // programme gets [PROGRAMME, REMOVE_FROM_FAVORITES].
            actions.add(0, Action.PROGRAMME)
        }
        // With no action to offer, for instance a stream without a programme in a category outside
        // both groups, no dialog opens.
        if (actions.isNotEmpty()) {
            findNavController().navigate(
                R.id.action_to_ActionListDialogFragment,
                bundleOf("argItemAny" to stream, "argCategoryId" to categoryId, "argActions" to actions)
            )
        }
    }
}
