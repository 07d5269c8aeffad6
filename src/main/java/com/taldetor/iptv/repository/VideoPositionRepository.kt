/*
 * Wraps a VideoPositionDao: allVideoPositions streams every saved position, and suspend methods
 * forward inserts, deletes and position updates.
 */
package com.taldetor.iptv.repository

import androidx.annotation.WorkerThread
import com.taldetor.iptv.daos.VideoPositionDao
import com.taldetor.iptv.models.VideoPosition
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

class VideoPositionRepository(private val videoPositionDao: VideoPositionDao) {
    val allVideoPositions: Flow<List<VideoPosition>> = videoPositionDao.getAll()

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun delete(videoPosition: VideoPosition) {
        videoPositionDao.delete(videoPosition)
    }

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun insert(videoPosition: VideoPosition) {
        videoPositionDao.insert(videoPosition)
    }

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun update(url: String, position: Float, remaining: Long) {
        videoPositionDao.updatePosition(url, position, remaining, LocalDateTime.now())
    }
}
