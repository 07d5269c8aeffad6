/*
 * Holds account details as nullable strings, including connection counts and expiry, which callers
 * must parse before any numeric use.
 */
package com.taldetor.iptv.models

data class UserInfo(
    val username: String?,
    val status: String?,
    val exp_date: String?,
    val is_trial: String?,
    val active_cons: String?,
    val max_connections: String?
)
