/*
 * Two track kinds, SPU and AUDIO, with no data of their own.
 */
package com.taldetor.iptv.models

enum class TrackType {
    SPU, AUDIO
}
