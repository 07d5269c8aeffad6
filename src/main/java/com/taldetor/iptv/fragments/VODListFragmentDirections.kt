/*
 * Lists the navigation actions reachable from the VOD list screen. Every method but the last
 * delegates to PlaylistDirections, so those actions behave exactly as they do anywhere in the
 * playlist graph. The last one builds its own ActionOnlyNavDirections for a destination specific
 * to this screen. No method takes arguments.
 */
package com.taldetor.iptv.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.taldetor.iptv.PlaylistDirections
import com.taldetor.iptv.R

/**
 * The private constructor prevents instances, leaving the companion methods as the only way to get
 * these directions.
 */
class VODListFragmentDirections private constructor() {
  companion object {
    public fun actionToActionListDialogFragment(): NavDirections =
        PlaylistDirections.actionToActionListDialogFragment()

    public fun actionToAudioAndSubtitleDialogFragment(): NavDirections =
        PlaylistDirections.actionToAudioAndSubtitleDialogFragment()

    public fun actionToChannelDialogFragment(): NavDirections =
        PlaylistDirections.actionToChannelDialogFragment()

    public fun actionToChannelFragment(): NavDirections =
        PlaylistDirections.actionToChannelFragment()

    public fun actionToEpisodeListDialogFragment(): NavDirections =
        PlaylistDirections.actionToEpisodeListDialogFragment()

    public fun actionToInAppPurchaseDialogFragment(): NavDirections =
        PlaylistDirections.actionToInAppPurchaseDialogFragment()

    /**
     * Shared with the playlist graph, so it leads to the same live list destination from here.
     */
    public fun actionToLiveListFragment(): NavDirections =
        PlaylistDirections.actionToLiveListFragment()

    public fun actionToPlayerActivity(): NavDirections =
        PlaylistDirections.actionToPlayerActivity()

    public fun actionToRendererListDialogFragment(): NavDirections =
        PlaylistDirections.actionToRendererListDialogFragment()

    public fun actionToSearchFragment(): NavDirections =
        PlaylistDirections.actionToSearchFragment()

    /**
     * The series detail action also comes straight from PlaylistDirections, with no local
     * override.
     */
    public fun actionToSeriesDetailFragment(): NavDirections =
        PlaylistDirections.actionToSeriesDetailFragment()

    public fun actionToSeriesListFragment(): NavDirections =
        PlaylistDirections.actionToSeriesListFragment()

    public fun actionToStreamListDialogFragment(): NavDirections =
        PlaylistDirections.actionToStreamListDialogFragment()

    public fun actionToVODDetailFragment(): NavDirections =
        PlaylistDirections.actionToVODDetailFragment()

    /**
     * Returns the playlist graph's VOD list action, even though this screen is itself the VOD
     * list.
     */
    public fun actionToVODListFragment(): NavDirections =
        PlaylistDirections.actionToVODListFragment()

    /**
     * The only action defined here rather than delegated, tied to this screen's own id leading to
     * the detail screen; it carries no arguments.
     */
    public fun actionVODListFragmentToVODDetailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_VODListFragment_to_VODDetailFragment)
  }
}
