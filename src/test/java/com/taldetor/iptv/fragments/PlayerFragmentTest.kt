/*
 * Robolectric tests that open PlayerActivity with an Intent carrying a Stream (or a series, a
 * programme with its replay stream), drive the main looper until the hosted PlayerFragment reaches
 * a state, then check the player, the view models, the database repositories and the fragment's
 * views. Each test instance starts its own XtreamServer in a field initializer and stops it in
 * stop(), while clear() empties the shared database first, so rows from an earlier test cannot
 * satisfy a wait. The MediaPlayer runs on the shadow in VlcStandIn.kt, whose clock moves one
 * second per looper second, so idling the looper for a Duration moves playback time exactly. Every
 * test reaches the fragment through the activity's nav host container and its child fragment
 * manager.
 */
package com.taldetor.iptv.fragments

import android.content.Intent
import android.os.Looper
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import com.taldetor.iptv.R
import com.taldetor.iptv.activities.PlayerActivity
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.database.IPTVDatabase
import com.taldetor.iptv.idleUntil
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.SpecialCategoryType
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.models.TrackType
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModel
import com.taldetor.iptv.viewmodels.MediaTrackViewModel
import com.taldetor.iptv.viewmodels.RendererItemViewModel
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
import org.videolan.libvlc.MediaPlayer
import standin.XtreamServer
import java.time.Duration
import java.time.LocalDateTime
import kotlin.concurrent.thread

/**
 * The player against the stand-in panel (standin.XtreamServer) and libVLC's stand-in (standin/VlcStandIn.kt):
 * a film (resumed where it stopped, audio track, casting), a live channel (EPG line, recording,
 * channel switch in its category), an episode (episode switch) and a catch-up programme.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerFragmentTest {
    /**
     * JUnit creates one instance per test method, so each test gets a fresh server with its own
     * baseUrl and playlistUrl.
     */
    private val server = XtreamServer.start()

    @After fun stop() = server.stop()

    // The database object outlives each test's application: start from empty tables.
    @Before fun clear() = thread {
        // Runs on another thread and is joined, so the tables are empty before the test body
        // starts.
        IPTVDatabase.getDatabase(RuntimeEnvironment.getApplication(), MainScope()).clearAllTables()
    }.join()

    @Test fun playsAFilmAndResumesIt() {
        val app = RuntimeEnvironment.getApplication() as IPTVApplication
        // A .mp4 path gives the shadowed player a 45-minute length, so its time advances and the
        // film can end; the extensionless live URLs below get length 0.
        val film = Stream(title = "The Long Road", streamUrl = "${server.baseUrl}/movie/demo/demo1234/201.mp4",
            playlistUrl = server.playlistUrl, timeZone = "Europe/Berlin", stream_type = "movie", stream_id = 201)
        val intent = Intent(app, PlayerActivity::class.java).putExtra("argStream", film)
        var controller = open(intent)
        // A local function rather than a value, because the controller is replaced after the
        // destroy below and each call must find the fragment of the current activity.
        fun player(): PlayerFragment = controller.get().supportFragmentManager.findFragmentById(R.id.player_nav_host_container_fragment)!!
            .childFragmentManager.fragments.first() as PlayerFragment
        // Playback starts asynchronously after setup, so the test waits for isPlaying instead of
        // checking it at once.
        idleUntil("playing") { player().mediaPlayer?.isPlaying == true }
        // tracks reach the view model; picking the second audio track reaches libVLC
        val tracks = ViewModelProvider(controller.get())[MediaTrackViewModel::class.java]
        // Three audio entries are expected: the shadow reports Disable (-1), Track 1 and Track 2.
        idleUntil("tracks") { tracks.tracks.value?.get(TrackType.AUDIO.name)?.size == 3 }
        val audio = tracks.tracks.value!![TrackType.AUDIO.name]!!
        // Index 2 is the entry with id 2; exactly one entry is marked current before setTracks,
        // and the wait below checks that this choice reached the player as audio track 2.
        audio.forEach { it.current = false }; audio[2].current = true
        tracks.setTracks(audio, tracks.tracks.value!![TrackType.SPU.name])
        idleUntil("audio track") { player().mediaPlayer!!.audioTrack == 2 }
        // a renderer is found
        val renderers = ViewModelProvider(controller.get())[RendererItemViewModel::class.java]
        // The shadowed RendererDiscoverer adds one item as soon as it starts, so exactly one
        // renderer is expected.
        idleUntil("renderer") { renderers.rendererItems.value?.size == 1 }
        renderers.setCurrent(renderers.rendererItems.value!![0])
        // Selecting the renderer must show the cast layout while playback goes on; the shadow
        // ignores the renderer, so isPlaying stays true.
        idleUntil("casting") { player().view!!.findViewById<android.view.View>(R.id.chromecast_layout).visibility == android.view.View.VISIBLE && player().mediaPlayer?.isPlaying == true }
        // recent
        idleUntil("recent") { runBlocking { app.recentRepository.allRecents.first() }.any { it.streamUrl == film.streamUrl } }
        // play 10 minutes, leave, come back: resumed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))
        // The shadow's tick adds 1000 ms per looper second, so ten minutes of idling give 600
        // ticks and 600,000 ms, provided the time was still 0 before this point.
        assertEquals(600_000L, player().mediaPlayer!!.time)
        // the position is saved on stop, in a scope that the destroy cancels: wait for it in between
        controller.pause().stop()
        // first() takes the flow's current list, and runBlocking makes each poll synchronous.
        idleUntil("position") { runBlocking { app.videoPositionRepository.allVideoPositions.first() }.any { it.url == film.streamUrl } }
        controller.destroy()
        // A new activity with the same intent: its PlayerFragment must seek to the saved position,
        // since the shadow's nativeSetMedia resets time to 0.
        controller = open(intent)
        idleUntil("resumed") { (player().mediaPlayer?.time ?: 0) >= 600_000L }
        // to the end
        player().mediaPlayer!!.time = MediaPlayerLength
        idleUntil("ended") { player().mediaPlayer?.isPlaying == false }
    }

    @Test fun playsALiveChannelAndRecords() {
        val app = RuntimeEnvironment.getApplication() as IPTVApplication
        // An http URL with no extension counts as live for the shadow: length 0, no tick, time
        // stays 0.
        val live = Stream(title = "Taldetor News", streamUrl = "${server.baseUrl}/demo/demo1234/101",
            playlistUrl = server.playlistUrl, timeZone = "Europe/Berlin", stream_type = "live", stream_id = 101, tvgId = "news.de")
        val intent = Intent(app, PlayerActivity::class.java).putExtra("argStream", live).putExtra("argCategoryId", "1")
        val controller = open(intent)
        val fragment = controller.get().supportFragmentManager.findFragmentById(R.id.player_nav_host_container_fragment)!!
            .childFragmentManager.fragments.first() as PlayerFragment
        idleUntil("playing") { fragment.mediaPlayer?.isPlaying == true }
        // Live streams report length 0, in contrast to the 60-minute catch-up in a later test.
        assertEquals(0L, fragment.mediaPlayer!!.length)
        // A non-null subtitle is taken as the sign that the programme guide line for the channel's
        // tvgId has been shown.
        idleUntil("epg") { fragment.toolbar.subtitle != null }
        // the toolbar grows to hold the programme's line whole
        val line = fragment.toolbar.children.first { (it as? android.widget.TextView)?.text == fragment.toolbar.subtitle } as android.widget.TextView
        // The TextView showing the subtitle must be at least as tall as its text layout, so no
        // line is cut, and must end inside the toolbar; the message prints both heights on
        // failure.
        assertTrue("${line.height} < ${line.layout.height}", line.height >= line.layout.height && line.bottom <= fragment.toolbar.height)
        // The first click starts recording; the shadow's nativeRecord creates an empty
        // vlc-record-*.ts file in the directory it is given, which the test expects to be
        // filesDir.
        fragment.view!!.findViewById<android.view.View>(R.id.record_bt).performClick()
        // Only the file's existence is checked, since the shadow writes no data into it.
        idleUntil("recording") { app.filesDir.listFiles()!!.any { it.name.startsWith("vlc-record") } }
        // The second click stops recording; the shadow then sends RecordChanged with the file's
        // absolute path.
        fragment.view!!.findViewById<android.view.View>(R.id.record_bt).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // opened again with another stream (PlayerActivity is singleTop)
        val film = Stream(title = "The Long Road", streamUrl = "${server.baseUrl}/movie/demo/demo1234/201.mp4",
            playlistUrl = server.playlistUrl, timeZone = "Europe/Berlin", stream_type = "movie", stream_id = 201)
        // newIntent hands the film to the running activity instead of creating another one, so the
        // existing fragment must switch streams.
        controller.newIntent(Intent(app, PlayerActivity::class.java).putExtra("argStream", film))
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment reference taken before newIntent now holds the film, which shows it was
        // reused and not recreated.
        assertEquals(film, fragment.stream)
        // A length above 0 tells the film apart from the live channel that played a moment before.
        idleUntil("film playing") { fragment.mediaPlayer?.isPlaying == true && fragment.mediaPlayer!!.length > 0 }
    }

    /**
     * Same lookup as player() in the first test, for tests that keep one controller.
     */
    private fun fragmentOf(controller: org.robolectric.android.controller.ActivityController<PlayerActivity>) =
        controller.get().supportFragmentManager.findFragmentById(R.id.player_nav_host_container_fragment)!!
            .childFragmentManager.fragments.first() as PlayerFragment

    @Test fun playsAnEpisodeAndSwitchesEpisode() {
        val app = RuntimeEnvironment.getApplication() as IPTVApplication
        // Only series_id is given, so the episodes have to be fetched from the server before
        // anything plays.
        val series = Stream(title = "Harbour Lights", streamUrl = "${server.baseUrl}/series/demo/demo1234/301",
            playlistUrl = server.playlistUrl, timeZone = "Europe/Berlin", stream_type = "series", series_id = 301)
        // A null current episode leaves the choice of episode to the player; the cast to
        // Serializable? selects that putExtra overload, since a bare null would be ambiguous.
        val controller = open(Intent(app, PlayerActivity::class.java).putExtra("argSeriesStream", series).putExtra("argSeriesCurrentEpisode", null as java.io.Serializable?))
        val fragment = fragmentOf(controller)
        idleUntil("episode playing") { fragment.mediaPlayer?.isPlaying == true }
        assertTrue(fragment.stream!!.title!!.endsWith("Low Tide"))
        // A .mkv path makes the shadow treat the episode as a 45-minute file.
        assertTrue(fragment.stream!!.streamUrl!!.endsWith("/series/demo/demo1234/3101.mkv"))
        // Five minutes give 300,000 of 2,700,000 ms, a position of about 0.11, just above the 0.1
        // that the position check below requires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        // Episodes are flattened across seasons in sortedEpisodes order; index 1 is the second
        // episode overall.
        val next = fragment.series!!.sortedEpisodes!!.values.flatten()[1]
        // Setting the result under EPISODE_REQUEST_KEY on the parent fragment manager acts as a
        // pick in EpisodeListDialogFragment without showing the dialog.
        fragment.parentFragmentManager.setFragmentResult(EpisodeListDialogFragment.EPISODE_REQUEST_KEY, androidx.core.os.bundleOf(EpisodeListDialogFragment.EPISODE_BUNDLE_KEY to next))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.stream!!.title!!.endsWith("Fog Bank"))
        // Switching must have saved the first episode's position, about 0.11 from the playback
        // above.
        idleUntil("position of episode 1") { runBlocking { app.videoPositionRepository.allVideoPositions.first() }.any { it.url.endsWith("3101.mkv") && it.position > 0.1f } }
        idleUntil("series recent") { runBlocking { app.recentRepository.allRecents.first() }.any { it.stream_type == "series" } }
        // previous button goes back to episode 1
        fragment.view!!.findViewById<android.view.View>(R.id.previous_bt).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.stream!!.title!!.endsWith("Low Tide"))
        // the episode list holds the series in its arguments, which are written out when the activity's state is saved
        fragment.view!!.findViewById<android.view.View>(R.id.stream_list_bt).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is expected in the same fragment manager that carries the results.
        assertTrue(fragment.parentFragmentManager.fragments.any { it is EpisodeListDialogFragment })
        val state = android.os.Bundle()
        controller.saveInstanceState(state)
        // Writing the saved state into a Parcel throws if any value in it cannot be parcelled; the
        // test passes when nothing throws.
        android.os.Parcel.obtain().writeBundle(state)
    }

    @Test fun playsACatchUpAndGoesBackLive() {
        val app = RuntimeEnvironment.getApplication() as IPTVApplication
        val live = Stream(title = "Taldetor News", streamUrl = "${server.baseUrl}/demo/demo1234/101",
            playlistUrl = server.playlistUrl, timeZone = "Europe/Berlin", stream_type = "live", stream_id = 101, tvgId = "news.de")
        val programme = com.taldetor.iptv.models.Programme("news.de", "20240101100000 +0000", "20240101110000 +0000", "Morning", null,
            "10:00", "2024/01/01", "11:00", "2024/01/01", 3600, null, true, "2024-01-01 10:00:00")
        // The shadow reads duration=60 as minutes, giving a length of 3,600,000 ms, checked below
        // as 60 * 60_000.
        programme.url = "${server.baseUrl}/streaming/timeshift.php?username=demo&password=demo1234&stream=101&start=2024-01-01:10-00&duration=60"
        // argProgramme with argReplayStream opens the catch-up, and the live Stream is kept as
        // replayStream for the way back.
        val controller = open(Intent(app, PlayerActivity::class.java).putExtra("argProgramme", programme).putExtra("argReplayStream", live))
        val fragment = fragmentOf(controller)
        idleUntil("replay playing") { fragment.mediaPlayer?.isPlaying == true }
        assertEquals(60 * 60_000L, fragment.mediaPlayer!!.length)
        assertEquals(live, fragment.replayStream)
        idleUntil("replay subtitle") { fragment.toolbar.subtitle != null }
        // A null programme together with the live stream, under ChannelDialogFragment's keys, is
        // the choice to go back to live; the fragment must drop replayProgramme.
        fragment.parentFragmentManager.setFragmentResult(ChannelDialogFragment.PROGRAMME_REQUEST_KEY, androidx.core.os.bundleOf(ChannelDialogFragment.PROGRAMME_BUNDLE_KEY to null, ChannelDialogFragment.STREAM_BUNDLE_KEY to live))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(live, fragment.stream); assertNull(fragment.replayProgramme)
        // Length 0 confirms that the live URL replaced the timeshift URL in the player.
        idleUntil("live") { fragment.mediaPlayer?.isPlaying == true && fragment.mediaPlayer!!.length == 0L }
        idleUntil("live recent") { runBlocking { app.recentRepository.allRecents.first() }.any { it.streamUrl == live.streamUrl } }
    }

    @Test fun switchesChannelInItsCategoryAndPicksAudioInTheDialog() {
        val app = RuntimeEnvironment.getApplication() as IPTVApplication
        // The playlist row for this playlistUrl is inserted first, so the category's channels can
        // be looked up for next and previous.
        runBlocking { app.playlistRepository.insert(com.taldetor.iptv.models.Playlist(0, "Demo", server.playlistUrl, java.time.LocalDateTime.now(), isXtream = true, timeZone = "Europe/Berlin")) }
        val live = Stream(title = "Taldetor News", streamUrl = "${server.baseUrl}/demo/demo1234/101",
            playlistUrl = server.playlistUrl, timeZone = "Europe/Berlin", stream_type = "live", stream_id = 101, tvgId = "news.de")
        val controller = open(Intent(app, PlayerActivity::class.java).putExtra("argStream", live).putExtra("argCategoryId", "1"))
        val fragment = fragmentOf(controller)
        val view = fragment.view!!
        // A visible stream list button is taken as the sign that the category's channels have
        // loaded.
        idleUntil("category") { view.findViewById<android.view.View>(R.id.stream_list_bt).visibility == android.view.View.VISIBLE }
        // Next from the first channel of category 1 is expected to give World Report.
        view.findViewById<android.view.View>(R.id.next_bt).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("World Report", fragment.stream?.title)
        val world = fragment.stream!!
        // Goes back to the first channel through StreamListDialogFragment's result keys, without
        // opening the dialog.
        fragment.parentFragmentManager.setFragmentResult(StreamListDialogFragment.STREAM_REQUEST_KEY, androidx.core.os.bundleOf(StreamListDialogFragment.STREAM_BUNDLE_KEY to live))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(live, fragment.stream)
        idleUntil("playing") { fragment.mediaPlayer?.isPlaying == true }
        // The subtitle button appears once tracks are known; the shadow adds two audio ES and one
        // text ES on first play.
        idleUntil("subtitle button") { view.findViewById<android.view.View>(R.id.subtitle_bt).visibility == android.view.View.VISIBLE }
        view.findViewById<android.view.View>(R.id.subtitle_bt).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragment.parentFragmentManager.fragments.filterIsInstance<AudioAndSubtitleDialogFragment>().single()
        val rv = dialog.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.track_rv)
        // A manual measure and layout give the RecyclerView a size so it binds view holders;
        // without them findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        // rows: header Audio, Disable, Track 1, Track 2, header Subtitles, ...
        rv.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // Adapter position 3 is Track 2 in the row order above, and the shadow stores its id 2 as
        // the audio track.
        idleUntil("audio 2") { fragment.mediaPlayer!!.audioTrack == 2 }
        // opened again from its favourites, it switches among them
        runBlocking { listOf(live, world).forEach { app.favoriteRepository.insert(FavoriteStream(favoritedAt = LocalDateTime.now()).apply { stream = it }) } }
        val favourites = ViewModelProvider(controller.get())[FavoriteStreamViewModel::class.java].allFavorites
        // Waiting for both favourites to arrive makes sure the list is in place before the new
        // intent switches to it.
        idleUntil("favourites") { favourites.value?.size == 2 }
        // FAVORITE_LIVES as the category moves next and previous to the favourites list, so next
        // from live is expected to reach world.
        controller.newIntent(Intent(app, PlayerActivity::class.java).putExtra("argStream", live).putExtra("argCategoryId", SpecialCategoryType.FAVORITE_LIVES))
        shadowOf(Looper.getMainLooper()).idle()
        view.findViewById<android.view.View>(R.id.next_bt).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // world is the Stream taken from the category earlier, so the favourite built from it must
        // equal that object.
        assertEquals(world, fragment.stream)
    }

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()

    /**
     * Equal to the shadow's FILM_LENGTH, 45 minutes or 2,700,000 ms, so setting time to it reaches
     * the end.
     */
    companion object { const val MediaPlayerLength = 45 * 60_000L }
}
