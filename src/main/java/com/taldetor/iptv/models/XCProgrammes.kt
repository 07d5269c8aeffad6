/*
 * Holds a channel's listings and finds the programme airing at the device's current local time.
 */
package com.taldetor.iptv.models

import android.os.Build
import androidx.annotation.RequiresApi
import java.time.LocalDateTime

data class XCProgrammes(var epg_listings: List<XCProgramme>?) {
    @RequiresApi(Build.VERSION_CODES.O)
    fun nowProgramme(timezone: String): Programme? {
        val now = LocalDateTime.now()
        // Bounds are strict, so a programme starting exactly now is skipped; among overlaps the
        // last in list order wins.
        return epg_listings?.mapNotNull { it.toProgramme(timezone) }
            ?.lastOrNull { (now > it.startDateTime()) && (now < it.endDateTime())}
    }
}
