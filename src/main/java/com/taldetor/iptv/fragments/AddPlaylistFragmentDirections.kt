/*
 * Gives callers in this fragment a set of navigation actions. Each one takes no arguments and
 * returns the NavDirections from the PlaylistDirections function with the same name. Because of
 * this, any destination reachable from PlaylistDirections is reached the same way here.
 */
package com.taldetor.iptv.fragments

import androidx.navigation.NavDirections
import com.taldetor.iptv.PlaylistDirections

/**
 * The private constructor means callers use only the companion functions.
 */
class AddPlaylistFragmentDirections private constructor() {
  companion object {
    /**
     * Each function forwards directly, without adding arguments, so the target and its arguments
     * are set entirely by PlaylistDirections.
     */
    fun actionToActionListDialogFragment(): NavDirections =
        PlaylistDirections.actionToActionListDialogFragment()

    fun actionToPlayerActivity(): NavDirections = PlaylistDirections.actionToPlayerActivity()

    fun actionToSearchFragment(): NavDirections = PlaylistDirections.actionToSearchFragment()

    fun actionToInAppPurchaseDialogFragment(): NavDirections =
        PlaylistDirections.actionToInAppPurchaseDialogFragment()

    fun actionToAudioAndSubtitleDialogFragment(): NavDirections =
        PlaylistDirections.actionToAudioAndSubtitleDialogFragment()

    fun actionToRendererListDialogFragment(): NavDirections =
        PlaylistDirections.actionToRendererListDialogFragment()

    fun actionToStreamListDialogFragment(): NavDirections =
        PlaylistDirections.actionToStreamListDialogFragment()

    fun actionToEpisodeListDialogFragment(): NavDirections =
        PlaylistDirections.actionToEpisodeListDialogFragment()

    fun actionToChannelDialogFragment(): NavDirections =
        PlaylistDirections.actionToChannelDialogFragment()

    fun actionToLiveListFragment(): NavDirections = PlaylistDirections.actionToLiveListFragment()

    fun actionToVODListFragment(): NavDirections = PlaylistDirections.actionToVODListFragment()

    fun actionToSeriesListFragment(): NavDirections =
        PlaylistDirections.actionToSeriesListFragment()

    fun actionToVODDetailFragment(): NavDirections = PlaylistDirections.actionToVODDetailFragment()

    fun actionToChannelFragment(): NavDirections = PlaylistDirections.actionToChannelFragment()

    fun actionToSeriesDetailFragment(): NavDirections =
        PlaylistDirections.actionToSeriesDetailFragment()
  }
}
