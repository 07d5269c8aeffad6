/*
 * Shows one playlist's categories as a three-column Leanback grid and opens a live or movie grid
 * screen when a category is clicked. newInstance stores the playlist in the arguments, and
 * onCreate reads it back before installing the grid presenter and click listener. onViewCreated
 * observes the activity-scoped view model and rebuilds the grid only when an emission belongs to
 * this playlist.
 */
package com.taldetor.iptv.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.VerticalGridPresenter
import com.taldetor.iptv.R
import com.taldetor.iptv.activities.LiveGridActivity
import com.taldetor.iptv.activities.MovieGridActivity
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.models.Category
import com.taldetor.iptv.models.CategoryType
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.presenters.CategoryPresenter
import com.taldetor.iptv.viewmodels.PlaylistCategoriesRepository
import com.taldetor.iptv.viewmodels.PlaylistCategoriesViewModel
import com.taldetor.iptv.viewmodels.PlaylistCategoriesViewModelFactory

class PlaylistDetailCategoryFragment : VerticalGridSupportFragment() {
    /**
     * Zoom-on-focus highlight without shadows, laid out three cards per row.
     */
    private val presenter: VerticalGridPresenter = VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM).apply {
        shadowEnabled = false
        numberOfColumns = 3
    }

    /**
     * Scoped to the host activity, so fragments in the same activity share one instance and its
     * categories.
     */
    private val playlistCategoriesViewModel: PlaylistCategoriesViewModel by activityViewModels {
        val app = activity?.application as IPTVApplication
        val repository = PlaylistCategoriesRepository(app)
        PlaylistCategoriesViewModelFactory(repository)
    }
    private var categories: List<Category>? = null
    /**
     * Set only in onCreate when arguments exist, so a fragment not built through newInstance
     * throws on first access from the observer or click listener.
     */
    private lateinit var playlist: Playlist

    /**
     * Replaces the whole adapter on every call, with the title showing the count, e.g. 12
     * categories gives the categories label, three spaces, then 12.
     */
    private fun bind(categories: List<Category>) {
        title = "${getString(R.string.categories)}   ${categories.size}"

        val cardPresenter = CategoryPresenter()
        val rowsAdapter = ArrayObjectAdapter(cardPresenter)
        for (categoryHeader in categories) {
            rowsAdapter.add(categoryHeader)
        }

        adapter = rowsAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Plain title shown until bind adds the count.
        title = getString(R.string.categories)
        val bundle = arguments
        if (bundle != null) {
            this.playlist = bundle.getSerializable(ARG_PLAYLIST) as Playlist
            Log.d("PLAYLISTT", this.playlist.title!!)
        }

        gridPresenter = presenter

        onItemViewClickedListener =
            OnItemViewClickedListener { _: Presenter.ViewHolder?, item: Any?, _: RowPresenter.ViewHolder?, _: Row? ->
                if (item is Category) {
                    when (item.type) {
                        CategoryType.LIVE -> {
                            val intent = Intent(activity, LiveGridActivity::class.java)
                            intent.putExtra(ARG_PLAYLIST, this.playlist)
                            // putExtra returns the intent, so auxCategory is non-null exactly when
                            // category_id exists; the title is sent only as a fallback when there
                            // is no id.
                            val auxCategory = item.category_id?.let { intent.putExtra("argCategoryId", it.toString()) }
                            if (auxCategory == null) {
                                intent.putExtra("argCategoryTitle", item.title)
                            }
                            // Sent independently of the id or title extras.
                            item.specialId?.let { intent.putExtra("argCategorySpecialId", it) }
                            startActivity(intent)
                        }
                        // VOD and SERIES share the movie grid; any other type is ignored.
                        CategoryType.VOD, CategoryType.SERIES -> {
                            val intent = Intent(activity, MovieGridActivity::class.java)
                            intent.putExtra(ARG_PLAYLIST, this.playlist)
                            val auxCategory = item.category_id?.let { intent.putExtra("argCategoryId", it.toString()) }
                            if (auxCategory == null) {
                                intent.putExtra("argCategoryTitle", item.title)
                            }
                            item.specialId?.let { intent.putExtra("argCategorySpecialId", it) }

                            startActivity(intent)
                        }
                        else -> {
                        }
                    }
                }
            }

    }

    companion object {
        /**
         * Same key is used for the fragment arguments and the intent extra passed to both grid
         * activities.
         */
        private const val ARG_PLAYLIST = "argPlaylist"

        /**
         * @return A new instance of fragment PlaylistDetailCategoryFragment.
         */
        @JvmStatic
        fun newInstance(playlist: Playlist): PlaylistDetailCategoryFragment {
            val fragment = PlaylistDetailCategoryFragment()
            val args = Bundle()
            args.putSerializable(ARG_PLAYLIST, playlist)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Osserva le categorie della playlist
        playlistCategoriesViewModel.categories.observe(viewLifecycleOwner) { livePlaylistStreams ->
            livePlaylistStreams?.let {
                it?.let {
                    // The activity-scoped view model may hold another playlist's categories, so
                    // emissions are matched by url.
                    if (it.first?.url == this.playlist.url) {
                        // A null or empty map leaves the current grid as it is.
                        if (it.second != null && it.second!!.isNotEmpty()) {
                            // Flattens the map's lists in its iteration order, e.g. {A:[c1,c2],
                            // B:[c3]} becomes [c1,c2,c3].
                            this.categories = it.second?.values?.flatMap { list -> list }

                            bind(this.categories!!)
                        }
                    }
                }
            }
        }
    }

}
