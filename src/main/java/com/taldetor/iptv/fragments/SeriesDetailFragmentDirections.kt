/*
 * Provides the navigation actions for the series detail screen. Each one delegates to the action
 * of the same name on LibraryDirections, so none takes arguments and each returns whatever
 * NavDirections that call builds.
 */
package com.taldetor.iptv.fragments

import androidx.navigation.NavDirections
import com.taldetor.iptv.LibraryDirections

/**
 * The private constructor leaves the companion's functions as the only way to use this type.
 */
class SeriesDetailFragmentDirections private constructor() {
  companion object {
    fun actionToStreamListDialogFragment(): NavDirections =
        LibraryDirections.actionToStreamListDialogFragment()

    fun actionToRenameRecordedFragment(): NavDirections =
        LibraryDirections.actionToRenameRecordedFragment()

    fun actionToActionListDialogFragment(): NavDirections =
        LibraryDirections.actionToActionListDialogFragment()

    fun actionToRendererListDialogFragment(): NavDirections =
        LibraryDirections.actionToRendererListDialogFragment()

    fun actionToSeriesDetailFragment(): NavDirections =
        LibraryDirections.actionToSeriesDetailFragment()

    fun actionToVODDetailFragment(): NavDirections =
        LibraryDirections.actionToVODDetailFragment()

    fun actionToEpisodeListDialogFragment(): NavDirections =
        LibraryDirections.actionToEpisodeListDialogFragment()

    fun actionToInAppPurchaseDialogFragment(): NavDirections =
        LibraryDirections.actionToInAppPurchaseDialogFragment()

    fun actionToAudioAndSubtitleDialogFragment(): NavDirections =
        LibraryDirections.actionToAudioAndSubtitleDialogFragment()

    fun actionToChannelDialogFragment(): NavDirections =
        LibraryDirections.actionToChannelDialogFragment()

    fun actionToChannelFragment(): NavDirections = LibraryDirections.actionToChannelFragment()

    /**
     * Unlike the dialog and fragment actions above, this one leads to an activity.
     */
    fun actionToPlayerActivity(): NavDirections = LibraryDirections.actionToPlayerActivity()
  }
}
