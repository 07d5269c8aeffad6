/*
 * Downloads an EPG's XMLTV feed asynchronously and hands the parsed channels to a completion
 * callback. getEPG picks a client, enqueues the request, and on a reply parses the body stream
 * with EPGParser. The callback receives channels or an error, plus a flag telling whether the
 * reply came from the cache. A transport failure always reports that flag as false.
 */
package com.taldetor.iptv.networking.api

import android.content.Context
import android.util.Log
import com.taldetor.iptv.extensions.withoutQuery
import com.taldetor.iptv.models.Channel
import com.taldetor.iptv.models.EPG
import com.taldetor.iptv.services.EPGParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

object EPGWebService {

    fun getEPG(context: Context,
               cacheExpiryHours: Int,
               epg: EPG,
               completion: (List<Channel>?, Exception?, Boolean) -> Unit) {

        // A null url sends no request, and the completion is never called.
        epg.url?.let {

            // Zero hours uses a client with no cache. Any other value, such as 12, uses a new
            // client over the shared cache that keeps replies for 12 hours.
            val client: OkHttpClient = if(cacheExpiryHours == 0) {
                OkHttpClient()
            } else {
                PerfectOkHttpClient.instance(context, cacheExpiryHours)
            }

            val request = Request.Builder()
                .url(it)
                .build()

            // The query may carry account credentials, so it is left out of the log
            Log.d("Request URL", request.url.withoutQuery())

            // OkHttp runs these callbacks on its own background threads, so completion is not
            // called on the main thread.
            client.newCall(request).enqueue(object : Callback{

                override fun onFailure(call: Call, e: IOException) {
                    completion(null, e, false)
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response when the block ends, so parsing must finish reading
                    // the stream inside it.
                    response.use {
                        // cacheResponse is also set when a cached entry was revalidated with the
                        // server, not only for pure cache hits.
                        val isCached = response.cacheResponse != null
                        if (it.isSuccessful){
                            val bodyValue = it.body?.byteStream()
                            bodyValue?.let{
                                val channels = EPGParser.parserXMLTV(it)
                                Log.d("Parser channel final size", channels?.size.toString())
                                channels?.let{
                                    // A null or empty channel list is reported as the same error
                                    // as a missing body.
                                    if(it.count() > 0) {
                                        Log.d("Channelss", "${it.count()}")
                                        completion(it, null, isCached)
                                    } else {
                                        completion(null, Exception("Content not found exception."), isCached)
                                    }
                                } ?: run {
                                    completion(null, Exception("Content not found exception."), isCached)
                                }
                            } ?: run {
                                completion(null, Exception("Content not found exception."), isCached)
                            }
                        } else {
                            completion(null, Exception("Unexpected code $response."), isCached)
                        }
                    }
                }
            })
        }
    }
}
