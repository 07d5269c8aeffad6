/*
 * Formats a Long for display: as a byte size in KB, MB or GB or, reading it as milliseconds, as a
 * coarse hours-and-minutes label or a clock-style duration.
 */
package com.taldetor.iptv.extensions

import java.time.Duration

fun Long.bytesToSize(): String {
    var volume: String

    val kiloByteValue = this / 1024f
    // Divides by 1024 but changes unit at 1000, so 1,048,000 bytes is 1023.4 KB and prints as 1.0
    // MB.
    if (kiloByteValue < 1000) {
        volume = String.format("%.0f  KB", kiloByteValue)
    } else {
        val megaByteValue = kiloByteValue / 1024f
        if (megaByteValue < 1000) {
            volume = String.format("%.1f  MB", megaByteValue)
        } else {
            val gigaByteValue = megaByteValue / 1024f
            volume = String.format("%.1f  GB", gigaByteValue)
        }
    }
    return volume
}

fun Long.toHourMinuteFormat(): String {
    // Only whole seconds are kept: 5,430,000 ms becomes 5430 s, shown as 1 HR, 30 MIN.
    val presentationTime: Long = Duration.ofMillis(this).seconds
    val hours = presentationTime / 3600
    val minutes = presentationTime % 3600 / 60
    return if (hours > 0) {
        String.format("%d HR, %d MIN", hours, minutes)
    } else String.format("%d MIN", minutes)
}

fun Long.toTimeFormat(): String {
    val presentationTime: Long = Duration.ofMillis(this).seconds
    val hours = presentationTime / 3600
    val minutes = (presentationTime % 3600) / 60
    val seconds = presentationTime % 60
    return if (hours > 0) {
        String.format("%02d:%02d:%02d", hours, minutes, seconds)
    } else String.format("%02d:%02d", minutes, seconds)
}
