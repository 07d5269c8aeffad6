/*
 * Room entity and Moshi JSON model for an EPG source, holding its URL, title, owning playlist URL,
 * timestamps and channel count in columns prefixed e_.
 */
package com.taldetor.iptv.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass

import java.io.Serializable
import java.time.LocalDateTime

/**
 * uid defaults to 0, which Room treats as unset and replaces with a generated key on insert.
 */
@Entity
@JsonClass(generateAdapter = true)
data class EPG(
        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "e_uid")
        val uid: Int = 0,
        @ColumnInfo(name = "e_title")
        var title: String?,
        @ColumnInfo(name = "e_url")
        var url: String?,
        @ColumnInfo(name = "e_playlist_url")
        var playlistUrl: String?,
        @ColumnInfo(name = "e_created_at")
        val createdAt: LocalDateTime?,
        @ColumnInfo(name = "e_channels_count")
        var channelsCount: Int? = null,
        @ColumnInfo(name = "e_latest_update")
        var latestUpdate: LocalDateTime? = null
) : Serializable {
        /**
         * Only the URL decides equality, so two rows with the same URL but different uid or title
         * collapse in sets.
         */
        override fun equals(other: Any?): Boolean {
                return other is EPG
                        && url == other.url
        }

        override fun hashCode(): Int {
                // A null url hashes to 0 through Kotlin's nullable hashCode extension.
                return url.hashCode()
        }
}
