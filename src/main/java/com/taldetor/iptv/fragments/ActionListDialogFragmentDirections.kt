/*
 * Gives the action list dialog its own set of navigation actions by forwarding each factory to the
 * matching one in LibraryDirections. Callers therefore get exactly the NavDirections that
 * LibraryDirections builds, with no arguments passed and no logic of their own. The private
 * constructor plus companion object means the class is only a holder for these static-style calls.
 */
package com.taldetor.iptv.fragments

import androidx.navigation.NavDirections
import com.taldetor.iptv.LibraryDirections

/**
 * The class is never instantiated, so these functions are reached as
 * ActionListDialogFragmentDirections.actionToX().
 */
class ActionListDialogFragmentDirections private constructor() {
  companion object {
    fun actionToChannelFragment(): NavDirections =
        LibraryDirections.actionToChannelFragment()

    fun actionToSeriesDetailFragment(): NavDirections =
        LibraryDirections.actionToSeriesDetailFragment()

    fun actionToActionListDialogFragment(): NavDirections =
        LibraryDirections.actionToActionListDialogFragment()

    fun actionToRendererListDialogFragment(): NavDirections =
        LibraryDirections.actionToRendererListDialogFragment()

    fun actionToVODDetailFragment(): NavDirections =
        LibraryDirections.actionToVODDetailFragment()

    fun actionToStreamListDialogFragment(): NavDirections =
        LibraryDirections.actionToStreamListDialogFragment()

    fun actionToChannelDialogFragment(): NavDirections =
        LibraryDirections.actionToChannelDialogFragment()

    fun actionToPlayerActivity(): NavDirections =
        LibraryDirections.actionToPlayerActivity()

    fun actionToAudioAndSubtitleDialogFragment(): NavDirections =
        LibraryDirections.actionToAudioAndSubtitleDialogFragment()

    fun actionToEpisodeListDialogFragment(): NavDirections =
        LibraryDirections.actionToEpisodeListDialogFragment()

    fun actionToInAppPurchaseDialogFragment(): NavDirections =
        LibraryDirections.actionToInAppPurchaseDialogFragment()

    /**
     * Each new action here needs a LibraryDirections counterpart to delegate to.
     */
    fun actionToRenameRecordedFragment(): NavDirections =
        LibraryDirections.actionToRenameRecordedFragment()
  }
}
