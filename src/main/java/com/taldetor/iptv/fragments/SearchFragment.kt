/*
 * Searches the streams of a playlist's cached categories as the user types and lists the matches
 * grouped by category. Each query change cancels the pending filter job and starts a new IO
 * coroutine that waits before filtering. The result goes to setCategories, which switches to the
 * main thread to update the adapter, the no-results text and the loading indicator. Categories and
 * favorites come from activity-scoped view models observed in onViewCreated, and filtering runs
 * only when the cached playlist's url matches the playlist from the arguments. Long-pressing a
 * live stream opens an action dialog to add it to or remove it from favorites.
 */
package com.taldetor.iptv.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.SearchResultListAdapter
import com.taldetor.iptv.adapters.SearchResultListItemListener
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.extensions.containsWordsOf
import com.taldetor.iptv.models.Action
import com.taldetor.iptv.models.Category
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.networking.api.XCConstants
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModel
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModelFactory
import com.taldetor.iptv.viewmodels.PlaylistCategoriesRepository
import com.taldetor.iptv.viewmodels.PlaylistCategoriesViewModel
import com.taldetor.iptv.viewmodels.PlaylistCategoriesViewModelFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchFragment : Fragment(), SearchResultListItemListener,
  SearchView.OnQueryTextListener {
  /**
   * Scoped to the activity, so the observed categories pair may belong to a different playlist
   * than this fragment's argument.
   */
  private val playlistCategoriesViewModel: PlaylistCategoriesViewModel by activityViewModels {
    PlaylistCategoriesViewModelFactory(
      PlaylistCategoriesRepository(activity?.application as IPTVApplication)
    )
  }
  private val favoriteViewModel: FavoriteStreamViewModel by activityViewModels {
    FavoriteStreamViewModelFactory((activity?.application as IPTVApplication).favoriteRepository)
  }
  /**
   * Assigned in onCreate from the arguments, together with adapter; without arguments both stay
   * uninitialized.
   */
  private lateinit var playlist: Playlist
  /**
   * mPlaylist and mapOfCategories hold the latest non-null pair from the categories view model;
   * filterStream checks mPlaylist's url against playlist before using the map.
   */
  private var mPlaylist: Playlist? = null
  private var mapOfCategories: Map<String, List<Category>>? = null
  private var categories = listOf<Category>()
  private var favorites = listOf<FavoriteStream>()
  /**
   * Set true on every query change and cleared by hideSoftKeyboard; the scroll listener reads it
   * to decide whether to hide the keyboard.
   */
  private var isSoftKeyboardShowed = false
  private lateinit var adapter: SearchResultListAdapter
  /**
   * Holds only the latest debounce job, so cancelling it drops the one filter still waiting.
   */
  private var queryTextChangedJob: Job? = null
  private lateinit var toolbar: Toolbar
  private lateinit var searchView: SearchView
  private lateinit var categoryRecyclerView: RecyclerView
  private lateinit var loadingIndicator: CircularProgressIndicator
  private lateinit var noResultsTextView: MaterialTextView

  companion object {
    const val ARG_PLAYLIST = "argPlaylist"
  }

  override fun onQueryTextSubmit(query: String?): Boolean {
    return false
  }

  /**
   * If "news" is typed quickly, there are four changes, and each new one cancels the previous job
   * during its 680 ms wait, so only "news" is filtered.
   */
  override fun onQueryTextChange(newText: String?): Boolean {
    loadingIndicator.visibility = View.VISIBLE
    isSoftKeyboardShowed = true
    queryTextChangedJob?.cancel()

    // The scope is not tied to the fragment's lifecycle, so onDestroyView has to cancel this job.
    queryTextChangedJob = CoroutineScope(Dispatchers.IO).launch{
      // Debounce typing before filtering
      delay(680)
      newText?.let { filterStream(it) }
    }
    return true
  }

  private fun filterStream(newText: String) {
    // Filters only when the cached categories belong to this fragment's playlist, compared by url;
    // otherwise the results are cleared so the loading indicator is hidden.
    if(mPlaylist?.url != playlist.url || mapOfCategories.isNullOrEmpty()){
      setCategories(listOf())
      return
    }
    setCategories(
      if(newText.isNotEmpty()) {
        // Takes the category lists from every map entry, copies each category with only the
        // streams whose trimmed, non-null title passes containsWordsOf, and then drops categories
        // that have null or no matching streams. For example, if category A has one matching
        // stream and category B has none, the result is just A with that stream.
        mapOfCategories!!.values.asSequence().flatten().map { category ->
          Category(
            category.category_id,
            category.title,
            category.streams?.filter { stream ->
              stream.title?.trim()?.containsWordsOf(newText) ?:false
            },
            category.type
          )
        }.toList().filter {c ->
          c.streams?.isNotEmpty()?:false
        }
      } else {
        // An empty query gives an empty list, and because the query is empty, setCategories hides
        // the no-results text.
        listOf()
      }
    )
  }

  private fun setCategories(categories: List<Category>) {
    // Called from the IO coroutine, so view and adapter updates are moved to the main thread. The
    // view check skips the update if the view was destroyed while the filter ran.
    CoroutineScope(Dispatchers.Main).launch {
      if (view == null) return@launch
      this@SearchFragment.categories = categories
      adapter.submitList(this@SearchFragment.categories)
      // The no-results message appears only when results are empty and a query is present.
      if (this@SearchFragment.categories.isEmpty() && !searchView.query.isNullOrEmpty()) {
        noResultsTextView.visibility = View.VISIBLE
        noResultsTextView.text =
          "${getString(R.string.no_result_for)} '${searchView.query}'"
      } else {
        noResultsTextView.visibility = View.INVISIBLE
      }
      loadingIndicator.visibility = View.GONE
    }
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let {
      playlist = it.getSerializable(ARG_PLAYLIST) as Playlist
      adapter = SearchResultListAdapter(playlist, this@SearchFragment)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_search, container, false).apply {
      // Sets the top margin to the status bar height and consumes the insets so child views don't
      // receive them.
      ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        view.updateLayoutParams<MarginLayoutParams> {
          topMargin = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        }

        WindowInsetsCompat.CONSUMED
      }
      toolbar = findViewById(R.id.toolbar)
      searchView = findViewById(R.id.stream_sv)
      categoryRecyclerView = findViewById(R.id.category_rv)
      loadingIndicator = findViewById(R.id.loading_indicator)
      noResultsTextView = findViewById(R.id.no_results_tv)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    toolbar.setNavigationOnClickListener {
      activity?.onBackPressed()
    }

    categoryRecyclerView.adapter = adapter
    categoryRecyclerView.layoutManager = LinearLayoutManager(activity)
    // When a scroll of the results comes to rest, the keyboard is hidden if the flag says it is
    // showing.
    categoryRecyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener(){
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE && isSoftKeyboardShowed) {
          hideSoftKeyboard(categoryRecyclerView)
        }
      }
    })

    searchView.onActionViewExpanded()
    searchView.setOnQueryTextListener(this)
    // Shows the keyboard 68 ms after the search view is expanded, posted on the main looper.
    Handler(Looper.getMainLooper()).postDelayed({ showSoftKeyboard(searchView) }, 68)

    // Null emissions are ignored, so the previous cache stays in use.
    playlistCategoriesViewModel.categories.observe(viewLifecycleOwner){
      if(it!= null){
        mPlaylist = it.first
        mapOfCategories = it.second
      }
    }
    // Favorites are cached so onLongClick can pick between adding and removing.
    favoriteViewModel.allFavorites.observe(viewLifecycleOwner){favorites = it}
  }

  override fun onDestroyView() {
    queryTextChangedJob?.cancel()
    super.onDestroyView()
  }

  /**
   * Acts only on live streams. Membership is tested with equality on each favorite's stream, and
   * the single chosen action and the stream are passed to the dialog under "argActions" and
   * "argItemAny".
   */
  override fun onLongClick(view: View?, position: Int, stream: Stream) {
    if (stream.stream_type == XCConstants.LIVE.value) {
      findNavController().navigate(
        R.id.action_to_ActionListDialogFragment,
        bundleOf(
          Pair(
            "argActions",
            if (favorites.map { it.stream }.contains(stream)) listOf(Action.REMOVE_FROM_FAVORITES) else listOf(
              Action.ADD_TO_FAVORITES
            )
          ),
          Pair(
            "argItemAny",
            stream
          )
        )
      )
    }

  }

  /**
   * Hides the keyboard through the window token of the activity's focused view, not the view
   * argument, then clears the flag.
   */
  private fun hideSoftKeyboard(view: View) {
    val imm =
      context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(
      activity?.currentFocus?.windowToken, 0
    )
    isSoftKeyboardShowed = false
  }

  private fun showSoftKeyboard(view: View) {
    val imm =
      context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Asks the input method to show the keyboard for the activity's currently focused view, with
    // SHOW_IMPLICIT.
    imm.showSoftInput(activity?.currentFocus, InputMethodManager.SHOW_IMPLICIT)
  }
}
