/*
 * Stores one favorited stream as a Room row, keeping M3U plus, Xtream API and series fields side
 * by side in one flat record. The stream property converts between this row and a Stream: reading
 * it builds a new Stream from the stored fields, and assigning it copies a Stream's fields back
 * onto this row. The uid, favoritedAt and metadata fields take no part in equality or hashing,
 * which depend only on title, streamUrl and playlistUrl.
 */
package com.taldetor.iptv.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import java.time.LocalDateTime

@Entity
data class FavoriteStream(
    @PrimaryKey(autoGenerate = true)
    val uid: Int = 0,
    var playlistUrl: String? = null,
    var timeZone: String? = null,

    var title: String? = null,
    var streamUrl: String? = null,
    var favoritedAt: LocalDateTime? = null,

    // M3U plus
    var tvgId: String? = null,
    var tvgName: String? = null,
    var tvgLogo: String? = null,
    var tvgLanguage: String? = null,
    var tvgCountry: String? = null,
    var groupTitle: String? = null,
    var tvgUrl: String? = null,

    // Xtream API
    var num: Int? = 0,
    var stream_type: String? = null,
    var stream_id: Int? = 0,
    var stream_icon: String? = null,
    var added: String? = null,
    var category_id: String? = null,
    var tv_archive: Int? = 0,
    var rating_5based: String? = null,

    // Series
    var container_extension: String? = null,
    var series_id: Int? = 0,
    var cover: String? = null,
    var last_modified: String? = null,
    var backdrop_path: String? = null

) : Serializable {

    override fun toString(): String {
        return "FavoriteStream(uid=$uid, playlistUrl=$playlistUrl, timeZone=$timeZone," +
                " title=$title, streamUrl=$streamUrl, favoritedAt=$favoritedAt," +
                " tvgId=$tvgId, tvgName=$tvgName, tvgLogo=$tvgLogo," +
                " tvgLanguage=$tvgLanguage, tvgCountry=$tvgCountry, groupTitle=$groupTitle," +
                " tvgUrl=$tvgUrl, num=$num, stream_type=$stream_type, stream_id=$stream_id," +
                " stream_icon=$stream_icon, added=$added, category_id=$category_id," +
                " tv_archive=$tv_archive, rating_5based=$rating_5based," +
                " container_extension=$container_extension, series_id=$series_id," +
                " cover=$cover, last_modified=$last_modified, backdrop_path=$backdrop_path)"
    }

    /**
     * Two favorites with uid 1 and uid 2 but the same title, streamUrl and playlistUrl are equal,
     * so lookups such as contains match them even though they are separate rows.
     */
    override fun equals(other: Any?): Boolean =
        other is FavoriteStream &&
                title == other.title &&
                streamUrl == other.streamUrl &&
                playlistUrl == other.playlistUrl

    /**
     * Hashes the same three values that equals compares, in the same order, so equal favorites
     * always share a hash code. Null entries are allowed.
     */
    override fun hashCode(): Int = listOf(title, streamUrl, playlistUrl).hashCode()

    /**
     * Each read returns a new Stream, so changes made to it do not reach this entity unless it is
     * assigned back. The single backdrop_path is wrapped in a one-element list even when it is
     * null, and favoritedAt becomes userAdded.
     */
    var stream: Stream
        get() = Stream(
            title = title,
            streamUrl = streamUrl,
            tvgId = tvgId,
            tvgName = tvgName,
            tvgLogo = tvgLogo,
            groupTitle = groupTitle,
            tvgCountry = tvgCountry,
            tvgLanguage = tvgLanguage,
            tvgUrl = tvgUrl,
            num = num,
            stream_type = stream_type,
            stream_id = stream_id,
            stream_icon = stream_icon,
            added = added,
            category_id = category_id,
            tv_archive = tv_archive,
            rating_5based = rating_5based,
            container_extension = container_extension,
            series_id = series_id,
            cover = cover,
            last_modified = last_modified,
            backdrop_path = listOf(backdrop_path),
            playlistUrl = playlistUrl,
            timeZone = timeZone,
            userAdded = favoritedAt
        )
        set(value) {
            // Assigning a stream overwrites title, streamUrl and playlistUrl, which changes equals
            // and hashCode, so a favorite held in a hash-based collection must be reinserted
            // afterwards. The uid is never changed, so the Room row keeps its key.
            title = value.title
            streamUrl = value.streamUrl
            tvgId = value.tvgId
            tvgName = value.tvgName
            tvgLogo = value.tvgLogo
            tvgLanguage = value.tvgLanguage
            tvgCountry = value.tvgCountry
            groupTitle = value.groupTitle
            tvgUrl = value.tvgUrl

            num = value.num
            stream_type = value.stream_type
            stream_id = value.stream_id
            stream_icon = value.stream_icon
            added = value.added
            category_id = value.category_id
            tv_archive = value.tv_archive
            rating_5based = value.rating_5based.toString()

            container_extension = value.container_extension
            series_id = value.series_id
            cover = value.cover
            last_modified = value.last_modified
            // The stream's backdrop may be a list or a single string; keep the current one otherwise
            when (val backdrop = value.backdrop_path) {
                is List<*> -> if (backdrop.isNotEmpty()) backdrop_path = backdrop.first()?.toString()
                is String -> backdrop_path = backdrop
            }
            playlistUrl = value.playlistUrl
            timeZone = value.timeZone
            // This reverses the getter's mapping, so reading stream and assigning it back keeps
            // the original favorite time.
            favoritedAt = value.userAdded
        }
}
