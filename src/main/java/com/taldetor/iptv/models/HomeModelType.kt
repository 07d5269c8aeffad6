/*
 * Enumerates the kinds of home sections, each carrying a string resource id and a fixed position
 * index.
 */
package com.taldetor.iptv.models

import com.taldetor.iptv.R

/**
 * index is the sort key used by the sorted() extension on XCHomeModel lists; the values 0 to 11
 * are distinct, so no two types tie.
 */
enum class HomeModelType(val value: Int, val index: Int) {
    RECENT_LIVES(R.string.recent_lives, 0),
    FAVORITE_LIVES(R.string.favorite_lives, 1),
    RECENT_MOVIES(R.string.recent_vod, 2),
    FAVORITE_MOVIES(R.string.favorite_vod, 3),
    RECENT_SERIES(R.string.recent_series, 4),
    FAVORITE_SERIES(R.string.favorite_series, 5),
    NEW_ADDED_LIVES(R.string.new_added_lives, 6),
    NEW_ADDED_MOVIES(R.string.new_added_movies, 7),
    RECENTLY_UPDATED_SERIES(R.string.recently_updated_series, 8),
    CATEGORIES(R.string.categories, 9),
    RECENT_MOVIES_SERIES(R.string.recent_movies_series, 10),
    FAVORITE_MOVIES_SERIES(R.string.favorite_movies_series, 11);
}
