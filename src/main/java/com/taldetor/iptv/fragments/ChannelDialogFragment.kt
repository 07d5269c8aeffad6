/*
 * Shows one stream's programme guide in a bottom sheet, with one tab per date, and turns a tapped
 * programme into a timeshift URL that is handed back to the previous screen. onCreate reads the
 * Stream argument and builds the web service from its playlist URL and time zone, and onCreateView
 * binds the views that the later steps use. onViewCreated either reuses programmes already
 * attached to the stream's channel or fetches them. The fetch runs on OkHttp's callback thread and
 * parses the JSON into programmes, stores them on the stream as a Channel and passes them to
 * updateUI, which groups them into programmesByDate and posts the tab setup to the main thread.
 * Adapter clicks come back through onClickReplay, which returns a result under
 * PROGRAMME_REQUEST_KEY after navigating up.
 */
package com.taldetor.iptv.fragments

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.ProgrammeListAdapter
import com.taldetor.iptv.adapters.ProgrammeListItemListener
import com.taldetor.iptv.extensions.getRelativeDate
import com.taldetor.iptv.extensions.switchDateTimeFormat
import com.taldetor.iptv.extensions.withoutQuery
import com.taldetor.iptv.models.Channel
import com.taldetor.iptv.models.Programme
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.models.XCProgrammes
import com.taldetor.iptv.networking.api.XCAction
import com.taldetor.iptv.networking.api.XCEndpoint
import com.taldetor.iptv.networking.api.XCParam
import com.taldetor.iptv.networking.api.XCWebService
import com.squareup.moshi.JsonAdapter
import java.io.IOException
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Acts as the adapter's ProgrammeListItemListener, because onCreate passes this to
 * ProgrammeListAdapter, so replay taps arrive at onClickReplay.
 */
class ChannelDialogFragment : BottomSheetDialogFragment(), ProgrammeListItemListener {

    /**
     * Stays null when the argument is missing or is not a Stream. After a successful fetch, its
     * channel holds the fetched programmes, so a later onViewCreated with the same object skips
     * the network.
     */
    var stream: Stream? = null
    /**
     * Only built when the stream has both playlistUrl and timeZone. While it is null,
     * fetchProgrammes shows the loading indicator and does nothing else.
     */
    var webService: XCWebService? = null
    /**
     * Holds date strings in sorted order at first, then relative-date labels. Tab positions index
     * into its values in iteration order, so tabs and values must be built from the same map.
     */
    var programmesByDate: Map<String, List<Programme>> = emptyMap()

    /**
     * Index of the date tab chosen as "today" in updateUI. At 0, the first tab's programmes are
     * shown without an explicit tab selection.
     */
    private var defaultPageIndex = 0

    lateinit var adapter: ProgrammeListAdapter

    private lateinit var titleTextView: MaterialTextView
    private lateinit var closeButton: MaterialButton
    lateinit var loadingIndicator: CircularProgressIndicator
    private lateinit var tabLayout: TabLayout
    private lateinit var programmeRecyclerView: RecyclerView

    /**
     * Supplies a BottomSheetDialog built with the app's own theme style instead of the default
     * dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.Theme_IPTV_BottomSheetDialog_FullWidth)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key makes getSerializable yield null, and casting null to the non-null Stream
        // throws. A wrong type throws a cast exception. Both are RuntimeExceptions, so either case
        // leaves stream null.
        arguments?.let {
            stream =
                try {
                    it.getSerializable(ARG_STREAM) as Stream
                } catch (e: RuntimeException) {
                    null
                }
            // Cached responses expire after 6 hours. If playlistUrl or timeZone is null,
            // webService stays null and no fetch can happen.
            stream?.apply {
                playlistUrl?.let { url ->
                    timeZone?.let {
                        webService = XCWebService(
                            context = requireContext(),
                            cacheExpiryHours = 6,
                            url = url,
                            timeZone = it
                        )
                    }
                }
            }
        }
        // Created here rather than in onCreateView, so it exists before any view is built.
        adapter = ProgrammeListAdapter(this, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Every lateinit view is assigned here. onViewCreated, fetchProgrammes and updateUI read
        // them, and using them before this point throws UninitializedPropertyAccessException.
        val rootView = inflater.inflate(R.layout.fragment_channel_dialog, container, false)

        titleTextView = rootView.findViewById(R.id.dialog_title_tv)
        closeButton = rootView.findViewById(R.id.close_bt)
        loadingIndicator = rootView.findViewById(R.id.loading_indicator)

        tabLayout = rootView.findViewById(R.id.tab_layout)
        programmeRecyclerView = rootView.findViewById(R.id.programme_rv)

        return rootView
    }

    /**
     * The fragment's view sits inside the sheet container. BottomSheetBehavior.from is called on
     * that parent, and setting STATE_EXPANDED opens the sheet fully instead of at its peek height.
     */
    override fun onStart() {
        super.onStart()
        view?.let { v ->
            (v.parent as View?)?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleTextView.text = stream?.title

        closeButton.setOnClickListener {
            dismiss()
        }

        // Any non-null list counts as loaded, including an empty one, so an empty programme list
        // never triggers a fetch.
        stream?.channel?.programmes?.let {
            updateUI(it)
        } ?: run {
            /* fetch programmes from the server */
            fetchProgrammes()
        }
    }

    /**
     * Every failure path hides the indicator and shows an alert. OK navigates up and leaves the
     * sheet. Retry calls this method again, with no limit on attempts.
     */
    private fun fetchProgrammes() {
        loadingIndicator.visibility = View.VISIBLE

        // If webService is null, or if createRequest returns null, the indicator stays visible and
        // nothing else happens.
        webService?.let { webService ->
            val endpoint = XCEndpoint.PLAYER_API

            // Asks the player API for the stream's data table. The stream!! is non-null here
            // because webService is only built after stream was read as non-null.
            val params = mapOf(
                XCParam.ACTION.value to XCAction.GET_SIMPLE_DATA_TABLE.value,
                XCParam.STREAM_ID.value to "${stream!!.stream_id}"
            )

            webService.createRequest(endpoint, params)?.let { request ->

                Log.d("Request URL", request.url.withoutQuery())

                // OkHttp runs these callbacks on a background thread, so every view change is
                // posted to the main looper.
                webService.client.newCall(request).enqueue(object : Callback {

                    override fun onFailure(call: Call, e: IOException) {
                        // Two separate posts to the same looper run in order, so the indicator is
                        // hidden before the alert appears.
                        Handler(Looper.getMainLooper()).post {
                            loadingIndicator.visibility = View.INVISIBLE
                        }
                        Handler(Looper.getMainLooper()).post {
                            // context is null once the fragment has detached, and then no alert is
                            // shown.
                            context?.let {
                                MaterialAlertDialogBuilder(it)
                                    .setTitle(getString(R.string.error))
                                    .setMessage("${getString(R.string.fetch_error_msg)} ${webService.host}")
                                    .setPositiveButton(R.string.ok) { dialogInterface, _ ->
                                        dialogInterface.dismiss()
                                        findNavController().navigateUp()
                                    }
                                    .setNegativeButton(R.string.retry) { dialogInterface, _ ->
                                        fetchProgrammes()
                                        dialogInterface.dismiss()
                                    }
                                    .show()
                            }
                        }
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // use closes the response on every branch, including the early return
                        // after updateUI.
                        response.use {
                            // Non-2xx responses get the same alert as a network failure.
                            if (!response.isSuccessful) {
                                IOException("Unexpected code $response.").let { e ->
                                    Handler(Looper.getMainLooper()).post {
                                        loadingIndicator.visibility = View.INVISIBLE
                                    }
                                    Handler(Looper.getMainLooper()).post {
                                        context?.let {
                                            MaterialAlertDialogBuilder(it)
                                                .setTitle(getString(R.string.error))
                                                .setMessage(
                                                    "${getString(R.string.fetch_error_msg)} ${webService.host}"
                                                )
                                                .setPositiveButton(R.string.ok) { dialog, _ ->
                                                    dialog.dismiss()
                                                    findNavController().navigateUp()
                                                }
                                                .setNegativeButton(R.string.retry) { dialogInterface, _ ->
                                                    fetchProgrammes()
                                                    dialogInterface.dismiss()
                                                }
                                                .show()
                                        }
                                    }
                                }
                            } else {
                                // A null body goes to the run block further down.
                                response.body?.let { responseBody ->
                                    val moshi = webService.moshi
                                    val jsonAdapter: JsonAdapter<XCProgrammes> =
                                        moshi.adapter(XCProgrammes::class.java)
                                    try {
                                        // Reads directly from the body's stream. Malformed JSON
                                        // throws and is handled by the catch below.
                                        val xcEpg = jsonAdapter.fromJson(responseBody.source())
                                        // Hidden before it is known whether the listings are
                                        // usable, so the fall-through alert below does not post it
                                        // again.
                                        Handler(Looper.getMainLooper()).post {
                                            loadingIndicator.visibility = View.INVISIBLE
                                        }
                                        // Continues only when the fragment's webService, its
                                        // timeZone, the parsed object and epg_listings are all
                                        // non-null. Entries for which toProgramme returns null are
                                        // dropped.
                                        xcEpg.let {
                                            this@ChannelDialogFragment.webService?.let { ws ->
                                                ws.timeZone?.let { timeZone ->
                                                    it?.epg_listings?.let { listings ->
                                                        val programmes = listings.mapNotNull { item ->
                                                            item.toProgramme(timeZone)
                                                        }
                                                        // Cached on the stream so that onViewCreated can
                                                        // reuse the programmes without fetching again.
                                                        stream!!.channel = Channel(
                                                            id = stream!!.tvgId,
                                                            displayName = stream!!.title,
                                                            icon = stream!!.stream_icon,
                                                            programmes = programmes
                                                        )
                                                        // Runs on the OkHttp thread. If the fragment has
                                                        // detached, requireContext inside updateUI throws,
                                                        // and the catch below handles it.
                                                        updateUI(programmes)
                                                        // Leaves onResponse so the fall-through alert is
                                                        // skipped. The use block still closes the response.
                                                        return
                                                    }
                                                }
                                            }
                                        }
                                        /* fall through */
                                        Handler(Looper.getMainLooper()).post {
                                            context?.let {
                                                MaterialAlertDialogBuilder(it)
                                                    .setTitle(getString(R.string.error))
                                                    .setMessage(
                                                        "${getString(R.string.fetch_error_msg)} ${webService.host}"
                                                    )
                                                    .setPositiveButton(R.string.ok) { dialog, _ ->
                                                        dialog.dismiss()
                                                        findNavController().navigateUp()
                                                    }
                                                    .setNegativeButton(R.string.retry) { dialogInterface, _ ->
                                                        fetchProgrammes()
                                                        dialogInterface.dismiss()
                                                    }
                                                    .show()
                                            }
                                        }
                                    } catch (e: Exception) {
                                        Handler(Looper.getMainLooper()).post {
                                            loadingIndicator.visibility = View.INVISIBLE
                                        }
                                        Handler(Looper.getMainLooper()).post {
                                            context?.let {
                                                MaterialAlertDialogBuilder(it)
                                                    .setTitle(getString(R.string.error))
                                                    .setMessage(
                                                        "${getString(R.string.fetch_error_msg)} ${webService.host}"
                                                    )
                                                    .setPositiveButton(R.string.ok) { dialog, _ ->
                                                        dialog.dismiss()
                                                        findNavController().navigateUp()
                                                    }
                                                    .setNegativeButton(R.string.retry) { dialogInterface, _ ->
                                                        fetchProgrammes()
                                                        dialogInterface.dismiss()
                                                    }
                                                    .show()
                                            }
                                        }
                                    }
                                } ?: run {
                                    // Reached when the successful response has no body.
                                    IOException("Content not found exception.").let { e ->
                                        Handler(Looper.getMainLooper()).post {
                                            loadingIndicator.visibility = View.INVISIBLE
                                        }
                                        Handler(Looper.getMainLooper()).post {
                                            context?.let {
                                                MaterialAlertDialogBuilder(it)
                                                    .setTitle(getString(R.string.error))
                                                    .setMessage(
                                                        "${getString(R.string.fetch_error_msg)} ${webService.host}"
                                                    )
                                                    .setPositiveButton(R.string.ok) { dialog, _ ->
                                                        dialog.dismiss()
                                                        findNavController().navigateUp()
                                                    }
                                                    .setNegativeButton(R.string.retry) { dialogInterface, _ ->
                                                        fetchProgrammes()
                                                        dialogInterface.dismiss()
                                                    }
                                                    .show()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Can run on the OkHttp thread. It builds the map and picks defaultPageIndex where it is
     * called, and posts only the view work to the main thread.
     */
    private fun updateUI(programmes: List<Programme>) {
        /* group programmes by date */
        programmesByDate =
            programmes.filter { it.dateStart != null }.groupBy { it.dateStart!! }.toSortedMap()

        /* find the page index for today's programmes */
        programmesByDate.entries.forEachIndexed { index, (_, programmesForDate) ->
            val startDateTime = programmesForDate[programmesForDate.size / 2].startDateTime()
            val endDateTime = programmesForDate[programmesForDate.size / 2].endDateTime()
            if (startDateTime != null && endDateTime != null) {
                val startDate = startDateTime.toLocalDate()
                val endDate = endDateTime.toLocalDate()
                // The start and the end must both fall on today in the device's zone, so a middle
                // programme crossing midnight does not match. If several dates match, the last one
                // wins.
                if (startDate.isEqual(LocalDate.now()) && endDate.isEqual(LocalDate.now())) {
                    defaultPageIndex = index
                }
            }
        }

        /* Replace the keys (date strings) of the map with the relative date */
        programmesByDate = programmesByDate.mapKeys { (dateString, _) ->
            LocalDate.parse(dateString, DateTimeFormatter.ofPattern("yyyy/MM/dd"))
                .getRelativeDate(requireContext())
        }

        /* Plot programmes onto the UI */
        Handler(Looper.getMainLooper()).post {
            /* Initialize tabs */
            programmesByDate.keys.forEach { tabLayout.addTab(tabLayout.newTab().setText(it)) }
            // True only when the map has at least one date. With no dated programmes, no adapter
            // or listener is attached and the view visibility is left unchanged.
            if (programmesByDate.values.isNotEmpty()) {
                /* Set up the RecyclerView */
                programmeRecyclerView.adapter = adapter
                programmeRecyclerView.layoutManager =
                    LinearLayoutManager(context).apply {
                        orientation = LinearLayoutManager.VERTICAL
                    }
                /* Set up the tab selection listener */
                tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?.let {
                            val programmesForSelectedTab =
                                programmesByDate.values.elementAt(it.position)
                            adapter.submitList(programmesForSelectedTab)
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {}
                    override fun onTabReselected(tab: TabLayout.Tab?) {}
                })
                /* Update the view */
                if (defaultPageIndex != 0) {
                    /* Switch to the tab corresponding to today's date */
                    Handler(Looper.getMainLooper()).postDelayed({
                        val currentTab = tabLayout.getTabAt(defaultPageIndex)
                        tabLayout.selectTab(currentTab, true)
                        tabLayout.visibility = View.VISIBLE
                        programmeRecyclerView.visibility = View.VISIBLE
                    }, 10)
                } else {
                    /* Show the first set of programmes */
                    adapter.submitList(programmesByDate.values.first())
                    tabLayout.visibility = View.VISIBLE
                    programmeRecyclerView.visibility = View.VISIBLE
                }
            }
        }
    }

    /* implement ProgrammeListItemListener function */
    override fun onClickReplay(view: View?, programme: Programme?) {
        if (programme != null) {
            /* Build the url for the timeshift programme */
            val server = webService?.server ?: return
            val username = webService?.username ?: return
            val password = webService?.password ?: return
            val streamId = stream?.stream_id ?: return
            val duration = programme.duration ?: return
            val timeStart = programme.serverTimeStart ?: return
            val startTime =
                timeStart.switchDateTimeFormat("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd:HH-mm") ?: return
            val timeshiftUrl =
                "${server}/streaming/timeshift.php?username=${Uri.encode(username)}&password=${Uri.encode(password)}&stream=${streamId}&start=${startTime}&duration=${(duration / 60).toInt()}"
            // Changes the Programme object that the adapter passed in, so the URL travels with it
            // in the result bundle.
            programme.url = timeshiftUrl
            /* Close the dialog and send the programme to the previous fragment */
            findNavController().navigateUp()
            setFragmentResult(
                PROGRAMME_REQUEST_KEY,
                bundleOf(
                    PROGRAMME_BUNDLE_KEY to programme,
                    STREAM_BUNDLE_KEY to stream
                )
            )
        } else {
            findNavController().navigateUp()
            setFragmentResult(
                PROGRAMME_REQUEST_KEY,
                bundleOf(
                    PROGRAMME_BUNDLE_KEY to null,
                    STREAM_BUNDLE_KEY to stream
                )
            )
        }
    }

    /**
     * Keys shared with the code that opens this sheet and the code that listens for its result.
     * Both sides must use these same strings.
     */
    companion object {
        const val ARG_STREAM = "argStream"
        const val PROGRAMME_BUNDLE_KEY = "programmeBundleKey"
        const val STREAM_BUNDLE_KEY = "streamBundleKey"
        const val PROGRAMME_REQUEST_KEY = "programmeReqKey"
    }
}
