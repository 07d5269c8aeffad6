/*
 * Wraps a PlaylistDao: allPlaylists streams every playlist, and suspend methods forward deletes,
 * inserts and three kinds of updates keyed by the playlist's current url. Each update does nothing
 * when that url is null.
 */
package com.taldetor.iptv.repository

import androidx.annotation.WorkerThread
import com.taldetor.iptv.daos.PlaylistDao
import com.taldetor.iptv.extensions.isXtreamCodesAPI
import com.taldetor.iptv.models.Playlist
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

class PlaylistRepository(private val playlistDao: PlaylistDao) {
    val allPlaylists: Flow<List<Playlist>> = playlistDao.getAll()

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun delete(playlist: Playlist) {
        playlistDao.delete(playlist)
    }

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun insert(playlist: Playlist) {
        playlistDao.insert(playlist)
    }

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun update(playlist: Playlist, streamsCount: Int) {
        playlist.url?.let {
            playlistDao.update(it, streamsCount, LocalDateTime.now())
        }
    }

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun update(playlist: Playlist, timeZone: String?, status: String?, expired: String?, maxConnections: String?) {
        playlist.url?.let {
            playlistDao.update(it, timeZone, status, expired, maxConnections)
        }
    }

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun update(playlist: Playlist, title: String, url: String) {
        // Recomputes the Xtream Codes flag from the new url, so the flag follows the edited url
        // rather than the old one.
        playlist.url?.let { playlistDao.update(it, title, url, url.isXtreamCodesAPI()) }
    }
}
