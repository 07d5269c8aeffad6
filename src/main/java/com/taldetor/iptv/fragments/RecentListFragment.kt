/*
 * Shows the recently watched streams in a grid, with their stored video positions passed to the
 * adapter alongside them. Both lists come from activity-scoped view models built on repositories
 * held by the application object. Whenever either list emits, the current values of both are read
 * and pushed as a pair into a MediatorLiveData. That pair's observer feeds the adapter and toggles
 * an empty-state layout. Column count follows screen width and is recomputed on configuration
 * changes, and a long press opens an action dialog.
 */
package com.taldetor.iptv.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.RecentListAdapter
import com.taldetor.iptv.adapters.RecentListItemListener
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.helpers.RecyclerViewItemAnimator
import com.taldetor.iptv.models.Action
import com.taldetor.iptv.models.RecentStream
import com.taldetor.iptv.models.SpecialCategoryType
import com.taldetor.iptv.models.VideoPosition
import com.taldetor.iptv.viewmodels.RecentStreamViewModel
import com.taldetor.iptv.viewmodels.RecentStreamViewModelFactory
import com.taldetor.iptv.viewmodels.VideoPositionViewModel
import com.taldetor.iptv.viewmodels.VideoPositionViewModelFactory

class RecentListFragment : Fragment(), RecentListItemListener {

    private lateinit var noStreamLayout: LinearLayoutCompat
    private lateinit var recentRecyclerView: RecyclerView
    private lateinit var adapter: RecentListAdapter

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance. The
     * factory lambda runs lazily on first access, and the cast fails if the fragment is not
     * attached then.
     */
    private val recentViewModel: RecentStreamViewModel by activityViewModels {
        RecentStreamViewModelFactory((activity?.application as IPTVApplication).recentRepository)
    }

    private val videoPositionViewModel: VideoPositionViewModel by activityViewModels {
        VideoPositionViewModelFactory((activity?.application as IPTVApplication).videoPositionRepository)
    }

    /**
     * Divides screen width by one item's width and, above 2.5 columns, drops half a column before
     * truncating. For example, 1080 / 300 = 3.6 gives 3, 1200 / 300 = 4.0 gives 3, and 720 / 300 =
     * 2.4 gives 2. Falls back to 2 when context or display metrics are unavailable.
     */
    private fun calSpanCount(): Int {
        // Determine spanCount
        context?.resources?.also { resources ->
            resources.displayMetrics?.also { metrics ->
                val spanCount: Float = metrics.widthPixels / resources.getDimension(R.dimen.item_movie_backdrop_width)
                return if (spanCount > 2.5) (spanCount - 0.5).toInt() else spanCount.toInt()
            }
        }
        return 2
    }

    /**
     * Reads the latest value of each source instead of the value just emitted, so a single
     * emission always yields both lists. A source that has not loaded yet counts as an empty list.
     */
    private fun combineLiveData(
        recentsLiveData: LiveData<List<RecentStream>>,
        videoPositionsLiveData: LiveData<List<VideoPosition>>,
    ): Pair<List<RecentStream>, List<VideoPosition>> {
        val recents = recentsLiveData.value ?: emptyList()
        val videoPositions = videoPositionsLiveData.value ?: emptyList()
        return Pair(recents, videoPositions)
    }

    /**
     * Relies on the view already existing, since recentRecyclerView is lateinit. Only the span
     * count changes; the adapter and data stay as they are.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (recentRecyclerView.layoutManager as GridLayoutManager).spanCount = calSpanCount()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate rather than with the view, so the same adapter and its list outlive
        // view recreation. This fragment is its listener.
        adapter = RecentListAdapter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the view for this fragment
        val view = inflater.inflate(R.layout.fragment_recent_list, container, false)
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            // Request the status bar insets.
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // Update Margins
            (v.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = systemBars.top
            }.also { v.layoutParams = it }
            // Consume the insets so they are not passed down to descendant views.
            WindowInsetsCompat.CONSUMED
        }
        recentRecyclerView = view.findViewById(R.id.recent_rv)
        noStreamLayout = view.findViewById(R.id.no_stream_layout)
        return view
    }

    override fun onLongClick(view: View, position: Int, recent: RecentStream) {
        // The dialog receives the stream and a single action under the argument keys it reads.
        findNavController().navigate(
            R.id.action_to_ActionListDialogFragment,
            bundleOf(
                "argItemAny" to recent.stream,
                "argActions" to listOf(Action.REMOVE_FROM_RECENTS)
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // handle RecyclerView item Animator
        recentRecyclerView.itemAnimator = RecyclerViewItemAnimator()
        // bind adapter to recycler view object
        recentRecyclerView.adapter = adapter
        // use a grid layout manager
        recentRecyclerView.layoutManager = GridLayoutManager(context, calSpanCount())

        // Combine LiveData
        val combinedLiveData = MediatorLiveData<Pair<List<RecentStream>, List<VideoPosition>>>()
        // Both observers use viewLifecycleOwner, so they are removed when the view is destroyed.
        // Each one ignores its emitted value and rebuilds the pair from both sources, so a change
        // to either list refreshes the grid.
        recentViewModel.allRecents.observe(viewLifecycleOwner) { recents ->
            combinedLiveData.value = combineLiveData(
                recentViewModel.allRecents,
                videoPositionViewModel.allVideoPositions
            )
        }
        videoPositionViewModel.allVideoPositions.observe(viewLifecycleOwner) { videoPositions ->
            combinedLiveData.value = combineLiveData(
                recentViewModel.allRecents,
                videoPositionViewModel.allVideoPositions
            )
        }

        combinedLiveData.observe(viewLifecycleOwner){ pair ->
            pair.also {
                val recents = it.first
                val videoPositions = it.second
                // Assigned on every emission. Positions are set before submitList so items bound
                // from the new list can read them.
                adapter.categorySpecialId = SpecialCategoryType.RECENT_LIVES
                adapter.videoPositions = videoPositions
                adapter.submitList(recents)

                // Only the recents list decides the empty state. Having video positions alone
                // still shows the no-stream layout.
                if (recents.isEmpty()) {
                    noStreamLayout.visibility = View.VISIBLE
                } else {
                    // hide empty layout
                    noStreamLayout.visibility = View.GONE
                }
            }
        }

    }
}
