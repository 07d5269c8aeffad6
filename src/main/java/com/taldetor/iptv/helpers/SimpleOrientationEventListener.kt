/*
 * Maps raw sensor angles to one of four ActivityInfo screen orientation constants. It calls
 * onChanged only when that constant differs from the last one reported.
 */
package com.taldetor.iptv.helpers

import android.content.Context
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener

abstract class SimpleOrientationEventListener(context: Context) : OrientationEventListener(context) {

    abstract fun onChanged(lastOrientation: Int, orientation: Int)

    /**
     * Starts at 0, which is the value of SCREEN_ORIENTATION_LANDSCAPE, so a first landscape
     * reading triggers no callback.
     */
    private var lastOrientation = 0

    override fun onOrientationChanged(orientation: Int) {
        // Negative angles mean ORIENTATION_UNKNOWN, such as a device lying flat, so nothing is
        // reported.
        if (orientation < 0) {
            return
        }

        // Each band is 90 degrees wide, and 316..359 and 0..45 fall to portrait; for example, an
        // angle of 90 gives reverse landscape.
        val actualOrientation = when (orientation) {
            in 46..135 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            in 136..225 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            in 226..315 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        if (actualOrientation != lastOrientation) {
            onChanged(lastOrientation, actualOrientation)
            lastOrientation = actualOrientation
        }
    }

}
