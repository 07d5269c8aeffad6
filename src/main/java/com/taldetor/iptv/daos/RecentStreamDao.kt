/*
 * Room DAO for the recently opened list. getAll puts the latest openedAt first. Reopening a stream
 * only bumps its time.
 */
package com.taldetor.iptv.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.taldetor.iptv.models.RecentStream
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

@Dao
interface RecentStreamDao {
    // Last opened first
    @Query("SELECT * FROM RecentStream ORDER BY openedAt DESC")
    fun getAll(): Flow<List<RecentStream>>

    @Delete
    suspend fun delete(recent: RecentStream)

    @Query("DELETE FROM RecentStream WHERE title IS :title AND streamUrl IS :streamUrl")
    suspend fun delete(title: String?, streamUrl: String?)

    @Query("DELETE FROM RecentStream")
    suspend fun deleteAll()

    @Query("DELETE FROM RecentStream WHERE playlistUrl = :playlistUrl")
    suspend fun delete(playlistUrl: String)

    @Insert
    suspend fun insert(recent: RecentStream)

    /**
     * This matches on the URL alone, so every recent row with that URL gets the new time whatever
     * its title. The newest time sorts it to the top of getAll.
     */
    @Query("UPDATE RecentStream SET openedAt = :openedAt WHERE streamUrl = :streamUrl")
    suspend fun updateOpenedAt(streamUrl: String, openedAt: LocalDateTime)
}
