/*
 * Serializable, all-nullable descriptive details for a series; both release_date and releaseDate
 * are kept, and rating and backdrop_path accept any type.
 */
package com.taldetor.iptv.models

data class SeriesInfo(
    val name: String?,
    val title: String?,
    val year: String?,
    val cover: String?,
    val plot: String?,
    val cast: String?,
    val director: String?,
    val genre: String?,
    val release_date: String?,
    val releaseDate: String?,
    val last_modified: String?,
    val rating: Any?,
    val backdrop_path: Any?

) : java.io.Serializable
