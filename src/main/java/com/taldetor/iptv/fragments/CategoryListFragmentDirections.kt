/*
 * Lists the navigation actions reachable from the category list screen. Each function takes no
 * arguments and returns whatever the same-named PlaylistDirections action returns, so both give
 * the same NavDirections. The private constructor leaves the companion as the only entry point.
 */
package com.taldetor.iptv.fragments

import androidx.navigation.NavDirections
import com.taldetor.iptv.PlaylistDirections

class CategoryListFragmentDirections private constructor() {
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
     * This set includes the live, series and VOD list actions and the search action, which the
     * ChannelFragment and ChannelDialogFragment sets do not have.
     */
    public fun actionToLiveListFragment(): NavDirections =
        PlaylistDirections.actionToLiveListFragment()

    public fun actionToPlayerActivity(): NavDirections =
        PlaylistDirections.actionToPlayerActivity()

    /**
     * The renderer, stream and audio/subtitle dialog actions are shared with the library-based
     * sets, but here they resolve through PlaylistDirections.
     */
    public fun actionToRendererListDialogFragment(): NavDirections =
        PlaylistDirections.actionToRendererListDialogFragment()

    public fun actionToSearchFragment(): NavDirections = PlaylistDirections.actionToSearchFragment()

    public fun actionToSeriesDetailFragment(): NavDirections =
        PlaylistDirections.actionToSeriesDetailFragment()

    public fun actionToSeriesListFragment(): NavDirections =
        PlaylistDirections.actionToSeriesListFragment()

    public fun actionToStreamListDialogFragment(): NavDirections =
        PlaylistDirections.actionToStreamListDialogFragment()

    public fun actionToVODDetailFragment(): NavDirections =
        PlaylistDirections.actionToVODDetailFragment()

    public fun actionToVODListFragment(): NavDirections =
        PlaylistDirections.actionToVODListFragment()
  }
}
