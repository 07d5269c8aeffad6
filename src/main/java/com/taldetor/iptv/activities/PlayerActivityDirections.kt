/*
 * Exposes the player activity's navigation actions by delegating each one to LibraryDirections, so
 * callers here get the same NavDirections as the shared graph. Every function takes no arguments
 * and returns the LibraryDirections result unchanged.
 */
package com.taldetor.iptv.activities

import androidx.navigation.NavDirections
import com.taldetor.iptv.LibraryDirections

/**
 * The private constructor makes the companion object the only way to reach these actions; the
 * class itself is never instantiated.
 */
class PlayerActivityDirections private constructor() {
    companion object {
        fun actionToActionListDialogFragment(): NavDirections =
            LibraryDirections.actionToActionListDialogFragment()

        fun actionToAudioAndSubtitleDialogFragment(): NavDirections =
            LibraryDirections.actionToAudioAndSubtitleDialogFragment()

        fun actionToChannelDialogFragment(): NavDirections =
            LibraryDirections.actionToChannelDialogFragment()

        fun actionToChannelFragment(): NavDirections =
            LibraryDirections.actionToChannelFragment()

        fun actionToEpisodeListDialogFragment(): NavDirections =
            LibraryDirections.actionToEpisodeListDialogFragment()

        fun actionToInAppPurchaseDialogFragment(): NavDirections =
            LibraryDirections.actionToInAppPurchaseDialogFragment()

        fun actionToPlayerActivity(): NavDirections =
            LibraryDirections.actionToPlayerActivity()

        fun actionToRenameRecordedFragment(): NavDirections =
            LibraryDirections.actionToRenameRecordedFragment()

        fun actionToRendererListDialogFragment(): NavDirections =
            LibraryDirections.actionToRendererListDialogFragment()

        fun actionToSeriesDetailFragment(): NavDirections =
            LibraryDirections.actionToSeriesDetailFragment()

        fun actionToStreamListDialogFragment(): NavDirections =
            LibraryDirections.actionToStreamListDialogFragment()

        fun actionToVODDetailFragment(): NavDirections =
            LibraryDirections.actionToVODDetailFragment()
    }
}
