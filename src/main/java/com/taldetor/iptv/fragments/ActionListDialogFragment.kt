/*
 * A bottom sheet shows a titled list of actions for a single item (a stream, playlist, EPG source
 * or recording) and carries out the one the user taps. onCreate reads the item, an optional
 * category id and the action list from the fragment arguments. onViewCreated shows the item's
 * title and hands the actions to the adapter, which calls back into onClick. Stream favorite and
 * recent changes are written directly through activity-scoped view models and confirmed with a
 * snackbar. Every other action closes the sheet and posts a fragment result under a request key
 * from the companion object, so callers must use those same keys.
 */
package com.taldetor.iptv.fragments

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.ActionListAdapter
import com.taldetor.iptv.adapters.ActionListItemListener
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.models.Action
import com.taldetor.iptv.models.EPG
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.Recorded
import com.taldetor.iptv.models.SpecialCategoryType
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModel
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModelFactory
import com.taldetor.iptv.viewmodels.RecentStreamViewModel
import com.taldetor.iptv.viewmodels.RecentStreamViewModelFactory
import java.time.LocalDateTime

class ActionListDialogFragment : BottomSheetDialogFragment(), ActionListItemListener {

    /**
     * Set from ARG_ITEM_ANY. Only Stream, Playlist, EPG and Recorded get a title and click
     * handling; any other type shows an empty title and ignores taps.
     */
    private lateinit var item: Any
    private lateinit var actions: List<Action>
    /**
     * Holds either a String id or a SpecialCategoryType. It is passed back unchanged with the
     * programme result.
     */
    private var categoryId: Any? = null
    private lateinit var adapter: ActionListAdapter
    private lateinit var titleTextView: MaterialTextView
    private lateinit var actionRecyclerView: RecyclerView

    /**
     * Scoped to the activity, so these are the same view model instances other fragments of the
     * activity use. The factory casts the application to IPTVApplication to reach its
     * repositories.
     */
    private val recentViewModel: RecentStreamViewModel by activityViewModels {
        RecentStreamViewModelFactory((activity?.application as IPTVApplication).recentRepository)
    }
    private val favoriteViewModel: FavoriteStreamViewModel by activityViewModels {
        FavoriteStreamViewModelFactory((activity?.application as IPTVApplication).favoriteRepository)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            try {
                // A missing key makes !! throw a NullPointerException, which the catch swallows
                // and leaves item unset.
                item = it.getSerializable(ARG_ITEM_ANY)!!
            } catch (_: RuntimeException) {

            }
            try {
                // Bundle.getString returns null for a missing key or a non-String value, and that
                // null triggers the enum fallback below.
                categoryId = it.getString(ARG_CATEGORY_ID)
            } catch (_: RuntimeException) {

            }
            // From API 33 the typed getSerializable overload is used. Older versions use the
            // untyped call with a safe cast, so a value of another type becomes null instead of
            // throwing.
            if (categoryId == null) {
                try {
                    categoryId =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getSerializable(
                            ARG_CATEGORY_ID,
                            SpecialCategoryType::class.java
                        ) else
                            it.getSerializable(ARG_CATEGORY_ID) as? SpecialCategoryType
                } catch (e: RuntimeException) {

                }
            }

            // The cast is unchecked. A missing key yields null, and casting null to a non-null
            // List throws, so the catch turns an absent argument into an empty action list.
            actions = try {
                it.getSerializable(ARG_ACTIONS) as List<Action>
            } catch (e: RuntimeException) {
                listOf()
            }
        }
        // Built once in onCreate with this fragment as listener, so taps on any row reach onClick.
        adapter = ActionListAdapter(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Applies the app's bottom sheet theme instead of the default dialog style.
        return BottomSheetDialog(requireContext(), R.style.Theme_IPTV_BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_action_list_dialog, container, false)
        titleTextView = view.findViewById(R.id.dialog_title_tv)
        actionRecyclerView = view.findViewById(R.id.action_rv)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // item is a mutable class property, so Kotlin cannot smart-cast it inside the branches,
        // and each branch casts explicitly.
        when (item) {
            is Stream -> {
                val stream = item as Stream
                titleTextView.text = stream.title
            }
            is Playlist -> {
                val playlist = item as Playlist
                titleTextView.text = playlist.title
            }
            is EPG -> {
                val epg = item as EPG
                titleTextView.text = epg.title
            }
            is Recorded -> {
                val rec = item as Recorded
                titleTextView.text = rec.title
            }
        }

        adapter.submitList(actions)
        actionRecyclerView.adapter = adapter
        actionRecyclerView.layoutManager = LinearLayoutManager(context)
    }

    /**
     * Branches first on the item's type, then on the action. A pairing with no matching branch,
     * such as a Playlist with REMOVE_FROM_RECENTS, does nothing and leaves the sheet open.
     */
    override fun onClick(view: View, action: Action) {
        when (item) {
            is Stream -> {
                val stream = item as Stream

                if (action == Action.PROGRAMME) {
                    // The sheet is closed first and then the result is set on the parent fragment
                    // manager. A listener registered there under PROGRAMME_REQUEST_KEY receives
                    // the stream and the category id.
                    findNavController().navigateUp()
                    setFragmentResult(
                        PROGRAMME_REQUEST_KEY,
                        bundleOf(
                            STREAM_KEY to stream,
                            CATEGORY_ID_KEY to categoryId
                        )
                    )
                } else if (action == Action.REMOVE_FROM_RECENTS) {
                    // The snackbar is anchored to the parent fragment's view because this sheet's
                    // own view goes away on navigateUp. With no parent fragment the deletion still
                    // happens but no message shows.
                    recentViewModel.delete(stream)
                    parentFragment?.let{
                        Snackbar.make(
                            it.requireView(),
                            R.string.removed_from_recents,
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                    findNavController().navigateUp()


                } else if (action == Action.REMOVE_FROM_FAVORITES) {
                    favoriteViewModel.delete(stream)
                    parentFragment?.let {
                        Snackbar.make(
                            it.requireView(), R.string.removed_from_favorites,
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                    findNavController().navigateUp()


                } else if (action == Action.ADD_TO_FAVORITES) {
                    // Wraps the stream with the current local time as its favorite timestamp
                    // before inserting it.
                    val favoriteStream = FavoriteStream()
                    favoriteStream.stream = stream
                    favoriteStream.favoritedAt = LocalDateTime.now()
                    favoriteViewModel.insert(favoriteStream)
                    parentFragment?.let{
                        Snackbar.make(
                            it.requireView(), R.string.added_to_favorites,
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                    findNavController().navigateUp()
                }

            }

            is Playlist -> {
                val playlist = item as Playlist

                if (action == Action.EDIT_PLAYLIST) {
                    // Editing, deleting and showing playlist info are all left to the listener.
                    // This sheet only passes the Playlist along under PLAYLIST_KEY.
                    findNavController().navigateUp()
                    setFragmentResult(
                        EDIT_PLAYLIST_REQUEST_KEY,
                        bundleOf(PLAYLIST_KEY to playlist)
                    )
                } else if (action == Action.DELETE_PLAYLIST) {
                    findNavController().navigateUp()
                    setFragmentResult(
                        DELETE_PLAYLIST_REQUEST_KEY,
                        bundleOf(PLAYLIST_KEY to playlist)
                    )
                } else if (action == Action.PLAYLIST_INFO) {
                    findNavController().navigateUp()
                    setFragmentResult(PLAYLIST_INFO_REQUEST_KEY, bundleOf(PLAYLIST_KEY to playlist))
                }
            }

            is EPG -> {
                val epg = item as EPG
                if (action == Action.EDIT_EPG) {
                    // EPG edits and deletions are likewise delegated, with the EPG sent under
                    // EPG_KEY.
                    findNavController().navigateUp()
                    setFragmentResult(EDIT_EPG_REQUEST_KEY, bundleOf(EPG_KEY to epg))
                } else if (action == Action.DELETE_EPG) {
                    findNavController().navigateUp()
                    setFragmentResult(DELETE_EPG_REQUEST_KEY, bundleOf(EPG_KEY to epg))
                }
            }

            is Recorded -> {
                val rec = item as Recorded

                // All three record actions send the Recorded under RECORD_KEY. Listeners tell them
                // apart only by the request key.
                if (action == Action.SHARE_RECORD) {
                    findNavController().navigateUp()
                    setFragmentResult(SHARE_RECORD_REQUEST_KEY, bundleOf(RECORD_KEY to rec))
                } else if (action == Action.RENAME_RECORD) {
                    findNavController().navigateUp()
                    setFragmentResult(EDIT_RECORD_REQUEST_KEY, bundleOf(RECORD_KEY to rec))
                } else if (action == Action.DELETE_RECORD) {
                    findNavController().navigateUp()
                    setFragmentResult(DELETE_RECORD_REQUEST_KEY, bundleOf(RECORD_KEY to rec))
                }
            }

        }


    }

    companion object {

        /**
         * These argument keys must match the bundle the caller builds when it opens this sheet.
         */
        const val ARG_ITEM_ANY = "argItemAny"
        const val ARG_ACTIONS = "argActions"
        const val ARG_CATEGORY_ID = "argCategoryId"

        /**
         * The STREAM_KEY and CATEGORY_ID_KEY fields are read by the listener for
         * PROGRAMME_REQUEST_KEY.
         */
        const val PROGRAMME_REQUEST_KEY = "programmeRequestKey"
        const val STREAM_KEY = "streamKey"
        const val CATEGORY_ID_KEY = "categoryIdKey"

        const val EDIT_PLAYLIST_REQUEST_KEY = "editPlaylistReqKey"
        const val DELETE_PLAYLIST_REQUEST_KEY = "deletePlaylistReqKey"
        const val PLAYLIST_INFO_REQUEST_KEY = "playlistInfoReqKey"
        const val PLAYLIST_KEY = "playlistKey"

        const val EPG_KEY = "epgKey"
        const val EDIT_EPG_REQUEST_KEY = "editEpgReqKey"
        const val DELETE_EPG_REQUEST_KEY = "deleteEpgReqKey"

        /**
         * This is used as the bundle key for the record in the share, rename and delete results
         * alike, despite the value it holds.
         */
        const val RECORD_KEY = "DeleteRecordReqKey"
        const val SHARE_RECORD_REQUEST_KEY = "shareRecordReqKey"
        const val EDIT_RECORD_REQUEST_KEY = "editRecordReqKey"
        const val DELETE_RECORD_REQUEST_KEY = "deleteRecordReqKey"
    }
}
