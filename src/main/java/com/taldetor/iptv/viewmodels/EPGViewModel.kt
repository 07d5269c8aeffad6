/*
 * Exposes the repository's EPG list to the UI as LiveData and forwards each add, edit and delete
 * request to the repository in a coroutine tied to this ViewModel's lifetime.
 */
package com.taldetor.iptv.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.taldetor.iptv.models.EPG
import com.taldetor.iptv.repository.EPGRepository
import kotlinx.coroutines.launch

class EPGViewModel(private val repository: EPGRepository) : ViewModel() {

    /**
     * asLiveData collects the repository flow only while this LiveData has an active observer.
     */
    val allEPGs: LiveData<List<EPG>> = repository.allEPGs.asLiveData()

    /**
     * Each mutator returns its launched Job without waiting for the repository, and the work is
     * cancelled if the ViewModel is cleared first.
     */
    fun delete(epg: EPG) = viewModelScope.launch {
        repository.delete(epg)
    }

    fun delete(epgUrl: String) = viewModelScope.launch {
        repository.delete(epgUrl)
    }

    fun deleteAll() = viewModelScope.launch {
        repository.deleteAll()
    }

    fun insert(epg: EPG) = viewModelScope.launch {
        repository.insert(epg)
    }

    fun update(epg: EPG, channelsCount: Int) = viewModelScope.launch {
        repository.update(epg, channelsCount)
    }

    fun update(epg: EPG, title: String, url: String) = viewModelScope.launch {
        repository.update(epg, title, url)
    }

}
