/*
 * Loads a playlist's categories through the repository and publishes them, along with a loading,
 * loaded or error state, as LiveData for observers. getPlaylistCategories first posts Loading, and
 * the repository callback then posts Error and/or the category map followed by Loaded. Each state
 * is paired with its playlist so observers can tell which playlist it concerns. The
 * organizeToCategories extension separately turns a flat stream list into an "All streams"
 * category plus one sorted category per group title.
 */
package com.taldetor.iptv.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.taldetor.iptv.R
import com.taldetor.iptv.helpers.SingleLiveEvent
import com.taldetor.iptv.models.Category
import com.taldetor.iptv.models.CategoryType
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.Stream

class PlaylistCategoriesViewModel(private val playlistCategoriesRepository: PlaylistCategoriesRepository) : ViewModel() {

    var categories = MutableLiveData<Pair<Playlist?, Map<String, List<Category>>?>>()
    val state = SingleLiveEvent<Pair<Playlist, PlaylistCategoriesViewState>>()

    private fun setError(playlist: Playlist, msg: String) {
        state.postValue(Pair(playlist, PlaylistCategoriesViewState.Error(msg)))
    }

    private fun setLoaded(playlist: Playlist, isFromCache: Boolean) {
        state.postValue(Pair(playlist, PlaylistCategoriesViewState.Loaded(isFromCache)))
    }

    private fun setLoading(playlist: Playlist, msgResource: Int) {
        state.postValue(Pair(playlist,PlaylistCategoriesViewState.Loading(msgResource)))
    }

    fun getPlaylistCategories(playlist: Playlist, cacheExpiryHours: Int) {
        setLoading(playlist,R.string.loading_playlist)
        // The error and category branches are independent, so a callback carrying both posts Error
        // and then Loaded.
        playlistCategoriesRepository.getPlaylist(playlist, cacheExpiryHours = cacheExpiryHours) { _playlist, mapOfCategories, error, isFromCache ->
            error?.let {
                // A null localizedMessage becomes an empty message rather than skipping the error
                // state.
                setError(_playlist,error.localizedMessage ?: "")
            }

            mapOfCategories?.let {
                // The categories are posted before the Loaded state.
                setValue(_playlist, mapOfCategories)
                setLoaded(_playlist, isFromCache)
            }

        }
    }

    /**
     * Uses postValue, so it may be called from any thread.
     */
    fun setValue(playlist: Playlist?, mapOfCategories: Map<String, List<Category>>?) {
        categories.postValue(Pair(playlist, mapOfCategories))
    }
}

fun MutableList<Stream>.organizeToCategories(): MutableList<Category> {
    val categories: MutableList<Category> = mutableListOf()

    val unknownGroupCategory: MutableList<Stream> = mutableListOf()
    val knownGroupCategory: MutableList<Stream> = mutableListOf()

    this.forEach { stream ->
        if (stream.groupTitle?.trim().isNullOrEmpty())
            unknownGroupCategory.add(stream)
        else
            knownGroupCategory.add(stream)
    }

    val groupMap: MutableMap<String, MutableList<Stream>> = mutableMapOf()
    knownGroupCategory.forEach { stream ->
        val group = groupMap.getOrPut(stream.groupTitle!!) { mutableListOf() }
        group.add(stream)
    }

    // Group names sort in natural, case-sensitive String order.
    groupMap.toSortedMap().forEach { (key, value) ->
        categories.add(Category(key, key, value, CategoryType.LIVE))
    }

    //Add the unknown group, if any, after the sorted categories
    if (unknownGroupCategory.isNotEmpty() && unknownGroupCategory.size < this.size)
        categories.add(Category("unknown_group", "Unknown group", unknownGroupCategory, CategoryType.LIVE));

    // "All streams" goes first and holds the receiver list itself.
    categories.add(0, Category("all_streams", "All streams", this, CategoryType.LIVE))
    return categories
}
