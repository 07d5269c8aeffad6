/*
 * Maps content kinds to their strings; VOD's value is "movie".
 */
package com.taldetor.iptv.networking.api

enum class XCConstants(val value: String) {
    LIVE("live"),
    VOD("movie"),
    SERIES("series"),
    EPISODE("episode"),
    PROGRAMME("programme");
}
