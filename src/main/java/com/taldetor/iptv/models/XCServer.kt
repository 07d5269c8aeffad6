/*
 * Pairs optional user and server details from one server response.
 */
package com.taldetor.iptv.models

data class XCServer(val user_info: UserInfo?, val server_info: ServerInfo?)
