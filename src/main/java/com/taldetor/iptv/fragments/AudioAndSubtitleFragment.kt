/*
 * Shows the player's audio and subtitle tracks in a one-column Leanback grid and lets the user
 * pick one track of each kind. The track lists come from the activity-scoped MediaTrackViewModel.
 * The first emission builds a single adapter with a header row and then that section's tracks,
 * audio first. A click marks the chosen track current in its list, records the adapter range its
 * section covers, writes both lists back to the view model and then tells the listener. Later
 * emissions only refresh that recorded range and do not rebuild the adapter.
 */
package com.taldetor.iptv.fragments

import android.os.Bundle
import android.view.View
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowHeaderPresenter
import androidx.leanback.widget.VerticalGridPresenter
import androidx.lifecycle.ViewModelProvider
import com.taldetor.iptv.R
import com.taldetor.iptv.models.MediaTrack
import com.taldetor.iptv.models.TrackType
import com.taldetor.iptv.presenters.TrackItemPresenter
import com.taldetor.iptv.viewmodels.MediaTrackViewModel

class AudioAndSubtitleFragment : VerticalGridSupportFragment() {

    /**
     * The view model is scoped to the activity, so this fragment shares the same instance and its
     * track lists with anything else in that activity that uses MediaTrackViewModel.
     */
    private val mediaTrackViewModel: MediaTrackViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MediaTrackViewModel::class.java)
    }

    private var audioTracks: List<MediaTrack>? = null
    private var spuTracks: List<MediaTrack>? = null

    private var arrayTrackAdapter: ArrayObjectAdapter? = null

    /**
     * These hold the adapter range of the section touched by the last click. Both stay null until
     * a track is clicked, so until then later emissions refresh nothing.
     */
    private var sectionPositionStart: Int? = null
    private var sectionItemCount: Int? = null

    private fun updateUI() {
        // Observing with viewLifecycleOwner means the callback stops when the fragment's view is
        // destroyed.
        mediaTrackViewModel.tracks.observe(viewLifecycleOwner, { dic ->

            this.audioTracks = dic[TrackType.AUDIO.name]
            this.spuTracks = dic[TrackType.SPU.name]

            val rowPresenter = ClassPresenterSelector().apply {
                addClassPresenter(Row::class.java, RowHeaderPresenter())
                addClassPresenter(MediaTrack::class.java, TrackItemPresenter())
            }

            // Only the first emission fills the adapter. Later emissions replace the lists held in
            // the fields above but leave the adapter's items as they are.
            if (this.arrayTrackAdapter == null) {
                this.arrayTrackAdapter = ArrayObjectAdapter(rowPresenter)

                // A missing or empty list gets no header row. That is why the click handler must
                // check whether audio is present before it can locate the subtitle section.
                this.audioTracks?.let {
                    if (it.isNotEmpty()) {
                        arrayTrackAdapter?.run {
                            add(Row(HeaderItem(this@AudioAndSubtitleFragment.getString(R.string.audio))))
                            it.forEach { track -> add(track) }
                        }
                    }
                }

                this.spuTracks?.let {
                    if (it.isNotEmpty()) {
                        arrayTrackAdapter?.run {
                            add(Row(HeaderItem(this@AudioAndSubtitleFragment.getString(R.string.subtitles))))
                            it.forEach { track -> add(track) }
                        }
                    }
                }

                this.adapter = arrayTrackAdapter
            } else {
                // This refresh runs only when both values are set, which happens only after a
                // track click.
                sectionPositionStart?.let { s ->
                    sectionItemCount?.let { i ->
                        adapter.notifyItemRangeChanged(s, i)
                    }
                }
            }
        })
    }

    /**
     * One column, no focus zoom and no shadow, so the grid reads as a plain list.
     */
    private val presenter = VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_NONE, false).apply {
        shadowEnabled = false
        numberOfColumns = 1
    }

    var listener: AudioAndSubtitleFragmentListener? = null

    private val onTrackItemClickListener =
        OnItemViewClickedListener { _, item, _, _ ->
            when (item) {
                is MediaTrack -> {

                    when (item.type) {
                        TrackType.AUDIO -> {
                            this.audioTracks?.let {
                                if (it.isNotEmpty()) {
                                    it.forEach { track ->
                                        track.current = false
                                    }
                                    // first throws if no track in the list has the clicked id.
                                    val obj = it.first { track ->
                                        track.id == item.id
                                    }
                                    obj.current = true

                                    // Position 0 holds the audio header, so audio tracks start at
                                    // 1.
                                    sectionPositionStart = 1
                                    sectionItemCount = it.size
                                }
                            }
                        }
                        TrackType.SPU -> {
                            this.spuTracks?.let {
                                if (it.isNotEmpty()) {
                                    it.forEach { track ->
                                        track.current = false
                                    }

                                    val obj = it.first { track ->
                                        track.id == item.id
                                    }
                                    obj.current = true

                                    val audioTrackCount = this.audioTracks?.size ?: 0
                                    // With 3 audio tracks the layout is: audio header at 0, tracks
                                    // at 1 to 3, subtitle header at 4, so subtitles start at 2 + 3
                                    // = 5. With no audio, the subtitle header is at 0 and its
                                    // tracks start at 1.
                                    sectionPositionStart = if (audioTrackCount == 0) {
                                        1
                                    } else {
                                        2 + audioTrackCount
                                    }
                                    sectionItemCount = it.size
                                }
                            }
                        }
                        else -> {}
                    }

                    // The range fields are set before this call, so if the tracks LiveData emits
                    // again, the observer refreshes the right section.
                    mediaTrackViewModel.apply {
                        setTracks(audioTracks = this@AudioAndSubtitleFragment.audioTracks, spuTracks = this@AudioAndSubtitleFragment.spuTracks)
                    }

                    listener?.run {
                        didSelect(item)
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gridPresenter = presenter
        onItemViewClickedListener = onTrackItemClickListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(resources.getColor(R.color.background_dialog))
        updateUI()
    }

}
