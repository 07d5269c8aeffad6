/*
 * Reads a Serializable extra by key, using the typed getter on Android 13 and later.
 */
package com.taldetor.iptv.extensions

import android.content.Intent
import android.os.Build
import android.os.Bundle
import java.io.Serializable

/**
 * On older releases, as? T returns null when the value is missing or has another type; T must be
 * reified for both T::class.java and this cast.
 */
inline fun <reified T : Serializable> Intent.serializable(key: String): T? = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getSerializableExtra(
        key,
        T::class.java
    )

    else -> @Suppress("DEPRECATION") getSerializableExtra(key) as? T
}

inline fun <reified T : Serializable> Bundle.serializable(key: String): T? = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getSerializable(
        key,
        T::class.java
    )

    else -> @Suppress("DEPRECATION") getSerializable(key) as? T
}
