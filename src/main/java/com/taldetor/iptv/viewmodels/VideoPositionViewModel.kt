/*
 * Exposes the saved video positions as LiveData and runs each insert, delete or update on the
 * repository in a coroutine tied to the view model's lifetime, so callers never wait on storage.
 */
package com.taldetor.iptv.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.taldetor.iptv.models.VideoPosition
import com.taldetor.iptv.repository.VideoPositionRepository

import kotlinx.coroutines.launch

class VideoPositionViewModel(private val repository: VideoPositionRepository) : ViewModel() {
    val allVideoPositions = repository.allVideoPositions.asLiveData()
    fun insert(videoPosition: VideoPosition) = viewModelScope.launch {
        repository.insert(videoPosition)
    }
    fun delete(videoPosition: VideoPosition) = viewModelScope.launch {
        repository.delete(videoPosition)
    }
    /**
     * Takes the url, position and remaining values rather than a VideoPosition object. The
     * repository decides how they are written.
     */
    fun update(url: String, position: Float, remaining: Long) = viewModelScope.launch {
        repository.update(url, position, remaining)
    }
}
