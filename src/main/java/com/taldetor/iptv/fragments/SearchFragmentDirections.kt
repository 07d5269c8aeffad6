/*
 * Exposes a fixed set of navigation actions for the search screen, each a companion function that
 * forwards with no arguments to the same-named function on PlaylistDirections and returns its
 * result unchanged. The private constructor leaves the companion as the only way in, so callers
 * write SearchFragmentDirections.actionToX().
 */
package com.taldetor.iptv.fragments

import com.taldetor.iptv.PlaylistDirections

class SearchFragmentDirections private constructor() {
    companion object {
        fun actionToActionListDialogFragment() = PlaylistDirections.actionToActionListDialogFragment()

        fun actionToAudioAndSubtitleDialogFragment() =
            PlaylistDirections.actionToAudioAndSubtitleDialogFragment()

        fun actionToChannelDialogFragment() = PlaylistDirections.actionToChannelDialogFragment()

        fun actionToChannelFragment() = PlaylistDirections.actionToChannelFragment()

        fun actionToEpisodeListDialogFragment() =
            PlaylistDirections.actionToEpisodeListDialogFragment()

        fun actionToInAppPurchaseDialogFragment() =
            PlaylistDirections.actionToInAppPurchaseDialogFragment()

        /**
         * Unlike the LibraryDirections-based sets, this one also reaches the live, series and VOD
         * list screens and the search screen itself; changing any destination means changing
         * PlaylistDirections.
         */
        fun actionToLiveListFragment() = PlaylistDirections.actionToLiveListFragment()

        fun actionToPlayerActivity() = PlaylistDirections.actionToPlayerActivity()

        fun actionToRendererListDialogFragment() =
            PlaylistDirections.actionToRendererListDialogFragment()

        fun actionToSearchFragment() = PlaylistDirections.actionToSearchFragment()

        fun actionToSeriesDetailFragment() = PlaylistDirections.actionToSeriesDetailFragment()

        fun actionToSeriesListFragment() = PlaylistDirections.actionToSeriesListFragment()

        fun actionToStreamListDialogFragment() =
            PlaylistDirections.actionToStreamListDialogFragment()

        fun actionToVODDetailFragment() = PlaylistDirections.actionToVODDetailFragment()

        fun actionToVODListFragment() = PlaylistDirections.actionToVODListFragment()
    }
}
