package com.taldetor.iptv.adapters

import android.view.View
import com.taldetor.iptv.models.Episode

/**
 * The default empty body lets implementers leave clicks unhandled.
 */
interface EpisodeDialogListItemListener {
    /**
     * This method is called in [EpisodeDialogListAdapter.onBindViewHolder] as an interface to trigger action
     * for clicking on an episode item.
     */
    fun onClick(view: View?, episode: Episode) {}
}
