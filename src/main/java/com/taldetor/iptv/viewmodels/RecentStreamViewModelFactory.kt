/*
 * Hands the view-model provider a new RecentStreamViewModel on each create call, all of them
 * sharing the one RecentStreamRepository instance given to this factory.
 */
package com.taldetor.iptv.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.taldetor.iptv.repository.RecentStreamRepository

/**
 * Builds RecentStreamViewModel with its repository; any other class is refused.
 */
class RecentStreamViewModelFactory(private val repository: RecentStreamRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for RecentStreamViewModel and for any supertype of it, such as ViewModel itself.
        if (modelClass.isAssignableFrom(RecentStreamViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return RecentStreamViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
