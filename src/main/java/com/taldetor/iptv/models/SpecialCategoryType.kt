/*
 * Lists the fixed special categories. Each one pairs a title string resource with an explicit
 * index, running 0 to 12 in declaration order, and all but the last two name the content kind they
 * filter.
 */
package com.taldetor.iptv.models

import com.taldetor.iptv.R

/**
 * Enum constants are single shared instances, so setting playlistUrl on one changes it for every
 * reader of that constant.
 */
enum class SpecialCategoryType(val titleStringResource: Int, val index: Int, val categoryType: CategoryType? = null, var playlistUrl: String? = null) {
    RECENT_MOVIES_SERIES(R.string.recent_movies_series, 0, CategoryType.MOVIE_SERIES),
    FAVORITE_MOVIES_SERIES(R.string.favorite_movies_series, 1, CategoryType.MOVIE_SERIES),
    RECENT_MOVIES(R.string.recent_vod, 2, CategoryType.MOVIE),
    FAVORITE_MOVIES(R.string.favorite_vod, 3, CategoryType.MOVIE),
    RECENT_SERIES(R.string.recent_series, 4, CategoryType.SERIES),
    FAVORITE_SERIES(R.string.favorite_series, 5, CategoryType.SERIES),
    RECENT_LIVES(R.string.recent_lives, 6, CategoryType.LIVE),
    FAVORITE_LIVES(R.string.favorite_lives, 7, CategoryType.LIVE),
    NEW_ADDED_LIVES(R.string.new_added_lives, 8, CategoryType.LIVE),
    NEW_ADDED_MOVIES(R.string.new_added_movies, 9, CategoryType.MOVIE),
    RECENTLY_UPDATED_SERIES(R.string.recently_updated_series, 10, CategoryType.SERIES),
    /**
     * CATEGORIES and RECORDS leave categoryType null.
     */
    CATEGORIES(R.string.categories, 11),
    RECORDS(R.string.records, 12),
}
