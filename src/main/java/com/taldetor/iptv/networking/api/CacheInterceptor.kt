/*
 * Rewrites the Cache-Control header of every response to a max-age of the configured hours, so
 * OkHttp's cache keeps replies that long whatever the server sent.
 */
package com.taldetor.iptv.networking.api

import android.content.Context
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

class CacheInterceptor(val context: Context,
                       val cacheExpiryHours: Int): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse: Response = chain.proceed(chain.request())
        // maxAge is stored in seconds, so 6 hours becomes "max-age=21600".
        val cacheControl = CacheControl.Builder()
            .maxAge(this.cacheExpiryHours, TimeUnit.HOURS)
            .build();
        return originalResponse.newBuilder()
            .header("Cache-Control", cacheControl.toString())
            .build();
    }
}
