/*
 * Converts a percentage of the screen width into pixels.
 */
package com.taldetor.iptv.extensions

import android.content.Context

fun Context.getWidthInPercent(percent: Int): Int {
    val displayMetrics = resources.displayMetrics
    // Integer arithmetic truncates: 33 percent of 1920 gives 63360 / 100 = 633.
    return displayMetrics.widthPixels * percent / 100
}
