/*
 * Declares the app's single Room database, with one DAO per entity. A process-wide instance is
 * built lazily. Entity changes need a new schema version, because none of the versions are
 * exported.
 */
package com.taldetor.iptv.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.taldetor.iptv.daos.EPGDao
import com.taldetor.iptv.daos.FavoriteStreamDao
import com.taldetor.iptv.daos.PlaylistDao
import com.taldetor.iptv.daos.RecentStreamDao
import com.taldetor.iptv.daos.VideoPositionDao
import com.taldetor.iptv.models.EPG
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.RecentStream
import com.taldetor.iptv.models.VideoPosition
import kotlinx.coroutines.CoroutineScope

@Database(
    entities = [Playlist::class, RecentStream::class, FavoriteStream::class, VideoPosition::class, EPG::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class IPTVDatabase : RoomDatabase() {
    abstract fun playlistDao(): PlaylistDao
    abstract fun recentStreamDao(): RecentStreamDao
    abstract fun favoriteStreamDao(): FavoriteStreamDao
    abstract fun videoPositionDao(): VideoPositionDao
    abstract fun epgDao(): EPGDao

    companion object {
        /**
         * Volatile makes an instance built on one thread visible to other threads before they
         * reach the lock.
         */
        @Volatile
        private var INSTANCE: IPTVDatabase? = null

        /**
         * One database for the whole app, opened on the first call. The scope is the
         * application's; nothing is pre-populated, so no work runs in it.
         */
        fun getDatabase(context: Context, scope: CoroutineScope): IPTVDatabase {
            // The second null test inside the lock stops two threads that both saw null from
            // building two databases. The application context keeps the database from holding on
            // to an activity.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    IPTVDatabase::class.java,
                    "iptv_database"
                ).build().also { INSTANCE = it }
            }
        }
    }
}
