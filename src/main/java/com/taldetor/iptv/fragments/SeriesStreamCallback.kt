/*
 * Handles the reply to a series request by parsing the body with Moshi into a Series. It hands the
 * result to a SeriesStreamRunnable posted to the main thread, where the fragment is changed. Each
 * path posts exactly one runnable. It carries either the parsed series or a null series plus an
 * exception for a transport failure, a non-success status, a parse error or a missing body.
 */
package com.taldetor.iptv.fragments

import android.os.Handler
import android.os.Looper
import com.taldetor.iptv.models.Series
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.networking.api.XCWebService
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class SeriesStreamCallback(
    val service: XCWebService,
    val fragment: PlayerFragment,
    val stream: Stream
): Callback {
    override fun onFailure(call: Call, e: IOException) {
        Handler(Looper.getMainLooper()).post(
            SeriesStreamRunnable(null, e, fragment, stream)
        )
    }

    override fun onResponse(call: Call, response: Response) {
        // use closes the response and its body on every branch, after the synchronous parse below
        // has finished.
        response.use {
            val cacheResponse = response.cacheResponse
            if (!response.isSuccessful) {
                Handler(Looper.getMainLooper()).post(SeriesStreamRunnable(null, IOException("Unexpected code $response."), fragment, stream))
            } else {
                val body = response.body
                if (body != null) {
                    val adapter = service.moshi.adapter(Series::class.java)
                    try {
                        // fromJson may return null for a JSON null, which posts a runnable with
                        // neither series nor exception, so the runnable does nothing.
                        val series = adapter.fromJson(body.source())
                        Handler(Looper.getMainLooper()).post(SeriesStreamRunnable(series, null, fragment, stream))
                    } catch (e: Exception) {
                        Handler(Looper.getMainLooper()).post(SeriesStreamRunnable(null, e, fragment, stream))
                    }
                } else {
                    Handler(Looper.getMainLooper()).post(SeriesStreamRunnable(null, IOException("Content not found exception."), fragment, stream))
                }
            }
        }
    }
}
