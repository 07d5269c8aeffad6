/*
 * Hands the view-model provider a new VideoPositionViewModel on each create call, all of them
 * sharing the one VideoPositionRepository instance given to this factory.
 */
package com.taldetor.iptv.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.taldetor.iptv.repository.VideoPositionRepository

/**
 * Builds VideoPositionViewModel with its repository; any other class is refused.
 */
class VideoPositionViewModelFactory(private val repository: VideoPositionRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for VideoPositionViewModel and for any supertype of it, such as ViewModel itself.
        if (modelClass.isAssignableFrom(VideoPositionViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return VideoPositionViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
