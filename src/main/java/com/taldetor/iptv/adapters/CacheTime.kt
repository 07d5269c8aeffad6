/*
 * Row model shaped like Appearance, plus shared default values for EPG, short EPG, playlist and
 * general cache times.
 */
package com.taldetor.iptv.adapters

data class CacheTime(val value: Int, val title: String, val isCurrent: Boolean = false) {
    companion object {
        const val DEFAULT_EPG_CACHE_TIME_VALUE = 12
        const val DEFAULT_PLAYLIST_CACHE_TIME_VALUE = 96
        const val DEFAULT_SHORT_EPG_CACHE_TIME_VALUE = 1
        const val DEFAULT_CACHE_TIME_VALUE = 6
    }
}
