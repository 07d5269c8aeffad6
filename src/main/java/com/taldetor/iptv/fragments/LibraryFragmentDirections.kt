/*
 * Supplies the navigation actions available from the library screen as argument-free
 * NavDirections. Three actions point to list screens reached only from the library and are built
 * here from their action ids. Every other action is forwarded to LibraryDirections, so a change
 * there also changes what these return.
 */
package com.taldetor.iptv.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.taldetor.iptv.LibraryDirections
import com.taldetor.iptv.R

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class LibraryFragmentDirections private constructor() {
  companion object {
    /**
     * Forwards to LibraryDirections instead of building its own action id.
     */
    fun actionToChannelFragment(): NavDirections =
        LibraryDirections.actionToChannelFragment()

    /**
     * Built locally, so the action id must exist in the library's navigation graph or navigating
     * will fail at runtime.
     */
    fun actionLibraryFragmentToLiveListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_libraryFragment_to_LiveListFragment)

    fun actionLibraryFragmentToMovieListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_libraryFragment_to_MovieListFragment)

    fun actionLibraryFragmentToRecordedListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_libraryFragment_to_RecordedListFragment)

    fun actionToActionListDialogFragment(): NavDirections =
        LibraryDirections.actionToActionListDialogFragment()

    fun actionToSeriesDetailFragment(): NavDirections =
        LibraryDirections.actionToSeriesDetailFragment()

    fun actionToEpisodeListDialogFragment(): NavDirections =
        LibraryDirections.actionToEpisodeListDialogFragment()

    /**
     * Forwarded like the other shared actions, though its target is an activity rather than a
     * fragment.
     */
    fun actionToPlayerActivity(): NavDirections = LibraryDirections.actionToPlayerActivity()

    fun actionToChannelDialogFragment(): NavDirections =
        LibraryDirections.actionToChannelDialogFragment()

    fun actionToStreamListDialogFragment(): NavDirections =
        LibraryDirections.actionToStreamListDialogFragment()

    fun actionToRendererListDialogFragment(): NavDirections =
        LibraryDirections.actionToRendererListDialogFragment()

    fun actionToVODDetailFragment(): NavDirections =
        LibraryDirections.actionToVODDetailFragment()

    fun actionToInAppPurchaseDialogFragment(): NavDirections =
        LibraryDirections.actionToInAppPurchaseDialogFragment()

    fun actionToRenameRecordedFragment(): NavDirections =
        LibraryDirections.actionToRenameRecordedFragment()

    fun actionToAudioAndSubtitleDialogFragment(): NavDirections =
        LibraryDirections.actionToAudioAndSubtitleDialogFragment()
  }
}
