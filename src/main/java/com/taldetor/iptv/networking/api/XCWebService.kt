/*
 * Parses a base URL once into scheme, host, port and credentials, then builds GET requests from
 * those parts and runs them asynchronously through OkHttp, decoding JSON bodies with Moshi. Both
 * get and getList call createRequest first and report through one callback taking the decoded
 * value or an exception, plus whether the response came from the cache. If the base URL had no
 * scheme or host, no request is sent and the callback is never called.
 */
package com.taldetor.iptv.networking.api

import android.content.Context
import android.util.Log
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.taldetor.iptv.extensions.withoutQuery
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class XCWebService(val context: Context, val cacheExpiryHours: Int, val url: String, var timeZone: String?) {
    var scheme: String? = null
    var host: String? = null
    var server: String? = null
    var port: Int? = null
    var username: String? = null
    var password: String? = null

    val client: OkHttpClient
    val moshi: Moshi

    init {
        val url = url.toHttpUrlOrNull()

        url?.scheme?.let {
            scheme = it
            host = url.host
            server = "$scheme://$host"

            port = url.port
            server = "$server:$port"
        }

        // Null when the URL failed to parse or lacks the parameter.
        username = url?.queryParameter(XCParam.USERNAME.value)
        password = url?.queryParameter(XCParam.PASSWORD.value)

        // Zero hours means a plain client; any other value uses the shared caching client.
        client = if (cacheExpiryHours == 0) OkHttpClient() else PerfectOkHttpClient.instance(this.context, cacheExpiryHours)
        // Moshi consults these factories in the order they are added.
        moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .add(LocalDateTimeAdapter())
            .add(DefaultOnDataMismatchAdapter.newFactory(Int::class.java, null))
            .add(DefaultOnDataMismatchAdapter.newFactory(String::class.java, null))
            .add(DefaultOnDataMismatchAdapter.newFactory(Boolean::class.java, null))
            .add(DefaultOnDataMismatchAdapter.newFactory(List::class.java, null))
            .build()
    }

    /**
     * Returns null without a scheme or host; a null username or password still adds the parameter
     * name, without a value.
     */
    fun createRequest(endPoint: XCEndpoint? = null, parameters: Map<String, String>? = null): Request? {
        val scheme = scheme ?: return null
        val host = host ?: return null
        val urlBuilder = HttpUrl.Builder()
            .scheme(scheme)
            .host(host)

        port?.let {
            urlBuilder.port(it)
        }

        // The endpoint becomes a single path segment, so a value containing "/" is percent-encoded
        // rather than split.
        endPoint?.let {
            urlBuilder.addPathSegment(it.value)
        }

        urlBuilder
            .addQueryParameter(XCParam.USERNAME.value, username)
            .addQueryParameter(XCParam.PASSWORD.value, password)

        // Extra parameters follow the credentials in the map's iteration order; repeated names are
        // appended, not replaced.
        val urlBuilder2 = (parameters ?: mapOf()).entries.fold(urlBuilder) { acc: HttpUrl.Builder, entry ->
            acc.addQueryParameter(entry.key, entry.value)
        }

        val url = urlBuilder2.build()

        return Request.Builder().url(url).build()
    }

    /**
     * Reified T lets the body pick its adapter at run time; completion runs on OkHttp's callback
     * thread, not the caller's.
     */
    inline fun <reified T> get(endPoint: XCEndpoint? = null, parameters: Map<String, String>? = null, crossinline completion: (T?, Exception?, Boolean) -> Unit) {
        val request = createRequest(endPoint, parameters) ?: return
        Log.d("Request URL", request.url.withoutQuery())

        val call = client.newCall(request)

        call.enqueue(object : Callback {
            // No response exists here, so isCached is always false.
            override fun onFailure(call: Call, e: IOException) {
                completion(null, e, false)
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response after completion returns, so decoding must finish inside
                // completion's call.
                response.use {
                    val isCached = response.cacheResponse != null
                    if (!response.isSuccessful) {
                        completion(null, IOException("Unexpected code $response."), isCached)
                    }
                    else if (response.body != null) {
                        // T::class.java drops type arguments, so a generic T such as a list loses
                        // its element type; getList exists for lists.
                        val adapter = moshi.adapter(T::class.java)
                        try {
                            completion(adapter.fromJson(response.body!!.source()), null, isCached)
                        } catch (e: Exception) {
                            completion(null, e, isCached)
                        }
                    }
                    else {
                        completion(null, IOException("Content not found exception."), isCached)
                    }
                }
            }
        })
    }

    inline fun <reified T> getList(endPoint: XCEndpoint? = null, parameters: Map<String, String>? = null, crossinline completion: (List<T>?, Exception?, Boolean) -> Unit) {
        val request = createRequest(endPoint, parameters) ?: return
        Log.d("Request URL", request.url.withoutQuery())

        val call = client.newCall(request)

        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                completion(null, e, false)
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val isCached = response.cacheResponse != null
                    if (!response.isSuccessful) {
                        completion(null, IOException("Unexpected code $response."), isCached)
                    }
                    else if (response.body != null) {
                        // Builds the List<T> type explicitly so the adapter knows the element
                        // class.
                        val type = com.squareup.moshi.Types.newParameterizedType(List::class.java, T::class.java)
                        val adapter = moshi.adapter<List<T>>(type)
                        try {
                            completion(adapter.fromJson(response.body!!.source()), null, isCached)
                        } catch (e: Exception) {
                            completion(null, e, isCached)
                        }
                    }
                    else {
                        completion(null, IOException("Content not found exception."), isCached)
                    }
                }
            }
        })
    }

}
