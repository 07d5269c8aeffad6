/*
 * Shows a full-width, fully expanded bottom sheet that lists a series' episodes, with one tab per
 * season, and hands the tapped episode back to the caller as a fragment result. onCreate reads the
 * series and stream from the arguments and builds the adapter. onCreateView sets up the tab layout
 * and a horizontal list. onViewCreated then adds the tabs and starts observing saved playback
 * positions. The first positions emission shows the first season, selects the series' current
 * season and scrolls to its current episode; later emissions only refresh the adapter's positions.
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
import com.google.android.material.tabs.TabLayout
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.EpisodeDialogListAdapter
import com.taldetor.iptv.adapters.EpisodeDialogListItemListener
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.models.Episode
import com.taldetor.iptv.models.Series
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.viewmodels.VideoPositionViewModel
import com.taldetor.iptv.viewmodels.VideoPositionViewModelFactory

class EpisodeListDialogFragment :
    BottomSheetDialogFragment(),
    EpisodeDialogListItemListener {

    /**
     * Scoped to the activity, so the same instance is shared with other fragments of that activity
     * that request it this way; the factory casts the application to IPTVApplication to reach its
     * position repository.
     */
    private val videoPositionViewModel: VideoPositionViewModel  by activityViewModels {
        VideoPositionViewModelFactory(((activity?.application) as IPTVApplication).videoPositionRepository)
    }

    /**
     * Set only in onCreate from the arguments; any access before that throws because the property
     * is lateinit.
     */
    private lateinit var series: Series
    private lateinit var stream: Stream
    private lateinit var adapter: EpisodeDialogListAdapter
    private lateinit var episodeTabLayout: TabLayout
    private lateinit var episodeRecyclerView: RecyclerView

    private fun updateEpisodesView() {
        // Tabs are added in the map's key order, so tab N stands for the Nth entry of
        // sortedEpisodes, which onTabSelected relies on.
        series.sortedEpisodes?.keys?.forEach { tabTitle ->
            episodeTabLayout.addTab(episodeTabLayout.newTab().setText(getString(R.string.season) + " " + tabTitle))
        }
        episodeTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // Tab position indexes the season lists in iteration order; for example, tab 1
                    // gets the second season's episodes.
                    val episodes = series.sortedEpisodes?.values?.toList()?.get(it.position)
                    adapter.submitList(episodes)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })

        series.sortedEpisodes?.values?.let { allEpisodeList ->
            var didUpdateView = false
            // With no seasons the adapter is never attached and no observer is registered, so the
            // tabs and list keep their layout visibility.
            if (allEpisodeList.isNotEmpty()) {
                episodeRecyclerView.adapter = adapter
                // The observer is tied to the view lifecycle, and didUpdateView is local to this
                // call, so the one-time setup below runs once per created view while positions
                // keep updating.
                videoPositionViewModel.allVideoPositions.observe(viewLifecycleOwner) { videoPositions ->
                    adapter.videoPositions = videoPositions
                    if (!didUpdateView) {
                        // Needed because the first added tab is already selected, so selecting
                        // index 0 below only fires onTabReselected and would leave the list empty.
                        adapter.submitList(series.sortedEpisodes?.values?.first())
                        episodeTabLayout.visibility = View.VISIBLE
                        episodeRecyclerView.visibility = View.VISIBLE
                        series.currentSeasonIndex?.let { currentIndex ->
                            episodeTabLayout.selectTab(episodeTabLayout.getTabAt(currentIndex), true)
                            // If the index has no tab, getTabAt returns null and this check fails,
                            // so no season's list is scrolled to a wrong episode.
                            if (episodeTabLayout.selectedTabPosition == currentIndex) {
                                series.currentEpisodeIndex?.let { episodeRecyclerView.scrollToPosition(it) }
                            }
                        }
                        didUpdateView = true
                    }
                }
            }
        }
    }

    companion object {
        /**
         * A listener registered under this request key reads the chosen Episode from the bundle
         * under EPISODE_BUNDLE_KEY.
         */
        const val EPISODE_REQUEST_KEY = "episodeRequestKey"
        const val EPISODE_BUNDLE_KEY = "episodeBundleKey"
        /**
         * Both arguments must hold Serializable values of these types, or the casts in onCreate
         * throw.
         */
        const val ARG_SERIES = "argSeries"
        const val ARG_STREAM = "argStream"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.Theme_IPTV_BottomSheetDialog_FullWidth)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are required: without them series and adapter stay unset, and
        // updateEpisodesView fails on first access.
        arguments?.let {
            series = it.getSerializable(ARG_SERIES) as Series
            stream = it.getSerializable(ARG_STREAM) as Stream
            adapter = EpisodeDialogListAdapter(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_episode_list_dialog, container, false)
        episodeTabLayout = view.findViewById(R.id.tab_layout)
        episodeRecyclerView = view.findViewById(R.id.episode_rv)
        episodeRecyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateEpisodesView()
    }

    override fun onStart() {
        super.onStart()
        // Make the BottomSheetDialog expand fully
        val parent = view?.parent
        if (parent != null) {
            // The parent is the sheet container; BottomSheetBehavior.from throws if that view has
            // no bottom sheet behavior.
            val bottomSheetBehavior = BottomSheetBehavior.from(parent as View)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onClick(view: View?, episode: Episode) {
        // The sheet closes first. A result is sent only when the episode differs from the current
        // one, so tapping the playing episode just dismisses.
        findNavController().navigateUp()
        if (episode != series.currentEpisode) {
            setFragmentResult(EPISODE_REQUEST_KEY, bundleOf(EPISODE_BUNDLE_KEY to episode))
        }
    }
}
