/*
 * Hands the view-model provider a new EPGViewModel on each create call, every one built over the
 * same EPGRepository instance given to this factory.
 */
package com.taldetor.iptv.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.taldetor.iptv.repository.EPGRepository

/**
 * Builds EPGViewModel with its repository; any other class is refused.
 */
class EPGViewModelFactory(private val repository: EPGRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for EPGViewModel and for any supertype of it, such as ViewModel itself.
        if (modelClass.isAssignableFrom(EPGViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return EPGViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
