/*
 * Fetches a guide's channel list through EPGWebService and returns it through a callback. The
 * service's error is rewrapped as an Error carrying its localized message. getEPG is the public
 * entry point, and it fetches only when the EPG has a url. Two private reified helpers convert
 * lists to and from JSON arrays with Gson, streaming in the platform default charset, and fall
 * back to an empty result on any exception.
 */
package com.taldetor.iptv.viewmodels

import android.content.Context
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.taldetor.iptv.models.Channel
import com.taldetor.iptv.models.EPG
import com.taldetor.iptv.networking.api.EPGWebService
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.nio.charset.Charset

class EPGChannelsRepository (val context: Context) {

    private fun fetchEPG(epg: EPG, cacheExpiryHours: Int, completion: (EPG, List<Channel>?, Error?, Boolean) -> Unit) {
        // cacheExpiryHours goes to the service unchanged, and isFromCache comes back unchanged.
        EPGWebService.getEPG(context, cacheExpiryHours, epg) { channels, error, isFromCache ->
            completion(epg, channels, error?.let { Error(it.localizedMessage) }, isFromCache)
        }
    }

    /**
     * Walks a top-level JSON array and decodes each element as T, with reified T supplying
     * T::class.java to Gson. Any failure returns an empty list, so malformed input looks the same
     * as an empty array.
     */
    private inline fun <reified T> fromJson(input: String): List<T> {
        try {
            var localChannels = mutableListOf<T>()
            val byteArrayInputStream = ByteArrayInputStream(input.toByteArray(Charset.forName(Charset.defaultCharset().name())))
            val jsonReader = JsonReader(InputStreamReader(byteArrayInputStream, Charset.defaultCharset().name()))
            jsonReader.beginArray()
            val gson = Gson()
            while (jsonReader.hasNext()) {
                localChannels.add(gson.fromJson(jsonReader, T::class.java))
            }
            jsonReader.endArray()
            jsonReader.close()
            return localChannels
        } catch (e: Exception) {

        }
        return listOf()
    }

    /**
     * Writes every item inside one JSON array and returns the text, or an empty string if anything
     * throws.
     */
    private inline fun <reified T> toJson(listItem: List<T>): String {
        try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            val jsonWriter = JsonWriter(OutputStreamWriter(byteArrayOutputStream, Charset.defaultCharset().name()))
            jsonWriter.beginArray()
            val gson = Gson()
            for (item in listItem!!) {
                gson.toJson(item, T::class.java, jsonWriter)
            }
            jsonWriter.endArray()
            // Closing flushes the OutputStreamWriter's buffer into the byte stream; reading the
            // bytes before this could return truncated text.
            jsonWriter.close()
            return byteArrayOutputStream.toString(Charset.defaultCharset().name())
        } catch (e: Exception) { }
        return ""
    }

    /**
     * With a null url nothing is fetched and completion is never called, so callers get no result
     * for that EPG.
     */
    fun getEPG(epg: EPG, cacheExpiryHours: Int, completion: (EPG, List<Channel>?, Error?, Boolean) -> Unit) {
        if (epg.url != null) {
            fetchEPG(epg, cacheExpiryHours) { ep, channels, error, isFromCache ->
                completion(ep, channels, error, isFromCache)
            }
        }
    }

}
