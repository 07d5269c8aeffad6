package com.taldetor.iptv.extensions

import android.content.Context
import com.taldetor.iptv.R

/**
 * Xtream flags such as tv_archive and has_archive come as 0 or 1; any non-zero value is true.
 */
fun Int.getBool(): Boolean = this != 0

/**
 * Label for a cache time in hours, using the same texts as the cache time options (0 disables
 * caching). Any other value shows as "<n> hours".
 */
fun Int.hoursToTime(context: Context): String = when (this) {
    0 -> context.getString(R.string.disable)
    2 -> context.getString(R.string.two_hours)
    4 -> context.getString(R.string.four_hours)
    8 -> context.getString(R.string.eight_hours)
    12 -> context.getString(R.string.twelve_hours)
    16 -> context.getString(R.string.sixteen_hours)
    24 -> context.getString(R.string.one_day)
    48 -> context.getString(R.string.two_days)
    72 -> context.getString(R.string.three_days)
    96 -> context.getString(R.string.four_days)
    168 -> context.getString(R.string.one_week)
    336 -> context.getString(R.string.two_weeks)
    672 -> context.getString(R.string.one_month)
    1344 -> context.getString(R.string.two_months)
    else -> "$this ${context.getString(R.string.hours)}"
}
