package com.taldetor.iptv.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.time.LocalDateTime

/**
 * Dates are stored as ISO-8601 text (LocalDateTime.toString), which sorts in time order, so
 * ORDER BY on a date column works on the text. String lists are stored as a JSON array.
 */
class Converters {
    @TypeConverter
    fun fromTimestamp(value: String?): LocalDateTime? = value?.let { LocalDateTime.parse(it) }

    @TypeConverter
    fun dateToTimestamp(date: LocalDateTime?): String? = date?.toString()

    @TypeConverter
    fun fromStringList(value: String?): ArrayList<String>? =
        value?.let { Gson().fromJson(it, object : TypeToken<ArrayList<String>>() {}.type) }

    @TypeConverter
    fun stringListToString(list: ArrayList<String>?): String? = list?.let { Gson().toJson(it) }
}
