/*
 * Loading, loaded and failed states of a category load, each carrying its own detail.
 */
package com.taldetor.iptv.viewmodels

sealed class PlaylistCategoriesViewState {
    class Loading(val msgResource: Int) : PlaylistCategoriesViewState()
    class Loaded(val isFromCache: Boolean) : PlaylistCategoriesViewState()
    class Error(val msg: String) : PlaylistCategoriesViewState()
}
