/*
 * Lists the navigation actions reachable from the channel screen, one no-argument function each.
 * Each returns the same-named LibraryDirections action, so these are the same actions that
 * ChannelDialogFragmentDirections returns. The private constructor leaves the companion as the
 * only way in.
 */
package com.taldetor.iptv.fragments

import androidx.navigation.NavDirections
import com.taldetor.iptv.LibraryDirections

class ChannelFragmentDirections private constructor() {
  companion object {
    public fun actionToActionListDialogFragment(): NavDirections =
        LibraryDirections.actionToActionListDialogFragment()

    public fun actionToAudioAndSubtitleDialogFragment(): NavDirections =
        LibraryDirections.actionToAudioAndSubtitleDialogFragment()

    public fun actionToChannelDialogFragment(): NavDirections =
        LibraryDirections.actionToChannelDialogFragment()

    /**
     * Returns a channel action from the channel screen itself, resolved by LibraryDirections.
     */
    public fun actionToChannelFragment(): NavDirections =
        LibraryDirections.actionToChannelFragment()

    public fun actionToEpisodeListDialogFragment(): NavDirections =
        LibraryDirections.actionToEpisodeListDialogFragment()

    public fun actionToInAppPurchaseDialogFragment(): NavDirections =
        LibraryDirections.actionToInAppPurchaseDialogFragment()

    public fun actionToPlayerActivity(): NavDirections = LibraryDirections.actionToPlayerActivity()

    /**
     * Shares its library-only rename-recorded action with the channel dialog set.
     */
    public fun actionToRenameRecordedFragment(): NavDirections =
        LibraryDirections.actionToRenameRecordedFragment()

    public fun actionToRendererListDialogFragment(): NavDirections =
        LibraryDirections.actionToRendererListDialogFragment()

    public fun actionToSeriesDetailFragment(): NavDirections =
        LibraryDirections.actionToSeriesDetailFragment()

    public fun actionToStreamListDialogFragment(): NavDirections =
        LibraryDirections.actionToStreamListDialogFragment()

    public fun actionToVODDetailFragment(): NavDirections =
        LibraryDirections.actionToVODDetailFragment()
  }
}
