/*
 * Wraps an EPGDao so callers reach EPG rows through one object: allEPGs exposes the DAO's flow of
 * all rows, and suspend methods forward deletes, inserts and updates. Both update methods use the
 * EPG's current url as the lookup value and skip the DAO call when it is null.
 */
package com.taldetor.iptv.repository

import androidx.annotation.WorkerThread
import com.taldetor.iptv.daos.EPGDao
import com.taldetor.iptv.models.EPG
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

class EPGRepository(private val epgDao: EPGDao) {
    val allEPGs: Flow<List<EPG>> = epgDao.getAll()

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun delete(epg: EPG) {
        epgDao.delete(epg)
    }

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun delete(epgUrl: String) {
        epgDao.delete(epgUrl)
    }

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun deleteAll() {
        epgDao.deleteAll()
    }

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun insert(epg: EPG) {
        epgDao.insert(epg)
    }

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun update(epg: EPG, channelsCount: Int) {
        epg.url?.let {
            epgDao.update(it, channelsCount, LocalDateTime.now())
        }
    }

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun update(epg: EPG, title: String, url: String) {
        // The EPG's current url goes first, ahead of the new title and url, so the DAO receives
        // both the old and the new values.
        epg.url?.let { epgDao.update(it, title, url) }
    }
}
