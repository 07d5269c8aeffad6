/*
 * Exposes navigation actions through a companion object. Every method takes no arguments and
 * returns the NavDirections built by the same-named method of PlaylistDirections, adding no
 * behaviour of its own. A caller hands the result to a NavController to reach the matching
 * destination, so destinations and their arguments are defined in PlaylistDirections.
 */
package com.taldetor.iptv.fragments

import androidx.navigation.NavDirections
import com.taldetor.iptv.PlaylistDirections

/**
 * The private constructor blocks instantiation, so these actions can only be reached through the
 * companion object.
 */
class AddXtreamCodesPlaylistFragmentDirections private constructor() {
    companion object {
        /**
         * Each action forwards directly, so a change to a destination belongs in
         * PlaylistDirections rather than here.
         */
        fun actionToActionListDialogFragment(): NavDirections = PlaylistDirections.actionToActionListDialogFragment()
        fun actionToAudioAndSubtitleDialogFragment(): NavDirections = PlaylistDirections.actionToAudioAndSubtitleDialogFragment()
        fun actionToChannelDialogFragment(): NavDirections = PlaylistDirections.actionToChannelDialogFragment()
        fun actionToChannelFragment(): NavDirections = PlaylistDirections.actionToChannelFragment()
        fun actionToEpisodeListDialogFragment(): NavDirections = PlaylistDirections.actionToEpisodeListDialogFragment()
        fun actionToInAppPurchaseDialogFragment(): NavDirections = PlaylistDirections.actionToInAppPurchaseDialogFragment()
        fun actionToLiveListFragment(): NavDirections = PlaylistDirections.actionToLiveListFragment()
        fun actionToPlayerActivity(): NavDirections = PlaylistDirections.actionToPlayerActivity()
        fun actionToRendererListDialogFragment(): NavDirections = PlaylistDirections.actionToRendererListDialogFragment()
        fun actionToSearchFragment(): NavDirections = PlaylistDirections.actionToSearchFragment()
        fun actionToSeriesDetailFragment(): NavDirections = PlaylistDirections.actionToSeriesDetailFragment()
        fun actionToSeriesListFragment(): NavDirections = PlaylistDirections.actionToSeriesListFragment()
        fun actionToStreamListDialogFragment(): NavDirections = PlaylistDirections.actionToStreamListDialogFragment()
        fun actionToVODDetailFragment(): NavDirections = PlaylistDirections.actionToVODDetailFragment()
        fun actionToVODListFragment(): NavDirections = PlaylistDirections.actionToVODListFragment()

    }
}
