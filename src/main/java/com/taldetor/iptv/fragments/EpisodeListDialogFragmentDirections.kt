/*
 * Exposes navigation actions from this dialog. Each companion function takes no arguments and
 * returns whatever the LibraryDirections function of the same name builds. Because the constructor
 * is private, it is used only through these static calls, for example
 * findNavController().navigate(EpisodeListDialogFragmentDirections.actionToPlayerActivity()).
 */
package com.taldetor.iptv.fragments

import androidx.navigation.NavDirections
import com.taldetor.iptv.LibraryDirections

class EpisodeListDialogFragmentDirections private constructor() {
  companion object {
    fun actionToActionListDialogFragment(): NavDirections =
        LibraryDirections.actionToActionListDialogFragment()

    fun actionToAudioAndSubtitleDialogFragment(): NavDirections =
        LibraryDirections.actionToAudioAndSubtitleDialogFragment()

    fun actionToChannelDialogFragment(): NavDirections =
        LibraryDirections.actionToChannelDialogFragment()

    fun actionToChannelFragment(): NavDirections = LibraryDirections.actionToChannelFragment()

    /**
     * Included like the others, so this dialog can be opened again from itself with the same
     * action.
     */
    fun actionToEpisodeListDialogFragment(): NavDirections =
        LibraryDirections.actionToEpisodeListDialogFragment()

    fun actionToInAppPurchaseDialogFragment(): NavDirections =
        LibraryDirections.actionToInAppPurchaseDialogFragment()

    fun actionToPlayerActivity(): NavDirections = LibraryDirections.actionToPlayerActivity()

    fun actionToRenameRecordedFragment(): NavDirections =
        LibraryDirections.actionToRenameRecordedFragment()

    fun actionToRendererListDialogFragment(): NavDirections =
        LibraryDirections.actionToRendererListDialogFragment()

    fun actionToSeriesDetailFragment(): NavDirections = LibraryDirections.actionToSeriesDetailFragment()

    fun actionToStreamListDialogFragment(): NavDirections =
        LibraryDirections.actionToStreamListDialogFragment()

    fun actionToVODDetailFragment(): NavDirections = LibraryDirections.actionToVODDetailFragment()
  }
}
