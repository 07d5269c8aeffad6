/*
 * Maps each parameter to its exact lowercase name: credentials, action, category and item ids, and
 * limit.
 */
package com.taldetor.iptv.networking.api

enum class XCParam(val value: String) {

    USERNAME("username"),

    PASSWORD("password"),

    ACTION("action"),

    CATEGORY_ID("category_id"),

    STREAM_ID("stream_id"),

    VOD_ID("vod_id"),

    SERIES_ID("series_id"),

    LIMIT("limit")



}
