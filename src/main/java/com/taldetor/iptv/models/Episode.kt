/*
 * Moshi model of a series episode that toStream converts into a playable Stream, building the URL
 * from a base path, the id and the container extension.
 */
package com.taldetor.iptv.models

import androidx.room.Ignore
import com.taldetor.iptv.networking.api.XCConstants
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Episode(
        val id: String?,
        val title: String?,
        val container_extension: String?,
        val info: EpisodeInfo?,
        val season: Any?
) : Serializable {

    /**
     * This property and videoPosition sit outside the constructor, so data-class equals, hashCode
     * and copy ignore them.
     */
    @Ignore
    var stream : Stream? = null

    var videoPosition: VideoPosition? = null

    private fun getStreamUrl(relativeStreamUrl: String?): String? {
        return if (relativeStreamUrl != null && id != null) {
            // For example, base "s/", id "12" and extension " mkv " give "s/12.mkv", while a blank
            // extension gives "s/12".
            if (!container_extension.isNullOrBlank()) {
                "$relativeStreamUrl${id}.${container_extension.trim()}"
            } else {
                "$relativeStreamUrl${id}"
            }
        } else {
            // A missing base path or id yields no URL, so toStream returns null.
            null
        }
    }

    fun toStream(relativeStreamUrl: String?, seriesId: Int?): Stream? {
        // The inner return exits toStream with the Stream, and stream_id becomes null when the id
        // is not numeric.
        return getStreamUrl(relativeStreamUrl)?.let { streamUrl ->
            return Stream(
                    title = title,
                    streamUrl = streamUrl,
                    series_id = seriesId,
                    cover = info?.movie_image,
                    stream_type = XCConstants.EPISODE.value,
                    stream_id = id?.toIntOrNull()
            )
        }
    }

}
