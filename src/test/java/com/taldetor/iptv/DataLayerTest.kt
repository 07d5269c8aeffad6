/*
 * Checks the data layer on a new in-memory Room database for each test, plus the parsers and model
 * code that fill it. The repository tests insert rows and read them back through each repository's
 * flow with first(), which takes the rows current at that moment. They then apply updates and
 * deletes and read again to see what each call changed. The other tests give M3U text, XMLTV and
 * Xtream programme times, and Xtream JSON to the parsing code and compare the fields that come
 * out.
 */
package com.taldetor.iptv

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.taldetor.iptv.database.IPTVDatabase
import com.taldetor.iptv.models.*
import com.taldetor.iptv.repository.*
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.taldetor.iptv.networking.api.XCWebService
import com.taldetor.iptv.services.M3UParser
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64

/**
 * Robolectric supplies an Android application context, so Room and XCWebService can be built in a
 * plain JVM test.
 */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    /**
     * Each call builds a separate empty database, so no test sees another's rows.
     * allowMainThreadQueries lets the runBlocking bodies call the DAOs on the test thread.
     */
    private fun db() = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), IPTVDatabase::class.java)
        .allowMainThreadQueries().build()

    /**
     * runBlocking lets the suspend repository calls and Flow.first() run inside an ordinary JUnit
     * method.
     */
    @Test fun playlist() = runBlocking {
        val d = db(); val r = PlaylistRepository(d.playlistDao())
        val now = LocalDateTime.now()
        // One element of recentGroups contains a comma, so the round trip checks that "x, y" comes
        // back as a single element and is not split in two.
        r.insert(Playlist(0, "A", "http://h/get.php?username=u&password=p&type=m3u", now, recentGroups = arrayListOf("x, y", "z")))
        var p = r.allPlaylists.first().single()
        assertEquals(arrayListOf("x, y", "z"), p.recentGroups); assertEquals(now, p.createdAt)
        // Both updates receive the same p, read before either ran. The reads that follow expect
        // streamsCount still 42 after the second update, so the second update must not write back
        // p's old count.
        r.update(p, 42); r.update(p, "Europe/Paris", null, "123", null)
        p = r.allPlaylists.first().single()
        assertEquals(42, p.streamsCount); assertEquals("Europe/Paris", p.timeZone); assertNull(p.status); assertEquals("123", p.exp_date)
        // The new URL has no get.php query, and the assertion expects isXtream to be false after
        // this update.
        r.update(p, "B", "http://other/list.m3u")
        p = r.allPlaylists.first().single()
        assertEquals("B", p.title); assertEquals(false, p.isXtream)
        r.delete(p); assertTrue(r.allPlaylists.first().isEmpty())
    }

    /**
     * Favorites are expected newest first, and a fresh Stream with the same values finds the
     * stored row to delete. Recents are cleared by a playlist whose url matches the stream's
     * playlistUrl.
     */
    @Test fun favoritesAndRecents() = runBlocking {
        val d = db(); val f = FavoriteStreamRepository(d.favoriteStreamDao()); val rr = RecentStreamRepository(d.recentStreamDao())
        val s = Stream(title = "T", streamUrl = "http://s/1", playlistUrl = "http://pl", rating_5based = 4.5, backdrop_path = listOf("b"))
        // as the screens do: the stream first, then the time
        val fav = FavoriteStream().apply { stream = s; favoritedAt = LocalDateTime.now().minusDays(1) }
        f.insert(fav)
        // A stream with a null title is accepted and stored.
        f.insert(FavoriteStream().apply { stream = Stream(title = null, streamUrl = "http://s/2"); favoritedAt = LocalDateTime.now() })
        val all = f.allFavorites.first()
        assertEquals(2, all.size); assertEquals("http://s/2", all[0].streamUrl)
        // The stream read back must equal s field by field, including the Double rating and the
        // backdrop_path list.
        assertTrue(all.map { it.stream }.contains(s))
        // exist returns a nullable flow, so it is unwrapped before taking its first value.
        assertTrue(f.exist(fav)!!.first())
        f.delete(Stream(title = null, streamUrl = "http://s/2")); assertEquals(1, f.allFavorites.first().size)
        f.delete(s); assertTrue(f.allFavorites.first().isEmpty())
        rr.insert(RecentStream().apply { stream = s; openedAt = LocalDateTime.now().minusHours(1) })
        // updateOpened should move openedAt from an hour ago to now, which is checked with a
        // one-minute margin.
        rr.updateOpened(s)
        val rec = rr.allRecents.first().single()
        assertTrue(rec.openedAt!!.isAfter(LocalDateTime.now().minusMinutes(1)))
        assertEquals(s, rec.stream)
        rr.deleteRecentsOf(Playlist(0, "x", "http://pl", null)); assertTrue(rr.allRecents.first().isEmpty())
    }

    /**
     * Video positions are listed newest first, and the same url stored twice leaves one row. EPG
     * updates and deletes work through the url.
     */
    @Test fun positionsAndEpg() = runBlocking {
        val d = db(); val v = VideoPositionRepository(d.videoPositionDao()); val e = EPGRepository(d.epgDao())
        v.insert(VideoPosition(0, "u1", 0.1f, 10, LocalDateTime.now().minusDays(2)))
        v.insert(VideoPosition(0, "u1", 0.9f, 10, LocalDateTime.now().minusDays(2)))
        v.insert(VideoPosition(0, "u2", 0.2f, 20, LocalDateTime.now().minusDays(1)))
        // Two inserts for u1 leave one row. u2 (one day old) comes before u1 (two days old).
        assertEquals(listOf("u2", "u1"), v.allVideoPositions.first().map { it.url })
        // update is expected to re-stamp u1 with a newer time, which moves it ahead of u2, and to
        // set its position to 0.5.
        v.update("u1", 0.5f, 5)
        val all = v.allVideoPositions.first()
        assertEquals(listOf("u1", "u2"), all.map { it.url }); assertEquals(0.5f, all[0].position)
        v.delete(all[0]); assertEquals(1, v.allVideoPositions.first().size)
        val now = LocalDateTime.now()
        e.insert(EPG(0, "n", "http://e", null, now, null, now))
        var epg = e.allEPGs.first().single()
        // Both updates use the same stale epg. The read after them shows that the count from the
        // first survives the second, while the url changes.
        e.update(epg, 7); e.update(epg, "m", "http://f")
        epg = e.allEPGs.first().single(); assertEquals(7, epg.channelsCount); assertEquals("http://f", epg.url)
        e.delete("http://f"); assertTrue(e.allEPGs.first().isEmpty())
    }

    /**
     * The title is the text after the comma that follows the attributes, even when a quoted
     * attribute such as group-title contains commas. Without attributes, everything after the
     * first comma is the title. The #EXTVLCOPT line adds no third entry.
     */
    @Test fun m3u() {
        val l = M3UParser.parse("""
            #EXTM3U
            #EXTINF:-1 tvg-id="news.uk" tvg-name="News" tvg-logo="http://x/n.png" tvg-language="English" tvg-country="UK" tvg-url="http://x/epg.xml" group-title="News, World",News HD
            http://x/1.ts
            #EXTINF:-1,Plain, Channel
            #EXTVLCOPT:http-user-agent=x
            http://x/2.ts
        """.trimIndent())
        fun fields(s: Stream) = listOf(s.title, s.streamUrl, s.tvgId, s.tvgName, s.tvgLogo, s.tvgLanguage, s.tvgCountry, s.tvgUrl, s.groupTitle)
        assertEquals(listOf("News HD", "http://x/1.ts", "news.uk", "News", "http://x/n.png", "English", "UK", "http://x/epg.xml", "News, World"), fields(l[0]))
        assertEquals(listOf("Plain, Channel", "http://x/2.ts", null, null, null, null, null, null, null), fields(l[1]))
        assertEquals(2, l.size)
    }

    @Test fun nowPlaying() {
        // XMLTV times carry their own offset (+1300 here, not the device's): read as device time
        val f = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z")
        // Builds a time min minutes from now, written at +1300 whatever the device zone is.
        fun t(min: Long) = ZonedDateTime.now(ZoneOffset.ofHours(13)).plusMinutes(min).format(f)
        fun p(a: String, b: String, n: String) = Programme("c", a, b, n, null, null, null, null, null, null, null, true, null)
        // Worked example: 21:00 at +13:00 is 08:00 UTC on the same day. startDateTime is expected
        // to give that instant as a LocalDateTime in the device zone.
        assertEquals(ZonedDateTime.of(2024, 1, 1, 8, 0, 0, 0, ZoneOffset.UTC).withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime(),
            p("20240101210000 +1300", "20240101220000 +1300", "x").startDateTime())
        // a runs from -120 to -60 minutes, b from -60 to +30 and c from +30 to +90. Only b spans
        // now, so its index is 1, and nowProgrammes starts at b.
        val c = Channel("c", "C", null, listOf(p(t(-120), t(-60), "a"), p(t(-60), t(30), "b"), p(t(30), t(90), "c")))
        assertEquals(1, c.nowProgrammeWithIndex()!!.first); assertEquals("b", c.nowProgramme()!!.title)
        assertEquals(listOf("b", "c"), c.nowProgrammes()!!.map { it.title })
        // When the only programme starts later, no programme is on now, so nowProgramme returns
        // null.
        assertNull(Channel("c", "C", null, listOf(p(t(30), t(90), "c"))).nowProgramme())
        // Once a programme has a url, toStream must play that url and not the url of the live
        // stream passed in.
        val replay = c.programmes!![0].apply { url = "replay" }
        assertEquals("replay", replay.toStream(Stream("T", "live")).streamUrl)
        // Xtream short EPG: server-zone times, Base64 titles
        val g = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        // The title is Base64 of n. Start and end are Auckland wall-clock times with no offset, so
        // nowProgramme is given the zone name to read them and is expected to decode the title.
        fun x(a: Long, b: Long, n: String) = XCProgramme(null, null, Base64.getEncoder().encodeToString(n.toByteArray()), null,
            ZonedDateTime.now(ZoneId.of("Pacific/Auckland")).plusMinutes(a).format(g), ZonedDateTime.now(ZoneId.of("Pacific/Auckland")).plusMinutes(b).format(g), null, "c", null, null, 1)
        val now = XCProgrammes(listOf(x(-60, -10, "a"), x(-10, 50, "b"), x(50, 90, "c"))).nowProgramme("Pacific/Auckland")!!
        assertEquals("b", now.title); assertEquals("c", now.channelID)
    }

    @Test fun xtreamStreams() {
        // The Moshi instance that XCWebService builds is the one used here to read Xtream stream
        // JSON.
        val moshi = XCWebService(RuntimeEnvironment.getApplication(), 0, "http://h/get.php?username=u&password=p", null).moshi
        val type = com.squareup.moshi.Types.newParameterizedType(List::class.java, Stream::class.java)
        // The JSON uses Xtream keys; the assertions expect name to become title and epg_channel_id
        // to become tvgId.
        val l = moshi.adapter<List<Stream>>(type).fromJson("""[{"num":1,"name":"CNN","stream_type":"live","stream_id":7,"stream_icon":"i","epg_channel_id":"cnn.us","added":"1","category_id":"3","tv_archive":1,"rating_5based":4.5,"backdrop_path":["x"]}]""")!!
        assertEquals("CNN", l[0].title); assertEquals("cnn.us", l[0].tvgId); assertEquals(7, l[0].stream_id); assertEquals("3", l[0].category_id)
    }
}
