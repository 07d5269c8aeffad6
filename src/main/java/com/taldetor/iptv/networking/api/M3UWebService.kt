/*
 * Fetches an M3U playlist from a fixed URL and reports the parsed streams through a callback. The
 * client is chosen once at construction, so every get call reuses it. Each call reads the whole
 * body as a string and parses it with M3UParser. The callback receives streams or an IOException,
 * plus whether the reply came from the cache.
 */
package com.taldetor.iptv.networking.api

import android.content.Context
import android.util.Log
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.services.M3UParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class M3UWebService(
    val context: Context,
    val cacheExpiryHours: Int,
    val url: String)  {

    /**
     * Zero hours means no cache. Otherwise a client over the shared cache forces the given
     * max-age.
     */
    private val client: OkHttpClient = if(cacheExpiryHours == 0) {
        OkHttpClient()
    } else {
        PerfectOkHttpClient.instance(this.context, this.cacheExpiryHours)
    }

    fun get(completion: (List<Stream>?, Exception?, Boolean) -> Unit) {

        // The query may carry account credentials, so it is left out of the log
        Log.d("M3U URL", url.substringBefore('?'))
        val request = Request.Builder()
            .url(url)
            .build()

        client.newCall(request).enqueue(object : Callback{

            override fun onFailure(call: Call, e: IOException) {
                completion(null, e, false)
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val isCached = response.cacheResponse != null
                    if (it.isSuccessful){
                        // string() buffers the whole playlist in memory before parsing starts.
                        val bodyValue = it.body?.string()
                        bodyValue?.let{
                            val streams: List<Stream> = M3UParser.parse(it)
                            // An empty list is reported as a failure, so callers never get an
                            // empty success.
                            if (streams.isNotEmpty()) {
                               completion (streams, null, isCached)
                            } else {
                                completion(null, IOException("No streams found."), isCached)
                            }

                        } ?: run {
                            completion(null, IOException("Content not found exception."), isCached)
                        }
                    } else {
                        completion(null, IOException("Unexpected code $response."), isCached)
                    }
                }
            }
        })
    }
}
