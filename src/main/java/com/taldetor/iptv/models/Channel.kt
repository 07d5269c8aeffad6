package com.taldetor.iptv.models

import java.io.Serializable
import java.time.LocalDateTime

/**
 * A guide channel with its programmes in time order.
 */
data class Channel(
    val id: String?,
    val displayName: String?,
    val icon: String?,
    val programmes: List<Programme>?
) : Serializable {

    // Programmes a programme search shows: its matches, set on the copy of the channel that it makes
    var searchResultProgrammes: List<Programme>? = null

    /**
     * The programme on air now with its index in programmes, or null when none is. Both bounds
     * are strict, as everywhere else a programme is judged live.
     */
    fun nowProgrammeWithIndex(): Pair<Int, Programme>? {
        val now = LocalDateTime.now()
        val index = programmes?.indexOfFirst {
            it.startDateTime()?.isBefore(now) == true && it.endDateTime()?.isAfter(now) == true
        } ?: -1
        return if (index < 0) null else Pair(index, programmes!![index])
    }

    fun nowProgramme(): Programme? = nowProgrammeWithIndex()?.second

    /**
     * The programme on air now and those after it, or null when none is on air.
     */
    fun nowProgrammes(): List<Programme>? = nowProgrammeWithIndex()?.let { programmes?.drop(it.first) }
}
