/*
 * Shows a series' episodes as one horizontal row per season and attaches any saved playback
 * position to each episode. newInstance packs the series as Gson JSON plus a dialog flag into
 * arguments, and onCreate decodes them, so onCreate must run before the view code reads series.
 * onViewCreated attaches the root adapter and observes the activity-scoped position list; every
 * emission rebuilds all rows through bindData. In dialog mode the view gets top padding and a
 * dialog background, and bindData moves the selection to the series' current season and episode.
 */
package com.taldetor.iptv.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewSelectedListener
import com.google.gson.Gson
import com.taldetor.iptv.R
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.models.Series
import com.taldetor.iptv.models.VideoPosition
import com.taldetor.iptv.presenters.EpisodePresenter
import com.taldetor.iptv.viewmodels.VideoPositionViewModel
import com.taldetor.iptv.viewmodels.VideoPositionViewModelFactory

class SeriesEpisodeFragment : RowsSupportFragment() {

    companion object {
        private const val ARG_SERIES = "argSeries"
        private const val ARG_IS_DIALOG = "argIsDialog"
        private const val TAG = "SeriesEpisodeFragment"

        @JvmStatic
        fun newInstance(series: Series, isDialog: Boolean = false): SeriesEpisodeFragment {
            return SeriesEpisodeFragment().apply {
                arguments = Bundle().apply {
                    // The series travels as a JSON string and is decoded back with Gson in
                    // onCreate.
                    putString(ARG_SERIES, Gson().toJson(series))
                    putBoolean(ARG_IS_DIALOG, isDialog)
                }
            }
        }
    }

    private val listRowPresenter = object : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM) {
        // Returning true keeps the presenter's built-in list select effect.
        override fun isUsingDefaultListSelectEffect(): Boolean {
            return true
        }
    }.apply { shadowEnabled = false }

    private val rootAdapter = ArrayObjectAdapter(listRowPresenter)

    private lateinit var series: Series
    private var isDialog: Boolean = false

    /**
     * Activity-scoped, so fragments in the same activity share one instance; the factory gets its
     * repository from the application, and the cast fails if the application is not
     * IPTVApplication.
     */
    private val videoPositionViewModel: VideoPositionViewModel by activityViewModels {
        VideoPositionViewModelFactory(
            (activity?.application as IPTVApplication).videoPositionRepository
        )
    }

    private fun bindData(series: Series, videoPositions: List<VideoPosition>) {
        val rows = arrayListOf<ListRow>()
        // A null sortedEpisodes yields no rows. Iteration order fixes row order, which is what
        // currentSeasonIndex later indexes.
        series.sortedEpisodes?.forEach { (seasonNumber, episodes) ->
            val episodePresenter = EpisodePresenter()
            val episodeListAdapter = ArrayObjectAdapter(episodePresenter)
            episodes.forEach { episode ->
                val url = episode.stream?.streamUrl
                url?.let {
                    // Matches by exact URL, and the first match wins when several positions share
                    // it. Episodes with no URL or no match keep whatever position they already
                    // had, because the same series object is reused on every emission.
                    val videoPositionsWithThisUrl = videoPositions.filter { it.url == url }
                    if (videoPositionsWithThisUrl.isNotEmpty()) {
                        episode.videoPosition = videoPositionsWithThisUrl.first()
                    }
                }
                episodeListAdapter.add(episode)
            }
            rows.add(
                ListRow(
                    HeaderItem("${getString(R.string.season)} $seasonNumber"),
                    episodeListAdapter
                )
            )
        }
        // A null diff callback replaces the whole row list on each emission.
        rootAdapter.setItems(rows, null)

        if (isDialog) {
            // currentSeasonIndex is a row position, not a season number; for example, 0 selects
            // the first row. The selection is reapplied on every emission.
            series.currentSeasonIndex?.let { currentSeasonIndex ->
                series.currentEpisodeIndex?.let { currentEpisodeIndex ->
                    setSelectedPosition(currentSeasonIndex, true, ListRowPresenter.SelectItemViewHolderTask(currentEpisodeIndex))
                } ?: run {
                    setSelectedPosition(currentSeasonIndex)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Without arguments, series stays uninitialized, and reading it in the observer
            // throws, so create this fragment with newInstance.
            series = Gson().fromJson(it.getString(ARG_SERIES), Series::class.java)
            isDialog = it.getBoolean(ARG_IS_DIALOG)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isDialog) {
            // These 68 units are raw pixels.
            view.setPadding(0, 68, 0, 0)
            view.setBackgroundColor(resources.getColor(R.color.background_dialog))
        }

        adapter = rootAdapter

        // Tied to the view lifecycle, so updates stop when the view is destroyed and the current
        // list is delivered again when it is recreated.
        videoPositionViewModel.allVideoPositions.observe(viewLifecycleOwner) {
            bindData(series, it)
        }
        // Selection is only logged; it does not affect state.
        onItemViewSelectedListener =
            OnItemViewSelectedListener { _, item, _, _ ->
                item?.let { item ->
                    Log.d(TAG, "Focus on $item")
                }
            }
    }
}
