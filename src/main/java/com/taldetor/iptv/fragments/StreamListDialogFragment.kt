/*
 * Shows one category's streams as a horizontal list in a full-width bottom sheet, scrolled to the
 * stream that opened it. Arguments are read in onCreate, where the adapter is also built, and the
 * views are wired in onViewCreated. A tap closes the sheet and hands the chosen stream back
 * through a fragment result. A long press opens an action list whose only entry is add or remove,
 * depending on the favorites list the activity-scoped view model last emitted.
 */
package com.taldetor.iptv.fragments

import android.app.Dialog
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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.LiveListAdapter
import com.taldetor.iptv.adapters.LiveListItemListener
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.models.Action
import com.taldetor.iptv.models.Category
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.networking.api.XCWebService
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModel
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModelFactory

/**
 * Acts as the adapter's item listener, so every tap, programme tap and long press on a row comes
 * back to the three overrides below.
 */
class StreamListDialogFragment : BottomSheetDialogFragment(), LiveListItemListener {

    /**
     * Holds the category's title and streams; it stays null when the argument is missing or is not
     * a Category.
     */
    private var category: Category? = null
    /**
     * The stream being watched when the sheet opened, used to scroll to it and to skip returning
     * it unchanged.
     */
    private var currentStream: Stream? = null
    /**
     * Built only when the current stream has both a playlist URL and a time zone; otherwise it
     * stays null.
     */
    private var webService: XCWebService? = null

    /**
     * Scoped to the activity, so this sheet shares one instance with any other fragment of the
     * same activity that asks for it.
     */
    private val favoriteViewModel: FavoriteStreamViewModel by activityViewModels {
        val application = (activity?.application as IPTVApplication)
        FavoriteStreamViewModelFactory(application.favoriteRepository)
    }
    /**
     * Last emitted favorites, empty until the first emission arrives, so a long press made before
     * then always offers ADD_TO_FAVORITES.
     */
    private var favorites: List<FavoriteStream> = emptyList()

    private lateinit var liveRecyclerView: RecyclerView
    private lateinit var adapter: LiveListAdapter
    private lateinit var titleTextView: MaterialTextView

    /**
     * The adapter is created only inside the arguments block, so the fragment must be opened with
     * arguments or onViewCreated will hit an uninitialized adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            category = try {
                // A missing key yields null, and casting null to the non-null type throws just as
                // a wrong type does; both are RuntimeExceptions, so either case leaves the field
                // null.
                bundle.getSerializable(ARG_CATEGORY) as Category
            } catch (e: RuntimeException) {
                null
            }
            currentStream = try {
                bundle.getSerializable(ARG_CURRENT_STREAM) as Stream
            } catch (e: RuntimeException) {
                null
            }
            currentStream?.let { stream ->
                val playlistUrl = stream.playlistUrl
                if (playlistUrl != null) {
                    stream.timeZone?.let { timeZone ->
                        webService = XCWebService(requireContext(), 1, playlistUrl, timeZone)
                    }
                }
            }
            // A null category still builds the adapter, passing a null category id.
            adapter = LiveListAdapter(category?.category_id, this)
        }
    }

    /**
     * Returns a BottomSheetDialog in the full-width theme in place of the default dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.Theme_IPTV_BottomSheetDialog_FullWidth)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_stream_list_dialog, container, false)
        titleTextView = rootView.findViewById(R.id.dialog_title_tv)
        liveRecyclerView = rootView.findViewById(R.id.live_rv)
        return rootView
    }

    /**
     * The fragment's view sits inside the sheet's container, so its parent carries the
     * BottomSheetBehavior; forcing STATE_EXPANDED opens the sheet fully instead of at its peek
     * height.
     */
    override fun onStart() {
        super.onStart()
        view?.parent?.let {
            val behavior = BottomSheetBehavior.from(it as View)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleTextView.text = category?.title

        // A null category submits a null list, which leaves the row empty.
        adapter.submitList(category?.streams)
        liveRecyclerView.adapter = adapter
        liveRecyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        // indexOf matches by Stream equality; for example, a current stream at index 3 of the list
        // makes the list start at position 3.
        currentStream?.let {
            category?.streams?.let { streams ->
                liveRecyclerView.scrollToPosition(streams.indexOf(it))
            }
        }

        // Bound to the view lifecycle, so updates stop once the view is destroyed, while the
        // cached list stays in the field.
        favoriteViewModel.allFavorites.observe(viewLifecycleOwner) { favorites ->
            this.favorites = favorites
        }
    }

    /**
     * The sheet is closed first either way; picking the stream that is already playing only closes
     * it, so no result is sent.
     */
    override fun onClick(view: View?, stream: Stream) {
        findNavController().navigateUp()
        if (stream != currentStream) {
            // The listener registered for STREAM_REQUEST_KEY reads the new stream from
            // STREAM_BUNDLE_KEY.
            setFragmentResult(STREAM_REQUEST_KEY, bundleOf(STREAM_BUNDLE_KEY to stream))
        }
    }

    override fun onClickProgramme(view: View?, stream: Stream) {
        // The channel dialog expects the stream under the "argStream" key.
        findNavController().navigate(R.id.action_to_ChannelDialogFragment, bundleOf("argStream" to stream))
    }

    /**
     * Exactly one action is offered; membership compares each favorite's stream to this one by
     * equality. Position and categoryId are not used.
     */
    override fun onLongClick(view: View?, position: Int, stream: Stream, categoryId: Any?) {
        val favoriteActions = if (favorites.map { it.stream }.contains(stream)) {
            listOf(Action.REMOVE_FROM_FAVORITES)
        } else {
            listOf(Action.ADD_TO_FAVORITES)
        }

        findNavController().navigate(
            R.id.action_to_ActionListDialogFragment,
            bundleOf("argItemAny" to stream, "argActions" to favoriteActions)
        )
    }

    /**
     * The first two keys must match the argument names the navigation graph passes in; the last
     * two form the result contract with whoever receives the chosen stream.
     */
    companion object {
        const val ARG_CATEGORY = "argCategory"
        const val ARG_CURRENT_STREAM = "argCurrentStream"

        const val STREAM_REQUEST_KEY = "streamRequestKey"
        const val STREAM_BUNDLE_KEY = "streamBundleKey"
    }
}
