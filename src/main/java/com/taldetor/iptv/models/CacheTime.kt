/*
 * Pairs a cache duration value with a display title and a flag marking the current choice.
 */
package com.taldetor.iptv.models

data class CacheTime(val value: Int, val title: String, val isCurrent: Boolean = false) {
    companion object {
        const val DEFAULT_CACHE_TIME_VALUE = 6
        const val DEFAULT_EPG_CACHE_TIME_VALUE = 12
        const val DEFAULT_SHORT_EPG_CACHE_TIME_VALUE = 1
    }
}
