/*
 * Lists the navigation actions reachable from the channel dialog. Each no-argument function
 * returns whatever the same-named LibraryDirections action returns, and the private constructor
 * leaves only the companion. Its actions match ChannelFragmentDirections one for one.
 */
package com.taldetor.iptv.fragments

import androidx.navigation.NavDirections
import com.taldetor.iptv.LibraryDirections

class ChannelDialogFragmentDirections private constructor() {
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
     * Returns the library action, so this dialog opens the player through the same NavDirections
     * as ChannelFragment.
     */
    public fun actionToPlayerActivity(): NavDirections = LibraryDirections.actionToPlayerActivity()

    /**
     * Only the Library-based sets offer the rename-recorded action. The playlist set has no such
     * action.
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
