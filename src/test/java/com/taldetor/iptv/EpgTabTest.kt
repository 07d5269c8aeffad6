/*
 * Drives MainActivity under Robolectric through the EPG screens. An XtreamServer runs on a local
 * port, and for the error paths a small in-process HttpServer serves chosen answers. Each test
 * clears the shared database, stores EPG sources or a playlist through the application's
 * repositories, and only then calls start(), so the first screen already lists them. From there it
 * moves screen by screen with helpers inherited from MainActivityScreens. It checks views,
 * dialogs, the intent that was started, and the stored EPG rows. Because stores happen off the
 * test thread, stored state is polled with waitFor. Both servers are stopped after every test.
 */
package com.taldetor.iptv

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.PicassoProvider
import com.sun.net.httpserver.HttpServer
import com.taldetor.iptv.activities.MainActivity
import com.taldetor.iptv.activities.PlayerActivity
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.database.IPTVDatabase
import com.taldetor.iptv.extensions.getRelativeDate
import com.taldetor.iptv.fragments.*
import com.taldetor.iptv.models.EPG
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.Programme
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.XtreamServer
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlin.concurrent.thread
import java.time.format.DateTimeFormatter

/**
 * The EPG tab against the stand-in panel (standin.XtreamServer: epg.xml and xmltv.php): add a source, its
 * channels with what is on now, search, a channel's guide, edit and delete; the guide of a live channel with
 * catch-up replay; the EPG an Xtream playlist registers; and the error, retry and refresh paths.
 */
@RunWith(RobolectricTestRunner::class)
class EpgTabTest : MainActivityScreens() {
    /**
     * Each test instance starts its own XtreamServer, and stop() shuts it down after the test.
     */
    private val server = XtreamServer.start()
    /**
     * A getter, so every use reads the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as IPTVApplication
    /**
     * Set only by guide(). It stays null in the other tests, hence the safe call in stop().
     */
    private var guideServer: HttpServer? = null

    // The database is a process-wide singleton that outlives each test's application.
    @Before fun clear() {
        // Room refuses clearAllTables on the main thread, so it runs on a separate thread that the
        // test joins before going on.
        thread { IPTVDatabase.getDatabase(app, MainScope()).clearAllTables() }.join()
    }
    /**
     * stop(0) closes the guide server without waiting for exchanges in progress.
     */
    @After fun stop() { server.stop(); guideServer?.stop(0) }

    /**
     * Takes the most recently shown dialog and casts it to AlertDialog so its buttons can be
     * reached.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun dialogTexts() = texts(dialog().window!!.decorView)
    /**
     * Reads the stored rows once. Used inside waitFor, it polls until an asynchronous store or
     * delete has landed.
     */
    private fun epgs() = runBlocking { app.epgRepository.allEPGs.first() }

    private fun start() {
        // Android installs the manifest's providers at start; Robolectric only on a first query.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "${app.packageName}.com.squareup.picasso")
        // setup() takes the activity through create, start and resume, so its views exist before
        // any lookup.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Starts with [epgs] stored and opens the EPG tab. */
    private fun openTab(vararg epgs: EPG) {
        // The rows are stored before start(), so the EPG list shows them when the tab first opens.
        runBlocking { epgs.forEach { app.epgRepository.insert(it) } }
        start()
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.epg
        goesTo<EpgFragment>()
    }

    private fun openChannels(title: String) {
        row({ view(R.id.epg_rv) }, title).performClick()
        goesTo<EPGChannelsFragment>()
    }

    /**
     * Id 0 lets Room assign the key when the row is inserted.
     */
    private fun source(title: String, url: String) = EPG(0, title, url, null, LocalDateTime.now())

    /** Opens the stand-in's Xtream playlist from the Playlists tab and its News channels. */
    private fun openNewsChannels() {
        runBlocking { app.playlistRepository.insert(Playlist(0, "Demo", server.playlistUrl, LocalDateTime.now(), isXtream = true, addByUrl = false)) }
        start()
        row({ view(R.id.playlist_rv) }, "Demo").performClick()
        val detail = goesTo<PlaylistDetailFragment>()
        // The tabs are added once the playlist has loaded, so the test waits for all four before
        // selecting the second one.
        waitFor("tabs") { detail.requireView().findViewById<TabLayout>(R.id.tab_layout).tabCount == 4 }
        detail.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        waitFor("live tab") { detail.childFragmentManager.findFragmentByTag("f1")?.isResumed == true }
        // A lambda, so the live list is looked up again each time it is used rather than captured
        // once.
        val live = { detail.childFragmentManager.findFragmentByTag("f1")!!.requireView().findViewById<RecyclerView>(R.id.category_rv) }
        row(live, "News").findViewById<View>(R.id.see_all_btn).performClick()
        goesTo<LiveListFragment>()
    }

    /** The name of the date tab that holds [start]. */
    private fun dayOf(start: Instant) = LocalDate.ofInstant(start, ZoneId.systemDefault()).getRelativeDate(activity)
    /**
     * Lists the tab labels in order, so indexOf turns a date label into a tab position.
     */
    private fun tabTexts() = view<TabLayout>(R.id.tab_layout).let { tabs -> (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() } }

    @Test fun addsASourceAndSeesWhatIsOnNow() {
        start()
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.epg
        goesTo<EpgFragment>()
        // No source is stored yet, so the empty layout is shown.
        assertTrue(view<View>(R.id.no_epg_layout).isShown)
        view<View>(R.id.add_epg_fab).performClick()
        goesTo<AddEPGFragment>()
        view<TextView>(R.id.name_et).text = "Stand-in guide"
        view<TextView>(R.id.url_et).text = server.epgUrl
        view<View>(R.id.add_bt).performClick()
        goesTo<EPGChannelsFragment>()
        val news = row({ view(R.id.channel_rv) }, "Taldetor News")
        assertEquals(4, view<RecyclerView>(R.id.channel_rv).adapter!!.itemCount)
        // on now, then the next two
        assertEquals(listOf("Taldetor News", "Newsroom Live", "Weather Watch", "The Big Interview"), texts(news).filter { !it.contains(':') })
        // The channel count is stored asynchronously after the list loads, so it is polled.
        waitFor("stored with its channels") { epgs().single().channelsCount == 4 }
        assertEquals("Stand-in guide", epgs().single().title)
    }

    @Test fun addRefusesAUrlThatIsNotHttpOrIsKnown() {
        openTab(source("Stand-in guide", server.epgUrl))
        view<View>(R.id.add_epg_fab).performClick()
        goesTo<AddEPGFragment>()
        // Three refusals in turn: a blank URL, a URL without a scheme, and the URL already stored.
        for ((url, title) in listOf(" " to R.string.invalid_url, "www.example.com/epg.xml" to R.string.invalid_url, server.epgUrl to R.string.epg_exist)) {
            // The previous dialog is remembered so the wait ends only on the dialog from this
            // round, not on the one already dismissed.
            val before = ShadowDialog.getLatestDialog()
            view<TextView>(R.id.url_et).text = url
            view<View>(R.id.add_bt).performClick()
            waitFor("dialog for '$url'") { ShadowDialog.getLatestDialog() !== before && dialog().isShowing }
            assertTrue(dialogTexts().contains(activity.getString(title)))
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        assertTrue(screen() is AddEPGFragment)
        // Only the source stored before the test remains.
        assertEquals(1, epgs().size)
    }

    @Test fun searchesAProgramme() {
        openTab(source("Panel guide", "${server.baseUrl}/xmltv.php?username=demo&password=demo1234"))
        openChannels("Panel guide")
        // Waiting for a channel row makes sure the guide has loaded before the search opens.
        row({ view(R.id.channel_rv) }, "Sport Arena")
        view<View>(R.id.search_bt).performClick()
        goesTo<SearchProgrammeFragment>()
        // two queries in a row: each shows its own programmes
        view<SearchView>(R.id.channel_sv).setQuery("news", false)
        waitFor("news") { texts(row({ view(R.id.channel_rv) }, "Taldetor News")).contains("Newsroom Live") }
        view<SearchView>(R.id.channel_sv).setQuery("weather watch", false)
        // A row from the first query shows both programmes. A row for "weather watch" shows
        // Weather Watch without Newsroom Live, so only such rows count as results of the second
        // query.
        val ownRows = { view<RecyclerView>(R.id.channel_rv).children.filter { texts(it).contains("Weather Watch") && !texts(it).contains("Newsroom Live") } }
        waitFor("weather watch") { ownRows().any() }
        val result = ownRows().single()
        // Exactly one channel matches the second query.
        assertEquals(1, view<RecyclerView>(R.id.channel_rv).adapter!!.itemCount)
        assertTrue(texts(result).contains("Taldetor News"))
        result.performClick()
        goesTo<ChannelFragment>()
        assertEquals("Taldetor News", view<MaterialToolbar>(R.id.toolbar).title)
    }

    @Test fun opensAChannelsGuide() {
        openTab(source("Stand-in guide", server.epgUrl))
        openChannels("Stand-in guide")
        row({ view(R.id.channel_rv) }, "Sport Arena").performClick()
        goesTo<ChannelFragment>()
        assertEquals("Sport Arena", view<MaterialToolbar>(R.id.toolbar).title)
        // date tabs, today's chosen; an XMLTV guide offers no replay
        waitFor("today") { view<TabLayout>(R.id.tab_layout).isShown }
        val tabs = view<TabLayout>(R.id.tab_layout)
        // Today's tab is the one selected when the guide opens.
        assertEquals(activity.getString(R.string.today), tabs.getTabAt(tabs.selectedTabPosition)!!.text)
        // the programme on now is marked in the list of the day it began (yesterday's just after midnight)
        tabs.getTabAt(tabTexts().indexOf(dayOf(server.programmeOrigin)))!!.select()
        val now = row({ view(R.id.programme_rv) }, "Cycling: Stage 12")
        // The accent colour on the title marks the programme on now.
        assertEquals(activity.getColor(R.color.accent), now.findViewById<TextView>(R.id.title_tv).currentTextColor)
        assertTrue(view<RecyclerView>(R.id.programme_rv).children.none { it.findViewById<View>(R.id.replay_bt).isShown })
    }

    @Test fun editsAndDeletesASource() {
        openTab(source("Stand-in guide", server.epgUrl))
        // Long-presses the single stored source and picks the action whose label is the given
        // string.
        fun action(title: Int) {
            row({ view(R.id.epg_rv) }, epgs().single().title!!).performLongClick()
            goesTo<ActionListDialogFragment>()
            row({ view(R.id.action_rv) }, activity.getString(title)).performClick()
        }
        action(R.string.edit)
        goesTo<AddEPGFragment>()
        assertEquals(server.epgUrl, view<TextView>(R.id.url_et).text.toString())
        view<TextView>(R.id.name_et).text = "Renamed guide"
        view<View>(R.id.add_bt).performClick()
        goesTo<EpgFragment>()
        // The rename is stored asynchronously, so the stored title is polled.
        waitFor("renamed") { epgs().single().title == "Renamed guide" }
        row({ view(R.id.epg_rv) }, "Renamed guide")
        action(R.string.delete)
        waitFor("confirmation") { dialog().isShowing }
        assertTrue(dialogTexts().contains(activity.getString(R.string.confirm_delete)))
        // Clicking the negative button is what leads to the deletion that the next wait expects.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor("deleted") { epgs().isEmpty() }
        waitFor("empty state") { view<View>(R.id.no_epg_layout).isShown }
    }

    @Test fun replaysAnArchivedProgrammeFromALiveChannelsGuide() {
        openNewsChannels()
        val news = row({ view(R.id.live_rv) }, "Taldetor News")
        waitFor("more button") { news.findViewById<View>(R.id.more_bt).isShown }
        news.findViewById<View>(R.id.more_bt).performClick()
        goesTo<ChannelFragment>()
        waitFor("date tabs") { view<TabLayout>(R.id.tab_layout).isShown }
        assertTrue(tabTexts().contains(activity.getString(R.string.today)))
        // an ended programme in the archive replays: "News at the Hour" began an hour before the programme on now
        view<TabLayout>(R.id.tab_layout).getTabAt(tabTexts().indexOf(dayOf(server.programmeOrigin.minus(Duration.ofHours(1)))))!!.select()
        val ended = row({ view(R.id.programme_rv) }, "News at the Hour").findViewById<TextView>(R.id.replay_bt)
        assertEquals(activity.getString(R.string.replay), ended.text.toString())
        ended.performClick()
        // Replay starts PlayerActivity. Robolectric records the intent, so it can be read here
        // without the player running.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, intent.component!!.className)
        val programme = intent.getSerializableExtra("argProgramme") as Programme
        assertEquals(true, programme.hasArchive)
        // The expected replay URL is the timeshift path with the playlist's credentials, stream
        // 101, a start written as date:hour-minute and duration 60. The URL is the failure
        // message, so a mismatch shows it.
        assertTrue(programme.url!!, programme.url!!.matches(Regex("${server.baseUrl}/streaming/timeshift\\.php\\?username=demo&password=demo1234&stream=101&start=\\d{4}-\\d\\d-\\d\\d:\\d\\d-\\d\\d&duration=60")))
        assertEquals("Taldetor News", (intent.getSerializableExtra("argReplayStream") as com.taldetor.iptv.models.Stream).title)
    }

    /** The PROGRAMME action reaches the screen under the sheet, also after another such screen was closed. */
    @Test fun theProgrammeActionOpensTheGuideFromEachScreen() {
        openNewsChannels()
        // Waiting for the more button shows the programme has loaded. The back press then closes
        // ChannelFragment, so the next call starts from the screen underneath.
        fun programmeAction(list: () -> RecyclerView) {
            val news = row(list, "Taldetor News")
            waitFor("programme loaded") { news.findViewById<View>(R.id.more_bt).isShown }
            news.performLongClick()
            goesTo<ActionListDialogFragment>()
            row({ view(R.id.action_rv) }, activity.getString(R.string.programme)).performClick()
            goesTo<ChannelFragment>()
            assertEquals("Taldetor News", view<MaterialToolbar>(R.id.toolbar).title)
            activity.onBackPressedDispatcher.onBackPressed()
        }
        // First from the full live list. Then, after going back to the playlist screen, from the
        // stream row inside the News category.
        programmeAction { view(R.id.live_rv) }
        goesTo<LiveListFragment>()
        activity.onBackPressedDispatcher.onBackPressed()
        val detail = goesTo<PlaylistDetailFragment>()
        programmeAction {
            val category = row({ detail.childFragmentManager.findFragmentByTag("f1")!!.requireView().findViewById(R.id.category_rv) }, "News")
            category.findViewById(R.id.stream_rv)
        }
    }

    @Test fun anXtreamPlaylistRegistersItsGuideUntilItIsDeleted() {
        openNewsChannels()
        // Opening the Xtream playlist is expected to store its guide with four channels, polled
        // because the store is asynchronous.
        waitFor("registered") { epgs().singleOrNull()?.channelsCount == 4 }
        val epg = epgs().single()
        assertEquals(server.playlistUrl, epg.playlistUrl)
        assertEquals("${server.baseUrl}/xmltv.php?username=demo&password=demo1234", epg.url)
        // it can't be edited in the EPG tab
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.epg
        goesTo<EpgFragment>()
        row({ view(R.id.epg_rv) }, epg.title!!).performLongClick()
        waitFor("message") { dialog().isShowing }
        assertTrue(dialogTexts().contains(activity.getString(R.string.remove_epg_relative_to_playlist_msg)))
        // The long-press shows a message instead of the action sheet, and the EPG tab stays on
        // screen.
        assertTrue(screen() is EpgFragment)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // deleting the playlist deletes it
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.playlist
        goesTo<PlaylistFragment>()
        row({ view(R.id.playlist_rv) }, "Demo").performLongClick()
        goesTo<ActionListDialogFragment>()
        row({ view(R.id.action_rv) }, activity.getString(R.string.delete)).performClick()
        waitFor("confirmation") { dialog().isShowing && dialogTexts().contains(activity.getString(R.string.confirm_delete)) }
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The guide row disappears once its playlist is deleted.
        waitFor("guide deleted") { epgs().isEmpty() }
    }

    /** A tiny XMLTV source: each request takes the next answer, the last one repeats. */
    private fun guide(vararg answers: Pair<Int, String>): String {
        // The handler runs on the server's threads, so the queue is locked. For example, with
        // answers 500, A and B, the first request gets 500, the second A, and every later request
        // gets B.
        val queue = ArrayDeque(answers.toList())
        // Port 0 lets the system pick a free port on the loopback address.
        guideServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val (code, body) = synchronized(queue) { if (queue.size > 1) queue.removeFirst() else queue.first() }
                val bytes = body.toByteArray()
                // A length of -1 tells HttpExchange that the response has no body. Otherwise the
                // exact byte count is sent.
                exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }
        // The port the system assigned is read back only after start().
        return "http://127.0.0.1:${guideServer!!.address.port}/guide.xml"
    }

    /**
     * For each id, writes a channel whose display name is the id and one programme titled "<id>
     * live". The programme runs from 30 minutes ago to 30 minutes ahead, so it is on now, with
     * offsets in the XMLTV time format.
     */
    private fun xmltv(vararg channels: String): String {
        val time = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z")
        val now = ZonedDateTime.now()
        return "<tv>" + channels.joinToString("") {
            "<channel id=\"$it\"><display-name>$it</display-name></channel>" +
                "<programme start=\"${time.format(now.minusMinutes(30))}\" stop=\"${time.format(now.plusMinutes(30))}\" channel=\"$it\"><title>$it live</title></programme>"
        } + "</tv>"
    }

    @Test fun retryAndRefreshReachTheList() {
        // The first fetch gets 500, the retry gets one channel, and the refresh and every later
        // fetch get two channels.
        val url = guide(500 to "", 200 to xmltv("One"), 200 to xmltv("One", "Two"))
        openTab(source("Own guide", url))
        openChannels("Own guide")
        waitFor("error") { dialog().isShowing }
        // The neutral button retries the fetch, and the retry gets the single-channel answer.
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        row({ view(R.id.channel_rv) }, "One live")
        assertEquals(1, view<RecyclerView>(R.id.channel_rv).adapter!!.itemCount)
        // a pull far enough down calls the layout's listener; a refresh skips the cache
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .let { (it.get(view(R.id.swipe_refresh_layout)) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        // The "Two live" row can only come from the third answer, so its presence shows that the
        // refresh fetched again.
        row({ view(R.id.channel_rv) }, "Two live")
        waitFor("stored count") { epgs().single().channelsCount == 2 }
    }

    @Test fun aMalformedGuideOrAnUnreachableUrlEndsInTheErrorState() {
        // The programme has no start or stop attributes, which makes the guide malformed.
        val malformed = guide(200 to "<tv><channel id=\"a\"><display-name>A</display-name></channel><programme channel=\"a\"><title>A show</title></programme></tv>")
        // The socket is closed as soon as its port is read, so the test leaves nothing listening
        // on that port.
        val closedPort = ServerSocket(0).use { it.localPort }
        openTab(source("Malformed guide", malformed), source("Unreachable guide", "http://127.0.0.1:$closedPort/epg.xml"))
        for (title in listOf("Malformed guide", "Unreachable guide")) {
            openChannels(title)
            waitFor("error dialog") { dialog().isShowing && dialogTexts().contains(activity.getString(R.string.no_epgs_found)) }
            // In the error state neither the channel list nor the loading layout is shown, and the
            // stored channel count stays 0.
            assertFalse(view<View>(R.id.channel_rv).isShown)
            assertFalse(view<View>(R.id.loading_layout).isShown)
            waitFor("no channels stored") { epgs().single { it.title == title }.channelsCount == 0 }
            // Dismissing the dialog returns to the EPG tab, ready for the next source.
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            goesTo<EpgFragment>()
        }
    }
}
