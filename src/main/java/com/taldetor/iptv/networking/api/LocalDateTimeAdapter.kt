/*
 * Lets Moshi convert LocalDateTime to and from ISO-8601 text; both directions need API 26.
 */
package com.taldetor.iptv.networking.api

import android.os.Build
import androidx.annotation.RequiresApi
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDateTime

class LocalDateTimeAdapter {

    @FromJson
    @RequiresApi(Build.VERSION_CODES.O)
    fun fromJson(dateTimeString: String): LocalDateTime {
        // Throws DateTimeParseException on text that is not an ISO local date-time, for example a
        // value with a zone offset.
        return LocalDateTime.parse(dateTimeString);
    }

    @RequiresApi(Build.VERSION_CODES.O)
    @ToJson
    fun toJson(localDateTime: LocalDateTime): String {
        return localDateTime.toString();
    }
}
