package com.taldetor.iptv.models

import java.io.Serializable
import java.time.LocalDateTime

/**
 * uid defaults to 0 when omitted; every field type is Serializable too.
 */
data class VideoPosition(
    val uid: Int = 0,

    val url: String,
    val position: Float,
    val remaining: Long,
    val lastOpened: LocalDateTime
) : Serializable
