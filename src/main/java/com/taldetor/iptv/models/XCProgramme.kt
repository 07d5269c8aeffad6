/*
 * Turns one raw guide listing, whose fields all arrive as optional text, into a Programme. Start
 * and end times come from the formatted date strings read in the requested zone, or else from
 * epoch-second timestamps. Title and description are Base64-decoded. Any unresolved time, a
 * missing channel id or a missing title yields null instead of a Programme.
 */
package com.taldetor.iptv.models

import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import com.taldetor.iptv.extensions.getBool
import com.taldetor.iptv.extensions.toDeviceDateTime
import com.taldetor.iptv.extensions.toString
import com.taldetor.iptv.extensions.toStringWithZone
import java.io.Serializable
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.util.Base64
import java.util.TimeZone

data class XCProgramme(val id: String?, val epg_id: String?, val title: String?, val lang: String?, val start: String?, val end: String?, val description: String?, val channel_id: String?, val start_timestamp: String?, val stop_timestamp: String?, val has_archive: Int?) :
    Serializable {
    @RequiresApi(Build.VERSION_CODES.O)
    fun toProgramme(timezone: String) : Programme? {
        Log.d("Request Zone", TimeZone.getTimeZone(timezone).toString())
        // The text form wins; if it is null or toDeviceDateTime returns null, start_timestamp is
        // read as epoch seconds, and a missing or non-numeric value makes the whole call return
        // null.
        val start = this@XCProgramme.start?.toDeviceDateTime("yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone(timezone)) ?: (this@XCProgramme.start_timestamp?.toLongOrNull()?.let {
            java.time.LocalDateTime.ofInstant(Instant.ofEpochSecond(it), TimeZone.getTimeZone(timezone).toZoneId()).toDeviceDateTime(TimeZone.getTimeZone(timezone))
        } ?: return null)

        // End follows the same fallback with stop_timestamp.
        val end = this@XCProgramme.end?.toDeviceDateTime("yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone(timezone)) ?: (this@XCProgramme.stop_timestamp?.toLongOrNull()?.let {
            java.time.LocalDateTime.ofInstant(Instant.ofEpochSecond(it), TimeZone.getTimeZone(timezone).toZoneId()).toDeviceDateTime(TimeZone.getTimeZone(timezone))
        } ?: return null)

        Log.d("XCProgramme Start", start.toString())
        Log.d("XCProgramme End", end.toString())

        // Either zone-formatted string being null aborts the conversion.
        val startString = start.toStringWithZone("yyyyMMddHHmmss Z") ?: return null
        val endString = end.toStringWithZone("yyyyMMddHHmmss Z") ?: return null

        Log.d("XCProgramme Start2", startString)
        Log.d("XCProgramme End2", endString)

        val title = this@XCProgramme.title?.let {
            // Malformed Base64 makes the decoder throw IllegalArgumentException rather than return
            // null; bytes become text in the platform default charset.
            val decodedBytes = java.util.Base64.getDecoder().decode(it)
            String(decodedBytes)
        }

        val desc = this@XCProgramme.description?.let {
            val decodedBytes = java.util.Base64.getDecoder().decode(it)
            String(decodedBytes)
        }

        val archive = this@XCProgramme.has_archive?.getBool()

        // Only channel_id and the decoded title are required, while description and archive may
        // stay null; duration is whole seconds from start to end, negative if end precedes start,
        // and timestamp keeps the raw start text.
        return if (this@XCProgramme.channel_id == null || title == null) {
            null
        } else Programme(
            channelId = this@XCProgramme.channel_id,
            start = startString,
            end = endString,
            title = title,
            startTime = start.toString("HH:mm"),
            startDate = start.toString("yyyy/MM/dd"),
            endTime = end.toString("HH:mm"),
            endDate = end.toString("yyyy/MM/dd"),
            duration = Duration.between(start, end).seconds,
            description = desc,
            archive = archive,
            timestamp = this@XCProgramme.start
        )
    }
}
