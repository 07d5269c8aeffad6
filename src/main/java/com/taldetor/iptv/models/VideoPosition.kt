/*
 * Stores a saved playback position for a url as a Room row that is also Serializable. Room
 * generates uid when it is left at 0.
 */
package com.taldetor.iptv.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable
import java.time.LocalDateTime

/**
 * The unique index on url allows at most one row per url. lastOpened is a LocalDateTime, which
 * Room can store only through a type converter.
 */
@Entity(tableName = "video_position_table", indices = [Index(value = ["url"], unique = true)])
data class VideoPosition(
    @PrimaryKey(autoGenerate = true)
    val uid: Int = 0,

    val url: String,
    val position: Float,
    val remaining: Long,
    @ColumnInfo(name = "last_opened")
    val lastOpened: LocalDateTime
) : Serializable
