/*
 * Serializable season record whose fields are all nullable; episode_count accepts any type.
 */
package com.taldetor.iptv.models

import java.io.Serializable

data class Season(
    val air_date: String?,
    val episode_count: Any?,
    val id: Int?,
    val name: String?,
    val overview: String?,
    val season_number: Int?,
    val cover: String?
) : Serializable
