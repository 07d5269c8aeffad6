/*
 * Applies a series lookup result to the detail fragment: it stores the series and backdrop, then
 * refreshes the stream URL and view, or logs and shows an error.
 */
package com.taldetor.iptv.fragments

import android.util.Log
import com.taldetor.iptv.models.Series

internal class SeriesInfoRunnable(
    private val series: Series?,
    private val exception: Exception?,
    private val fragment: SeriesDetailFragment
) : Runnable {

    override fun run() {
        if (series != null) {

            fragment.series = series
            fragment.stream.backdrop_path = series.info?.backdrop_path
            fragment.setStreamUrl()
            fragment.updateView()
        }
        // Checked separately, so both branches run when both are set and neither runs when both
        // are null.
        if (exception != null) {

            Log.d(SeriesDetailFragment.Companion.javaClass.name, exception.message ?: "")
            fragment.showErrorDialog()
        }
    }
}
