package com.taldetor.iptv.extensions

import okhttp3.HttpUrl

// The URL as request logs show it: without the query, which holds the account's user name and password.
fun HttpUrl.withoutQuery(): String = newBuilder().query(null).build().toString()
