/*
 * Runs on the main thread to apply a fetched series to the player fragment. It gives every episode
 * a stream built from the series base URL, carries over the fragment's current episode and stores
 * the series. An exception is only logged.
 */
package com.taldetor.iptv.fragments

import android.util.Log
import com.taldetor.iptv.models.Series
import com.taldetor.iptv.models.Stream

internal class SeriesStreamRunnable(
    val series: Series?,
    val exception: Exception?,
    val fragment: PlayerFragment,
    val stream: Stream): Runnable {
    override fun run() {
        series?.let { series ->
            val url = "${fragment.webService?.server}/series/${fragment.webService?.username}/${fragment.webService?.password}/"
            series.sortedEpisodes?.values?.flatten()?.forEach {
                it.stream = it.toStream(url, stream.series_id)
            }
            series.currentEpisode = fragment.currentEpisode
            fragment.series = series
        }
        exception?.let {
            Log.d("PerfectPlayer", it.message ?: "")
        }
    }
}
