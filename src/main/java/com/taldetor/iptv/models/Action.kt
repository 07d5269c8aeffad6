/*
 * Describes a user action by string and drawable resource ids, or by a literal title, together
 * with a click callback. The companion holds shared preset actions for playlists, channels,
 * records and EPG entries.
 */
package com.taldetor.iptv.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.taldetor.iptv.R
import java.io.Serializable

class Action(
        @StringRes val titleResource: Int,
        @DrawableRes val iconResource: Int,
        val title: String? = null,
        @Transient val clickListener: () -> Unit = {},
) : Serializable {
    // Builds a title-only action with both resource ids set to 0.
    constructor(title: String, action: () -> Unit) : this(0, 0, title, action)

    // The presets use the default no-op listener. Action keeps identity equality, so EDIT_PLAYLIST
    // and EDIT_EPG are distinct even though their resources match.
    companion object {
        val EDIT_PLAYLIST = Action(R.string.edit, R.drawable.ic_edit)
        val DELETE_PLAYLIST = Action(R.string.delete, R.drawable.ic_delete)
        val PLAYLIST_INFO = Action(R.string.playlist_info, R.drawable.ic_info)
        val PROGRAMME = Action(R.string.programme, R.drawable.ic_calendar)

        val ADD_TO_FAVORITES = Action(R.string.add_to_favorites, R.drawable.ic_heart)
        val REMOVE_FROM_FAVORITES = Action(R.string.remove_from_favorites, R.drawable.ic_heart_fill)
        val REMOVE_FROM_RECENTS = Action(R.string.remove_from_recents, R.drawable.ic_clockwise)

        val DELETE_RECORD = Action(R.string.delete, R.drawable.ic_delete)
        val RENAME_RECORD = Action(R.string.rename, R.drawable.ic_edit)
        val SHARE_RECORD = Action(R.string.share, R.drawable.ic_share)

        val EDIT_EPG = Action(R.string.edit, R.drawable.ic_edit)
        val DELETE_EPG = Action(R.string.delete, R.drawable.ic_delete)
    }
}
