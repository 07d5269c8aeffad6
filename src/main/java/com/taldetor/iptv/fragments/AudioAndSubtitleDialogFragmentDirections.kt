/*
 * Provides navigation actions by forwarding each no-argument companion method to the same-named
 * method of LibraryDirections, returning its NavDirections unchanged.
 */
package com.taldetor.iptv.fragments

import androidx.navigation.NavDirections
import com.taldetor.iptv.LibraryDirections

/**
 * The private constructor allows no instances, so the actions are reached through the companion
 * alone.
 */
class AudioAndSubtitleDialogFragmentDirections private constructor() {
    companion object {
        fun actionToActionListDialogFragment(): NavDirections = LibraryDirections.actionToActionListDialogFragment()
        fun actionToAudioAndSubtitleDialogFragment(): NavDirections = LibraryDirections.actionToAudioAndSubtitleDialogFragment()
        fun actionToChannelDialogFragment(): NavDirections = LibraryDirections.actionToChannelDialogFragment()
        fun actionToChannelFragment(): NavDirections = LibraryDirections.actionToChannelFragment()
        fun actionToEpisodeListDialogFragment(): NavDirections = LibraryDirections.actionToEpisodeListDialogFragment()
        fun actionToInAppPurchaseDialogFragment(): NavDirections = LibraryDirections.actionToInAppPurchaseDialogFragment()
        fun actionToPlayerActivity(): NavDirections = LibraryDirections.actionToPlayerActivity()
        /**
         * Unlike AddXtreamCodesPlaylistFragmentDirections, this set includes the rename-recorded
         * action and lacks the live-list, search, series-list and VOD-list actions. The available
         * actions follow whatever LibraryDirections defines.
         */
        fun actionToRenameRecordedFragment(): NavDirections = LibraryDirections.actionToRenameRecordedFragment()
        fun actionToRendererListDialogFragment(): NavDirections = LibraryDirections.actionToRendererListDialogFragment()
        fun actionToSeriesDetailFragment(): NavDirections = LibraryDirections.actionToSeriesDetailFragment()
        fun actionToStreamListDialogFragment(): NavDirections = LibraryDirections.actionToStreamListDialogFragment()
        fun actionToVODDetailFragment(): NavDirections = LibraryDirections.actionToVODDetailFragment()

    }
}
