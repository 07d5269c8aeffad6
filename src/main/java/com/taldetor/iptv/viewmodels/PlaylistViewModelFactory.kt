/*
 * Hands the view-model provider a new PlaylistViewModel on each create call, all of them sharing
 * the one PlaylistRepository instance given to this factory.
 */
package com.taldetor.iptv.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.taldetor.iptv.repository.PlaylistRepository

/**
 * Builds PlaylistViewModel with its repository; any other class is refused.
 */
class PlaylistViewModelFactory(private val repository: PlaylistRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for PlaylistViewModel and for any supertype of it, such as ViewModel itself.
        if (modelClass.isAssignableFrom(PlaylistViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PlaylistViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
