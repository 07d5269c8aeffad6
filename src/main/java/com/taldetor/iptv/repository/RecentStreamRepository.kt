/*
 * Wraps a RecentStreamDao: allRecents streams every recent entry, and suspend methods forward
 * inserts, deletes and opened-time updates. Deletes can remove one row, a stream by title and
 * stream URL, every recent entry, or those tied to a playlist's url, the last skipped when that
 * url is null.
 */
package com.taldetor.iptv.repository

import androidx.annotation.WorkerThread
import com.taldetor.iptv.daos.RecentStreamDao
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.RecentStream
import com.taldetor.iptv.models.Stream
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

class RecentStreamRepository(private val recentStreamDao: RecentStreamDao) {
    val allRecents: Flow<List<RecentStream>> = recentStreamDao.getAll()

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun delete(recent: RecentStream) {
        recentStreamDao.delete(recent)
    }

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun delete(stream: Stream) {
        recentStreamDao.delete(stream.title, stream.streamUrl)
    }

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun deleteAll() {
        recentStreamDao.deleteAll()
    }

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun deleteRecentsOf(playlist: Playlist) {
        playlist.url?.let { recentStreamDao.delete(it) }
    }

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun insert(recent: RecentStream) {
        recentStreamDao.insert(recent)
    }

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun updateOpened(stream: Stream) {
        stream.streamUrl?.let { recentStreamDao.updateOpenedAt(it, LocalDateTime.now()) }
    }
}
