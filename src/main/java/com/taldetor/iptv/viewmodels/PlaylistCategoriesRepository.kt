/*
 * Loads the streams of one playlist and sorts them into category lists, reporting through a single
 * completion callback that receives the playlist, a map of category lists keyed by stream kind, an
 * error and a cache flag. M3U playlists take one request whose streams become live categories
 * only. Xtream playlists run a strict chain of asynchronous OkHttp calls: server info, live
 * categories, live streams, VOD categories, VOD streams, series categories, series streams. Each
 * step's callback starts the next one and passes along the lists it has already grouped, so only
 * the series-streams step builds the full map. The shared Playlist object is changed along the
 * way: time zone, account fields and a running stream count.
 */
package com.taldetor.iptv.viewmodels

import android.content.Context
import android.util.Log

import com.taldetor.iptv.extensions.withoutQuery
import com.taldetor.iptv.models.Category
import com.taldetor.iptv.models.CategoryType
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.models.XCServer
import com.taldetor.iptv.networking.api.M3UWebService
import com.taldetor.iptv.networking.api.XCAction
import com.taldetor.iptv.networking.api.XCConstants
import com.taldetor.iptv.networking.api.XCEndpoint
import com.taldetor.iptv.networking.api.XCParam
import com.taldetor.iptv.networking.api.XCWebService

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Entry point for loading a playlist's categories; the context is handed to every web service it
 * creates. Each call builds fresh web service objects, so no state is kept between calls except
 * what is written into the Playlist passed in.
 */
class PlaylistCategoriesRepository(val context: Context) {

    /**
     * First step of the Xtream category chain after server info. It asks for the live category
     * list and, on success, hands that list to fetchLiveStreams; every failure calls completion
     * with a null map, which ends the chain.
     */
    private fun fetchLiveCategories(
        playlist: Playlist,
        webService: XCWebService,
        completion: (Playlist, Map<String, List<Category>>?, Error?, Boolean) -> Unit
    ) {
        // The action parameter selects which Xtream listing the player API endpoint returns; the
        // same endpoint serves every step of the chain.
        val liveCategoriesReq = webService.createRequest(
            XCEndpoint.PLAYER_API,
            mapOf(XCParam.ACTION.value to XCAction.GET_LIVE_CATEGORIES.value)
        )
        // When createRequest yields null nothing is enqueued, and neither the next step nor
        // completion is called from here.
        liveCategoriesReq?.let {
            // Only the URL without its query string is logged, so the query parameters do not
            // appear in the log.
            Log.d("Request URL", liveCategoriesReq.url.withoutQuery())
            // enqueue returns at once; OkHttp runs the callbacks on its own dispatcher threads, so
            // completion and the later steps run off the calling thread.
            webService.client.newCall(it).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // A transport failure never involved a cached response, so the cache flag is
                    // passed as false.
                    return completion(playlist, null, Error(e.localizedMessage), false)
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response even when one of the inline returns below leaves
                    // onResponse early, because use and let are inline and the return passes
                    // through use's cleanup.
                    response.use {
                        // cacheResponse is non-null when OkHttp's cache took part in answering,
                        // which includes a conditional request the server confirmed; that flag
                        // goes to completion on every path.
                        val isCachedResponse = response.cacheResponse != null
                        response.body.let { body ->
                            if (response.isSuccessful) {
                                // The return here leaves onResponse, not just the let lambda, so
                                // parsing is skipped when there is no body.
                                body ?: return completion(
                                    playlist,
                                    null,
                                    Error(IOException("Content not found exception.").localizedMessage),
                                    isCachedResponse
                                )
                                // Moshi needs a runtime type token for a generic list, because
                                // MutableList<Category> loses its element type after erasure.
                                val type = Types.newParameterizedType(
                                    MutableList::class.java,
                                    Category::class.java
                                )
                                val adapter: JsonAdapter<MutableList<Category>> =
                                    webService.moshi.adapter(type)
                                try {
                                    // A non-null parse result starts fetchLiveStreams; the let
                                    // yields Unit, so the elvis branch runs only for a JSON null.
                                    // In that branch the cast to String? picks the message
                                    // constructor of Error, since a bare null would fit both its
                                    // String and Throwable constructors.
                                    adapter.fromJson(body.source())
                                        ?.let { liveCategories ->
                                            fetchLiveStreams(
                                                playlist,
                                                webService,
                                                liveCategories,
                                                completion
                                            )
                                        }
                                        ?: return completion(
                                            playlist,
                                            null,
                                            Error(null as String?),
                                            isCachedResponse
                                        )

                                } catch (parseExc: Exception) {
                                    // Malformed JSON, or any exception thrown while parsing inside
                                    // the try, is reported as an error with the exception's
                                    // message.
                                    return completion(
                                        playlist,
                                        null,
                                        Error(parseExc.localizedMessage),
                                        isCachedResponse
                                    )
                                }
                            } else {
                                // A non-2xx status ends the chain; the message embeds the
                                // Response's string form.
                                return completion(
                                    playlist,
                                    null,
                                    Error(IOException("Unexpected code $response.").localizedMessage),
                                    isCachedResponse
                                )
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Second Xtream step: loads every live stream, builds a playable URL for each, groups them
     * under the categories from the previous step, counts them and passes the grouped list on to
     * fetchVODCategories.
     */
    private fun fetchLiveStreams(
        playlist: Playlist,
        webService: XCWebService,
        liveCategories: MutableList<Category>,
        completion: (Playlist, Map<String, List<Category>>?, Error?, Boolean) -> Unit
    ) {
        // Unlike the category request, this asks for all live streams at once rather than per
        // category, so grouping is done locally below.
        val liveStreamsReq = webService.createRequest(
            XCEndpoint.PLAYER_API,
            mapOf(XCParam.ACTION.value to XCAction.GET_LIVE_STREAMS.value)
        )
        liveStreamsReq?.let {
            Log.d("Request URL", liveStreamsReq.url.withoutQuery())
            webService.client.newCall(it).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    return completion(playlist, null, Error(e.localizedMessage), false)
                }

                override fun onResponse(call: Call, response: Response) {
                    response.use {
                        val isCachedResponse = response.cacheResponse != null
                        response.body.let { body ->
                            if (response.isSuccessful) {
                                body ?: return completion(
                                    playlist,
                                    null,
                                    Error(IOException("Content not found exception.").localizedMessage),
                                    isCachedResponse
                                )
                                val type = Types.newParameterizedType(
                                    MutableList::class.java,
                                    Stream::class.java
                                )
                                val adapter: JsonAdapter<MutableList<Stream>> =
                                    webService.moshi.adapter(type)
                                try {
                                    // The whole grouping block runs inside the try, so an
                                    // exception thrown while building URLs or categories is
                                    // reported through the same error path as a parse failure.
                                    adapter.fromJson(body.source())
                                        ?.let { liveStreams ->
                                            liveStreams.forEach {
                                                it.streamUrl =
                                                    webService.server + "/" + webService.username + "/" + webService.password + "/" + it.stream_id
                                                // Each stream records its playlist URL and time
                                                // zone, the latter possibly just taken from the
                                                // server-info step.
                                                it.playlistUrl = playlist.url
                                                it.timeZone = playlist.timeZone
                                            }
                                            // groupBy keeps the order in which streams arrive
                                            // inside each group; streams with a null category_id
                                            // fall under a null key.
                                            val groupedStreams = liveStreams.groupBy { it.category_id }
                                            val liveCategoriesDictionary = groupedStreams.toMutableMap()
                                            val groupedLiveCategories = mutableListOf<Category>()

                                            // Categories keep the server's order. For each one,
                                            // every group is scanned and added when the string
                                            // form of the category id equals the group key, so
                                            // categories with no streams are left out. Categories
                                            // [1, 2, 3] with streams in groups "1" and "4" produce
                                            // only category 1.
                                            liveCategories.forEach { liveCategory ->
                                                liveCategoriesDictionary.forEach { existingCategory ->
                                                    if (liveCategory.category_id.toString() == existingCategory.key) {
                                                        groupedLiveCategories.add(
                                                            Category(
                                                                liveCategory.category_id,
                                                                liveCategory.title,
                                                                existingCategory.value,
                                                                CategoryType.LIVE
                                                            )
                                                        )
                                                    }
                                                }
                                            }
                                            // A stream counts as uncategorized when its
                                            // category_id is not among the category ids. Unlike
                                            // the matching above, this comparison does not convert
                                            // the ids to strings.
                                            val uncategorizedLive = liveStreams.filter {
                                                !(liveCategories.map { category ->
                                                    category.category_id
                                                }).contains(it.category_id)
                                            }
                                            // The catch-all category is added last and only when
                                            // non-empty; its null id keeps it apart from every
                                            // server category.
                                            if (uncategorizedLive.isNotEmpty()) {
                                                groupedLiveCategories.add(
                                                    Category(
                                                        null,
                                                        "Uncategorized live",
                                                        uncategorizedLive,
                                                        CategoryType.LIVE
                                                    )
                                                )
                                            }
                                            // The live step sets the count outright; the VOD and
                                            // series steps add to it. With 120 live, 30 VOD and 10
                                            // series streams the final value is 160.
                                            playlist.streamsCount = liveStreams.count()
                                            // The live list is carried through the VOD and series
                                            // steps because the final map is built only at the end
                                            // of the chain.
                                            fetchVODCategories(
                                                playlist,
                                                webService,
                                                groupedLiveCategories,
                                                completion
                                            )

                                        }
                                        ?: return completion(
                                            playlist,
                                            null,
                                            Error(null as String?),
                                            isCachedResponse
                                        )

                                } catch (parseExc: Exception) {
                                    return completion(
                                        playlist,
                                        null,
                                        Error(parseExc.localizedMessage),
                                        isCachedResponse
                                    )
                                }
                            } else {
                                return completion(
                                    playlist,
                                    null,
                                    Error(IOException("Unexpected code $response.").localizedMessage),
                                    isCachedResponse
                                )
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * M3U path: one request to M3UWebService yields a flat stream list, which is marked as live,
     * grouped and returned under the live key only.
     */
    private fun fetchM3UPlaylist(
        playlist: Playlist,
        cacheExpiryHours: Int,
        completion: (Playlist, Map<String, List<Category>>?, Error?, Boolean) -> Unit
    ) {
        // playlist.url must be set; the !! throws otherwise. The callback provides streams or an
        // error, plus whether the answer came from a cache.
        M3UWebService(context, cacheExpiryHours, playlist.url!!).get { streams, error, isCachedResponse ->
            streams?.let {
                // Every M3U stream is typed as live and tagged with its playlist URL; unlike the
                // Xtream path, no time zone is set here.
                it.forEach { stream ->
                    stream.stream_type = XCConstants.LIVE.value
                    stream.playlistUrl = playlist.url
                }
                // Grouping is left to the organizeToCategories extension on the mutable copy of
                // the list.
                val liveCategories = it.toMutableList().organizeToCategories()
                // The map holds a single entry, under the live key; the VOD and series keys are
                // absent for M3U playlists.
                val categories = (mapOf(XCConstants.LIVE.value to liveCategories))
                // For M3U the count is simply the number of streams returned, for example 250 for
                // a 250-entry list.
                playlist.streamsCount = it.count()
                completion(playlist, categories, null, isCachedResponse)
            } ?: completion(playlist, null, Error(error?.localizedMessage), isCachedResponse)
        }
    }

    /**
     * Chooses the loader; only isXtream == true selects Xtream, so false and null both go to the
     * M3U path.
     */
    private fun fetchPlaylist(
        playlist: Playlist,
        cacheExpiryHours: Int,
        completion: (Playlist, Map<String, List<Category>>?, Error?, Boolean) -> Unit
    ) {
        if (playlist.isXtream == true) {
            fetchXCPlaylist(playlist, cacheExpiryHours, completion)
        } else {
            fetchM3UPlaylist(playlist, cacheExpiryHours, completion)
        }
    }

    /**
     * Fifth Xtream step: loads the series category list and hands it, together with the already
     * grouped VOD and live lists, to fetchSeriesStreams.
     */
    private  fun fetchSeriesCategories(
        playlist: Playlist,
        webService: XCWebService,
        groupedVODCategories: MutableList<Category>,
        groupedLiveCategories: MutableList<Category>,
        completion: (Playlist, Map<String, List<Category>>?, Error?, Boolean) -> Unit
    ) {
        // Same request pattern as the other category steps, with the series-categories action.
        val seriesCategoriesReq = webService.createRequest(
            XCEndpoint.PLAYER_API,
            mapOf(XCParam.ACTION.value to XCAction.GET_SERIES_CATEGORIES.value)
        )
        seriesCategoriesReq?.let {
            Log.d("Request URL", seriesCategoriesReq.url.withoutQuery())
            webService.client.newCall(it).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    return completion(playlist, null, Error(e.localizedMessage), false)
                }

                override fun onResponse(call: Call, response: Response) {
                    response.use {
                        val isCachedResponse = response.cacheResponse != null
                        response.body.let { body ->
                            if (response.isSuccessful) {
                                body ?: return completion(
                                    playlist,
                                    null,
                                    Error(IOException("Content not found exception.").localizedMessage),
                                    isCachedResponse
                                )
                                val type = Types.newParameterizedType(
                                    MutableList::class.java,
                                    Category::class.java
                                )
                                val adapter: JsonAdapter<MutableList<Category>> =
                                    webService.moshi.adapter(type)
                                try {
                                    // A parsed list moves the chain on; a JSON null, a parse
                                    // exception or a bad status ends it with a null map, dropping
                                    // the live and VOD lists grouped so far.
                                    adapter.fromJson(body.source())
                                        ?.let { seriesCategories ->
                                            fetchSeriesStreams(
                                                playlist, webService, seriesCategories,
                                                groupedVODCategories,
                                                groupedLiveCategories,
                                                completion
                                            )
                                        }
                                        ?: return completion(
                                            playlist,
                                            null,
                                            Error(null as String?),
                                            isCachedResponse
                                        )

                                } catch (parseExc: Exception) {
                                    return completion(
                                        playlist,
                                        null,
                                        Error(parseExc.localizedMessage),
                                        isCachedResponse
                                    )
                                }
                            } else {
                                return completion(
                                    playlist,
                                    null,
                                    Error(IOException("Unexpected code $response.").localizedMessage),
                                    isCachedResponse
                                )
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Final Xtream step: loads all series, gives each a URL and type, groups them by category and
     * calls completion once with the full three-key map.
     */
    private  fun fetchSeriesStreams(
        playlist: Playlist,
        webService: XCWebService,
        seriesCategories: MutableList<Category>,
        groupedVODCategories: MutableList<Category>,
        groupedLiveCategories: MutableList<Category>,
        completion: (Playlist, Map<String, List<Category>>?, Error?, Boolean) -> Unit
    ) {
        val seriesStreamsReq = webService.createRequest(
            XCEndpoint.PLAYER_API,
            mapOf(XCParam.ACTION.value to XCAction.GET_SERIES.value)
        )
        seriesStreamsReq?.let {
            Log.d("Request URL", seriesStreamsReq.url.withoutQuery())
            webService.client.newCall(it).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    return completion(playlist, null, Error(e.localizedMessage), false)
                }

                override fun onResponse(call: Call, response: Response) {
                    response.use {
                        val isCachedResponse = response.cacheResponse != null
                        response.body.let { body ->
                            if (response.isSuccessful) {
                                body ?: return completion(
                                    playlist,
                                    null,
                                    Error(IOException("Content not found exception.").localizedMessage),
                                    isCachedResponse
                                )
                                val type = Types.newParameterizedType(
                                    MutableList::class.java,
                                    Stream::class.java
                                )
                                val adapter: JsonAdapter<MutableList<Stream>> =
                                    webService.moshi.adapter(type)
                                try {
                                    adapter.fromJson(body.source())
                                        ?.let { seriesStreams ->
                                            seriesStreams.forEach {
                                                it.series_id?.let { series_id ->
                                                    it.streamUrl =
                                                        webService.server + "/series/" + webService.username + "/" + webService.password + "/" + series_id
                                                }
                                                // Series entries get their type set explicitly here,
                                                // while live and VOD entries keep the stream_type
                                                // they were parsed with.
                                                it.stream_type = XCConstants.SERIES.value
                                                it.playlistUrl = playlist.url
                                                it.timeZone = playlist.timeZone
                                            }
                                            // Groups are keyed by each series' category_id, with
                                            // null ids collected under a null key.
                                            val groupedSeries =
                                                seriesStreams.groupBy { it.category_id }
                                            val seriesCategoriesDictionary =
                                                groupedSeries.toMutableMap()
                                            val groupedSeriesCategories =
                                                mutableListOf<Category>()

                                            // Ids are compared directly here, without the toString
                                            // used in the live step. For each server category
                                            // every group is checked, so the output follows the
                                            // server's category order and skips empty categories.
                                            seriesCategories.forEach { category ->
                                                seriesCategoriesDictionary.forEach { existingCategory ->
                                                    if (category.category_id == existingCategory.key) {
                                                        groupedSeriesCategories.add(
                                                            Category(
                                                                category.category_id,
                                                                category.title,
                                                                existingCategory.value,
                                                                CategoryType.SERIES
                                                            )
                                                        )
                                                    }
                                                }
                                            }
                                            // Series whose category_id matches no listed category
                                            // are collected into one extra category appended at
                                            // the end.
                                            val uncategorizedSeries =
                                                seriesStreams.filter {
                                                    !(seriesCategories.map { category ->
                                                        category.category_id
                                                    }).contains(it.category_id)
                                                }
                                            if (uncategorizedSeries.isNotEmpty()) {
                                                groupedSeriesCategories.add(
                                                    Category(
                                                        null,
                                                        "Uncategorized Series",
                                                        uncategorizedSeries,
                                                        CategoryType.SERIES
                                                    )
                                                )
                                            }
                                            // Keys come from XCConstants so that callers can look
                                            // up each kind by the same constant values; every key
                                            // is present even when its list is empty.
                                            val categories = mapOf(
                                                XCConstants.LIVE.value to groupedLiveCategories,
                                                XCConstants.VOD.value to groupedVODCategories,
                                                XCConstants.SERIES.value to groupedSeriesCategories,
                                            )
                                            // The count was set in the live step, so the safe call
                                            // adds normally; it would stay null only if it had
                                            // never been set.
                                            playlist.streamsCount =
                                                playlist.streamsCount?.plus(seriesStreams.count())

                                            // The only place in the Xtream chain where completion
                                            // receives categories and a null error.
                                            completion(playlist, categories, null, isCachedResponse)
                                        }
                                        ?: return completion(
                                            playlist,
                                            null,
                                            Error(null as String?),
                                            isCachedResponse
                                        )

                                } catch (parseExc: Exception) {
                                    return completion(
                                        playlist,
                                        null,
                                        Error(parseExc.localizedMessage),
                                        isCachedResponse
                                    )
                                }
                            } else {
                                return completion(
                                    playlist,
                                    null,
                                    Error(IOException("Unexpected code $response.").localizedMessage),
                                    isCachedResponse
                                )
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Third Xtream step: loads the VOD category list and passes it, with the grouped live list, to
     * fetchVODStreams.
     */
    private  fun fetchVODCategories(
        playlist: Playlist,
        webService: XCWebService,
        groupedLiveCategories: MutableList<Category>,
        completion: (Playlist, Map<String, List<Category>>?, Error?, Boolean) -> Unit
    ) {
        val vodCategoriesReq = webService.createRequest(
            XCEndpoint.PLAYER_API,
            mapOf(XCParam.ACTION.value to XCAction.GET_VOD_CATEGORIES.value)
        )
        vodCategoriesReq?.let {
            Log.d("Request URL", vodCategoriesReq.url.withoutQuery())
            webService.client.newCall(it).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    return completion(playlist, null, Error(e.localizedMessage), false)
                }

                override fun onResponse(call: Call, response: Response) {
                    response.use {
                        val isCachedResponse = response.cacheResponse != null
                        response.body.let { body ->
                            if (response.isSuccessful) {
                                body ?: return completion(
                                    playlist,
                                    null,
                                    Error(IOException("Content not found exception.").localizedMessage),
                                    isCachedResponse
                                )
                                val type = Types.newParameterizedType(
                                    MutableList::class.java,
                                    Category::class.java
                                )
                                val adapter: JsonAdapter<MutableList<Category>> =
                                    webService.moshi.adapter(type)
                                try {
                                    // On success the live list is forwarded unchanged; any failure
                                    // ends the chain and discards it.
                                    adapter.fromJson(body.source())
                                        ?.let { vodCategories ->
                                            fetchVODStreams(
                                                playlist,
                                                webService,
                                                vodCategories,
                                                groupedLiveCategories,
                                                completion
                                            )
                                        }
                                        ?: return completion(
                                            playlist,
                                            null,
                                            Error(null as String?),
                                            isCachedResponse
                                        )

                                } catch (parseExc: Exception) {
                                    return completion(
                                        playlist,
                                        null,
                                        Error(parseExc.localizedMessage),
                                        isCachedResponse
                                    )
                                }
                            } else {
                                return completion(
                                    playlist,
                                    null,
                                    Error(IOException("Unexpected code $response.").localizedMessage),
                                    isCachedResponse
                                )
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Fourth Xtream step: loads all VOD streams, builds movie URLs, groups them under the VOD
     * categories, adds them to the count and starts the series steps.
     */
    private  fun fetchVODStreams(
        playlist: Playlist,
        webService: XCWebService,
        vodCategories: MutableList<Category>,
        groupedLiveCategories: MutableList<Category>,
        completion: (Playlist, Map<String, List<Category>>?, Error?, Boolean) -> Unit
    ) {
        val vodStreamsReq = webService.createRequest(
            XCEndpoint.PLAYER_API,
            mapOf(XCParam.ACTION.value to XCAction.GET_VOD_STREAMS.value)
        )
        vodStreamsReq?.let {
            Log.d("Request URL", vodStreamsReq.url.withoutQuery())
            webService.client.newCall(it).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    return completion(playlist, null, Error(e.localizedMessage), false)
                }

                override fun onResponse(call: Call, response: Response) {
                    response.use {
                        val isCachedResponse = response.cacheResponse != null
                        response.body.let { body ->
                            if (response.isSuccessful) {
                                body ?: return completion(
                                    playlist,
                                    null,
                                    Error(IOException("Content not found exception.").localizedMessage),
                                    isCachedResponse
                                )
                                val type = Types.newParameterizedType(
                                    MutableList::class.java,
                                    Stream::class.java
                                )
                                val adapter: JsonAdapter<MutableList<Stream>> =
                                    webService.moshi.adapter(type)
                                try {
                                    adapter.fromJson(body.source())
                                        ?.let { vodStreams ->
                                            vodStreams.forEach {
                                                it.container_extension?.let { container_extension ->
                                                    it.streamUrl =
                                                        webService.server + "/movie/" + webService.username + "/" + webService.password + "/" + it.stream_id + "." + container_extension
                                                }
                                                it.playlistUrl = playlist.url
                                                it.timeZone = playlist.timeZone
                                            }
                                            // Grouping and matching follow the same rules as the
                                            // series step, giving the result type MOVIE.
                                            val groupedVODs = vodStreams.groupBy { it.category_id }
                                            val vodCategoriesDictionary = groupedVODs.toMutableMap()
                                            val groupedVODCategories = mutableListOf<Category>()

                                            // Only categories that have at least one stream are
                                            // kept, in server order. Categories [7, 8] with
                                            // streams only in 7 and 12 give category 7 plus an
                                            // uncategorized entry holding the 12 streams.
                                            vodCategories.forEach { category ->
                                                vodCategoriesDictionary.forEach { existingCategory ->
                                                    if (category.category_id == existingCategory.key) {
                                                        groupedVODCategories.add(
                                                            Category(
                                                                category.category_id,
                                                                category.title,
                                                                existingCategory.value,
                                                                CategoryType.MOVIE
                                                            )
                                                        )
                                                    }
                                                }
                                            }
                                            // The uncategorized filter uses the same direct id
                                            // comparison as the matching above.
                                            val uncategorizedVODs = vodStreams.filter {
                                                !(vodCategories.map { category ->
                                                    category.category_id
                                                }).contains(it.category_id)
                                            }
                                            if (uncategorizedVODs.isNotEmpty()) {
                                                groupedVODCategories.add(
                                                    Category(
                                                        null,
                                                        "Uncategorized VOD",
                                                        uncategorizedVODs,
                                                        CategoryType.MOVIE
                                                    )
                                                )
                                            }
                                            // Adds the VOD count to the live count set earlier;
                                            // with 120 live and 30 VOD streams the count becomes
                                            // 150.
                                            playlist.streamsCount =
                                                playlist.streamsCount?.plus(vodStreams.count())
                                            // Argument order here is VOD list first, then live,
                                            // matching the parameter order of
                                            // fetchSeriesCategories.
                                            fetchSeriesCategories(
                                                playlist,
                                                webService,
                                                groupedVODCategories,
                                                groupedLiveCategories,
                                                completion
                                            )
                                        }
                                        ?: return completion(
                                            playlist,
                                            null,
                                            Error(null as String?),
                                            isCachedResponse
                                        )

                                } catch (parseExc: Exception) {
                                    return completion(
                                        playlist,
                                        null,
                                        Error(parseExc.localizedMessage),
                                        isCachedResponse
                                    )
                                }
                            } else {
                                return completion(
                                    playlist,
                                    null,
                                    Error(IOException("Unexpected code $response.").localizedMessage),
                                    isCachedResponse
                                )
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Xtream entry: first asks the player API with no action, which yields server and account
     * info, copies what it can into the playlist, and then always starts the category chain.
     */
    private fun fetchXCPlaylist(
        playlist: Playlist,
        cacheExpiryHours: Int,
        completion: (Playlist, Map<String, List<Category>>?, Error?, Boolean) -> Unit
    ) {
        // One XCWebService is shared by every later step, so the time zone set on it below stays
        // on that service for the whole chain. playlist.url must be non-null here.
        val webService =
            XCWebService(context, cacheExpiryHours, playlist.url!!, playlist.timeZone)
        // No extra parameters are passed, so this request carries no action, unlike every later
        // step.
        val request = webService.createRequest(XCEndpoint.PLAYER_API, null)

        // If no request can be built, nothing is enqueued and the chain does not start.
        request?.let {
            Log.d("Request URL", request.url.withoutQuery())
            webService.client.newCall(it).enqueue(object : Callback {
                // Server info is optional: on any failure the category fetch still proceeds.
                override fun onFailure(call: Call, e: IOException) {
                    fetchLiveCategories(playlist, webService, completion)
                }

                override fun onResponse(call: Call, response: Response) {
                    response.use {
                        val isCachedResponse = response.cacheResponse != null
                        response.body.let { body ->
                            if (response.isSuccessful) {
                                // A missing body still moves on to the categories, since the
                                // account info only enriches the playlist.
                                body ?: return fetchLiveCategories(playlist, webService, completion)
                                // The response is parsed as a single XCServer object rather than a
                                // list.
                                val adapter = webService.moshi.adapter(
                                    XCServer::class.java
                                )
                                try {
                                    // Each field is copied only when present, so values the server
                                    // omits keep whatever the playlist already held.
                                    adapter.fromJson(body.source())
                                        ?.let { server ->
                                            server.server_info?.timezone?.let { timezone ->
                                                playlist.timeZone = timezone
                                                // The time zone goes on both the playlist and the
                                                // shared service; later steps then stamp
                                                // playlist.timeZone onto every live, VOD and series
                                                // stream.
                                                webService.timeZone = timezone
                                            }
                                            // Account status, expiry date and connection limit are
                                            // stored on the playlist as they arrive, with no
                                            // checks.
                                            server.user_info?.status?.let { status ->
                                                playlist.status = status
                                            }
                                            server.user_info?.exp_date?.let { expDate ->
                                                playlist.exp_date = expDate
                                            }
                                            server.user_info?.max_connections?.let { maxConnections ->
                                                playlist.max_connections = maxConnections
                                            }

                                            // Every outcome of this callback, whether success,
                                            // missing body, JSON null, parse error or bad status,
                                            // calls fetchLiveCategories exactly once.
                                            fetchLiveCategories(playlist, webService, completion)
                                        }
                                        ?: fetchLiveCategories(playlist, webService, completion)

                                } catch (parseExc: Exception) {
                                    // A parse failure of the server info is not reported; the
                                    // chain continues without it.
                                    fetchLiveCategories(playlist, webService, completion)
                                }
                            } else {
                                fetchLiveCategories(playlist, webService, completion)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Public entry point: loads the playlist and reports once through completion with either a
     * category map or an error. On the Xtream path the call arrives on an OkHttp background
     * thread.
     */
    fun getPlaylist(
        playlist: Playlist,
        cacheExpiryHours: Int,
        completion: (Playlist, Map<String, List<Category>>?, Error?, Boolean) -> Unit
    ) {
        fetchPlaylist(playlist, cacheExpiryHours, completion)
    }
}
