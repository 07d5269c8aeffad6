package com.taldetor.iptv.models

import java.io.Serializable

data class MediaTrack(
    val id: Int,
    val name: String,
    val type: TrackType,
    var current: Boolean = false
) : Serializable {

    /**
     * current is ignored, so selecting a track does not change its equality.
     */
    override fun equals(other: Any?): Boolean {
        return other is MediaTrack && id == other.id && name == other.name && type == other.type
    }

    override fun hashCode(): Int {
        return (id * 31 + name.hashCode()) * 31 + type.hashCode()
    }
}
