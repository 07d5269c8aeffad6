/*
 * Shows the channel list of one EPG passed in as a fragment argument, loading it through
 * activity-scoped view models and mirroring the load's progress in the views. onCreate reads the
 * EPG and the cache-hours preference and starts the load before any view exists; onCreateView
 * inflates and binds the views; onViewCreated wires the listeners and subscribes to the channels
 * and state LiveData. Each state update is paired with the EPG it belongs to, and only updates
 * whose url matches this fragment's EPG change the screen. A finished load reports its channel
 * count to the EPG view model, and an error reports zero.
 */
package com.taldetor.iptv.fragments

import android.content.Context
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
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.ChannelListAdapter
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.models.EPG
import com.taldetor.iptv.viewmodels.EPGChannelsRepository
import com.taldetor.iptv.viewmodels.EPGChannelsViewModel
import com.taldetor.iptv.viewmodels.EPGChannelsViewModelFactory
import com.taldetor.iptv.viewmodels.EPGChannelsViewState
import com.taldetor.iptv.viewmodels.EPGViewModel
import com.taldetor.iptv.viewmodels.EPGViewModelFactory

class EPGChannelsFragment : Fragment() {

    companion object {
        /**
         * Key under which the EPG arrives in the arguments and is forwarded to the search screen.
         */
        const val ARG_EPG = "argEpg"
    }

    private val epgViewModel: EPGViewModel by activityViewModels {
        EPGViewModelFactory((activity?.application as IPTVApplication).epgRepository)
    }
    /**
     * Scoped to the activity, so its state can outlive this fragment and carry results for another
     * EPG, which is why each state branch compares urls.
     */
    private val epgChannelsViewModel: EPGChannelsViewModel by activityViewModels {
        EPGChannelsViewModelFactory(
            EPGChannelsRepository(activity?.application as IPTVApplication)
        )
    }

    private lateinit var toolbar: MaterialToolbar
    private lateinit var searchButton: MaterialButton
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var channelRecyclerView: RecyclerView
    private lateinit var loadingLayout: LinearLayoutCompat

    private var adapter: ChannelListAdapter = ChannelListAdapter()

    private lateinit var epg: EPG
    /**
     * Set in onCreate from preferences and reused by the error dialog's retry.
     */
    private var epgCacheHours: Int = 0

    private val onSearchButtonClick: View.OnClickListener = View.OnClickListener {
        findNavController().navigate(
            R.id.action_to_SearchProgrammeFragment,
            bundleOf(ARG_EPG to epg)
        )
    }

    /**
     * A manual pull passes 0 cache hours, unlike the initial load and retry, which pass
     * epgCacheHours.
     */
    private val onRefreshListener: SwipeRefreshLayout.OnRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        // The built-in spinner is stopped at once, since the Loading state shows loadingLayout
        // instead.
        swipeRefreshLayout.isRefreshing = false
        epgChannelsViewModel.getEPGChannels(epg, 0)
    }


    private fun observeEPGChannelsState() {
        epgChannelsViewModel.state.observe(viewLifecycleOwner) {
            // The first element is the EPG the update belongs to; the second is its view state.
            when (it.second) {
                is EPGChannelsViewState.Loading -> {
                    if (epg.url == it.first.url) {
                        searchButton.visibility = View.INVISIBLE
                        swipeRefreshLayout.isEnabled = false
                        channelRecyclerView.visibility = View.INVISIBLE
                        loadingLayout.visibility = View.VISIBLE
                    }
                }
                is EPGChannelsViewState.Loaded -> {
                    if (epg.url == it.first.url) {
                        searchButton.visibility = View.VISIBLE
                        swipeRefreshLayout.isEnabled = true
                        channelRecyclerView.visibility = View.VISIBLE
                        loadingLayout.visibility = View.INVISIBLE
                        // Records the loaded channel count against this EPG in the EPG view model.
                        epgViewModel.update(epg, (it.second as EPGChannelsViewState.Loaded).channelsCount)
                    }
                }
                is EPGChannelsViewState.Error -> {
                    if (epg.url == it.first.url) {
                        // On error, zero channels are recorded; the search button and
                        // pull-to-refresh stay as the Loading branch left them.
                        epgViewModel.update(epg, 0)
                        channelRecyclerView.visibility = View.INVISIBLE
                        loadingLayout.visibility = View.INVISIBLE
                        showErrorDialog()
                    }
                }
            }
        }
    }

    private fun showErrorDialog() {
        context?.let { ctx ->
            MaterialAlertDialogBuilder(ctx)
                .setTitle(R.string.no_epgs_found)
                .setMessage(getString(R.string.no_epgs_found_msg))
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    // Choosing OK both closes the dialog and leaves this screen.
                    findNavController().navigateUp()
                }
                .setNeutralButton(R.string.retry) { _, _ ->
                    epgChannelsViewModel.getEPGChannels(epg, epgCacheHours)
                }.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            epg = (it.getSerializable(ARG_EPG) as EPG)
            // Reads the int "EPGCacheTime" from the package-named private preferences; 12 is used
            // when the key is absent or there is no context.
            epgCacheHours = context?.getSharedPreferences(context?.packageName, Context.MODE_PRIVATE)?.getInt("EPGCacheTime", 12) ?: 12
            // The load starts here, before the view exists; its result is picked up once
            // onViewCreated subscribes.
            epgChannelsViewModel.getEPGChannels(epg, epgCacheHours)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_epg_channels, container, false)
        // Pushes the root down by the status bar height through its top margin, and consumes the
        // insets so children do not apply them again.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val barInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
            mlp.topMargin = barInsets.top
            v.layoutParams = mlp

            WindowInsetsCompat.CONSUMED
        }

        toolbar = view.findViewById(R.id.toolbar)
        searchButton = view.findViewById(R.id.search_bt)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        channelRecyclerView = view.findViewById(R.id.channel_rv)
        loadingLayout = view.findViewById(R.id.loading_layout)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.title = epg.title
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        searchButton.setOnClickListener(onSearchButtonClick)

        // Pull distance is half the screen height, with a fixed fallback
        swipeRefreshLayout.setDistanceToTriggerSync(
            context?.resources?.displayMetrics?.let {
                (it.heightPixels / (2 * it.density)).toInt()
            } ?: 480
        )
        // The pull distance above is in dp: for example, 1920 px at density 3 gives 1920 / 6 =
        // 320.
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener)
        channelRecyclerView.adapter = adapter
        channelRecyclerView.layoutManager =
            LinearLayoutManager(context)
                .also { llm -> llm.orientation = LinearLayoutManager.VERTICAL }

        // Both observers are added only when the channels LiveData has no active observer, so
        // another live subscriber to the shared view model keeps this view from subscribing a
        // second time.
        if (!epgChannelsViewModel.channels.hasActiveObservers()) {
            epgChannelsViewModel.channels.observe(viewLifecycleOwner) {
                // A null value is ignored; otherwise the pair's list goes to the adapter and the
                // loading overlay is hidden.
                it?.let {
                    loadingLayout.visibility = View.INVISIBLE
                    adapter.submitList(it.second)
                }
            }
            observeEPGChannelsState()
        }
    }
}
