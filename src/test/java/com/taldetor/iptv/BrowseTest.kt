/*
 * Drives MainActivity under Robolectric against a local XtreamServer: each test stores one
 * playlist through the app's repository, opens it from the playlist list, then walks the detail
 * screen's tabs and the screens reached from them, checking titles, sort orders, favourites and
 * the account data written back to the stored playlist. The helpers here find a tab's page, press
 * a row's see-all button, pick a sort option and run a long-press action, and they build on the
 * row, text and navigation helpers inherited from MainActivityScreens. The tables are cleared
 * before each test and the server is stopped after it, so no playlist or favourite carries over.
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
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import androidx.lifecycle.ViewModelProvider
import com.squareup.picasso.PicassoProvider
import com.taldetor.iptv.activities.MainActivity
import com.taldetor.iptv.adapters.CategoryLiveListAdapter
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.database.IPTVDatabase
import com.taldetor.iptv.fragments.*
import com.taldetor.iptv.models.Category
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModel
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
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.URL
import java.time.Duration
import java.time.LocalDateTime
import kotlin.concurrent.thread

/**
 * Opening a playlist from the Playlists tab and browsing it against the stand-in panel (standin.XtreamServer):
 * the tabs, a category, a film, a series, search, favourites, refresh, and the error state.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseTest : MainActivityScreens() {
    /**
     * JUnit builds a new instance per test method, so every test gets its own server, which stop()
     * closes afterwards.
     */
    private val server = XtreamServer.start()
    /**
     * A getter rather than a stored value, so every access sees the application of the test now
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication() as IPTVApplication
    /**
     * Set only by open(), so every helper that reads the tabs needs open() to have run first.
     */
    private lateinit var detail: PlaylistDetailFragment

    // The database is a process-wide singleton that outlives each test's application.
    @Before fun clear() = thread { IPTVDatabase.getDatabase(app, MainScope()).clearAllTables() }.join()
    @After fun stop() = server.stop()

    /**
     * Texts of whichever dialog was shown last, whatever its kind.
     */
    private fun dialogTexts() = texts(ShadowDialog.getLatestDialog().window!!.decorView)
    /**
     * Blocks on the first emission of the repository's playlist flow, so each call reads the
     * stored rows afresh.
     */
    private fun playlists() = runBlocking { app.playlistRepository.allPlaylists.first() }
    /** The favourites as the screens see them (the activity's view model). */
    private fun favorites() = ViewModelProvider(activity)[FavoriteStreamViewModel::class.java].allFavorites.value.orEmpty()

    /** Stores the playlist through the app's repository, starts the main activity and taps the playlist's row. */
    private fun open(url: String, xtream: Boolean) {
        // Android installs the manifest's providers at start; Robolectric only on a first query.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "${app.packageName}.com.squareup.picasso")
        // The xtream flag picks the playlist kind, and an M3U playlist is also marked as added by
        // URL.
        runBlocking { app.playlistRepository.insert(Playlist(0, "Demo", url, LocalDateTime.now(), isXtream = xtream, addByUrl = !xtream)) }
        // setup() takes the activity through create, start and resume before the tap below.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The row is found by the title "Demo" given to the playlist just above.
        row({ view(R.id.playlist_rv) }, "Demo").performClick()
        // The expected screen type is taken from detail's declared type.
        detail = goesTo()
    }

    /**
     * Looked up anew on each call, so it always reads the detail fragment's current view.
     */
    private fun tabs() = detail.requireView().findViewById<TabLayout>(R.id.tab_layout)
    /** Selects a tab of the playlist screen and gives its page's list. */
    private fun page(index: Int, list: Int): RecyclerView {
        // Tabs exist only once the playlist data has arrived, so the index must be there before it
        // is selected.
        waitFor("tab $index") { tabs().tabCount > index }
        tabs().getTabAt(index)!!.select()
        // Pages are found by the tag "f" plus their position, the tag ViewPager2's
        // FragmentStateAdapter gives its fragments; a resumed page has its view.
        waitFor("page $index") { detail.childFragmentManager.findFragmentByTag("f$index")?.isResumed == true }
        return detail.childFragmentManager.findFragmentByTag("f$index")!!.requireView().findViewById(list)
    }
    private fun seeAll(list: () -> RecyclerView, title: String) = row(list, title).findViewById<View>(R.id.see_all_btn).performClick()
    private fun tabNames() = (0 until tabs().tabCount).map { tabs().getTabAt(it)!!.text.toString() }
    /**
     * Handles lists of Category or Stream: a Category gives its title, and anything else is cast
     * to Stream, so another item type fails with a ClassCastException.
     */
    private fun titles(list: Int) = (view<RecyclerView>(list).adapter as ListAdapter<*, *>).currentList.map { (it as? Category)?.title ?: (it as Stream).title }
    /** Picks a sort order in the screen's sort dialog. */
    private fun sortBy(option: Int) {
        view<View>(R.id.sort_bt).performClick()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // The option is found by comparing each dialog item with the string resource, so the order
        // of options in the dialog does not matter.
        list.performItemClick(null, (0 until list.count).first { list.adapter.getItem(it) == activity.getString(option) }, 0)
    }
    /** Long-presses a row and picks an action of the action sheet. */
    private fun longPress(row: View, action: Int) {
        row.performLongClick()
        goesTo<ActionListDialogFragment>()
        row({ view(R.id.action_rv) }, activity.getString(action)).performClick()
        // The action sheet must be gone before the test goes on, so later lookups reach the screen
        // below it.
        waitFor("sheet closed") { screen() !is ActionListDialogFragment }
    }


    @Test fun opensAnXtreamPlaylistWithItsTabsAndAccount() {
        open(server.playlistUrl, true)
        // An Xtream playlist gets four tabs.
        waitFor("tabs") { tabs().tabCount == 4 }
        assertEquals(listOf("Home", "Live", "Movies", "Series"), tabNames())
        assertTrue(texts(row({ page(0, R.id.home_rv) }, activity.getString(R.string.new_added_movies))).contains("The Long Road"))
        assertTrue(texts(row({ page(0, R.id.home_rv) }, "Categories")).contains("News"))
        row({ page(1, R.id.category_rv) }, "News")
        // An exact list, so both the order and the absence of any other live category are checked.
        assertEquals(listOf("News", "Sports", "Kids"), (page(1, R.id.category_rv).adapter as CategoryLiveListAdapter).currentList.map { it.title })
        assertTrue(texts(row({ page(2, R.id.category_rv) }, "Drama")).containsAll(listOf("The Long Road", "Quiet Harbour")))
        assertTrue(texts(row({ page(3, R.id.category_rv) }, "Documentary Series")).contains("Wild Coasts"))
        // the account is written back: time zone, status, expiry, connections and the stream count (4 + 3 + 2)
        waitFor("account") { playlists().single().streamsCount == 9 }
        val stored = playlists().single()
        // max_connections is compared as text.
        assertEquals(listOf("Europe/Berlin", "Active", "2"), listOf(stored.timeZone, stored.status, stored.max_connections))
        // exp_date holds seconds since the epoch, hence the division of currentTimeMillis by 1000;
        // the stored expiry must lie in the future.
        assertTrue(stored.exp_date!!.toLong() > System.currentTimeMillis() / 1000)
    }

    @Test fun opensAnM3UPlaylist() {
        open(server.m3uUrl, false)
        // An M3U playlist gets only the Home and Live tabs.
        waitFor("tabs") { tabs().tabCount == 2 }
        assertEquals(listOf("Home", "Live"), tabNames())
        assertTrue(texts(row({ page(1, R.id.category_rv) }, "News")).containsAll(listOf("Taldetor News", "World Report")))
        row({ page(1, R.id.category_rv) }, "All streams")
        // The same total of 13 that the retry at the end of the error test expects.
        waitFor("stream count") { playlists().single().streamsCount == 4 + 3 + 6 }
    }

    @Test fun refreshReachesTheTabsAlreadyBuilt() {
        open(server.playlistUrl, true)
        val live = page(1, R.id.category_rv)
        row({ live }, "News")
        // The Live page and its current list are kept so that, after the refresh, the list object
        // can be compared by identity.
        val before = (live.adapter as ListAdapter<*, *>).currentList
        // a pull far enough down calls the layout's listener
        val refresh = {
            SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                .let { (it.get(detail.requireView().findViewById(R.id.swipe_refresh_layout)) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
            assertTrue(dialogTexts().contains(activity.getString(R.string.update_data)))
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        }
        // The refresh prompt is answered with its negative button, after which the Live tab must
        // hold a new list object.
        refresh()
        waitFor("new data in the Live tab") { (live.adapter as ListAdapter<*, *>).currentList !== before }
        // The same RecyclerView instance, so the refresh updates the pages already built instead
        // of making new ones.
        assertSame(live, page(1, R.id.category_rv))
        // back from the search screen, a refresh that fails still ends in the error state
        detail.requireView().findViewById<View>(R.id.search_bt).performClick()
        goesTo<SearchFragment>()
        // Robolectric's main looper is paused, so its clock is moved forward by hand past the
        // delayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // past the keyboard's delay
        activity.onBackPressedDispatcher.onBackPressed()
        goesTo<PlaylistDetailFragment>()
        // With the server gone, the second refresh fails, and the no-streams dialog and hidden
        // tabs are expected.
        server.stop()
        refresh()
        waitFor("error dialog") { dialogTexts().contains(activity.getString(R.string.no_stream_found)) }
        // The error state hides the tabs with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, tabs().visibility)
    }

    @Test fun opensALiveCategoryWithWhatIsOnNowAndSortsIt() {
        open(server.playlistUrl, true)
        seeAll({ page(1, R.id.category_rv) }, "News")
        goesTo<LiveListFragment>()
        // now playing, from the short EPG
        waitFor("programme") { texts(row({ view(R.id.live_rv) }, "Taldetor News")).contains("Newsroom Live") }
        // The order on opening; sorting by recently added must swap the two channels.
        assertEquals(listOf("Taldetor News", "World Report"), titles(R.id.live_rv))
        sortBy(R.string.sort_recently_added)
        waitFor("sorted") { titles(R.id.live_rv) == listOf("World Report", "Taldetor News") }
    }

    @Test fun listsTheCategoriesByTypeAndSortsAndOpensOne() {
        open(server.playlistUrl, true)
        seeAll({ page(0, R.id.home_rv) }, "Categories")
        goesTo<CategoryListFragment>()
        // Seven categories of all kinds (live, film, series) before any filter is applied.
        waitFor("all types") { titles(R.id.category_rv).size == 7 }
        sortBy(R.string.sort_name)
        waitFor("sorted") { titles(R.id.category_rv) == listOf("Comedy", "Crime Series", "Documentary Series", "Drama", "Kids", "News", "Sports") }
        // The VOD chip leaves only the film categories, still in name order.
        view<Chip>(R.id.chip_vod).performClick()
        waitFor("films only") { titles(R.id.category_rv) == listOf("Comedy", "Drama") }
        row({ view(R.id.category_rv) }, "Comedy").performClick()
        goesTo<VODListFragment>()
        assertEquals(listOf("Wrong Turn Left"), titles(R.id.vod_rv))
    }

    @Test fun opensAHomeRowInFull() {
        open(server.playlistUrl, true)
        seeAll({ page(0, R.id.home_rv) }, activity.getString(R.string.new_added_movies))
        goesTo<MovieListFragment>()
        // The full list shows the newest film first, and the sort button names the order that
        // matches it.
        waitFor("new films") { titles(R.id.movie_rv) == listOf("Wrong Turn Left", "The Long Road") }
        assertEquals(activity.getString(R.string.sort_recently_added), view<TextView>(R.id.sort_bt).text.toString())
    }

    @Test fun opensAFilm() {
        open(server.playlistUrl, true)
        seeAll({ page(2, R.id.category_rv) }, "Drama")
        goesTo<VODListFragment>()
        row({ view(R.id.vod_rv) }, "The Long Road").performClick()
        goesTo<VODDetailFragment>()
        // Genre and the watch button appear only once the film's info has arrived, so both are
        // awaited before any field is read.
        waitFor("film info") { view<TextView>(R.id.genre_tv).isShown && view<View>(R.id.watch_bt).isShown }
        assertTrue(view<TextView>(R.id.genre_tv).text.contains("Drama"))
        assertTrue(view<TextView>(R.id.director_tv).text.contains("Lena Holt"))
        assertEquals("• 2019", view<TextView>(R.id.year_tv).text.toString())
        // left before its info comes, the film's page drops the answer
        activity.onBackPressedDispatcher.onBackPressed()
        row({ view(R.id.vod_rv) }, "The Long Road").performClick()
        // Steps the main looper one task at a time, so back is pressed as soon as the film's page
        // is on screen, before its info can arrive.
        while (screen() !is VODDetailFragment) shadowOf(Looper.getMainLooper()).runOneTask()
        activity.onBackPressedDispatcher.onBackPressed()
        // Real time for the info request to answer after the page is gone; the list screen must
        // still be the one showing afterwards.
        Thread.sleep(300)
        goesTo<VODListFragment>()
    }

    @Test fun opensASeriesWithItsSeasonsAndEpisodes() {
        open(server.playlistUrl, true)
        seeAll({ page(3, R.id.category_rv) }, "Crime Series")
        goesTo<SeriesListFragment>()
        // marked from the list, unmarked with the heart of its page
        longPress(row({ view(R.id.series_rv) }, "Harbour Lights"), R.string.add_to_favorites)
        waitFor("favourite series") { favorites().map { it.title } == listOf("Harbour Lights") }
        row({ view(R.id.series_rv) }, "Harbour Lights").performClick()
        goesTo<SeriesDetailFragment>()
        // Harbour Lights has two seasons, and the second holds three episodes.
        waitFor("seasons") { view<TabLayout>(R.id.tab_layout).tabCount == 2 }
        row({ view(R.id.episode_rv) }, "Harbour Lights - S01E01 - Low Tide")
        view<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        waitFor("season 2") { view<RecyclerView>(R.id.episode_rv).adapter!!.itemCount == 3 }
        // The heart on the series page removes the favourite that was added from the list.
        view<View>(R.id.favorite_bt).performClick()
        waitFor("no favourite") { favorites().isEmpty() }
    }

    @Test fun searchesThePlaylist() {
        open(server.playlistUrl, true)
        waitFor("loaded") { tabs().tabCount == 4 }
        detail.requireView().findViewById<View>(R.id.search_bt).performClick()
        goesTo<SearchFragment>()
        view<SearchView>(R.id.stream_sv).setQuery("harbour", false)
        // Results are grouped by category: "harbour" matches a film under Drama and a series under
        // Crime Series, in that order.
        waitFor("results") { titles(R.id.category_rv) == listOf("Drama", "Crime Series") }
        assertTrue(texts(row({ view(R.id.category_rv) }, "Drama")).contains("Quiet Harbour"))
        view<SearchView>(R.id.stream_sv).setQuery("taldetor news", false)
        // The first card of the channel row is the one long-pressed, so the favourite comes
        // straight from the search results.
        longPress(row({ view(R.id.category_rv) }, "Taldetor News").findViewById<RecyclerView>(R.id.stream_rv).getChildAt(0), R.string.add_to_favorites)
        waitFor("favourite channel") { favorites().map { it.title } == listOf("Taldetor News") }
        // left before its results come, the search ends quietly (a failing coroutine goes to the thread's handler, which ends the app)
        val main = Thread.currentThread()
        val failures = mutableListOf<Throwable>()
        val handler = main.uncaughtExceptionHandler
        // Failures are collected instead of ending the run, and the old handler is put back before
        // the assertion.
        main.setUncaughtExceptionHandler { _, e -> failures += e }
        view<SearchView>(R.id.stream_sv).setQuery("zzz", false)
        activity.onBackPressedDispatcher.onBackPressed()
        goesTo<PlaylistDetailFragment>()
        // Real time for the search request to finish, then the looper is drained so any late
        // result reaches the screen that has already closed.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        main.uncaughtExceptionHandler = handler
        // Comparing with an empty list prints any collected failures if the check fails.
        assertEquals(emptyList<Throwable>(), failures)
    }

    @Test fun marksAndUnmarksFavourites() {
        open(server.playlistUrl, true)
        // a channel, by long-press in its category's list, then removed from the Home row of favourites
        seeAll({ page(1, R.id.category_rv) }, "Sports")
        goesTo<LiveListFragment>()
        longPress(row({ view(R.id.live_rv) }, "Sport Arena"), R.string.add_to_favorites)
        waitFor("favourite channel") { favorites().map { it.title } == listOf("Sport Arena") }
        activity.onBackPressedDispatcher.onBackPressed()
        goesTo<PlaylistDetailFragment>()
        // The Home tab's row of favourite channels, whose first card is the channel just added.
        val favouriteRow = row({ page(0, R.id.home_rv) }, activity.getString(R.string.favorite_lives))
        longPress(favouriteRow.findViewById<RecyclerView>(R.id.stream_rv).getChildAt(0), R.string.remove_from_favorites)
        waitFor("no favourite") { favorites().isEmpty() }
        // a film, by long-press in the Movies tab, then removed with the heart of its page
        longPress(row({ page(2, R.id.category_rv) }, "Comedy").findViewById<RecyclerView>(R.id.stream_rv).getChildAt(0), R.string.add_to_favorites)
        waitFor("favourite film") { favorites().map { it.title } == listOf("Wrong Turn Left") }
        seeAll({ page(2, R.id.category_rv) }, "Comedy")
        goesTo<VODListFragment>()
        row({ view(R.id.vod_rv) }, "Wrong Turn Left").performClick()
        goesTo<VODDetailFragment>()
        // The heart shows only once the film's page has loaded.
        waitFor("heart") { view<View>(R.id.favorite_bt).isShown }
        view<View>(R.id.favorite_bt).performClick()
        waitFor("no favourite") { favorites().isEmpty() }
        // A second tap adds the film again, so the heart toggles.
        view<View>(R.id.favorite_bt).performClick()
        waitFor("favourite again") { favorites().map { it.title } == listOf("Wrong Turn Left") }
    }

    @Test fun aWrongPasswordOrAnUnreachableServerEndsInTheErrorStateAndRetryLoads() {
        // Binding port 0 and closing at once gives a port that was free, and nothing listens there
        // until the late server takes it.
        val closedPort = ServerSocket(0).use { it.localPort }
        // Three failing cases: an Xtream URL with a wrong password, then an Xtream URL and an M3U
        // URL on the closed port.
        for ((url, xtream) in listOf(server.playlistUrl.replace("demo1234", "wrong") to true,
                "http://127.0.0.1:$closedPort/get.php?username=demo&password=demo1234&type=m3u" to true,
                "http://127.0.0.1:$closedPort/list.m3u" to false)) {
            // Only one playlist is stored at a time, so single() below finds the one just opened.
            runBlocking { playlists().forEach { app.playlistRepository.delete(it) } }
            open(url, xtream)
            waitFor("error dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            assertTrue(dialogTexts().contains(activity.getString(R.string.no_stream_found)))
            assertEquals(View.INVISIBLE, tabs().visibility)
            // A failed load still writes a stream count of zero back to the playlist.
            waitFor("no streams stored") { playlists().single().streamsCount == 0 }
            // For the Xtream cases the positive button goes back to the playlist list; the M3U
            // case keeps its dialog open so that Retry can be pressed below.
            if (xtream) {
                (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                goesTo<PlaylistFragment>()
            }
        }
        // the M3U server comes up: Retry fills the screen that showed the error
        val late = HttpServer.create(InetSocketAddress("127.0.0.1", closedPort), 0).apply {
            // Serves the same M3U body as the test server's m3uUrl, on the port that refused the
            // connection before.
            createContext("/list.m3u") { exchange ->
                val body = URL(server.m3uUrl).readBytes()
                // The exact length is sent, so the client reads a body of fixed size.
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
            // Retry must refill the same detail screen, showing its two M3U tabs.
            waitFor("tabs after retry") { tabs().tabCount == 2 && tabs().isShown }
            waitFor("streams stored") { playlists().single().streamsCount == 13 }
        } finally {
            // Stops at once (delay 0), and the finally block runs even if a step above fails.
            late.stop(0)
        }
    }
}
