package com.taldetor.iptv.models

import com.squareup.moshi.Json
import java.io.Serializable
import java.time.LocalDateTime
import java.util.Objects

/**
 * One entry of an M3U list or of an Xtream Codes list (read by Moshi, where the title comes as
 * "name" and the tvg id as "epg_channel_id"). userAdded is when the user opened or favorited it.
 */
data class Stream(
    @Json(name = "name") var title: String? = null,
    var streamUrl: String? = null,
    var playlistUrl: String? = null,
    var timeZone: String? = null,
    var userAdded: LocalDateTime? = null,
    var isRecorded: Boolean = false,

    // M3U plus
    @Json(name = "epg_channel_id") var tvgId: String? = null,
    var tvgName: String? = null,
    var tvgLogo: String? = null,
    var tvgLanguage: String? = null,
    var tvgCountry: String? = null,
    var groupTitle: String? = null,
    var tvgUrl: String? = null,

    // Xtream API
    var num: Int? = null,
    var stream_type: String? = null,
    var stream_id: Int? = null,
    var stream_icon: String? = null,
    var added: String? = null,
    var category_id: String? = null,
    var tv_archive: Int? = null,
    var rating_5based: Any? = null,

    // Series
    var container_extension: String? = null,
    var series_id: Int? = null,
    var cover: String? = null,
    var last_modified: String? = null,
    var backdrop_path: Any? = null,
    var releaseDate: String? = null,
    var release_date: String? = null
) : Serializable {

    // Programmes of this stream's channel, kept once fetched
    var channel: Channel? = null
    var hasProgramme: Boolean = false

    /**
     * Two streams match when title, stream URL and playlist URL agree, as for favorites and
     * recents, so a stream rebuilt from either equals the one from the server.
     */
    override fun equals(other: Any?): Boolean =
        other is Stream &&
                title == other.title &&
                streamUrl == other.streamUrl &&
                playlistUrl == other.playlistUrl

    override fun hashCode(): Int = Objects.hash(title, streamUrl, playlistUrl)
}
