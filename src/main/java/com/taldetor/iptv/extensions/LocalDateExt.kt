package com.taldetor.iptv.extensions

import android.content.Context
import androidx.core.os.ConfigurationCompat
import com.taldetor.iptv.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * "Today", "Tomorrow" or "Yesterday" relative to the device date; any other date in the medium
 * date style of the app's locale.
 */
fun LocalDate.getRelativeDate(context: Context): String {
    val today = LocalDate.now()
    return when (this) {
        today -> context.getString(R.string.today)
        today.plusDays(1) -> context.getString(R.string.tomorrow)
        today.minusDays(1) -> context.getString(R.string.yesterday)
        else -> format(
            DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(
                ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: Locale.getDefault()
            )
        )
    }
}
