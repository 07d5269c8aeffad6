package com.taldetor.iptv.networking.api

import android.content.Context
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File

object PerfectOkHttpClient {

    /**
     * Every call builds a new client and a new Cache over the same http-cache directory, capped at
     * 200 MB.
     */
    fun instance(context: Context, cacheExpiryHours: Int): OkHttpClient {

        //200MB cache
        val cacheSize: Long = 200L * 1024L * 1024L
        val cacheDirectory = File(context.cacheDir, "http-cache")
        val cache = Cache(cacheDirectory, cacheSize)

        return OkHttpClient.Builder().addNetworkInterceptor(CacheInterceptor(context, cacheExpiryHours))
            .cache(cache)
            .build()
    }
}
