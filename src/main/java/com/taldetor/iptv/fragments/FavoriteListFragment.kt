/*
 * Shows the user's favorite streams in a grid, together with their saved video positions. Two
 * activity-scoped view models supply favorites and video positions as LiveData. Whenever either
 * one emits, a pair is rebuilt from the current values of both and pushed into a MediatorLiveData.
 * The observer of that pair feeds the adapter and toggles an empty-state layout. The column count
 * is derived from screen width and recomputed on configuration changes, and a long press opens an
 * action dialog.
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
import com.taldetor.iptv.adapters.FavoriteListAdapter
import com.taldetor.iptv.adapters.FavoriteListItemListener
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.helpers.RecyclerViewItemAnimator
import com.taldetor.iptv.models.Action
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.SpecialCategoryType
import com.taldetor.iptv.models.VideoPosition
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModel
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModelFactory
import com.taldetor.iptv.viewmodels.VideoPositionViewModel
import com.taldetor.iptv.viewmodels.VideoPositionViewModelFactory

class FavoriteListFragment : Fragment(),
    FavoriteListItemListener {
    /**
     * Scoped to the activity, so fragments of the same activity that request this view model share
     * one instance. The factory reaches the repository through the IPTVApplication instance.
     */
    private val favoriteViewModel: FavoriteStreamViewModel by activityViewModels {
        FavoriteStreamViewModelFactory((activity?.application as IPTVApplication).favoriteRepository)
    }

    private val videoPositionViewModel: VideoPositionViewModel by activityViewModels {
        VideoPositionViewModelFactory((activity?.application as IPTVApplication).videoPositionRepository)
    }

    private lateinit var favoriteRecyclerView: RecyclerView
    private lateinit var adapter: FavoriteListAdapter
    private lateinit var noStreamLayout: LinearLayoutCompat

    /**
     * Divides the screen width by one backdrop width. Above 2.5 it subtracts half a column before
     * truncating, so a barely fitting column is dropped: 1080/400 = 2.7 gives 2, 1600/400 = 4.0
     * gives 3, and exactly 2.5 gives 2. It returns 2 when there is no context.
     */
    private fun calSpanCount(): Int {
        val displayMetrics = context?.resources?.displayMetrics
        val widthPixels = displayMetrics?.widthPixels ?: return 2
        val spanCount = widthPixels / resources.getDimension(R.dimen.item_movie_backdrop_width)
        return if (spanCount > 2.5) (spanCount - 0.5).toInt() else spanCount.toInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is created once per fragment rather than per view, with this fragment as its
        // item listener.
        adapter = FavoriteListAdapter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_favorite_list, container, false)
        // The root view's top margin is set to the status bar height, and the insets are consumed
        // so child views do not receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { view, windowInsets ->
            val topMargin = windowInsets
                .getInsets(WindowInsetsCompat.Type.statusBars())
                .top
            val lp = view.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = topMargin
            view.layoutParams = lp
            WindowInsetsCompat.CONSUMED
        }
        favoriteRecyclerView = view.findViewById(R.id.favorite_rv)
        noStreamLayout = view.findViewById(R.id.no_stream_layout)
        return view
    }

    /**
     * Reads the current values without observing them. A source that has not emitted yet counts as
     * an empty list, so a pair can still be built when only one source has data.
     */
    private fun combineLiveData(
        favoritesLiveData: LiveData<List<FavoriteStream>>,
        videoPositionsLiveData: LiveData<List<VideoPosition>>
    ): Pair<List<FavoriteStream>, List<VideoPosition>> {
        val favorites = favoritesLiveData.value ?: emptyList()
        val videoPositions = videoPositionsLiveData.value ?: emptyList()
        return Pair(favorites, videoPositions)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        favoriteRecyclerView.itemAnimator = RecyclerViewItemAnimator()
        favoriteRecyclerView.adapter = adapter
        favoriteRecyclerView.layoutManager = GridLayoutManager(context, calSpanCount())
        val combinedData =
            MediatorLiveData<Pair<List<FavoriteStream>, List<VideoPosition>>>()
        // Both sources are observed with the view lifecycle owner. Each emission re-reads both
        // sources, so the adapter always gets the latest favorites and positions together,
        // whichever one changed.
        favoriteViewModel.allFavorites.observe(viewLifecycleOwner) {
            combinedData.value = combineLiveData(
                favoriteViewModel.allFavorites,
                videoPositionViewModel.allVideoPositions
            )
        }

        videoPositionViewModel.allVideoPositions.observe(viewLifecycleOwner) {
            combinedData.value = combineLiveData(
                favoriteViewModel.allFavorites,
                videoPositionViewModel.allVideoPositions
            )
        }

        combinedData.observe(viewLifecycleOwner) { (favorites, videoPositions) ->
            adapter.categorySpecialId = SpecialCategoryType.FAVORITE_LIVES
            // Positions are assigned before submitList so that rows bound from the new list see
            // the current positions.
            adapter.videoPositions = videoPositions
            adapter.submitList(favorites)
            // The empty-state layout appears only after data arrives; before the first emission
            // the pair has no value and this observer does not run.
            if (favorites.isEmpty()) noStreamLayout.visibility = View.VISIBLE
            else noStreamLayout.visibility = View.GONE
        }
    }

    /**
     * Called by Android system to notify configuration change.
     * */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This cast relies on the GridLayoutManager installed in onViewCreated.
        val gridLayoutManager = favoriteRecyclerView.layoutManager as GridLayoutManager
        gridLayoutManager.spanCount = calSpanCount()
    }

    override fun onLongClick(view: View, position: Int, favorite: FavoriteStream) {
        // Hands the dialog the stream and a single removal action under fixed bundle keys.
        val data = bundleOf(
            "argItemAny" to favorite.stream,
            "argActions" to listOf(Action.REMOVE_FROM_FAVORITES)
        )
        findNavController().navigate(R.id.action_to_ActionListDialogFragment, data)
    }

}
