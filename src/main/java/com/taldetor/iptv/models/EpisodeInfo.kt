/*
 * Carries one episode's release, plot, duration, image, rating and season values as an object that
 * Java serialization can write.
 */
package com.taldetor.iptv.models

import java.io.Serializable

data class EpisodeInfo(
    val releasedate: String?,
    val plot: String?,
    val duration_secs: Any?,
    val duration: String?,
    var movie_image: String?,
    val rating: Any?,
    val season: Any?
) : Serializable
