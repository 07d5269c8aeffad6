package com.taldetor.iptv.fragments

/**
 * Bundle key for the loading message, visible only in this file.
 */
private const val ARG_LOADING_MSG = "argLoadingMsg"
