/*
 * Kinds of content a category holds, including a combined movie-and-series kind.
 */
package com.taldetor.iptv.models

enum class CategoryType {
    MOVIE_SERIES,
    LIVE,
    MOVIE,
    SERIES
}
