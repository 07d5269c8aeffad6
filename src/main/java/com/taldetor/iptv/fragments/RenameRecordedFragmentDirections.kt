/*
 * Exposes a fixed set of navigation actions for the rename screen, each a companion function that
 * forwards with no arguments to the same-named function on LibraryDirections and returns its
 * result unchanged. The private constructor leaves the companion as the only way in, so callers
 * write RenameRecordedFragmentDirections.actionToX().
 */
package com.taldetor.iptv.fragments

import com.taldetor.iptv.LibraryDirections

class RenameRecordedFragmentDirections private constructor() {
    companion object {
        /**
         * These functions hold no logic of their own, so changing where an action leads means
         * changing LibraryDirections, not this class.
         */
        fun actionToActionListDialogFragment() = LibraryDirections.actionToActionListDialogFragment()

        fun actionToAudioAndSubtitleDialogFragment() = LibraryDirections.actionToAudioAndSubtitleDialogFragment()

        fun actionToChannelDialogFragment() = LibraryDirections.actionToChannelDialogFragment()

        fun actionToChannelFragment() = LibraryDirections.actionToChannelFragment()

        fun actionToEpisodeListDialogFragment() =
            LibraryDirections.actionToEpisodeListDialogFragment()

        fun actionToInAppPurchaseDialogFragment() =
            LibraryDirections.actionToInAppPurchaseDialogFragment()

        fun actionToPlayerActivity() = LibraryDirections.actionToPlayerActivity()

        fun actionToRenameRecordedFragment() = LibraryDirections.actionToRenameRecordedFragment()

        fun actionToRendererListDialogFragment() =
            LibraryDirections.actionToRendererListDialogFragment()

        fun actionToSeriesDetailFragment() = LibraryDirections.actionToSeriesDetailFragment()

        fun actionToStreamListDialogFragment() =
            LibraryDirections.actionToStreamListDialogFragment()

        fun actionToVODDetailFragment() = LibraryDirections.actionToVODDetailFragment()
    }
}
