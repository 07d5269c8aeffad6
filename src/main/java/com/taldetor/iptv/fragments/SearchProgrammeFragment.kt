/*
 * Searches the programmes of the channels held by a view model shared with the hosting activity.
 * Once the view exists, the full channel list is observed into originalChannels. Each change to
 * the search text restarts a delayed coroutine that filters that list, and setChannels stores the
 * result and submits it to the list adapter on the main thread. The soft keyboard opens shortly
 * after the view is created and closes when the list stops scrolling after typing. The adapter is
 * created only in onCreate when arguments are present, and onViewCreated relies on it existing.
 */
package com.taldetor.iptv.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.SearchProgrammeResultListAdapter
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.extensions.containsWordsOf
import com.taldetor.iptv.models.Channel
import com.taldetor.iptv.models.EPG
import com.taldetor.iptv.models.Programme
import com.taldetor.iptv.viewmodels.EPGChannelsRepository
import com.taldetor.iptv.viewmodels.EPGChannelsViewModel
import com.taldetor.iptv.viewmodels.EPGChannelsViewModelFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchProgrammeFragment : Fragment(), SearchView.OnQueryTextListener {

    /**
     * Scoped to the activity, so it shares its data with other fragments there. The factory casts
     * the activity's application to IPTVApplication to build the repository.
     */
    private val epgChannelsViewModel: EPGChannelsViewModel by activityViewModels {
        val application = activity?.application as IPTVApplication
        val repository = EPGChannelsRepository(application)
        EPGChannelsViewModelFactory(repository)
    }
    private lateinit var adapter: SearchProgrammeResultListAdapter
    /**
     * Holds the last submitted result list; onViewCreated submits it again, so a recreated view
     * shows the previous results.
     */
    private var channels: List<Channel> = listOf()
    private lateinit var toolbar: Toolbar
    private var epg: EPG? = null
    private lateinit var searchView: SearchView
    private lateinit var channelRecyclerView: RecyclerView
    /**
     * Set to true on every text change and back to false once the keyboard is hidden, so scrolling
     * hides the keyboard only after the user has typed.
     */
    private var isSoftKeyboardShowed = false
    /**
     * Holds the full list from the view model. Every filter starts from it, so each query gives
     * the same result whatever the query before it was.
     */
    private var originalChannels: List<Channel> = listOf()
    private var queryTextChangedJob: Job? = null

    companion object {
        const val ARG_EPG = "argEpg"
    }
    fun filterChannel (newText: String) {
        // Queries shorter than two characters clear the results. Channels whose name matches come
        // first and show their programmes from now on. The other channels stay only if a
        // programme title matches, as copies that carry the matching programmes.
        val filteredChannel = if (newText.length > 1) {
            // A channel whose displayName is null counts as not matching here.
            originalChannels.filter {
                it.displayName?.trim()
                    ?.containsWordsOf(newText)
                    ?: false
            } +
                    originalChannels.filter {
                        // A null displayName also gives false here, so a channel without a name
                        // never appears in either part of the result.
                        it.displayName?.trim()
                            ?.containsWordsOf(newText)
                            ?.not()
                            ?: false
                    }.mapNotNull { c ->
                        c.programmes?.let {
                            // Channels whose programmes list is null are dropped by mapNotNull.
                            var earlierProgrammes = listOf<Programme>()
                            var forthProgrammes = listOf<Programme>()

                            // The first value of the pair is the split index. With 10 programmes
                            // and the current one at index 4, earlier covers 0 to 3 and forth
                            // covers 4 to 9. If the call returns null, both lists stay empty and
                            // the channel is dropped.
                            val nowIndexData = c.nowProgrammeWithIndex()
                            nowIndexData?.let { data ->
                                earlierProgrammes =
                                    it.subList(0, data.first)

                                forthProgrammes =
                                    it.subList(
                                        data.first,
                                        it.size
                                    )
                            }

                            val filteredEarlierProgrammes =
                                earlierProgrammes
                                    .filter { programmeTemp ->
                                        programmeTemp.title.trim().containsWordsOf(newText)}

                            val filteredForthProgrammes =
                                forthProgrammes
                                    .filter { programmeTemp ->
                                        programmeTemp.title.trim().containsWordsOf(newText)}

                            // Current and upcoming matches come first in list order, then past
                            // matches with the most recent first. For example, matches at 1 and 3
                            // before now and at 5 and 7 after give 5, 7, 3, 1.
                            val programmes = filteredForthProgrammes + filteredEarlierProgrammes.reversed()

                            // Each query's results go on a new Channel object, which the adapter
                            // sees as a replacement and draws with these results.
                            c.copy().also { it.searchResultProgrammes = programmes }.takeIf { programmes.isNotEmpty() }
                        }
                    }
        } else {
            listOf()
        }
        // Called from the IO coroutine; setChannels moves the list update onto the main thread.
        setChannels(filteredChannel)
    }
    private fun hideSoftKeyboard(view: View) {
        val inputMethodManager =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
        isSoftKeyboardShowed = false
    }
    private fun setChannels(value: List<Channel>) {
        // The adapter is touched only on the main thread, and the assignment to channels happens
        // in the same block.
        CoroutineScope(Dispatchers.Main).launch {
            channels = value
            adapter.submitList(value)
        }
    }
    private fun showSoftKeyboard(view: View) {
        val inputMethodManager =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(activity?.currentFocus, InputMethodManager.SHOW_IMPLICIT)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The EPG argument must be present and of that type, or the cast throws.
        arguments?.let {
            epg = it.getSerializable(ARG_EPG) as EPG
            adapter = SearchProgrammeResultListAdapter()
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_search_programme, container, false)
        // Pushes the root view below the status bar by setting its top margin to the bar height.
        // Returning CONSUMED stops the insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(
            view
        ) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())

            val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
            mlp.topMargin = bars.top
            v.layoutParams = mlp

            WindowInsetsCompat.CONSUMED
        }

        toolbar = view.findViewById(R.id.toolbar)
        searchView = view.findViewById(R.id.channel_sv)
        channelRecyclerView = view.findViewById(R.id.channel_rv)
        return view
    }
    override fun onQueryTextChange(newText: String?): Boolean {
        isSoftKeyboardShowed = true
        // Cancelling the pending job means only the text that stays unchanged for 680 ms is
        // filtered. Typing "news" quickly filters once, for "news".
        queryTextChangedJob?.cancel()
        // Debounce typing before filtering
        queryTextChangedJob = CoroutineScope(Dispatchers.IO).launch {
            delay(680)
            // A null text leaves the current results as they are.
            newText?.let {
                filterChannel(it)
            }
        }
        return true
    }
    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning false leaves submit handling to the SearchView itself.
        return false
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        channelRecyclerView.adapter = adapter
        channelRecyclerView.layoutManager = LinearLayoutManager(activity)
        adapter.submitList(channels)
        channelRecyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Hides the keyboard only when scrolling stops after the user has typed.
                        if (isSoftKeyboardShowed) {
                            hideSoftKeyboard(channelRecyclerView)
                        }
                    }
                }
            }
        })
        // Expands the search field, giving it focus before the listener is attached.
        searchView.onActionViewExpanded()
        searchView.setOnQueryTextListener(this)
        // Posted on the main looper to run 68 ms later, after this setup has finished.
        Handler(Looper.getMainLooper()).postDelayed({
            showSoftKeyboard(searchView)
        }, 68)

        // Observes with the view's lifecycle. Only a non-null second value of the pair replaces
        // originalChannels, and new data does not rerun the filter: the change shows up on the
        // next query.
        epgChannelsViewModel.channels.observe(viewLifecycleOwner) {
            it?.let {
                val value = it.second
                value?.let { value ->
                    originalChannels = value
                }
            }
        }
    }
}
