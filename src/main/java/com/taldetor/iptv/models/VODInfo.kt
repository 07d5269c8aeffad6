/*
 * Carries a movie's descriptive fields. backdrop_path, rating and duration_secs are typed Any?, so
 * callers must check their runtime type first.
 */
package com.taldetor.iptv.models

data class VODInfo(
    val movie_image: String?,
    val backdrop_path: Any?,
    val genre: String?,
    val rating: Any?,
    val plot: String?,
    val cast: String?,
    val director: String?,
    val duration_secs: Any?,
    val duration: String?,
    val year: String?,
    val mpaa: String?
)
