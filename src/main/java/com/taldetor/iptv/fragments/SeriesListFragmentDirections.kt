/*
 * Supplies the navigation actions available from the series list screen. Each function takes no
 * arguments and forwards to the matching factory on PlaylistDirections. That object decides the
 * destination and any arguments. The class holds no state.
 */
package com.taldetor.iptv.fragments

import androidx.navigation.NavDirections
import com.taldetor.iptv.PlaylistDirections

/**
 * The private constructor blocks instances, so callers use the companion functions only.
 */
class SeriesListFragmentDirections private constructor() {
    companion object {
        fun actionToLiveListFragment(): NavDirections =
            PlaylistDirections.actionToLiveListFragment()

        fun actionToVODListFragment(): NavDirections =
            PlaylistDirections.actionToVODListFragment()

        fun actionToSeriesListFragment(): NavDirections =
            PlaylistDirections.actionToSeriesListFragment()

        /**
         * No series is passed here, so this call adds nothing about which series to open.
         */
        fun actionToSeriesDetailFragment(): NavDirections =
            PlaylistDirections.actionToSeriesDetailFragment()

        fun actionToVODDetailFragment(): NavDirections =
            PlaylistDirections.actionToVODDetailFragment()

        fun actionToSearchFragment(): NavDirections =
            PlaylistDirections.actionToSearchFragment()

        fun actionToEpisodeListDialogFragment(): NavDirections =
            PlaylistDirections.actionToEpisodeListDialogFragment()

        fun actionToRendererListDialogFragment(): NavDirections =
            PlaylistDirections.actionToRendererListDialogFragment()

        /**
         * An activity is reached through the same NavDirections type as the fragment and dialog
         * destinations.
         */
        fun actionToPlayerActivity(): NavDirections =
            PlaylistDirections.actionToPlayerActivity()

        fun actionToInAppPurchaseDialogFragment(): NavDirections =
            PlaylistDirections.actionToInAppPurchaseDialogFragment()

        fun actionToAudioAndSubtitleDialogFragment(): NavDirections =
            PlaylistDirections.actionToAudioAndSubtitleDialogFragment()

        fun actionToChannelFragment(): NavDirections =
            PlaylistDirections.actionToChannelFragment()

        fun actionToChannelDialogFragment(): NavDirections =
            PlaylistDirections.actionToChannelDialogFragment()

        fun actionToActionListDialogFragment(): NavDirections =
            PlaylistDirections.actionToActionListDialogFragment()

        /**
         * This returns the shared playlist action unchanged, like every other function here.
         */
        fun actionToStreamListDialogFragment(): NavDirections =
            PlaylistDirections.actionToStreamListDialogFragment()
    }
}
