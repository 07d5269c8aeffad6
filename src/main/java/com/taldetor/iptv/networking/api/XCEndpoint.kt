/*
 * Maps each endpoint to its PHP script file name.
 */
package com.taldetor.iptv.networking.api

enum class XCEndpoint(val value: String) {

    GET("get.php"),

    PLAYER_API("player_api.php"),

    XMLTV("xmltv.php")

}
