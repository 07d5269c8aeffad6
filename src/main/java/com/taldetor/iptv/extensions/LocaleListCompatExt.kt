package com.taldetor.iptv.extensions

import androidx.core.os.LocaleListCompat
import com.taldetor.iptv.adapters.Language
import java.util.Locale

/**
 * The first locale as a Language: its language code as tag and its name in that language as
 * title, e.g. "de" / "Deutsch". An empty list (the app follows the system) uses the device
 * locale. Equal locales give equal Languages, so the result can be matched against a list.
 */
fun LocaleListCompat.toLanguage(): Language {
    val locale = Locale(get(0)?.language ?: Locale.getDefault().language)
    return Language(
        tag = locale.language,
        title = locale.getDisplayLanguage(locale)
            .replaceFirstChar { if (it.isLowerCase()) it.titlecase(locale) else it.toString() }
    )
}
