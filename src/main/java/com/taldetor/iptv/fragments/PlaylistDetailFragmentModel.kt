/*
 * Groups an id, a title and a Fragment into one read-only record.
 */
package com.taldetor.iptv.fragments

import androidx.fragment.app.Fragment

class PlaylistDetailFragmentModel ( id: Int, title: String, fragment: Fragment) {
    val id: Int = id
    val title: String = title
    val fragment: Fragment = fragment
}
