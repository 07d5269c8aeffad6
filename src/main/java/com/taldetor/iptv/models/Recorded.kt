/*
 * Serializable value holding a recording's title, file path, size and modification time.
 */
package com.taldetor.iptv.models

import java.io.Serializable

data class Recorded(
    val title: String,
    val path: String,
    val size: Long,
    val lastModified: Long
) : Serializable
