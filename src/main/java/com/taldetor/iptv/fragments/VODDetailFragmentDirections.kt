/*
 * Lists the navigation actions reachable from the VOD detail screen. Each method returns whatever
 * the matching LibraryDirections method returns, so these actions resolve exactly as they do from
 * the library graph. None of them takes arguments, and the private constructor leaves the
 * companion as the only entry point.
 */
package com.taldetor.iptv.fragments

import androidx.navigation.NavDirections
import com.taldetor.iptv.LibraryDirections

/**
 * Changing an action in LibraryDirections changes it here too, since nothing is redefined locally.
 */
class VODDetailFragmentDirections private constructor() {
  companion object {
    public fun actionToActionListDialogFragment(): NavDirections =
        LibraryDirections.actionToActionListDialogFragment()

    public fun actionToAudioAndSubtitleDialogFragment(): NavDirections =
        LibraryDirections.actionToAudioAndSubtitleDialogFragment()

    public fun actionToChannelDialogFragment(): NavDirections =
        LibraryDirections.actionToChannelDialogFragment()

    public fun actionToChannelFragment(): NavDirections =
        LibraryDirections.actionToChannelFragment()

    public fun actionToEpisodeListDialogFragment(): NavDirections =
        LibraryDirections.actionToEpisodeListDialogFragment()

    public fun actionToInAppPurchaseDialogFragment(): NavDirections =
        LibraryDirections.actionToInAppPurchaseDialogFragment()

    /**
     * Opening the player through this returns the library's player action unchanged, with no extra
     * arguments.
     */
    public fun actionToPlayerActivity(): NavDirections =
        LibraryDirections.actionToPlayerActivity()

    public fun actionToRenameRecordedFragment(): NavDirections =
        LibraryDirections.actionToRenameRecordedFragment()

    public fun actionToRendererListDialogFragment(): NavDirections =
        LibraryDirections.actionToRendererListDialogFragment()

    public fun actionToSeriesDetailFragment(): NavDirections =
        LibraryDirections.actionToSeriesDetailFragment()

    /**
     * This is how the stream list sheet can be reached from the detail screen, sharing the
     * library's action.
     */
    public fun actionToStreamListDialogFragment(): NavDirections =
        LibraryDirections.actionToStreamListDialogFragment()

    public fun actionToVODDetailFragment(): NavDirections =
        LibraryDirections.actionToVODDetailFragment()
  }
}
