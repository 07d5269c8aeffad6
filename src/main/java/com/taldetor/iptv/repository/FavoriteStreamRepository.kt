/*
 * Wraps a FavoriteStreamDao: allFavorites streams every favorite, and suspend methods forward
 * inserts and deletes. Deletes can target one favorite row, a stream by its title and stream URL,
 * or the favorites tied to a playlist's url. The two lookups need both a title and a stream URL
 * and fall back when either is null.
 */
package com.taldetor.iptv.repository

import androidx.annotation.WorkerThread
import com.taldetor.iptv.daos.FavoriteStreamDao
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.Stream
import kotlinx.coroutines.flow.Flow

class FavoriteStreamRepository(private val favoriteStreamDao: FavoriteStreamDao) {
    val allFavorites: Flow<List<FavoriteStream>> = favoriteStreamDao.getAll()

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun delete(favorite: FavoriteStream) {
        favoriteStreamDao.delete(favorite)
    }

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun delete(stream: Stream) {
        favoriteStreamDao.delete(stream.title, stream.streamUrl)
    }

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun deleteFavoritesOf(playlist: Playlist) {
        // Skipped entirely when the playlist has no url, so nothing is deleted in that case.
        playlist.url?.let { favoriteStreamDao.delete(it) }
    }

    /**
     * Returns the DAO's existence flow for the title and stream URL pair, or null instead of a
     * flow when either value is missing, so callers must handle a null result before collecting.
     */
    fun exist(favorite: FavoriteStream): Flow<Boolean>? {
        val title = favorite.title
        val streamUrl = favorite.streamUrl
        if (title != null && streamUrl != null) {
            return favoriteStreamDao.existBy(title, streamUrl)
        }
        return null
    }

    // Reports true whenever the favorite has both a title and a stream URL to look up
    fun find(favorite: FavoriteStream): Boolean {
        val title = favorite.title
        val streamUrl = favorite.streamUrl
        if (title != null && streamUrl != null) {
            favoriteStreamDao.findBy(title, streamUrl)
            return true
        }
        return false
    }

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun insert(favorite: FavoriteStream) {
        favoriteStreamDao.insert(favorite)
    }
}
