/*
 * Drives the Playlists tab of MainActivity under Robolectric: adding M3U and Xtream Codes
 * playlists, editing, deleting with the data tied to a playlist, showing info, and refusing bad or
 * duplicate input. An XtreamServer runs for each test and its URLs are used because the detail
 * screen opened after an add loads them. start() stores playlists before the activity is built,
 * shown() reads the top fragment of a given type, and act() long-presses a row, saves and restores
 * activity state, then picks an action in the sheet. Results are checked in the playlist
 * repository, read through its Flow, and in the nav controller's current destination.
 */
package com.taldetor.iptv

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.taldetor.iptv.activities.MainActivity
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.database.IPTVDatabase
import com.taldetor.iptv.fragments.ActionListDialogFragment
import com.taldetor.iptv.fragments.AddPlaylistFragment
import com.taldetor.iptv.fragments.AddXtreamCodesPlaylistFragment
import com.taldetor.iptv.fragments.PlaylistFragment
import com.taldetor.iptv.fragments.PlaylistInfoFragment
import com.taldetor.iptv.models.EPG
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.RecentStream
import com.taldetor.iptv.models.Stream
import java.time.LocalDateTime
import kotlin.concurrent.thread
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.XtreamServer

/**
 * The Playlists tab from the main activity: add (M3U, Xtream Codes), edit, delete, info, and the
 * refused input. Playlist URLs are the stand-in panel's, since the detail screen opened after an add
 * loads them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PlaylistsTabTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own server, stopped in stop().
     */
    private val server = XtreamServer.start()
    private val app = RuntimeEnvironment.getApplication() as IPTVApplication
    /**
     * Kept so act() can drive the activity's lifecycle, not just read it.
     */
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * A getter, so the activity is always the controller's current one.
     */
    private val activity get() = controller.get()

    // The database is a process-wide singleton that outlives each test's application: start empty.
    @Before fun clear() = thread { IPTVDatabase.getDatabase(app, MainScope()).clearAllTables() }.join()

    /**
     * Stops the server after every test.
     */
    @After fun stop() = server.stop()

    /**
     * Runs work already due on the main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start(vararg stored: Playlist) {
        // Playlists are inserted before the activity is built, so its first load already sees
        // them.
        runBlocking { stored.forEach { app.playlistRepository.insert(it) } }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Lets the first screen bind before the test looks at it.
        idle()
    }

    private val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_container_fragment) as NavHostFragment
    /**
     * The last fragment of type T in the nav host; throws if there is none.
     */
    private inline fun <reified T : Fragment> shown(): View =
        navHost.childFragmentManager.fragments.filterIsInstance<T>().last().requireView()
    /**
     * Takes the first value the repository's Flow emits, which is the stored list at that moment.
     */
    private fun playlists() = runBlocking { app.playlistRepository.allPlaylists.first() }
    /**
     * Null when no playlist has the URL, and also when more than one has it.
     */
    private fun stored(url: String) = playlists().singleOrNull { it.url == url }
    /**
     * Writes text straight into the field, without key events.
     */
    private fun type(root: View, id: Int, text: String) = root.findViewById<TextView>(id).setText(text)
    /**
     * Idles after the click so the resulting navigation or dialog is already in place.
     */
    private fun click(root: View, id: Int) { root.findViewById<View>(id).performClick(); idle() }
    private fun alert() = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * The alert title view is AppCompat's own id, so !! fails if the dialog has no title.
     */
    private fun alertTitle() = alert().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()
    /** Sends a form, waits for the alert that refuses it, closes the alert and the form; gives the alert's title. */
    private fun refusal(form: View, what: String): String {
        // Sending starts checks that end in an alert.
        click(form, R.id.add_bt)
        idleUntil("alert for $what") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val title = alertTitle()
        // The alert is closed before going back, so the back press reaches the form.
        alert().dismiss()
        // Back pops the form and returns to the playlist list.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        return title
    }

    /**
     * Attached children only, so rows not laid out are absent.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }
    /**
     * Null when no attached row has the title.
     */
    private fun rowOf(list: RecyclerView, title: String) =
        rows(list).firstOrNull { it.findViewById<TextView>(R.id.title_tv).text.toString() == title }

    /** Long-presses the playlist's row and picks one action of the sheet. */
    private fun act(title: String, action: Int) {
        // The row is looked up in the playlist list, which must be the list screen.
        val list = shown<PlaylistFragment>().findViewById<RecyclerView>(R.id.playlist_rv)
        // Waits for the list to bind the row.
        idleUntil("row $title") { rowOf(list, title) != null }
        rowOf(list, title)!!.performLongClick()
        idle()
        // the sheet's arguments (the playlist and its List<Action>) can be written out with the activity's state
        val state = Bundle().also { controller.pause().stop().saveInstanceState(it).restart().resume() }
        // Writing the saved bundle into a Parcel fails if any saved argument cannot be written
        // out; the parcel is then recycled.
        Parcel.obtain().apply { writeBundle(state); recycle() }
        idle()
        // The sheet is found again after the lifecycle round trip.
        val sheet = shown<ActionListDialogFragment>()
        // The sheet is titled with the playlist's name.
        assertEquals(title, sheet.findViewById<TextView>(R.id.dialog_title_tv).text.toString())
        // The action is matched by its localized title; !! fails if the sheet lacks it.
        rowOf(sheet.findViewById(R.id.action_rv), app.getString(action))!!.performClick()
        idle()
    }

    @Test fun addsAnM3uPlaylist() {
        // No stored playlists, so the list starts empty.
        start()
        val screen = shown<PlaylistFragment>()
        // The empty state shows when there are no playlists.
        idleUntil("empty state") { screen.findViewById<View>(R.id.no_playlist_layout).visibility == View.VISIBLE }
        // The add button opens the M3U form.
        click(screen, R.id.add_playlist_fab)
        val form = shown<AddPlaylistFragment>()
        type(form, R.id.name_et, "Sample")
        type(form, R.id.url_et, server.m3uUrl)
        click(form, R.id.add_bt)
        // Polls the repository, since the insert runs off the main thread.
        idleUntil("stored") { stored(server.m3uUrl) != null }
        // A URL added through the M3U form is not marked as Xtream Codes.
        assertEquals(false, stored(server.m3uUrl)!!.isXtream)
        // After an add the app moves to the playlist's detail screen.
        assertEquals(R.id.playlistDetailFragment, navHost.navController.currentDestination?.id)
        // back on the list, the new playlist is a row and the empty state is gone
        activity.onBackPressedDispatcher.onBackPressed()
        // The new playlist is a row once the list is back on top.
        idleUntil("row") { rowOf(shown<PlaylistFragment>().findViewById(R.id.playlist_rv), "Sample") != null }
        // The empty state is hidden as soon as one playlist exists.
        assertEquals(View.GONE, shown<PlaylistFragment>().findViewById<View>(R.id.no_playlist_layout).visibility)
    }

    @Test fun addsAnXtreamCodesPlaylist() {
        start()
        click(shown<PlaylistFragment>(), R.id.add_playlist_fab)
        // The form's link button leads to the Xtream Codes form.
        click(shown<AddPlaylistFragment>(), R.id.go_here_bt)
        val form = shown<AddXtreamCodesPlaylistFragment>()
        // A trailing slash on the server; the stored URL matches playlistUrl, so the slash does
        // not reach it.
        type(form, R.id.server_et, server.baseUrl + "/")
        type(form, R.id.username_et, XtreamServer.USERNAME)
        type(form, R.id.password_et, XtreamServer.PASSWORD)
        click(form, R.id.add_bt)
        // The stored URL is built from server, username and password.
        idleUntil("stored") { stored(server.playlistUrl) != null }
        val playlist = stored(server.playlistUrl)!!
        // a blank name falls back to the built URL
        assertEquals(server.playlistUrl, playlist.title)
        // Marked as Xtream Codes and as not added by URL.
        assertEquals(true, playlist.isXtream)
        assertEquals(false, playlist.addByUrl)
        // Like the M3U add, the app opens the detail screen.
        assertEquals(R.id.playlistDetailFragment, navHost.navController.currentDestination?.id)
    }

    @Test fun editsAnXtreamCodesPlaylist() {
        // The stored playlist is marked Xtream Codes and not added by URL, so edit opens the
        // Xtream Codes form.
        start(Playlist(0, "Panel", server.playlistUrl, LocalDateTime.now(), isXtream = true, addByUrl = false))
        // Editing goes through the action sheet.
        act("Panel", R.string.edit)
        val form = shown<AddXtreamCodesPlaylistFragment>()
        // the stored URL is split back into the form's fields
        assertEquals(server.baseUrl, form.findViewById<TextView>(R.id.server_et).text.toString())
        // The username is read back from the stored URL into its field.
        assertEquals(XtreamServer.USERNAME, form.findViewById<TextView>(R.id.username_et).text.toString())
        type(form, R.id.name_et, "Renamed")
        // A new password changes the built URL.
        type(form, R.id.password_et, "other")
        click(form, R.id.add_bt)
        // The URL the form builds: server, then username, password and type as query parameters.
        val newUrl = "${server.baseUrl}/get.php?username=demo&password=other&type=m3u"
        // Polls until the edited playlist is stored.
        idleUntil("updated") { stored(newUrl) != null }
        // The new name is saved with the new URL.
        assertEquals("Renamed", stored(newUrl)!!.title)
        // The old URL is gone, so editing updated the playlist instead of adding another.
        assertEquals(null, stored(server.playlistUrl))
    }

    @Test fun deletesAPlaylistWithItsRecentsFavoritesAndEpg() {
        // A second playlist URL used only for a recent and a favourite, to show they are kept.
        val other = server.m3uUrl
        val xmltv = "${server.baseUrl}/xmltv.php?username=demo&password=demo1234"
        // The only stored playlist, so deleting it empties the list.
        start(Playlist(0, "Doomed", server.playlistUrl, LocalDateTime.now(), isXtream = true, addByUrl = false))
        runBlocking {
            // One recent and one favourite for each URL.
            listOf(server.playlistUrl, other).forEach { url ->
                val stream = Stream(title = "Channel", streamUrl = "$url/1.ts", playlistUrl = url)
                app.recentRepository.insert(RecentStream().apply { this.stream = stream; openedAt = LocalDateTime.now() })
                app.favoriteRepository.insert(FavoriteStream().apply { this.stream = stream; favoritedAt = LocalDateTime.now() })
            }
            // the EPG that opening an Xtream Codes playlist registers under its XMLTV URL
            app.epgRepository.insert(EPG(0, xmltv, xmltv, server.playlistUrl, LocalDateTime.now(), 0, LocalDateTime.now()))
        }
        // Delete asks for confirmation first.
        act("Doomed", R.string.delete)
        assertEquals(app.getString(R.string.confirm_delete), alertTitle())
        // The negative button confirms the delete here.
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Polls until the playlist is gone from the repository.
        idleUntil("deleted") { stored(server.playlistUrl) == null }
        // With no playlists left, the empty state returns.
        idleUntil("empty state") { shown<PlaylistFragment>().findViewById<View>(R.id.no_playlist_layout).visibility == View.VISIBLE }
        val recents = runBlocking { app.recentRepository.allRecents.first() }.map { it.playlistUrl }
        val favorites = runBlocking { app.favoriteRepository.allFavorites.first() }.map { it.playlistUrl }
        // Only recents of the other URL remain.
        assertEquals(listOf(other), recents)
        // Only favourites of the other URL remain.
        assertEquals(listOf(other), favorites)
        // The EPG registered for the deleted playlist was removed too.
        assertTrue(runBlocking { app.epgRepository.allEPGs.first() }.isEmpty())
    }

    @Test fun showsPlaylistInfo() {
        // exp_date is in epoch seconds, here now plus 86400 × 30, thirty days ahead.
        start(Playlist(0, "Informed", server.playlistUrl, LocalDateTime.now(), streamsCount = 42, isXtream = true,
            status = "Active", exp_date = "${System.currentTimeMillis() / 1000 + 86400 * 30}", max_connections = "2"))
        // Info is opened from the action sheet.
        act("Informed", R.string.playlist_info)
        val info = shown<PlaylistInfoFragment>()
        // The info screen is titled with the playlist's name.
        assertEquals("Informed", info.findViewById<TextView>(R.id.title_tv).text.toString())
        val list = info.findViewById<RecyclerView>(R.id.info_rv)
        // Five rows, one per field shown.
        idleUntil("rows") { list.childCount == 5 }
        // associate keeps insertion order, so the keys follow the row order on screen.
        val shown = rows(list).associate {
            it.findViewById<TextView>(R.id.title_tv).text.toString() to it.findViewById<TextView>(R.id.value_tv).text.toString()
        }
        // Checks both which fields are shown and their order.
        assertEquals(listOf(R.string.added, R.string.number_of_streams, R.string.expiry, R.string.status, R.string.max_connections)
            .map { app.getString(it) }, shown.keys.toList())
        // The streams count is shown as a plain number.
        assertEquals("42", shown[app.getString(R.string.number_of_streams)])
        assertEquals("Active", shown[app.getString(R.string.status)])
        assertEquals("2", shown[app.getString(R.string.max_connections)])
    }

    @Test fun refusesEmptyMalformedAndDuplicateUrls() {
        // A playlist with the M3U URL is stored, so adding that URL again must be refused.
        start(Playlist(0, "Existing", server.m3uUrl, LocalDateTime.now()))
        // Opens the M3U form, sends the URL, and returns the refusal's title.
        fun refused(url: String): String {
            click(shown<PlaylistFragment>(), R.id.add_playlist_fab)
            val form = shown<AddPlaylistFragment>()
            type(form, R.id.url_et, url)
            val title = refusal(form, "'$url'")
            // After a refusal and back, the app is on the list again, so nothing was added.
            assertEquals(R.id.playlistFragment, navHost.navController.currentDestination?.id)
            return title
        }
        val invalid = app.getString(R.string.invalid_url)
        // An empty URL is refused as invalid.
        assertEquals(invalid, refused(""))
        assertEquals(invalid, refused("not a url"))
        // A host and path with no scheme are refused as invalid.
        assertEquals(invalid, refused("127.0.0.1/list.m3u"))
        // The already stored URL is refused with its own message.
        assertEquals(app.getString(R.string.playlist_exist), refused(server.m3uUrl))
        // the Xtream Codes form refuses a blank field and an already stored panel account
        runBlocking { app.playlistRepository.insert(Playlist(0, "Panel", server.playlistUrl, LocalDateTime.now(), isXtream = true, addByUrl = false)) }
        // Fills the Xtream Codes form with the server's username and the given password.
        fun refusedXtream(password: String): String {
            click(shown<PlaylistFragment>(), R.id.add_playlist_fab)
            click(shown<AddPlaylistFragment>(), R.id.go_here_bt)
            val form = shown<AddXtreamCodesPlaylistFragment>()
            type(form, R.id.server_et, server.baseUrl)
            type(form, R.id.username_et, XtreamServer.USERNAME)
            type(form, R.id.password_et, password)
            return refusal(form, "'$password'")
        }
        // A password of one space counts as blank and is refused as invalid.
        assertEquals(invalid, refusedXtream(" "))
        // The correct password builds the stored panel URL, so it is refused as a duplicate.
        assertEquals(app.getString(R.string.playlist_exist), refusedXtream(XtreamServer.PASSWORD))
        // Exactly two stored playlists carry those URLs, so no refused input was saved.
        assertEquals(2, playlists().count { it.url == server.m3uUrl || it.url == server.playlistUrl })
    }
}
