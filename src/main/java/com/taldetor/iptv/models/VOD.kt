/*
 * Pairs a movie's VODInfo details with its Stream entry; either may be null.
 */
package com.taldetor.iptv.models

data class VOD(
    val info: VODInfo?,
    val movie_data: Stream?
)
