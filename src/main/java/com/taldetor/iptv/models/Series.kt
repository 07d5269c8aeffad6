/*
 * Holds a series' info, its seasons and its episodes grouped under season keys, and tracks which
 * episode is current. Assigning currentEpisode works out that episode's season and episode
 * positions from a freshly sorted copy of episodes. Both index properties can be set only from
 * inside the class, so the setter is their only writer.
 */
package com.taldetor.iptv.models

import android.util.Log
import java.io.Serializable

data class Series(
    var info: SeriesInfo?,
    var seasons: List<Season>?,
    var episodes: Map<String, List<Episode>>?
) : Serializable {
    var currentEpisode: Episode? = null
        set(value) {
            field = value

            if (value != null) {
                val episode = value

                // Position of the first season list, in sorted key order, that contains the
                // episode, matched by data-class equality. A null value leaves both indices as
                // they were.
                currentSeasonIndex = sortedEpisodes
                    ?.values?.indexOfFirst {
                        it.contains(episode)
                    }

                if (currentSeasonIndex != null) {
                    currentEpisodeIndex =
                        sortedEpisodes?.values?.toList()
                            ?.get(currentSeasonIndex!!)?.indexOf(
                                episode
                            )
                }
            }

            Log.d("SelectIndex", "${value?.title}  $currentSeasonIndex  $currentEpisodeIndex")
        }

    var currentEpisodeIndex: Int? = null
        private set

    var currentSeasonIndex: Int? = null
        private set

    // Season keys are ordered numerically when both parse as integers, otherwise lexically
    var sortedEpisodes: Map<String, List<Episode>>? = null
        get() {
            // Rebuilt from episodes on every read, so each call returns a new map, e.g. keys "10"
            // and "2" come out as "2", "10".
            return episodes?.toSortedMap(Comparator<String> { a, b ->
                compareSortedEpisodeKeys(
                    a,
                    b
                )
            })
        }

    /**
     * Mixed keys fall back to character order, e.g. "2" against "S1" compares '2' with 'S' and
     * puts "2" first.
     */
    private fun compareSortedEpisodeKeys(s: String, s1: String): Int {
        val i1 = s.toIntOrNull()
        val i2 = s1.toIntOrNull()

        if (i1 != null && i2 != null) {
            return i1.compareTo(i2)
        }
        return s.compareTo(s1)
    }
}
