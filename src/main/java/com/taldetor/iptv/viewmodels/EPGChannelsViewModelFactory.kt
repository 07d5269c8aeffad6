/*
 * Hands the view-model provider a new EPGChannelsViewModel on each create call, every one built
 * over the same repository instance given to this factory.
 */
package com.taldetor.iptv.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds EPGChannelsViewModel with its repository; any other class is refused.
 */
class EPGChannelsViewModelFactory(private val repository: EPGChannelsRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for EPGChannelsViewModel and for any supertype of it, such as ViewModel itself.
        if (modelClass.isAssignableFrom(EPGChannelsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return EPGChannelsViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
