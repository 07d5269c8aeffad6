/*
 * Pairs a title string with a value string, both non-null.
 */
package com.taldetor.iptv.models

data class PlaylistInfo(
    val title: String,
    val value: String
)
