/*
 * Publishes the repository's favorite streams as observable LiveData and turns each favorite
 * change into a coroutine launched in viewModelScope, so callers never block and pending work ends
 * with the ViewModel.
 */
package com.taldetor.iptv.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.repository.FavoriteStreamRepository
import kotlinx.coroutines.launch

class FavoriteStreamViewModel(private val repository: FavoriteStreamRepository) : ViewModel() {

    val allFavorites: LiveData<List<FavoriteStream>> = repository.allFavorites.asLiveData()

    fun delete(favorite: FavoriteStream) = viewModelScope.launch {
        repository.delete(favorite)
    }

    /**
     * Removes the favorite by the Stream it points to, for callers holding a Stream rather than
     * its FavoriteStream row.
     */
    fun delete(stream: Stream) = viewModelScope.launch {
        repository.delete(stream)
    }

    /**
     * Returns at once with a Job; callers needing completion must join it.
     */
    fun deleteFavoritesOf(playlist: Playlist) = viewModelScope.launch {
        repository.deleteFavoritesOf(playlist)
    }

    fun insert(favorite: FavoriteStream) = viewModelScope.launch {
        repository.insert(favorite)
    }
}
