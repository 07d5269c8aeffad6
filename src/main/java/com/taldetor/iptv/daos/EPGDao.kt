/*
 * Room DAO for EPG sources, keyed by e_url. getAll is a Flow that emits again whenever the table
 * changes. The refresh update writes the channel count and the update time of one URL.
 */
package com.taldetor.iptv.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.taldetor.iptv.models.EPG
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

@Dao
interface EPGDao {
    @Query("SELECT * FROM EPG")
    fun getAll(): Flow<List<EPG>>

    @Delete
    suspend fun delete(epg: EPG)

    @Query("DELETE FROM EPG WHERE e_url = :url")
    suspend fun delete(url: String)

    @Query("DELETE FROM EPG")
    suspend fun deleteAll()

    @Insert
    suspend fun insert(epg: EPG)

    @Query("UPDATE EPG SET e_channels_count = :channelsCount, e_latest_update = :latestUpdate WHERE e_url = :url")
    suspend fun update(url: String, channelsCount: Int, latestUpdate: LocalDateTime)

    /**
     * This rewrites the URL the other queries key on, so any later call must pass newUrl.
     */
    @Query("UPDATE EPG SET e_title = :title, e_url = :newUrl WHERE e_url = :oldUrl")
    suspend fun update(oldUrl: String, title: String, newUrl: String)
}
