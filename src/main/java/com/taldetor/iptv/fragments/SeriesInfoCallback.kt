/*
 * Handles the series info HTTP response. Every outcome posts one SeriesFetchResultRunnable to the
 * main looper, carrying either the parsed series or an exception.
 */
package com.taldetor.iptv.fragments

import android.os.Handler
import android.os.Looper
import com.taldetor.iptv.models.Series
import com.taldetor.iptv.networking.api.XCWebService
import com.squareup.moshi.JsonAdapter
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class SeriesInfoCallback(private val service: XCWebService,
                         private val fragment: SeriesDetailFragment): Callback {
    override fun onFailure(call: Call, e: IOException) {
        Handler(Looper.getMainLooper()).post(
            SeriesFetchResultRunnable(null, e, fragment))
    }

    override fun onResponse(call: Call, response: Response) {
        // use closes the response after parsing, including when parsing throws.
        response.use {
            response.cacheResponse
            if (response.isSuccessful) {
                val responseBody = response.body
                if (responseBody != null) {
                    val adapter: JsonAdapter<Series> = service.moshi.adapter(Series::class.java)
                    try {
                        // If fromJson returns null, the runnable gets null for both series and
                        // exception and does nothing.
                        val series = adapter.fromJson(responseBody.source())
                        Handler(Looper.getMainLooper()).post(
                            SeriesFetchResultRunnable(series, null, fragment))
                    } catch (e: Exception) {
                       Handler(Looper.getMainLooper()).post(
                           SeriesFetchResultRunnable(null, e, fragment))
                    }
                } else {
                    // Treats a success status with no body as a failure.
                    val e: Exception = IOException("Content not found exception.")
                    Handler(Looper.getMainLooper()).post(
                        SeriesFetchResultRunnable(null, e, fragment))
                }
            } else {
                // Any non-success status, such as 404, is sent as an IOException.
                val e: Exception = IOException("Unexpected code $response.")
                Handler(Looper.getMainLooper()).post(
                    SeriesFetchResultRunnable(null, e, fragment))
            }
        }
    }
}
