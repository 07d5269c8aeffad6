// A stand-in for an Xtream Codes panel, for the tests and the start: serves the sample panel of stubs/data on 127.0.0.1.
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Answers player_api.php, get.php and xmltv.php as a panel does, and a plain playlist.m3u and epg.xml,
 * from stubs/data/panel.json. Times (added, expiry) are computed from "now" at each request; programmes
 * are stored as minutes from half an hour before the server started, so the one at 0 is on now for the
 * server's first half hour whatever the clock says.
 * Stream and image URLs point back here and answer 404 (no media is served).
 */
class XtreamServer(dataDir: File = File(System.getProperty("standin.data", "stubs/data"))) {

    companion object {
        /**
         * One fixed account (demo with demo1234) is the only sign-in that player_api.php, get.php
         * and xmltv.php accept. A real panel checks the credentials against its own list of users.
         */
        const val USERNAME = "demo"
        const val PASSWORD = "demo1234"

        fun start(dataDir: File = File(System.getProperty("standin.data", "stubs/data"))): XtreamServer =
            XtreamServer(dataDir).start()

        private val API_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        private val XMLTV_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z")
    }

    private class Programme(val index: Int, val start: Instant, val stop: Instant, val title: String, val desc: String)

    private val data = JsonParser.parseString(File(dataDir, "panel.json").readText()).asJsonObject
    private val zone = ZoneId.of(data.getAsJsonObject("server").str("timezone"))
    /**
     * Binds the loopback address on port 0, so the system picks a free port for each instance and
     * only this machine can connect. baseUrl and the port reported in server_info read that port
     * back once bound, where a real panel has a fixed address of its own.
     */
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val pool: ExecutorService = Executors.newCachedThreadPool { Thread(it, "xtream-standin").apply { isDaemon = true } }

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}"
    /** The URL an Xtream Codes playlist is stored under (AddXtreamCodesPlaylistFragment's form). */
    val playlistUrl: String get() = "$baseUrl/get.php?username=$USERNAME&password=$PASSWORD&type=m3u"
    val m3uUrl: String get() = "$baseUrl/playlist.m3u"
    val epgUrl: String get() = "$baseUrl/epg.xml"

    fun start(): XtreamServer {
        http.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        http.executor = pool
        http.start()
        return this
    }

    fun stop() {
        http.stop(0)
        pool.shutdownNow()
    }

    private fun handle(exchange: HttpExchange) {
        if (exchange.requestMethod != "GET") return send(exchange, 405, "text/plain", "")
        val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.map { it.split('=', limit = 2) }
            .associate { URLDecoder.decode(it[0], "UTF-8") to URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") }
        val signedIn = query["username"] == USERNAME && query["password"] == PASSWORD
        val now = Instant.now()
        when (exchange.requestURI.path) {
            // A panel refuses bad credentials on every player_api call with 200 and auth 0, whatever the action.
            "/player_api.php" -> send(exchange, 200, "application/json", if (signedIn) playerApi(query, now) else """{"user_info":{"auth":0}}""")
            "/get.php" -> if (signedIn) send(exchange, 200, "audio/x-mpegurl", m3u(query["type"] == "m3u_plus", query["output"] ?: "ts", "$baseUrl/xmltv.php?username=$USERNAME&password=$PASSWORD"))
                else send(exchange, 401, "text/plain", "")
            "/xmltv.php" -> if (signedIn) send(exchange, 200, "application/xml", xmltv(now)) else send(exchange, 401, "text/plain", "")
            "/playlist.m3u" -> send(exchange, 200, "audio/x-mpegurl", m3u(true, "ts", epgUrl))
            "/epg.xml" -> send(exchange, 200, "application/xml", xmltv(now))
            else -> send(exchange, 404, "text/plain", "")
        }
    }

    private fun send(exchange: HttpExchange, code: Int, type: String, body: String) {
        val bytes = body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "$type; charset=utf-8")
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun playerApi(query: Map<String, String>, now: Instant): String {
        val categoryId = query["category_id"]?.takeIf { it.isNotEmpty() }
        return when (query["action"]) {
            null -> account(now)
            "get_live_categories" -> data.getAsJsonObject("categories").getAsJsonArray("live")
            "get_vod_categories" -> data.getAsJsonObject("categories").getAsJsonArray("vod")
            "get_series_categories" -> data.getAsJsonObject("categories").getAsJsonArray("series")
            "get_live_streams" -> list("live", categoryId) { num, it -> liveStream(num, it, now) }
            "get_vod_streams" -> list("vod", categoryId) { num, it -> vodStream(num, it, now) }
            "get_series" -> list("series", categoryId) { num, it -> seriesItem(num, it, now) }
            "get_vod_info" -> find("vod", "stream_id", query["vod_id"])?.let { vodInfo(it, now) }
            "get_series_info" -> find("series", "series_id", query["series_id"])?.let { seriesInfo(it, now) }
            "get_short_epg" -> epg(find("live", "stream_id", query["stream_id"]), now, query["limit"]?.toIntOrNull() ?: 4)
            "get_simple_data_table" -> epg(find("live", "stream_id", query["stream_id"]), now, null)
            else -> null
        }?.toString() ?: "[]"
    }

    private fun account(now: Instant): JsonObject {
        val account = data.getAsJsonObject("account")
        // The expiry moves with the clock: with expires_in_days 30, exp_date is always 30 × 86400
        // = 2,592,000 seconds after the request, so the account never runs out. A real panel
        // stores a fixed expiry date.
        val userInfo = obj(
            "username" to USERNAME, "password" to PASSWORD, "message" to "", "auth" to 1, "status" to account.str("status"),
            "exp_date" to (now.epochSecond + account.get("expires_in_days").asLong * 86400).toString(),
            "is_trial" to account.str("is_trial"), "active_cons" to account.str("active_cons"),
            "created_at" to daysAgo(account, "created_days_ago", now), "max_connections" to account.str("max_connections"),
            "allowed_output_formats" to JsonArray().apply { add("m3u8"); add("ts") }
        )
        val port = http.address.port.toString()
        val serverInfo = obj(
            "url" to "127.0.0.1", "port" to port, "https_port" to "", "server_protocol" to "http", "rtmp_port" to "",
            "timezone" to zone.id, "timestamp_now" to now.epochSecond, "time_now" to API_TIME.format(now.atZone(zone))
        )
        return obj("user_info" to userInfo, "server_info" to serverInfo)
    }

    // num is the position in the whole list, as a panel numbers its channels, also when filtered.
    private fun list(kind: String, categoryId: String?, build: (Int, JsonObject) -> JsonObject): JsonArray {
        val result = JsonArray()
        items(kind).forEachIndexed { index, item ->
            if (categoryId == null || item.str("category_id") == categoryId) result.add(build(index + 1, item))
        }
        return result
    }

    private fun liveStream(num: Int, item: JsonObject, now: Instant) = obj(
        "num" to num, "name" to item.str("name"), "stream_type" to "live", "stream_id" to item.get("stream_id").asInt,
        "stream_icon" to image(item.str("icon")), "epg_channel_id" to item.str("epg_channel_id"),
        "added" to daysAgo(item, "added_days_ago", now), "category_id" to item.str("category_id"), "custom_sid" to "",
        "tv_archive" to item.get("tv_archive").asInt, "direct_source" to "", "tv_archive_duration" to item.get("tv_archive_duration").asInt
    )

    private fun vodStream(num: Int, item: JsonObject, now: Instant) = obj(
        "num" to num, "name" to item.str("name"), "stream_type" to "movie", "stream_id" to item.get("stream_id").asInt,
        "stream_icon" to image(item.str("icon")), "rating" to item.str("rating"), "rating_5based" to fiveBased(item),
        "added" to daysAgo(item, "added_days_ago", now), "category_id" to item.str("category_id"),
        "container_extension" to item.str("container_extension"), "custom_sid" to "", "direct_source" to ""
    )

    private fun seriesItem(num: Int, item: JsonObject, now: Instant) = obj(
        "num" to num, "name" to item.str("name"), "series_id" to item.get("series_id").asInt, "cover" to image(item.str("icon")),
        "plot" to item.str("plot"), "cast" to item.str("cast"), "director" to item.str("director"), "genre" to item.str("genre"),
        "releaseDate" to item.str("releaseDate"), "last_modified" to daysAgo(item, "modified_days_ago", now),
        "rating" to item.str("rating"), "rating_5based" to fiveBased(item), "backdrop_path" to backdrops(item),
        "category_id" to item.str("category_id")
    )

    private fun vodInfo(item: JsonObject, now: Instant): JsonObject {
        val seconds = item.get("duration_secs").asInt
        val info = obj(
            "name" to item.str("name"), "movie_image" to image(item.str("icon")), "backdrop_path" to backdrops(item),
            "genre" to item.str("genre"), "plot" to item.str("plot"), "cast" to item.str("cast"), "director" to item.str("director"),
            "rating" to item.str("rating"), "releasedate" to item.str("releasedate"), "year" to item.str("releasedate").take(4),
            "duration_secs" to seconds, "duration" to duration(seconds), "mpaa" to item.str("mpaa")
        )
        val movieData = obj(
            "stream_id" to item.get("stream_id").asInt, "name" to item.str("name"), "added" to daysAgo(item, "added_days_ago", now),
            "category_id" to item.str("category_id"), "container_extension" to item.str("container_extension"),
            "custom_sid" to "", "direct_source" to ""
        )
        return obj("info" to info, "movie_data" to movieData)
    }

    private fun seriesInfo(item: JsonObject, now: Instant): JsonObject {
        val seriesId = item.get("series_id").asInt
        val cover = image(item.str("icon"))
        val seasons = JsonArray()
        val episodes = JsonObject()
        item.getAsJsonArray("seasons").map { it.asJsonObject }.forEach { season ->
            val number = season.get("season_number").asInt
            val list = season.getAsJsonArray("episodes").map { it.asJsonObject }
            // Season ids are made up as series id × 100 + season number, so season 2 of series 7
            // gets 702, rather than ids a panel stores.
            seasons.add(obj(
                "air_date" to season.str("air_date"), "episode_count" to list.size, "id" to seriesId * 100 + number,
                "name" to "Season $number", "overview" to season.str("overview"), "season_number" to number, "cover" to cover
            ))
            val seasonEpisodes = JsonArray()
            list.forEachIndexed { index, episode ->
                val seconds = episode.get("duration_secs").asInt
                val code = "S%02dE%02d".format(number, index + 1)
                seasonEpisodes.add(obj(
                    "id" to episode.str("id"), "episode_num" to index + 1, "title" to "${item.str("name")} - $code - ${episode.str("title")}",
                    "container_extension" to episode.str("container_extension"),
                    "info" to obj(
                        "releasedate" to episode.str("releasedate"), "plot" to episode.str("plot"), "duration_secs" to seconds,
                        "duration" to duration(seconds), "movie_image" to cover, "rating" to item.str("rating"), "season" to number
                    ),
                    "season" to number, "added" to daysAgo(item, "modified_days_ago", now), "custom_sid" to "", "direct_source" to ""
                ))
            }
            episodes.add(number.toString(), seasonEpisodes)
        }
        val info = obj(
            "name" to item.str("name"), "cover" to cover, "plot" to item.str("plot"), "cast" to item.str("cast"),
            "director" to item.str("director"), "genre" to item.str("genre"), "releaseDate" to item.str("releaseDate"),
            "year" to item.str("releaseDate").take(4), "last_modified" to daysAgo(item, "modified_days_ago", now),
            "rating" to item.str("rating"), "rating_5based" to fiveBased(item), "backdrop_path" to backdrops(item),
            "category_id" to item.str("category_id")
        )
        return obj("seasons" to seasons, "info" to info, "episodes" to episodes)
    }

    // limit null: the whole day table with has_archive; otherwise the programmes not yet ended, from the one on now.
    private fun epg(channel: JsonObject?, now: Instant, limit: Int?): JsonObject {
        val listings = JsonArray()
        if (channel != null) {
            val channelId = channel.str("epg_channel_id")
            val streamId = channel.get("stream_id").asInt
            val archiveFrom = now.minus(channel.get("tv_archive_duration").asLong, ChronoUnit.DAYS)
            val all = programmes(channelId)
            val chosen = if (limit == null) all else all.filter { it.stop > now }.take(limit)
            chosen.forEach {
                // Listing ids are the stream id with the programme's position appended, so the
                // programme at index 3 on stream 12 gives "123". Every listing gets lang "en" and
                // the single epg_id from the server block, whatever the channel, where a panel
                // takes these from its own records.
                val listing = obj(
                    "id" to "$streamId${it.index}", "epg_id" to data.getAsJsonObject("server").str("epg_id"),
                    "title" to base64(it.title), "lang" to "en",
                    "start" to API_TIME.format(it.start.atZone(zone)), "end" to API_TIME.format(it.stop.atZone(zone)),
                    "description" to base64(it.desc), "channel_id" to channelId,
                    "start_timestamp" to it.start.epochSecond.toString(), "stop_timestamp" to it.stop.epochSecond.toString()
                )
                if (limit == null) {
                    val archived = channel.get("tv_archive").asInt == 1 && it.stop <= now && it.start >= archiveFrom
                    listing.addProperty("now_playing", if (it.start <= now && now < it.stop) 1 else 0)
                    listing.addProperty("has_archive", if (archived) 1 else 0)
                }
                listings.add(listing)
            }
        }
        return obj("epg_listings" to listings)
    }

    private fun xmltv(now: Instant): String = buildString {
        append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"standin\">\n")
        items("live").forEach {
            append("<channel id=\"${xml(it.str("epg_channel_id"))}\"><display-name>${xml(it.str("name"))}</display-name>")
            append("<icon src=\"${xml(image(it.str("icon")))}\"/></channel>\n")
        }
        items("live").forEach { channel ->
            val channelId = channel.str("epg_channel_id")
            programmes(channelId).forEach {
                append("<programme start=\"${XMLTV_TIME.format(it.start.atZone(zone))}\" stop=\"${XMLTV_TIME.format(it.stop.atZone(zone))}\"")
                append(" channel=\"${xml(channelId)}\"><title lang=\"en\">${xml(it.title)}</title><desc lang=\"en\">${xml(it.desc)}</desc></programme>\n")
            }
        }
        append("</tv>\n")
    }

    private fun m3u(plus: Boolean, output: String, guideUrl: String): String = buildString {
        append(if (plus) "#EXTM3U x-tvg-url=\"$guideUrl\"\n" else "#EXTM3U\n")
        fun entry(name: String, tvgId: String, logo: String, group: String, url: String) {
            if (plus) append("#EXTINF:-1 tvg-id=\"$tvgId\" tvg-name=\"$name\" tvg-logo=\"$logo\" group-title=\"$group\",$name\n")
            else append("#EXTINF:-1,$name\n")
            append(url).append('\n')
        }
        items("live").forEach {
            entry(it.str("name"), it.str("epg_channel_id"), image(it.str("icon")), categoryName("live", it),
                "$baseUrl/live/$USERNAME/$PASSWORD/${it.get("stream_id").asInt}.$output")
        }
        items("vod").forEach {
            entry(it.str("name"), "", image(it.str("icon")), categoryName("vod", it),
                "$baseUrl/movie/$USERNAME/$PASSWORD/${it.get("stream_id").asInt}.${it.str("container_extension")}")
        }
        items("series").forEach { series ->
            series.getAsJsonArray("seasons").map { it.asJsonObject }.forEach { season ->
                season.getAsJsonArray("episodes").map { it.asJsonObject }.forEachIndexed { index, episode ->
                    val name = "${series.str("name")} S%02dE%02d".format(season.get("season_number").asInt, index + 1)
                    entry(name, "", image(series.str("icon")), categoryName("series", series),
                        "$baseUrl/series/$USERNAME/$PASSWORD/${episode.str("id")}.${episode.str("container_extension")}")
                }
            }
        }
    }

    /** Where the programmes' minutes count from: half an hour before the server started. */
    val programmeOrigin = Instant.now().minus(30, ChronoUnit.MINUTES).truncatedTo(ChronoUnit.MINUTES)

    private fun programmes(channelId: String): List<Programme> {
        val stored = data.getAsJsonObject("epg").getAsJsonArray(channelId) ?: return emptyList()
        return stored.map { it.asJsonObject }.mapIndexed { index, it ->
            val start = programmeOrigin.plus(it.get("start").asLong, ChronoUnit.MINUTES)
            Programme(index, start, start.plus(it.get("minutes").asLong, ChronoUnit.MINUTES), it.str("title"), it.str("desc"))
        }.sortedBy { it.start }
    }

    private fun items(kind: String) = data.getAsJsonArray(kind).map { it.asJsonObject }

    private fun find(kind: String, key: String, id: String?) = items(kind).firstOrNull { it.get(key).asString == id }

    private fun categoryName(kind: String, item: JsonObject) = data.getAsJsonObject("categories").getAsJsonArray(kind)
        .map { it.asJsonObject }.firstOrNull { it.str("category_id") == item.str("category_id") }?.str("category_name") ?: ""

    private fun image(name: String) = "$baseUrl/images/$name"

    private fun backdrops(item: JsonObject) = JsonArray().apply { item.get("backdrop")?.let { add(image(it.asString)) } }

    private fun fiveBased(item: JsonObject) = Math.round(item.str("rating").toDouble() * 5) / 10.0

    private fun daysAgo(item: JsonObject, key: String, now: Instant) = (now.epochSecond - item.get(key).asLong * 86400).toString()

    private fun duration(seconds: Int) = "%02d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)

    private fun base64(text: String) = Base64.getEncoder().encodeToString(text.toByteArray(Charsets.UTF_8))

    private fun xml(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    private fun JsonObject.str(key: String): String = get(key).asString

    private fun obj(vararg fields: Pair<String, Any>) = JsonObject().apply {
        fields.forEach { (key, value) ->
            when (value) {
                is String -> addProperty(key, value)
                is Number -> addProperty(key, value)
                is JsonArray -> add(key, value)
                is JsonObject -> add(key, value)
            }
        }
    }
}
