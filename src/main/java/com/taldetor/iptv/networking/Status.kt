/*
 * Lists the three load states a Resource can report: success, error or loading.
 */
package com.taldetor.iptv.networking

enum class Status{
    SUCCESS,
    ERROR,
    LOADING
}
