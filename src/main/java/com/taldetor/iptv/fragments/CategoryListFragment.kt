/*
 * Shows one playlist's categories in a grid, with chips to filter by type and a dialog to pick a
 * sort order. Categories arrive from a view model shared across the activity, and they are used
 * only when the emitted playlist URL matches this fragment's playlist. They are split into live,
 * movie and series lists, and `categories` holds whatever is on screen. `filterBy` and `sortBy`
 * call each other: a filter change re-applies a non-default sort, and the default sort re-derives
 * the list from the checked chip.
 */
package com.taldetor.iptv.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.CategoryListAdapter
import com.taldetor.iptv.extensions.addDividerItemDecorationForCategory
import com.taldetor.iptv.models.Category
import com.taldetor.iptv.models.CategoryType
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.SortOption
import com.taldetor.iptv.viewmodels.PlaylistCategoriesRepository
import com.taldetor.iptv.viewmodels.PlaylistCategoriesViewModel
import com.taldetor.iptv.viewmodels.PlaylistCategoriesViewModelFactory

class CategoryListFragment : Fragment() {
    companion object {
        const val ARG_PLAYLIST = "argPlaylist"
    }

    private lateinit var playlist: Playlist
    /**
     * The list currently submitted to the adapter; filtering and sorting overwrite it in place.
     */
    private var categories = listOf<Category>()
    /**
     * Live also takes categories whose type is null, so untyped playlists land here.
     */
    private var liveCategories = listOf<Category>()
    private var vodCategories = listOf<Category>()
    private var seriesCategories = listOf<Category>()

    private lateinit var toolbar: Toolbar
    private lateinit var searchButton: MaterialButton
    private lateinit var categoryTypeChipGroup: ChipGroup
    private lateinit var categoryRecyclerView: RecyclerView
    private lateinit var sortButton: AppCompatButton

    private val adapter = CategoryListAdapter()
    /**
     * Dialog items follow this order, so a chosen index maps straight back to a SortOption and
     * `indexOf` preselects the current one.
     */
    private val sortOptions by lazy {
        listOf(SortOption.DEFAULT, SortOption.NAME, SortOption.ASCENDING, SortOption.DESCENDING)
    }
    private var currentSortOption: SortOption = SortOption.DEFAULT

    /**
     * Activity-scoped, so it can hold categories for another playlist; the observer checks the
     * URL.
     */
    private val playlistCategoriesViewModel: PlaylistCategoriesViewModel by activityViewModels {
        PlaylistCategoriesViewModelFactory(PlaylistCategoriesRepository(requireContext()))
    }

    private val onSearchButtonClick = View.OnClickListener {
        findNavController().navigate(
            R.id.action_to_SearchFragment,
            bundleOf(ARG_PLAYLIST to playlist)
        )
    }

    private val onSortButtonClick = View.OnClickListener {
        val titles = sortOptions.map { getString(it.titleResource) }.toTypedArray()
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.sort_by))
            .setSingleChoiceItems(
                titles,
                sortOptions.indexOf(currentSortOption)
            ) { di, which ->
                currentSortOption = sortOptions[which]
                // Sorting before submitting means DEFAULT restores the unsorted order by filtering
                // again from the checked chip.
                sortBy(currentSortOption)
                adapter.submitList(categories)
                sortButton.text = getString(currentSortOption.titleResource)
                di.dismiss()
            }
            .show()
    }

    /**
     * `first()` needs a non-empty list, so the group is expected to keep one chip checked.
     */
    private val onGroupTypeStateChanged = ChipGroup.OnCheckedStateChangeListener { _, checkedIds ->
        filterBy(checkedIds.first())
        adapter.submitList(categories)
    }

    /**
     * Fits as many columns as the item width allows, falling back to 2 without a context. Above
     * 2.5 it drops half a column first: 1080 px / 300 px = 3.6 gives 3, and 900 / 300 = 3.0 gives
     * 2. 700 / 300 = 2.33 truncates to 2.
     */
    private fun calSpanCount(): Int {
        val displayMetrics = context?.resources?.displayMetrics ?: return 2
        val calculated = displayMetrics.widthPixels / resources.getDimension(R.dimen.item_category_width)
        return if (calculated > 2.5) {
            (calculated - 0.5).toInt()
        } else {
            calculated.toInt()
        }
    }

    private fun filterBy(checkedId: Int) {
        // An unknown id, such as none checked, leaves the current list unchanged.
        categories = when (checkedId) {
            R.id.chip_all -> (liveCategories + vodCategories + seriesCategories)
            R.id.chip_live -> liveCategories
            R.id.chip_vod -> vodCategories
            R.id.chip_series -> seriesCategories
            else -> categories
        }
        // Re-applies a chosen sort to the new subset. DEFAULT is skipped because `sortBy(DEFAULT)`
        // calls back into `filterBy`, which would recurse.
        if (currentSortOption != SortOption.DEFAULT) sortBy(currentSortOption)
    }

    private fun sortBy(option: SortOption) {
        when (option) {
            // There is no stored original order, so DEFAULT rebuilds the list from the chip
            // filter.
            SortOption.DEFAULT -> filterBy(categoryTypeChipGroup.checkedChipId)
            SortOption.NAME -> categories = categories.sortedBy { it.title }
            // Kotlin orders null before any value, so categories with null `streams` come first
            // here and last in the descending case. Ties keep their prior order.
            SortOption.ASCENDING -> categories = categories.sortedBy { it.streams?.size }
            SortOption.DESCENDING -> categories = categories.sortedByDescending { it.streams?.size }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        (categoryRecyclerView.layoutManager as GridLayoutManager).apply {
            // Recomputes the columns for the new screen width without rebuilding the view.
            spanCount = calSpanCount()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // `playlist` is lateinit; without this argument, later use in the observer or the
            // search click throws.
            playlist = it.getSerializable(ARG_PLAYLIST) as Playlist
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_category_list, container, false)
        // Moves the root below the status bar with a top margin and consumes the insets so
        // children don't apply them again.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())

            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.top
            }
            WindowInsetsCompat.CONSUMED
        }
        toolbar = rootView.findViewById(R.id.toolbar)
        searchButton = rootView.findViewById(R.id.search_bt)
        categoryTypeChipGroup = rootView.findViewById(R.id.category_type_chip_group)
        sortButton = rootView.findViewById(R.id.sort_bt)
        categoryRecyclerView = rootView.findViewById(R.id.category_rv)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.title = getString(R.string.categories)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        searchButton.setOnClickListener(onSearchButtonClick)
        categoryTypeChipGroup.setOnCheckedStateChangeListener(onGroupTypeStateChanged)
        sortButton.text = getString(currentSortOption.titleResource)
        sortButton.setOnClickListener(onSortButtonClick)
        categoryRecyclerView.adapter = adapter
        categoryRecyclerView.layoutManager = GridLayoutManager(context, calSpanCount())
        categoryRecyclerView.addDividerItemDecorationForCategory(requireContext())

        // Tied to the view lifecycle so updates stop when the view is destroyed.
        playlistCategoriesViewModel.categories.observe(viewLifecycleOwner) { target ->
            if (target == null) return@observe
            val (p, c) = target
            if (p?.url == playlist.url && !c.isNullOrEmpty()) {
                // Merges every list in the map, in the map's iteration order, before splitting by
                // type.
                categories = c.values.toList().flatten()
                liveCategories = categories
                    .filter { cat -> cat.type == CategoryType.LIVE || cat.type == null }
                vodCategories = categories
                    .filter { cat -> cat.type == CategoryType.MOVIE }
                seriesCategories = categories
                    .filter { cat -> cat.type == CategoryType.SERIES }
                adapter.setPlaylist(playlist)
                // The chips are hidden when at most one of the three groups has entries. For
                // example, with only live categories, filtering would add nothing.
                if (
                    liveCategories.isEmpty() && vodCategories.isEmpty() ||
                    liveCategories.isEmpty() && seriesCategories.isEmpty() ||
                    seriesCategories.isEmpty() && vodCategories.isEmpty()
                ) {
                    categoryTypeChipGroup.visibility = View.GONE
                    // With DEFAULT this still goes through `filterBy` on the checked chip; other
                    // options sort the full merged list.
                    sortBy(currentSortOption)
                } else {
                    categoryTypeChipGroup.visibility = View.VISIBLE
                    // `filterBy` also re-applies any non-default sort, so one call covers both
                    // steps.
                    filterBy(categoryTypeChipGroup.checkedChipId)
                }
                adapter.submitList(categories)
            }
        }
    }
}
