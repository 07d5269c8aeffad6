/*
 * Exposes the stored recent-stream records to the UI as LiveData, and hands each change to the
 * repository in a coroutine launched in the view model's scope. Each write returns its Job, and
 * the job is cancelled if the view model is cleared first.
 */
package com.taldetor.iptv.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.RecentStream
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.repository.RecentStreamRepository

import kotlinx.coroutines.launch

class RecentStreamViewModel(private val repository: RecentStreamRepository) : ViewModel() {
    /**
     * Built from the repository's flow, which is collected only while this LiveData has active
     * observers.
     */
    val allRecents = repository.allRecents.asLiveData()
    fun insert(recent: RecentStream) = viewModelScope.launch {
        repository.insert(recent)
    }
    fun delete(recent: RecentStream) = viewModelScope.launch {
        repository.delete(recent)
    }
    /**
     * This overload takes a Stream rather than a RecentStream record, so the repository decides
     * which records match it.
     */
    fun delete(stream: Stream) = viewModelScope.launch {
        repository.delete(stream)
    }
    fun deleteRecentsOf(playlist: Playlist) = viewModelScope.launch {
        repository.deleteRecentsOf(playlist)
    }
    fun updateOpened(stream: Stream) = viewModelScope.launch {
        repository.updateOpened(stream)
    }
    fun deleteAll() = viewModelScope.launch {
        repository.deleteAll()
    }
}
