package com.taldetor.iptv.extensions

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.TimeZone

fun LocalDateTime.toString(pattern: String): String =
    format(DateTimeFormatter.ofPattern(pattern))

/**
 * Formats this device-local time with the device's zone, so a pattern such as
 * "yyyyMMddHHmmss Z" gives text that String.toDeviceDateTime reads back. A bad pattern returns
 * null instead of throwing.
 */
fun LocalDateTime.toStringWithZone(pattern: String): String? = try {
    atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern(pattern))
} catch (e: Exception) {
    null
}

/**
 * Reads this as wall-clock time in the given timezone and shifts it to the device zone.
 */
fun LocalDateTime.toDeviceDateTime(timezone: TimeZone): LocalDateTime =
    atZone(timezone.toZoneId()).withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
