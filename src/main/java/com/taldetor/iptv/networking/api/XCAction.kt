/*
 * Maps each action to its exact wire string. It covers category listings, live, VOD and series
 * listings, VOD and series info, and EPG requests.
 */
package com.taldetor.iptv.networking.api

enum class XCAction(val value: String) {

    GET_LIVE_CATEGORIES("get_live_categories"),

    GET_VOD_CATEGORIES("get_vod_categories"),

    GET_SERIES_CATEGORIES("get_series_categories"),

    GET_LIVE_STREAMS("get_live_streams"),

    GET_VOD_STREAMS("get_vod_streams"),

    GET_SERIES("get_series"),

    GET_VOD_INFO("get_vod_info"),

    GET_SERIES_INFO("get_series_info"),

    GET_SHORT_EPG("get_short_epg"),

    GET_SIMPLE_DATA_TABLE("get_simple_data_table")

}
