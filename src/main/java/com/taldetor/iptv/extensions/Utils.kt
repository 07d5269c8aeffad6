/*
 * Picks a drawable for a playlist from the length of its title, so the same title always gets the
 * same icon.
 */
package com.taldetor.iptv.extensions

import com.taldetor.iptv.R

fun randomIconResources(playlistTitle: String): Int {
    val iconResources = listOf(
        R.drawable.animal01,
        R.drawable.animal02,
        R.drawable.animal01,
        R.drawable.animal03,
        R.drawable.animal04,
        R.drawable.animal05,
        R.drawable.animal06,
        R.drawable.animal07,
        R.drawable.animal08,
        R.drawable.animal09,
        R.drawable.animal10,
        R.drawable.animal11,
        R.drawable.animal12,
        R.drawable.animal13,
        R.drawable.animal14,
        R.drawable.animal15,
        R.drawable.animal16,
        R.drawable.animal17,
        R.drawable.animal18,
        R.drawable.animal19,
        R.drawable.animal20,
    )
    // Index is the title length modulo the 21 entries. "Movies" has 6 characters, so it gets index
    // 6, animal06. An empty title gets index 0.
    return iconResources[playlistTitle.length % iconResources.size]
}
