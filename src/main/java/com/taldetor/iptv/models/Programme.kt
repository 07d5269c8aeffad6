package com.taldetor.iptv.models

import com.taldetor.iptv.extensions.toDeviceDateTime
import java.io.Serializable
import java.time.LocalDateTime

/**
 * One guide entry. start and end are "yyyyMMddHHmmss Z" texts; startTime/endTime ("HH:mm") and
 * startDate/endDate ("yyyy/MM/dd") are in device time; duration is in seconds; timestamp is the
 * Xtream server's own "yyyy-MM-dd HH:mm:ss" start, null for XMLTV.
 */
data class Programme(
    val channelId: String?,
    val start: String,
    val end: String,
    val title: String,
    val subTitle: String? = null,
    val startTime: String?,
    val startDate: String?,
    val endTime: String?,
    val endDate: String?,
    val duration: Long?,
    val description: String?,
    val archive: Boolean?,
    val timestamp: String?
) : Serializable {

    // The timeshift URL, set when the programme is replayed
    var url: String? = null

    val channelID get() = channelId
    val timeStart get() = startTime
    val timeEnd get() = endTime
    val dateStart get() = startDate
    val hasArchive get() = archive
    val serverTimeStart get() = timestamp

    fun startDateTime(): LocalDateTime? = start.toDeviceDateTime("yyyyMMddHHmmss Z")

    fun endDateTime(): LocalDateTime? = end.toDeviceDateTime("yyyyMMddHHmmss Z")

    /**
     * The stream to play for a replay: the given stream pointed at this programme's URL.
     */
    fun toStream(stream: Stream): Stream = stream.copy(streamUrl = url)
}
