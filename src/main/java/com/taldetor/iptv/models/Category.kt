/*
 * Moshi JSON model of a stream category that maps category_name to title and carries its streams,
 * content type and home section id.
 */
package com.taldetor.iptv.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Category(
        val category_id: Any? = null,
        @Json(name = "category_name") val title: String,
        var streams: List<Stream>?,
        val type: CategoryType? = null,
        val specialId: HomeModelType? = null,
) : Serializable {
    /**
     * Equality uses only title and streams, so categories that differ just in id, type or
     * specialId compare equal; hashCode uses the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        return other is Category && title == other.title && streams == other.streams
    }

    override fun hashCode(): Int {
        return 31 * title.hashCode() + (streams?.hashCode() ?: 0)
    }
}
