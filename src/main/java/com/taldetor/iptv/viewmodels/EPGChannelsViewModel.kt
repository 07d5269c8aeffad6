/*
 * Loads EPG channels for the UI. getEPGChannels posts Loading, asks the repository, then posts the
 * channel list with a Loaded state, or posts an Error state. Each state is paired with its EPG so
 * observers can tell which guide it belongs to. postValue lets the repository callback deliver
 * results from any thread.
 */
package com.taldetor.iptv.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.taldetor.iptv.R
import com.taldetor.iptv.helpers.SingleLiveEvent
import com.taldetor.iptv.models.Channel
import com.taldetor.iptv.models.EPG

class EPGChannelsViewModel(private val epgChannelsRepository: EPGChannelsRepository) : ViewModel() {

    var channels: MutableLiveData<Pair<EPG, List<Channel>>> = MutableLiveData()

    val state: SingleLiveEvent<Pair<EPG, EPGChannelsViewState>> = SingleLiveEvent()


    internal fun setError(epg: EPG, msg: String) {
        state.postValue(Pair(epg, EPGChannelsViewState.Error(msg)))
    }


    internal fun setLoaded(epg: EPG, isFromCache: Boolean, channelsCount: Int) {
        state.postValue(Pair(epg, EPGChannelsViewState.Loaded(isFromCache, channelsCount)))
    }

    private fun setLoading(epg: EPG, msgResource: Int) {
        state.postValue(Pair(epg, EPGChannelsViewState.Loading(msgResource)))
    }



    fun getEPGChannels(epg: EPG, cacheExpiryHours: Int) {
        setLoading(epg, R.string.loading)
        epgChannelsRepository.getEPG(epg, cacheExpiryHours) { ep, epgChannels, error, isFromCache ->
            if (epg.url != ep.url){
                return@getEPG
            }
            // An error and a channel list can both arrive; then Error is posted first and Loaded
            // after it.
            if (error != null) {
                setError(ep, error.localizedMessage ?: "")
            }
            epgChannels?.let {
                channels.postValue(Pair(ep, it))
                setLoaded(ep, isFromCache, it.size)
            }
        }
    }

}
