/*
 * Server details reduced to a nullable timezone string.
 */
package com.taldetor.iptv.models

data class ServerInfo(
    val timezone: String?
)
