/*
 * Hands the view-model provider a new PlaylistCategoriesViewModel on each create call, all of them
 * sharing the one repository instance given to this factory.
 */
package com.taldetor.iptv.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds PlaylistCategoriesViewModel with its repository; any other class is refused.
 */
class PlaylistCategoriesViewModelFactory(private val repository: PlaylistCategoriesRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for PlaylistCategoriesViewModel and for any supertype of it, such as ViewModel
        // itself.
        if (modelClass.isAssignableFrom(PlaylistCategoriesViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PlaylistCategoriesViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
