/*
 * Drives the Library tab of MainActivity under Robolectric, checking which rows it shows, what
 * tapping and long-pressing their items does, and how recording files in filesDir end up renamed,
 * sorted, played, shared, renamed by the user and deleted. Each test first seeds the repositories
 * and filesDir through played(), then calls library() to start the activity and wait for all seven
 * rows, and only then reads views. The helpers screen(), find(), row() and items() always look at
 * the top fragment of the nav host's child manager, so each navigation is followed by idleUntil
 * before the next lookup. The main looper is idled by hand after clicks so that queued work runs
 * before assertions.
 */
package com.taldetor.iptv

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.squareup.picasso.PicassoProvider
import com.taldetor.iptv.activities.MainActivity
import com.taldetor.iptv.activities.PlayerActivity
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.database.IPTVDatabase
import com.taldetor.iptv.fragments.ActionListDialogFragment
import com.taldetor.iptv.fragments.LibraryFragment
import com.taldetor.iptv.fragments.LiveListFragment
import com.taldetor.iptv.fragments.MovieListFragment
import com.taldetor.iptv.fragments.PlayerFragment
import com.taldetor.iptv.fragments.RecordedListFragment
import com.taldetor.iptv.fragments.RenameRecordedFragment
import com.taldetor.iptv.fragments.VODDetailFragment
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.RecentStream
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.models.VideoPosition
import java.io.File
import java.time.Duration
import java.time.LocalDateTime
import kotlin.concurrent.thread
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The Library tab from the main activity, for a user who has played, favourited and recorded: the data is
 * put where the player puts it (the app's repositories; a recording named as libVLC names it in filesDir).
 * A tall screen lays out every row at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1200dp-h3000dp")
class LibraryTabTest {
    /**
     * Cast so the tests can reach the application's repositories; the same instance also gives
     * filesDir and string resources.
     */
    private val app = RuntimeEnvironment.getApplication() as IPTVApplication
    /**
     * Set only by library(); every view helper reads through it, so calling them before library()
     * throws an uninitialised-property error.
     */
    private lateinit var activity: MainActivity

    // the database outlives the application between tests
    @Before fun clear() = thread { IPTVDatabase.getDatabase(app, MainScope()).clearAllTables() }.join()

    /**
     * Runs all work already due on the main looper without advancing its clock, so delayed tasks
     * stay pending.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A getter, so the nav host is looked up again on each access rather than cached.
     */
    private val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_container_fragment) as NavHostFragment
    /**
     * The last child fragment is taken as the visible screen; the action sheet is a child here
     * too, which is how act() recognises it.
     */
    private fun screen(): Fragment = navHost.childFragmentManager.fragments.last()
    /**
     * requireView throws if the top fragment has no view yet, so callers wait with idleUntil
     * before using it.
     */
    private fun <T : View> find(id: Int): T = screen().requireView().findViewById(id)
    /**
     * Only children the RecyclerView has attached are returned, so items not laid out are missing
     * from the result.
     */
    private fun children(rv: RecyclerView) = (0 until rv.childCount).map { rv.getChildAt(it) }
    /**
     * Reads a TextView inside a row by id and converts its text to a String for comparison.
     */
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /**
     * Title and URL are built only from type and n, so two calls with the same arguments give
     * Streams with the same fields; the play test compares the player's extra against a fresh
     * call.
     */
    private fun stream(type: String, n: Int) = Stream(title = "$type $n", streamUrl = "http://panel.test/$type/$n.ts",
        playlistUrl = "http://panel.test/get.php", stream_type = type, stream_id = n)

    /** Recents, favourites and a position as the player stores them, [recordings] files as libVLC names them. */
    private fun played(lives: Int = 1, films: Int = 1, recordings: Int = 1, recorded: Boolean = true) {
        // runBlocking makes every insert finish before the activity starts and reads the
        // repositories.
        runBlocking {
            (1..lives).forEach { app.recentRepository.insert(RecentStream(openedAt = LocalDateTime.now()).apply { stream = stream("live", it) }) }
            // One recent film and one recent series are stored whatever the arguments, so those
            // two rows always hold a single item.
            app.recentRepository.insert(RecentStream(openedAt = LocalDateTime.now()).apply { stream = stream("movie", 1) })
            app.recentRepository.insert(RecentStream(openedAt = LocalDateTime.now()).apply { stream = stream("series", 1) })
            // The first live is always a favourite as well, giving the favourite lives row one
            // item.
            app.favoriteRepository.insert(FavoriteStream(favoritedAt = LocalDateTime.now()).apply { stream = stream("live", 1) })
            (1..films).forEach { app.favoriteRepository.insert(FavoriteStream(favoritedAt = LocalDateTime.now()).apply { stream = stream("movie", it) }) }
            app.favoriteRepository.insert(FavoriteStream(favoritedAt = LocalDateTime.now()).apply { stream = stream("series", 1) })
            // The position is keyed by the first film's stream URL, matching the recent and
            // favourite film seeded above.
            app.videoPositionRepository.insert(VideoPosition(url = stream("movie", 1).streamUrl!!, position = 0.5f, remaining = 60_000, lastOpened = LocalDateTime.now()))
        }
        // renamed to IPTV-<second>.ts by the app: earlier recordings already carry that name
        (2..recordings).forEach { File(app.filesDir, "IPTV-2024010110%02d00.ts".format(it)).apply { writeText("rec $it"); setLastModified(1704103200000L + it * 60_000) } }
        // With recorded true the total is recordings files: recordings minus one IPTV files plus
        // this one; with false, passing 10 leaves 9 files for the test to record into later.
        if (recorded) record()
    }

    /**
     * The name is fixed, so a second call writes over the same file instead of adding one.
     */
    private fun record() = File(app.filesDir, "vlc-record-2024-01-02-10h00m00s-101.ts").writeText("news")

    /** Starts the main activity and opens the Library tab. */
    private fun library() {
        // Registers Picasso's content provider under the authority it declares, so image loading
        // in the rows can obtain its context under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "${app.packageName}.com.squareup.picasso")
        // setup() drives the activity through create, start and resume so its nav host and bottom
        // bar exist.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Setting the selected item goes through the bottom bar's listener just as a tap would,
        // navigating to the Library.
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.library
        // Seven rows are three recents, three favourites and Records; waiting for all of them
        // means every repository and the file scan have been read.
        idleUntil("library") { screen() is LibraryFragment && find<RecyclerView>(R.id.library_rv).childCount == 7 }
    }

    /**
     * single() throws if no row or more than one row carries the title, so a missing or doubled
     * row fails here.
     */
    private fun row(title: Int): View = children(find(R.id.library_rv)).single { text(it, R.id.category_title_tv) == activity.getString(title) }
    /**
     * Items of a row are the attached children of its nested horizontal list.
     */
    private fun items(row: View) = children(row.findViewById(R.id.stream_rv))
    /**
     * Directories are dropped and names sorted; with the IPTV-<digits> naming, name order is also
     * time order.
     */
    private fun recordings() = app.filesDir.listFiles()!!.filter { it.isFile }.map { it.name }.sorted()

    /** Long-presses [item] and picks [action] in the action sheet. */
    private fun act(item: View, action: Int) {
        // A long press is what opens the action sheet for an item.
        item.performLongClick()
        // Waits until the sheet is the top fragment and has bound at least one action row.
        idleUntil("actions") { screen() is ActionListDialogFragment && find<RecyclerView>(R.id.action_rv).childCount > 0 }
        // Picks the action by its localized title; single() fails if the sheet lacks it or lists
        // it twice.
        children(find(R.id.action_rv)).single { text(it, R.id.title_tv) == activity.getString(action) }.performClick()
        idle()
    }

    /**
     * Goes back through the dispatcher so the nav controller pops the current screen, then waits
     * for the Library to show rows again.
     */
    private fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil("library again") { screen() is LibraryFragment && find<RecyclerView>(R.id.library_rv).childCount > 0 }
    }

    /**
     * Seeds one of each kind and checks rows, the renamed recording, and the three item
     * behaviours.
     */
    @Test fun showsWhatWasPlayedFavouritedAndRecorded() {
        played()
        library()
        val titles = children(find(R.id.library_rv)).map { text(it, R.id.category_title_tv) }
        // Both sides are sorted so only the set of row titles is compared; the only order checked
        // is Records being last.
        assertEquals(listOf(R.string.recent_lives, R.string.recent_vod, R.string.recent_series, R.string.favorite_lives,
            R.string.favorite_vod, R.string.favorite_series, R.string.records).map { activity.getString(it) }.sorted(), titles.sorted())
        assertEquals(activity.getString(R.string.records), titles.last())
        // the recording is listed under the name it now has
        val recording = items(row(R.string.records)).single()
        // The row shows the file's current name, so a renamed file must be the single one in
        // filesDir.
        assertEquals(recordings().single(), text(recording, R.id.title_tv))
        // The libVLC-named file has been renamed to IPTV followed by fourteen digits before the
        // row is shown.
        assertTrue(recordings().single().matches(Regex("IPTV-\\d{14}\\.ts")))
        // a live plays; a film opens its detail; a favourite offers its removal
        items(row(R.string.recent_lives)).single().performClick()
        // nextStartedActivity pops the recorded Intent, so each call sees a different start.
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)
        assertEquals(stream("live", 1), play.getSerializableExtra("argStream"))
        // Removing the only favourite series empties that row, so the Library drops it and goes
        // from seven rows to six.
        act(items(row(R.string.favorite_series)).single(), R.string.remove_from_favorites)
        idleUntil("favourite removed") { screen() is LibraryFragment && find<RecyclerView>(R.id.library_rv).childCount == 6 }
        // A favourite film does not start the player; it navigates to its detail screen.
        items(row(R.string.favorite_vod)).single().performClick()
        idleUntil("film detail") { screen() is VODDetailFragment }
    }

    /**
     * With nine of each, a row shows a count on its button and some items; each See all screen
     * must list every title the row showed.
     */
    @Test fun opensEachSeeAll() {
        played(lives = 9, films = 9, recordings = 9)
        library()
        for ((title, screenClass, list) in listOf(Triple(R.string.recent_lives, LiveListFragment::class.java, R.id.live_rv),
                Triple(R.string.favorite_vod, MovieListFragment::class.java, R.id.movie_rv),
                Triple(R.string.records, RecordedListFragment::class.java, R.id.recorded_rv))) {
            val row = row(title)
            // The see-all button shows the total count rather than a label.
            assertEquals("9", text(row, R.id.see_all_btn))
            // At least three items must be laid out so the containment check has something to
            // compare.
            val titles = items(row).map { text(it, R.id.title_tv) }.also { assertTrue(it.size >= 3) }
            row.findViewById<View>(R.id.see_all_btn).performClick()
            idleUntil("${activity.getString(title)}: all of them") {
                screenClass.isInstance(screen()) && children(find(list)).map { text(it, R.id.title_tv) }.containsAll(titles)
            }
            // Returns to the Library before the next row is looked up, since row() reads the top
            // screen.
            back()
        }
        // The recent films row has a single item, and its button is hidden but keeps its space.
        assertEquals(View.INVISIBLE, row(R.string.recent_vod).findViewById<View>(R.id.see_all_btn).visibility)
    }

    /**
     * Nine seeded recordings plus a second libVLC file, then sorting on the recordings screen and
     * playing one.
     */
    @Test fun sortsAndPlaysARecording() {
        played(recordings = 9)
        // a second recording, stopped a second before the other: renamed in the same pass, each keeps a name
        File(app.filesDir, "vlc-record-2024-01-02-09h59m59s-101.ts").apply { writeText("news"); setLastModified(System.currentTimeMillis() - 1000) }
        // Opening the Library renames both libVLC files in one pass.
        library()
        row(R.string.records).findViewById<View>(R.id.see_all_btn).performClick()
        // Ten rows: eight IPTV files, the recorded file, and the extra one written in this test.
        idleUntil("recordings") { screen() is RecordedListFragment && find<RecyclerView>(R.id.recorded_rv).childCount == 10 }
        // No file was lost to a name clash during the rename.
        assertEquals(10, recordings().size)
        // newest first; by name the earlier recording comes first
        assertEquals(recordings().reversed(), children(find(R.id.recorded_rv)).map { text(it, R.id.title_tv) })
        // Opens the sort choice dialog of the recordings screen.
        find<View>(R.id.sort_bt).performClick()
        idle()
        val sort = ShadowDialog.getLatestDialog() as AlertDialog
        // Position 1 of the dialog's list selects name order.
        sort.listView.performItemClick(null, 1, 1)
        idle()
        // The sort button's label follows the chosen order.
        assertEquals(activity.getString(R.string.sort_name), find<TextView>(R.id.sort_bt).text.toString())
        // Name order is ascending, matching the sorted filesDir listing.
        assertEquals(recordings(), children(find(R.id.recorded_rv)).map { text(it, R.id.title_tv) })
        // The first row in name order is the oldest recording.
        children(find(R.id.recorded_rv)).first().performClick()
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)
        // The player receives the recording as a Stream extra, like any live.
        val played = play.getSerializableExtra("argStream") as Stream
        assertTrue(played.isRecorded)
        // The stream URL is the recording's file path, not a network URL.
        assertEquals(File(app.filesDir, recordings().first()).path, played.streamUrl)
        // it plays from its file: the clock runs and its length shows; no record or favourite button
        val player = Robolectric.buildActivity(PlayerActivity::class.java, play).setup().get()
        // The player's nav host holds the PlayerFragment as its first child.
        val fragment = player.supportFragmentManager.findFragmentById(R.id.player_nav_host_container_fragment)!!
            .childFragmentManager.fragments.first() as PlayerFragment
        // Waits until playback has started before advancing the clock.
        idleUntil("recording playing") { fragment.mediaPlayer?.isPlaying == true }
        // idleFor advances the main looper clock by ten seconds so the time views update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // Ten seconds of playback show as minutes and seconds.
        assertEquals("00:10", player.findViewById<TextView>(R.id.time_tv).text.toString())
        // Together with the elapsed time this implies a 45:00 length: 45:00 minus 0:10 gives
        // 44:50.
        assertEquals("44:50", player.findViewById<TextView>(R.id.remaining_time_tv).text.toString())
        // Recording and favouriting are hidden for a recorded stream.
        assertEquals(View.GONE, player.findViewById<View>(R.id.record_bt).visibility)
        assertEquals(View.GONE, player.findViewById<View>(R.id.favorite_bt).visibility)
    }

    /**
     * Two libVLC files with the same modification second must both survive renaming.
     */
    @Test fun keepsTwoRecordingsStoppedInTheSameSecond() {
        played()
        val first = File(app.filesDir, "vlc-record-2024-01-02-10h00m00s-101.ts")
        // Copies the first file's timestamp so both would be renamed to the same second.
        File(app.filesDir, "vlc-record-2024-01-02-10h00m00s-102.ts").apply { writeText("sport"); setLastModified(first.lastModified()) }
        library()
        // Both files are listed, so neither replaced the other.
        assertEquals(2, items(row(R.string.records)).size)
        // Contents differ, so reading them back proves both files still exist with their own data.
        assertEquals(setOf("news", "sport"), recordings().map { File(app.filesDir, it).readText() }.toSet())
    }

    /**
     * Sharing a recording goes through a chooser wrapping an ACTION_SEND Intent.
     */
    @Test fun sharesARecording() {
        played()
        library()
        act(items(row(R.string.records)).single(), R.string.share)
        val chooser = shadowOf(activity).nextStartedActivity
        // The started Intent is the chooser; the real share Intent is inside it.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The file is offered as a content URI, not a file path.
        assertEquals("content", uri.scheme)
        assertEquals("com.taldetor.iptv", uri.authority)
        // The URI's last segment is the file name on disk.
        assertEquals(recordings().single(), uri.lastPathSegment)
    }

    /**
     * Renaming through the action sheet on the recordings screen.
     */
    @Test fun renamesARecording() {
        played(recordings = 9)
        library()
        row(R.string.records).findViewById<View>(R.id.see_all_btn).performClick()
        // Nine rows: eight seeded IPTV files plus the recorded one.
        idleUntil("recordings") { screen() is RecordedListFragment && find<RecyclerView>(R.id.recorded_rv).childCount == 9 }
        // The last name in sorted order is the newest file, which the newest-first list shows at
        // the top.
        val old = recordings().last()
        // The first row of the recordings screen is the newest, the same file as old.
        act(children(find(R.id.recorded_rv)).first(), R.string.rename)
        idleUntil("rename dialog") { screen() is RenameRecordedFragment }
        // The name field is prefilled without the extension.
        assertEquals(old.removeSuffix(".ts"), find<TextView>(R.id.name_et).text.toString())
        find<TextView>(R.id.name_et).text = "Morning news"
        find<View>(R.id.save_bt).performClick()
        // The app adds the extension back to the typed name.
        idleUntil("renamed") { screen() is RecordedListFragment && children(find(R.id.recorded_rv)).any { text(it, R.id.title_tv) == "Morning news.ts" } }
        // The old file is gone, so the rename moved the file rather than copying it.
        assertFalse(old in recordings())
        assertTrue("Morning news.ts" in recordings())
    }

    /**
     * A recording appears after leaving the recordings screen, and deleting it from the Library
     * must still work.
     */
    @Test fun deletesARecordingMadeWhileTheLibraryWasOpen() {
        // Nine IPTV files and no libVLC file, so the Library starts with nine recordings.
        played(recordings = 10, recorded = false)
        library()
        // the recordings screen listens to the same requests as the Library: once it is left, the Library must still hear them
        row(R.string.records).findViewById<View>(R.id.see_all_btn).performClick()
        // Opening and then leaving the recordings screen is the step under test.
        idleUntil("recordings") { screen() is RecordedListFragment }
        // Back on the Library, which must still react to recording requests.
        back()
        // a live is recorded; leaving the player saves its position
        record()
        // The position write that leaving the player makes; after it the records row is expected
        // to reach ten.
        runBlocking { app.videoPositionRepository.insert(VideoPosition(url = stream("live", 1).streamUrl!!, position = 0f, remaining = 0, lastOpened = LocalDateTime.now())) }
        // Reads the adapter's count instead of attached children, so it does not depend on how
        // many items are laid out.
        val records = { row(R.string.records).findViewById<RecyclerView>(R.id.stream_rv).adapter!!.itemCount }
        // Ten once the new file has been found and renamed.
        idleUntil("recording listed") { records() == 10 }
        // The newest recording is first in the row.
        val newest = items(row(R.string.records)).first()
        // The renamed new file is last in name order because its name carries the latest time.
        assertEquals(recordings().last(), text(newest, R.id.title_tv))
        // Delete asks for confirmation in an AlertDialog.
        act(newest, R.string.delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // The row drops back to nine after the confirmed delete.
        idleUntil("deleted") { records() == 9 }
        // The file itself was removed from disk, not only from the list.
        assertEquals(9, recordings().size)
        // Only the seeded files remain, so the deleted one was the new recording.
        assertTrue(recordings().all { it.startsWith("IPTV-2024") })
    }
}
