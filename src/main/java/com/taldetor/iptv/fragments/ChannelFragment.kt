/*
 * Shows a stream's programme guide as one tab per day and opens the player from it. onCreate reads
 * the stream, an optional channel and a category id from the arguments, and builds an XCWebService
 * when the stream has a playlist URL and a time zone. onViewCreated takes programmes from the
 * channel argument, then from a channel cached on the stream, and otherwise fetches them from the
 * server. The fetch callback parses the listings off the main thread, caches them on the stream
 * and passes them to updateUI, which groups them by day and posts every view change to the main
 * looper. onClickReplay, the list listener callback, navigates to the player with either the plain
 * stream or a timeshift URL.
 */
package com.taldetor.iptv.fragments

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.ProgrammeListAdapter
import com.taldetor.iptv.adapters.ProgrammeListItemListener
import com.taldetor.iptv.extensions.getRelativeDate
import com.taldetor.iptv.extensions.switchDateTimeFormat
import com.taldetor.iptv.extensions.withoutQuery
import com.taldetor.iptv.models.Channel
import com.taldetor.iptv.models.Programme
import com.taldetor.iptv.models.SpecialCategoryType
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.models.XCProgrammes
import com.taldetor.iptv.networking.api.XCAction
import com.taldetor.iptv.networking.api.XCEndpoint
import com.taldetor.iptv.networking.api.XCParam
import com.taldetor.iptv.networking.api.XCWebService
import java.io.IOException
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Acts as the ProgrammeListItemListener for its own ProgrammeListAdapter, so list clicks come back
 * to onClickReplay.
 */
class ChannelFragment : Fragment(), ProgrammeListItemListener {

    /**
     * Holds either the String read from ARG_CATEGORY_ID or, failing that, a SpecialCategoryType,
     * and is passed on unchanged when navigating.
     */
    private var categoryId: Any? = null
    var stream: Stream? = null
    private var channel: Channel? = null
    /**
     * Stays null unless the stream argument carries both playlistUrl and timeZone; fetchProgrammes
     * and onClickReplay then do nothing past their first steps.
     */
    var webService: XCWebService? = null
    /**
     * Keyed first by each programme's dateStart string and then by the label from getRelativeDate;
     * tab position N shows the Nth value in iteration order.
     */
    var programmesByDate: Map<String, List<Programme>> = mapOf()
    /**
     * Tab to open first, set by updateUI; 0 means the first tab, which TabLayout selects by itself
     * when it is added.
     */
    private var defaultPageIndex = 0
    lateinit var adapter: ProgrammeListAdapter
    lateinit var loadingIndicator: CircularProgressIndicator
    private lateinit var toolbar: MaterialToolbar
    private lateinit var tabLayout: TabLayout
    private lateinit var programmeRecyclerView: RecyclerView

    /**
     * Runs the request asynchronously on the OkHttp client, so the callbacks below run off the
     * main thread and post every view or dialog change to the main looper.
     */
    fun fetchProgrammes() {
        // Show the loading indicator
        loadingIndicator.visibility = View.VISIBLE

        // With no webService this block is skipped and only the loading indicator change above
        // takes effect.
        webService?.let { service ->
            val request = service.createRequest(
                XCEndpoint.PLAYER_API, mapOf(
                    XCParam.ACTION.value to XCAction.GET_SIMPLE_DATA_TABLE.value,
                    XCParam.STREAM_ID.value to stream?.stream_id.toString()
                )
            )
            // Logs the URL without its query string, which carries the request parameters.
            if (request != null) {
                Log.d("Request URL", request.url.withoutQuery())
            }

            request?.let { req ->
                service.client.newCall(req).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        // The indicator is hidden in one post and the dialog shown in a second;
                        // both run in order on the main looper.
                        Handler(Looper.getMainLooper()).post {
                            // Hide the loading indicator
                            loadingIndicator.visibility = View.INVISIBLE
                        }
                        Handler(Looper.getMainLooper()).post {
                            // context is null once the fragment is detached, and then no dialog is
                            // shown.
                            context?.let {
                                val message =
                                    "${getString(R.string.fetch_error_msg)} ${webService?.host}"
                                MaterialAlertDialogBuilder(it).setTitle(R.string.error)
                                    .setMessage(message)
                                    .setPositiveButton(R.string.ok) { dialog, _ ->
                                        dialog.dismiss()
                                        // OK leaves this screen; Retry below starts the whole
                                        // fetch again, including showing the indicator.
                                        findNavController().navigateUp()
                                    }
                                    .setNegativeButton(R.string.retry) { dialog, _ ->
                                        fetchProgrammes()
                                        dialog.dismiss()
                                    }.show()

                            }
                        }
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // use closes the response and its body on every path out of this block,
                        // including the early return and thrown exceptions.
                        response.use {
                            // A non-2xx status shows the same error dialog as a network failure.
                            if (!it.isSuccessful) {
                                Handler(Looper.getMainLooper()).post {
                                    // Hide the loading indicator
                                    loadingIndicator.visibility = View.INVISIBLE
                                }
                                Handler(Looper.getMainLooper()).post {
                                    context?.let {
                                        val message =
                                            "${getString(R.string.fetch_error_msg)} ${webService?.host}"
                                        MaterialAlertDialogBuilder(it).setTitle(R.string.error)
                                            .setMessage(message)
                                            .setPositiveButton(R.string.ok) { dialog, _ ->
                                                dialog.dismiss()
                                                findNavController().navigateUp()
                                            }
                                            .setNegativeButton(R.string.retry) { dialog, _ ->
                                                fetchProgrammes()
                                                dialog.dismiss()
                                            }.show()

                                    }
                                }
                                // Leaves only the use block, so nothing below runs for an
                                // unsuccessful status.
                                return@use
                            }
                            val responseBody = it.body
                            if (responseBody != null) {
                                // Local Moshi adapter for XCProgrammes; it shadows the fragment's
                                // adapter field, which only updateUI uses.
                                val adapter =
                                    service.moshi.adapter(XCProgrammes::class.java)
                                try {
                                    // Parses straight from the body stream; malformed JSON throws
                                    // and is handled by the catch below.
                                    val programmes = adapter.fromJson(responseBody.source())
                                    // Hide the loading indicator
                                    Handler(Looper.getMainLooper()).post {
                                        loadingIndicator.visibility = View.INVISIBLE
                                    }
                                    // The elvis branch runs when this let yields null: when
                                    // parsing gives null, when the web service has no time zone,
                                    // or when epg_listings is null, as the inner lets return null
                                    // in those cases.
                                    programmes?.let { res ->
                                        webService?.timeZone?.let { zone ->
                                            res.epg_listings?.let { listings ->
                                                val programmeList = arrayListOf<Programme>()
                                                // Listings whose toProgramme returns null for the
                                                // zone are dropped; the rest keep the server's
                                                // order.
                                                for (listing in listings) {
                                                    listing.toProgramme(zone)?.let { p ->
                                                        programmeList.add(p)
                                                    }
                                                }
                                                val channel = Channel(
                                                    stream?.tvgId, stream?.title,
                                                    stream?.stream_icon, programmeList
                                                )
                                                // Caching the channel on the stream lets
                                                // onViewCreated reuse stream.channel.programmes
                                                // without refetching when the view is created again.
                                                stream?.channel = channel
                                                // Called on the OkHttp thread; updateUI posts its
                                                // own view work to the main looper.
                                                updateUI(programmeList)
                                            }
                                        }
                                    } ?: Handler(Looper.getMainLooper()).post {
                                        context?.let {
                                            val message =
                                                "${getString(R.string.fetch_error_msg)} ${webService?.host}"
                                            MaterialAlertDialogBuilder(it).setTitle(R.string.error)
                                                .setMessage(message)
                                                .setPositiveButton(R.string.ok) { dialog, _ ->
                                                    dialog.dismiss()
                                                    findNavController().navigateUp()
                                                }
                                                .setNegativeButton(R.string.retry) { dialog, _ ->
                                                    fetchProgrammes()
                                                    dialog.dismiss()
                                                }.show()

                                        }
                                    }

                                } catch (e: Exception) {
                                    // Any exception from parsing or from building the list ends
                                    // here and gets the same error dialog.
                                    Handler(Looper.getMainLooper()).post {
                                        // Hide the loading indicator
                                        loadingIndicator.visibility = View.INVISIBLE
                                    }
                                    Handler(Looper.getMainLooper()).post {
                                        context?.let {
                                            val message =
                                                "${getString(R.string.fetch_error_msg)} ${webService?.host}"
                                            MaterialAlertDialogBuilder(it).setTitle(R.string.error)
                                                .setMessage(message)
                                                .setPositiveButton(R.string.ok) { dialog, _ ->
                                                    dialog.dismiss()
                                                    findNavController().navigateUp()
                                                }
                                                .setNegativeButton(R.string.retry) { dialog, _ ->
                                                    fetchProgrammes()
                                                    dialog.dismiss()
                                                }.show()

                                        }
                                    }
                                }
                            } else {
                                // A successful response with no body is handled like the other
                                // failures.
                                Handler(Looper.getMainLooper()).post {
                                    // Hide the loading indicator
                                    loadingIndicator.visibility = View.INVISIBLE
                                }
                                Handler(Looper.getMainLooper()).post {
                                    context?.let {
                                        val message =
                                            "${getString(R.string.fetch_error_msg)} ${webService?.host}"
                                        MaterialAlertDialogBuilder(it).setTitle(R.string.error)
                                            .setMessage(message)
                                            .setPositiveButton(R.string.ok) { dialog, _ ->
                                                dialog.dismiss()
                                                findNavController().navigateUp()
                                            }
                                            .setNegativeButton(R.string.retry) { dialog, _ ->
                                                fetchProgrammes()
                                                dialog.dismiss()
                                            }.show()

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
     * May run on the main thread or on the OkHttp thread; it computes the grouping directly and
     * posts only the view changes.
     */
    fun updateUI(programmeList: List<Programme>) {
        // Programmes without dateStart are dropped. toSortedMap orders the day strings as text,
        // which for the zero-padded yyyy/MM/dd form is also date order.
        programmesByDate = programmeList.filter { it.dateStart != null }.groupBy {
            it.dateStart!!
        }.toSortedMap()
        // The loop does not break, so when several days qualify the last one wins; if none does,
        // defaultPageIndex keeps its previous value.
        for ((index, programmes) in programmesByDate.values.withIndex()) {
            // Tests only the middle programme of each day, for example index 2 of 5 or index 3 of
            // 6, and counts the day as today's only if that programme starts and ends today.
            val startDateTime = programmes[programmes.size / 2].startDateTime()
            val endDateTime = programmes[programmes.size / 2].endDateTime()
            if (startDateTime != null && endDateTime != null) {
                if (startDateTime.toLocalDate().isEqual(LocalDate.now()) &&
                    endDateTime.toLocalDate().isEqual(LocalDate.now())
                ) {
                    defaultPageIndex = index
                }
            }
        }
        // mapKeys keeps the sorted order in a LinkedHashMap, so tab positions still line up with
        // values.toList().
        programmesByDate =
            programmesByDate.mapKeys {
                val parsedDate = LocalDate.parse(
                    it.key, DateTimeFormatter.ofPattern("yyyy/MM/dd")
                )
                // requireContext throws if the fragment is no longer attached when this runs on
                // the fetch thread. Two days that map to the same label would collapse into one
                // entry.
                parsedDate.getRelativeDate(requireContext())
            }
        Handler(Looper.getMainLooper()).post {
            // Tabs are added before the listener exists, so the automatic selection of the first
            // tab never reaches onTabSelected.
            for (key in programmesByDate.keys) {
                tabLayout.addTab(tabLayout.newTab().setText(key))
            }
            // With an empty map no adapter is attached, and the tabs and list are not made visible
            // here.
            if (programmesByDate.values.isNotEmpty()) {
                programmeRecyclerView.adapter = adapter
                val linearLayoutManager =
                    LinearLayoutManager(context)
                linearLayoutManager.orientation =
                    RecyclerView.VERTICAL

                programmeRecyclerView.layoutManager =
                    linearLayoutManager

                tabLayout.addOnTabSelectedListener(object :
                    TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        if (tab != null) {
                            // Relies on the tab order above matching the map's iteration order.
                            val programmes =
                                programmesByDate.values.toList()[tab.position]
                            adapter.submitList(programmes)
                            scrollToNowProgramme(programmes)
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                    }
                })
                // A non-zero default is opened through selectTab, posted with a 10 ms delay, so
                // the listener loads its list and then both views are shown.
                if (defaultPageIndex != 0) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        tabLayout.selectTab(tabLayout.getTabAt(defaultPageIndex), true)
                        tabLayout.visibility = View.VISIBLE
                        programmeRecyclerView.visibility = View.VISIBLE
                    }, 10)
                } else {
                    // Tab 0 is already selected without firing the listener, so its list is
                    // submitted and scrolled by hand.
                    val programmes =
                        programmesByDate.values.toList()[0]
                    adapter.submitList(programmes)
                    scrollToNowProgramme(programmes)
                    tabLayout.visibility = View.VISIBLE
                    programmeRecyclerView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * A null programme plays the stream itself; a real programme gets a timeshift URL built from
     * the web service credentials.
     */
    override fun onClickReplay(view: View?, programme: Programme?) {
        if (programme == null) {
            // The cached channel is cleared before the stream is put into the navigation bundle.
            stream?.channel = null
            findNavController().navigate(
                R.id.action_to_PlayerActivity, bundleOf(
                    ARG_STREAM to stream,
                    ARG_CATEGORY_ID to categoryId
                )
            )
            return
        }
        // Any missing credential, stream id, duration or start time ends the click silently with
        // no navigation.
        val server = webService?.server ?: return
        val username = webService?.username ?: return
        val password = webService?.password ?: return
        val streamId = stream?.stream_id ?: return
        val duration = programme.duration ?: return
        val start = programme.serverTimeStart ?: return
        // Rewrites the server start time from yyyy-MM-dd HH:mm:ss to yyyy-MM-dd:HH-mm, so a start
        // at 20:30:00 ends in :20-30; a null result from the conversion also ends the click.
        val startVal =
            start.switchDateTimeFormat("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd:HH-mm") ?: return

        // Username and password are URL-encoded; the duration is divided by 60 and truncated, so
        // 5400 becomes 90 and 150 becomes 2.
        programme.url =
            "$server/streaming/timeshift.php?username=${Uri.encode(username)}&password=${Uri.encode(password)}&stream=$streamId" +
                    "&start=$startVal&duration=${(duration / 60).toInt()}"
        stream?.channel = null

        // Uses literal keys for the programme and stream here, with ARG_CATEGORY_ID as the only
        // companion key.
        findNavController().navigate(
            R.id.action_to_PlayerActivity, bundleOf(
                "argProgramme" to programme,
                "argReplayStream" to stream,
                ARG_CATEGORY_ID to categoryId
            )
        )
    }

    /**
     * Finds the first programme whose start and end enclose the current time, using strict
     * comparisons, so a programme starting exactly now is not matched.
     */
    fun scrollToNowProgramme(programmes: List<Programme>) {
        val now = LocalDateTime.now()
        var index = -1
        for ((i, programme) in programmes.withIndex()) {
            if (programme.startDateTime() != null && programme.endDateTime() != null) {
                if (now > programme.startDateTime()!! &&
                    now < programme.endDateTime()!!
                ) {
                    index = i
                    break
                }
            }
        }
        // Index 0 is skipped because the list already starts there, and -1 means nothing is
        // airing.
        if (index > 0) {
            programmeRecyclerView.scrollToPosition(index)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { bundle ->
            stream = try {
                // A missing or wrongly typed value becomes null instead of throwing.
                bundle.getSerializable(ARG_STREAM) as Stream?
            } catch (e: RuntimeException) {
                null
            }
            // The 6, the playlist URL and the time zone are passed straight to XCWebService;
            // without a playlist URL or time zone no service is built.
            stream?.let { s ->
                s.playlistUrl?.let { p ->
                    s.timeZone?.let { t ->
                        webService = XCWebService(
                            requireContext(),
                            6,
                            p,
                            t
                        )
                    }
                }
            }
            channel = try {
                bundle.getSerializable(ARG_CHANNEL) as Channel?
            } catch (e: RuntimeException) {
                null
            }
            categoryId = try {
                // getString gives null when the stored value is not a String, which leads to the
                // SpecialCategoryType read below.
                bundle.getString(ARG_CATEGORY_ID)
            } catch (e: RuntimeException) {
                null
            }
            if (categoryId == null) {
                categoryId = try {
                    // From API 33 the typed getSerializable is used; older releases cast the
                    // untyped result, and as? turns a mismatch into null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getSerializable(
                            ARG_CATEGORY_ID, SpecialCategoryType::class.java
                        )
                    } else {
                        bundle.getSerializable(ARG_CATEGORY_ID) as? SpecialCategoryType
                    }
                } catch (e: RuntimeException) {
                    null
                }
            }
        }
        // The adapter is built here, before any view exists, so updateUI can always attach it.
        adapter = ProgrammeListAdapter(this, channel != null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_channel, container, false)
        // Sets the root's top margin to the status bar height and consumes the insets, so child
        // views do not receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.top
            }
            WindowInsetsCompat.CONSUMED
        }

        toolbar = view.findViewById(R.id.toolbar)
        tabLayout = view.findViewById(R.id.tab_layout)
        programmeRecyclerView = view.findViewById(R.id.programme_rv)
        loadingIndicator = view.findViewById(R.id.loading_indicator)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The channel's display name takes precedence over the stream title.
        if (channel != null) toolbar.title = channel?.displayName
        else toolbar.title = stream?.title

        // Back in the toolbar goes through the activity's back handling, not the nav controller.
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // Programmes come first from the channel argument, then from a channel cached on the
        // stream by an earlier fetch, and only then from the network.
        if (channel?.programmes != null) {
            updateUI(channel?.programmes!!)
        } else if (stream?.channel?.programmes != null) {
            stream?.channel?.programmes?.let { updateUI(it) }
        } else {
            fetchProgrammes()
        }
    }

    companion object {
        // Constants for navigation arguments
        const val ARG_STREAM = "argStream"
        const val ARG_CHANNEL = "argChannel"
        const val ARG_CATEGORY_ID = "argCategoryId"
    }
}
