package com.taldetor.iptv.viewmodels

/**
 * The possible states of one EPG load: loading, loaded with count and cache flag, or failed.
 */
sealed class EPGChannelsViewState {
    class Loading(val msgResource: Int) : EPGChannelsViewState()
    class Loaded(val isFromCache: Boolean, val channelsCount: Int) : EPGChannelsViewState()
    class Error(val msg: String) : EPGChannelsViewState()
}
