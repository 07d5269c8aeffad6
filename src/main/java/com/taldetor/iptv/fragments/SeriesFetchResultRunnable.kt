/*
 * Delivers a series fetch result to SeriesDetailFragment on the thread it is posted to. A series
 * is stored, its backdrop path is copied onto the stream, then the URL and view are refreshed. An
 * exception is logged and shows an error dialog.
 */
package com.taldetor.iptv.fragments

import android.util.Log
import com.taldetor.iptv.models.Series

class SeriesFetchResultRunnable(private val series: Series?,
                                private val exception: Exception?,
                                private val fragment: SeriesDetailFragment) : Runnable {
    override fun run() {
        // Without a view, the result is dropped. A recreated view fetches again.
        if (fragment.view == null) return
        series?.let {
            fragment.series = series
            // Set before setStreamUrl and updateView so that both see the backdrop.
            fragment.stream.backdrop_path = it.info?.backdrop_path
            fragment.setStreamUrl()
            fragment.updateView()
        }
        exception?.let {
            Log.d(SeriesDetailFragment.Companion.javaClass.name, it.message.orEmpty())
            fragment.showErrorDialog()
        }
    }
}
