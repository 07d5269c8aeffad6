/*
 * Hands the view-model provider a new FavoriteStreamViewModel on each create call, all of them
 * sharing the one FavoriteStreamRepository instance given to this factory.
 */
package com.taldetor.iptv.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.taldetor.iptv.repository.FavoriteStreamRepository

/**
 * Builds FavoriteStreamViewModel with its repository; any other class is refused.
 */
class FavoriteStreamViewModelFactory(private val repository: FavoriteStreamRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for FavoriteStreamViewModel and for any supertype of it, such as ViewModel itself.
        if (modelClass.isAssignableFrom(FavoriteStreamViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return FavoriteStreamViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
