/*
 * Receives the EPG response for the player screen. A successful body is parsed with the service's
 * Moshi adapter for XCProgrammes, and a parsed result is posted to the main thread as a
 * PlayerFragmentEpgRunnable. Network failures, unsuccessful codes, a missing body and parse errors
 * all end without touching the fragment.
 */
package com.taldetor.iptv.fragments

import android.os.Handler
import android.os.Looper
import com.taldetor.iptv.models.XCProgrammes
import com.taldetor.iptv.networking.api.XCWebService
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class PlayerFragmentEpgCallback(private val service: XCWebService,
private val fragment:PlayerFragment): Callback {

    override fun onFailure(call: Call, e: java.io.IOException) {
        // Failures are ignored.
    }

    override fun onResponse(call: Call, response: Response) {
        // use closes the response on every exit path, including after a caught parse error.
        response.use {
            response.cacheResponse
            // Errors are created but not reported anywhere.
            if (response.isSuccessful) {
                response.body?.let {  body ->
                    val programmesAdapter = service.moshi.adapter(XCProgrammes::class.java)
                    try {
                        // Parsing streams from the body source, so it must finish inside use; a
                        // null parse result posts nothing.
                        programmesAdapter.fromJson(body.source())?.let { programmes ->
                            Handler(Looper.getMainLooper()).post(
                                PlayerFragmentEpgRunnable(fragment, programmes)
                            )
                        }

                    } catch (e: Exception) {
                        // Unparsable EPG data is ignored.
                    }
                } ?: IOException( "Content not found exception.")
            } else {
                IOException("Unexpected code $response.")
            }
        }
    }

}
