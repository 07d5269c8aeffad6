/*
 * Room entity for a stream the user opened, with its source playlist and the time it was opened.
 * Equality uses only title, stream URL and playlist URL. The stream property converts to and from
 * Stream, mapping openedAt to Stream.userAdded.
 */
package com.taldetor.iptv.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import java.time.LocalDateTime

/**
 * Room generates uid on insert when it is left at 0. It takes no part in equals or hashCode.
 */
@Entity
data class RecentStream(
        @PrimaryKey(autoGenerate = true)
        val uid: Int = 0,
        var playlistUrl: String? = null,
        var timeZone: String? = null,
        @ColumnInfo(name = "title") var title: String? = null,
        @ColumnInfo(name = "streamUrl") var streamUrl: String? = null,
        @ColumnInfo(name = "openedAt") var openedAt: java.time.LocalDateTime? = null,
        @ColumnInfo(name = "tvgId") var tvgId: String? = null,
        @ColumnInfo(name = "tvgName") var tvgName: String? = null,
        @ColumnInfo(name = "tvgLogo") var tvgLogo: String? = null,
        @ColumnInfo(name = "tvgLanguage") var tvgLanguage: String? = null,
        @ColumnInfo(name = "tvgCountry") var tvgCountry: String? = null,
        @ColumnInfo(name = "groupTitle") var groupTitle: String? = null,
        @ColumnInfo(name = "tvgUrl") var tvgUrl: String? = null,
        @ColumnInfo(name = "num") var num: Int? = 0,
        @ColumnInfo(name = "stream_type") var stream_type: String? = null,
        @ColumnInfo(name = "stream_id") var stream_id: Int? = 0,
        @ColumnInfo(name = "stream_icon") var stream_icon: String? = null,
        @ColumnInfo(name = "added") var added: String? = null,
        @ColumnInfo(name = "category_id") var category_id: String? = null,
        @ColumnInfo(name = "tv_archive") var tv_archive: Int? = 0,
        @ColumnInfo(name = "rating_5based") var rating_5based: String? = null,
        @ColumnInfo(name = "container_extension") var container_extension: String? = null,
        @ColumnInfo(name = "series_id") var series_id: Int? = 0,
        @ColumnInfo(name = "cover") var cover: String? = null,
        @ColumnInfo(name = "last_modified") var last_modified: String? = null,
        @ColumnInfo(name = "backdrop_path") var backdrop_path: String? = null,
) : Serializable {
    // Two entries are the same when they point at the same stream of the same playlist
    override fun equals(other: Any?): Boolean {
        // Replaces the data-class equality, so uid, openedAt and all other columns are ignored. A
        // set or distinct() therefore keeps one entry per stream and playlist, however often it
        // was opened.
        if (other is RecentStream) {
            if (this.title == other.title && this.streamUrl == other.streamUrl && this.playlistUrl == other.playlistUrl)
                return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Hashes the same three fields as equals, so equal entries get equal hashes. Objects.hash
        // accepts null fields.
        return java.util.Objects.hash(title, streamUrl, playlistUrl)
    }

    var stream: Stream get() {
        // Builds a new Stream on every read, so edits to the returned object reach this entity
        // only if it is assigned back. The stored backdrop path is wrapped in a one-element list,
        // which holds null when no path is stored.
        return Stream(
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
                userAdded = openedAt
        )
    }
    set(value) {
        // Assigning replaces title, streamUrl and playlistUrl, which equals and hashCode depend
        // on. An entry held in a hashed collection must be removed before this and added back
        // after. uid is not changed.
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
        // toString turns any value into text, so a null rating is stored as the string "null".
        rating_5based = value.rating_5based.toString()
        container_extension = value.container_extension
        series_id = value.series_id
        cover = value.cover
        last_modified = value.last_modified
        // The backdrop may come as a list of paths or as a single path
        if (value.backdrop_path != null) {
            // Only a non-empty list with a non-null first element, or a String, updates the field.
            // For example, ["a.jpg", "b.jpg"] stores "a.jpg", while an empty list or any other
            // type keeps the previous path.
            when (value.backdrop_path) {
                is List<*> -> {
                    if ((value.backdrop_path as List<*>).isNotEmpty()) {
                        (value.backdrop_path as List<*>)[0]?.toString()?.let { backdrop_path = it }
                    }
                }
                is String -> backdrop_path = value.backdrop_path as String
            }
        }
        playlistUrl = value.playlistUrl
        timeZone = value.timeZone
        // The getter exposes openedAt as userAdded, so reading stream and assigning it back keeps
        // the opening time.
        openedAt = value.userAdded
    }
}
