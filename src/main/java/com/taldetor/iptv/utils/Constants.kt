/*
 * Compile-time constants kept in a companion object so they are read as Constants.NAME without
 * creating an instance; they are string keys, default values and a time span.
 */
package com.taldetor.iptv.utils

class Constants {
    companion object {
        const val DEFAULT_RECORDED_VIDEO_PREFIX = "IPTV"
        /**
         * Evaluates to 518400, which equals six days only when the unit is seconds.
         */
        const val RECENTLY_UPDATED_RANGE = 60 * 60 * 24 * 6 // 6 day

        const val FIRST_TIME_LAUNCH_APP_KEY = "FirstTimeLaunchAppKey"
        const val LAUNCH_APP_COUNT_KEY = "LaunchAppCountKey"
        const val PRO_VERSION_PREF_KEY = "ProVersionPrefKey"

        const val APPEARANCE = "Appearance"
        const val SUPPORT_EMAIL = "support@mailbox.example"


        const val DEFAULT_PLAYER_DOUBLE_TAP_SEEK_TIME = 10

        const val PLAYLIST_CACHE_TIME_KEY = "PlaylistCacheTime"
        const val EPG_CACHE_TIME_KEY = "EPGCacheTime"
        const val PLAYER_DOUBLE_TAP_SEEK_TIME = "PlayerDoubleTapSeekTime"
        const val PLAYER_PIP_MODE = "PlayerPiPMode"
        const val DEFAULT_PLAYER_PIP_MODE: Int = 1
    }
}
