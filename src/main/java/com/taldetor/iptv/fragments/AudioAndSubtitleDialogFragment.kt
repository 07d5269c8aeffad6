/*
 * Lists a playing item's audio and subtitle tracks in a bottom sheet and lets the user pick one of
 * each kind. Tracks come from a MediaTrackViewModel scoped to the activity, so this sheet shares
 * that instance with the activity's other screens. Each emission rebuilds the list with a header
 * for every non-empty group. A tap moves the current flag within its group and pushes both lists
 * back, and onStart forces the sheet fully open.
 */
package com.taldetor.iptv.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.TrackHeaderAdapter
import com.taldetor.iptv.adapters.TrackItemAdapter
import com.taldetor.iptv.adapters.TrackListItemListener
import com.taldetor.iptv.models.MediaTrack
import com.taldetor.iptv.models.TrackType
import com.taldetor.iptv.viewmodels.MediaTrackViewModel

class AudioAndSubtitleDialogFragment : BottomSheetDialogFragment(), TrackListItemListener {
    private lateinit var trackRecyclerView: RecyclerView
    /**
     * Resolved lazily against requireActivity(), so it must not be touched before the fragment is
     * attached.
     */
    private val mediaTrackViewModel: MediaTrackViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MediaTrackViewModel::class.java)
    }
    private var spuTracks: List<MediaTrack>? = null
    private var audioTracks: List<MediaTrack>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_audio_and_subtitle_dialog, container, false)

        trackRecyclerView = view.findViewById(R.id.track_rv)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mediaTrackViewModel.tracks.observe(viewLifecycleOwner, Observer {
            // The map is keyed by the TrackType enum name. A missing key leaves the field null,
            // and that group and its header are skipped.
            audioTracks = it[TrackType.AUDIO.name]
            spuTracks = it[TrackType.SPU.name]
            // A new ConcatAdapter is built on each emission and replaces the old one, so the
            // headers and rows follow the latest track lists.
            val concatAdapter = ConcatAdapter()

            if (!audioTracks.isNullOrEmpty()) {
                concatAdapter.addAdapter(TrackHeaderAdapter(listOf(getString(R.string.audio))))
                concatAdapter.addAdapter(TrackItemAdapter(audioTracks!!, this))
            }

            if (!spuTracks.isNullOrEmpty()) {
                concatAdapter.addAdapter(TrackHeaderAdapter(listOf(getString(R.string.subtitles))))
                concatAdapter.addAdapter(TrackItemAdapter(spuTracks!!, this))
            }

            trackRecyclerView.adapter = concatAdapter
            trackRecyclerView.layoutManager = LinearLayoutManager(context)
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.Theme_IPTV_BottomSheetDialog)
    }

    override fun onClick(view: View, track: MediaTrack) {
        when (track.type) {
            TrackType.SPU -> {
                if (!spuTracks.isNullOrEmpty()) {
                    // Every flag in the group is cleared first so that only the tapped track stays
                    // marked. first throws NoSuchElementException if the tapped id is not in the
                    // list.
                    spuTracks!!.map { it.current = false }
                    spuTracks!!.first { it.id == track.id }.current = true
                }
            }
            TrackType.AUDIO -> {
                if (!audioTracks.isNullOrEmpty()) {
                    audioTracks!!.map { it.current = false }
                    audioTracks!!.first { it.id == track.id }.current = true
                }
            }
            else -> {}
        }

        // Both lists are sent even when only one changed, and either may be null if that group was
        // absent.
        mediaTrackViewModel.setTracks(audioTracks, spuTracks)
    }

    override fun onStart() {
        super.onStart()
        view?.let {
            var parent = it.parent
            parent?.let {
                // The dialog view's parent is the bottom-sheet container. Setting its behavior to
                // expanded opens long track lists at full height instead of peeking.
                val behavior = BottomSheetBehavior.from(parent as View)
                behavior?.let {
                    it.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }
}
