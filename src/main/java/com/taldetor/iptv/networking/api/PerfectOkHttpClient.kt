package com.taldetor.iptv.networking.api

import android.content.Context
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File

object PerfectOkHttpClient {

    private var sharedCache: Cache? = null

    /**
     * Every call builds a new client over one shared Cache in the http-cache directory, capped at
     * 200 MB.
     */
    fun instance(context: Context, cacheExpiryHours: Int): OkHttpClient {

        //200MB cache
        val cacheSize: Long = 200L * 1024L * 1024L
        val cacheDirectory = File(context.cacheDir, "http-cache")
        val cache = synchronized(this) {
            sharedCache ?: Cache(cacheDirectory, cacheSize).also { sharedCache = it }
        }

        return OkHttpClient.Builder().addNetworkInterceptor(CacheInterceptor(context, cacheExpiryHours))
            .cache(cache)
            .build()
    }
}
