/*
 * Exposes the repository's playlist flow as LiveData and runs inserts, updates and deletes as
 * coroutines in viewModelScope, each returning its Job. exist answers from the playlists already
 * held in that LiveData rather than querying the repository.
 */
package com.taldetor.iptv.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.repository.PlaylistRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PlaylistViewModel constructor(private val repository: PlaylistRepository): ViewModel() {

    val allPlaylists: LiveData<List<Playlist>> = repository.allPlaylists.asLiveData()

    fun insert(playlist: Playlist) = viewModelScope.launch {
        repository.insert(playlist)
    }

    fun update(playlist: Playlist, streamsCount: Int) = viewModelScope.launch {
        repository.update(playlist, streamsCount)
    }

    fun update(playlist: Playlist, timeZone: String?, status: String?, expired: String?, maxConnections: String?) = viewModelScope.launch {
        repository.update(playlist, timeZone, status, expired, maxConnections)
    }

    fun update(playlist: Playlist, title: String, url: String) = viewModelScope.launch {
        repository.update(playlist, title, url)
    }

    fun delete(playlist: Playlist) = viewModelScope.launch {
        repository.delete(playlist)
    }

    /**
     * Returns false until allPlaylists holds a value, and asLiveData collects only while the
     * LiveData has an active observer. The URL comparison is exact and case-sensitive.
     */
    fun exist(url: String): Boolean {
        this@PlaylistViewModel.allPlaylists.value?.forEach { playlist ->
            if (playlist.url.equals(url, ignoreCase = false)) {
                return true
            }
        }
        return false
    }
}
