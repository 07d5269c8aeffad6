/*
 * Provides string helpers for search matching, spotting a likely Xtream Codes playlist URL,
 * escaping query values, and parsing or reformatting date-time text, where every date helper
 * returns null instead of throwing on bad input.
 */
package com.taldetor.iptv.extensions

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.TimeZone

const val dot = "•"

/**
 * Each non-blank token of searchText must appear somewhere in this string, ignoring case: "the,
 * mat" matches "The Matrix", and a blank searchText matches anything.
 */
fun String.containsWordsOf(searchText: String): Boolean =
    searchText.split("\\W".toRegex()).filter { it.isNotBlank() }.all {
        this.lowercase().contains(it.lowercase())
    }

// this is a method to check if it's probably an XtreamCodes API URL
fun String.isXtreamCodesAPI(): Boolean {
    return contains("/get.php?username=") && contains("&password=")
}

// Escapes only the characters that would end or change a URL query value; the others stay as typed.
fun String.toQueryValue(): String =
    replace("%", "%25").replace("&", "%26").replace("#", "%23").replace("+", "%2B").replace(" ", "%20")

/**
 * Reformats without any zone change, and the from-pattern must yield a full date and time or null
 * is returned.
 */
fun String.switchDateTimeFormat(fromDateTimeFormat: String, toDateTimeFormat: String): String? = try {
    LocalDateTime.parse(
        this,
        DateTimeFormatter.ofPattern(fromDateTimeFormat)
    ).format(DateTimeFormatter.ofPattern(toDateTimeFormat))
} catch (e: Exception) {
    null
}

fun String.switchDateTimeFormat(
    fromDateTimeFormat: String, toDateTimeFormat: String,
    timezone: TimeZone
): String? = try {
    // Reads the text as wall-clock time in the given zone, then shifts it to the device's zone
    // before formatting.
    LocalDateTime.parse(
        this,
        DateTimeFormatter.ofPattern(fromDateTimeFormat)
    ).atZone(timezone.toZoneId())
        .withZoneSameInstant(ZoneId.systemDefault())
        .format(DateTimeFormatter.ofPattern(toDateTimeFormat))
} catch (e: Exception) {
    null
}

fun String.toDeviceDateTime(dateFormat: String): LocalDateTime? = try {
    // The pattern must parse a zone or offset, since ZonedDateTime needs one.
    ZonedDateTime.parse(
        this,
        DateTimeFormatter.ofPattern(dateFormat)
    ).withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
} catch (e: Exception) {
    null
}

fun String.toDeviceDateTime(dateFormat: String, timezone: TimeZone): LocalDateTime? = try {
    LocalDateTime.parse(
        this,
        DateTimeFormatter.ofPattern(dateFormat)
    ).atZone(timezone.toZoneId()).withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
} catch (e: Exception) {
    null
}

fun String.toLocalDate(): LocalDate? = try {
    // Expects ISO year-month-day text.
    LocalDate.parse(this)
} catch (e: Exception) {
    null
}
