/*
 * Sort choices identified only by the string resource for their title; each companion constant is
 * one shared instance.
 */
package com.taldetor.iptv.models

import com.taldetor.iptv.R

/**
 * Not a data class, so two options are equal only when they are the same instance, such as one of
 * the companion constants.
 */
class SortOption(val titleResource: Int) {
    companion object {
        val DEFAULT: SortOption = SortOption(R.string.sort_default)
        val NAME: SortOption = SortOption(R.string.sort_name)
        val SIZE: SortOption = SortOption(R.string.sort_size)
        val ASCENDING: SortOption = SortOption(R.string.sort_ascending)
        val DESCENDING: SortOption = SortOption(R.string.sort_descending)
        val RECENTLY_ADDED: SortOption = SortOption(R.string.sort_recently_added)
        val RECENTLY_UPDATED: SortOption = SortOption(R.string.sort_recently_updated)
        val RELEASE_DATE: SortOption = SortOption(R.string.sort_release_date)
        val RATING: SortOption = SortOption(R.string.sort_rating)
        val DATE_ADDED: SortOption = SortOption(R.string.date_added)
        val DATE_ADDED_OLDEST: SortOption = SortOption(R.string.date_added_oldest)
    }
}
