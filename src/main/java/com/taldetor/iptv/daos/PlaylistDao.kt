/*
 * Room DAO for playlists, with each row addressed by its url. The two field updates write the
 * refresh counters and the account fields, and a null argument stores NULL.
 */
package com.taldetor.iptv.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.taldetor.iptv.models.Playlist
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

@Dao
interface PlaylistDao {
    @Query("SELECT * FROM Playlist")
    fun getAll(): Flow<List<Playlist>>

    @Delete
    suspend fun delete(playlist: Playlist)

    @Insert
    suspend fun insert(playlist: Playlist)

    @Query("UPDATE Playlist SET streamsCount = :streamsCount, latestUpdate = :latestUpdate WHERE url = :url")
    suspend fun update(url: String, streamsCount: Int, latestUpdate: LocalDateTime)

    @Query("UPDATE Playlist SET timeZone = :timeZone, status = :status, exp_date = :expired, max_connections = :maxConnections WHERE url = :url")
    suspend fun update(url: String, timeZone: String?, status: String?, expired: String?, maxConnections: String?)

    /**
     * This rewrites the url key itself. The row is found by oldUrl, and only newUrl reaches this
     * playlist afterwards.
     */
    @Query("UPDATE Playlist SET title = :title, url = :newUrl, isXtream = :isXtream WHERE url = :oldUrl")
    suspend fun update(oldUrl: String, title: String, newUrl: String, isXtream: Boolean)
}
