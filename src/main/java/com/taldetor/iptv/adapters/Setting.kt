/*
 * Describes one settings row: id picks its tap action in SettingItemAdapter, and a non-null isOn
 * shows a switch instead of a chevron.
 */
package com.taldetor.iptv.adapters

data class Setting(
    val id: Int,
    val title: String,
    val subtitle: String,
    val isOn: Boolean? = null,
) {
    companion object {
        const val LANGUAGE = 0

        const val APPEARANCE = 1

        const val PLAYLIST_CACHE_TIME = 100

        const val EPG_CACHE_TIME = 101

        const val CLEAR_HISTORY = 103

        const val PIP = 1000

        const val SEEK_TIME = 1001
    }
}
