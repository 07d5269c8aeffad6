/*
 * Room DAO for saved playback positions, one row per URL. findBy emits null when there is no row.
 * getAll lists the most recently opened first.
 */
package com.taldetor.iptv.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.taldetor.iptv.models.VideoPosition
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

@Dao
interface VideoPositionDao {
    /**
     * IGNORE leaves an existing row with a conflicting key untouched, so a newer position has to
     * be written through updatePosition.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(videoPosition: VideoPosition)

    @Delete
    suspend fun delete(videoPosition: VideoPosition)

    /**
     * In SQLite, LIKE ignores ASCII letter case and treats % and _ in url as wildcards.
     */
    @Query("DELETE FROM video_position_table WHERE url LIKE :url")
    suspend fun delete(url: String)

    @Query("DELETE FROM video_position_table")
    suspend fun deleteAll()

    @Query("UPDATE video_position_table SET position=:position, remaining=:remaining, last_opened=:lastOpened WHERE url = :url")
    suspend fun updatePosition(url: String, position: Float, remaining: Long, lastOpened: LocalDateTime)

    @Query("SELECT * FROM video_position_table WHERE url LIKE :url LIMIT 1")
    fun findBy(url: String): Flow<VideoPosition?>

    @Query("SELECT * FROM video_position_table ORDER BY last_opened DESC")
    fun getAll(): Flow<List<VideoPosition>>
}
