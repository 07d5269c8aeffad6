/*
 * Owns a single database and exposes one repository per kind of data, each built lazily on first
 * access from a DAO of that shared database. At startup it applies the saved night mode before any
 * activity is created.
 */
package com.taldetor.iptv.application

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import com.taldetor.iptv.database.IPTVDatabase
import com.taldetor.iptv.repository.EPGRepository
import com.taldetor.iptv.repository.FavoriteStreamRepository
import com.taldetor.iptv.repository.PlaylistRepository
import com.taldetor.iptv.repository.RecentStreamRepository
import com.taldetor.iptv.repository.VideoPositionRepository
import com.taldetor.iptv.utils.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class IPTVApplication: Application() {
    /**
     * SupervisorJob stops one failed child coroutine from cancelling the rest of this scope, which
     * is handed to the database.
     */
    private val applicationScope = CoroutineScope(SupervisorJob())

    /**
     * Lazy, so the database opens only when a repository is first used.
     */
    private val database by lazy {
        IPTVDatabase.getDatabase(this, applicationScope)
    }

    val playlistRepository by lazy {
        PlaylistRepository(database.playlistDao())
    }

    val recentRepository by lazy {
        RecentStreamRepository(database.recentStreamDao())
    }

    val favoriteRepository by lazy {
        FavoriteStreamRepository(database.favoriteStreamDao())
    }

    val videoPositionRepository by lazy {
        VideoPositionRepository(database.videoPositionDao())
    }

    val epgRepository by lazy {
        EPGRepository(database.epgDao())
    }

    override fun onCreate() {
        super.onCreate()
        // Restores the appearance that AppearanceDialogFragment stored.
        AppCompatDelegate.setDefaultNightMode(
            getSharedPreferences(packageName, MODE_PRIVATE)
                .getInt(Constants.APPEARANCE, AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        )
    }
}
