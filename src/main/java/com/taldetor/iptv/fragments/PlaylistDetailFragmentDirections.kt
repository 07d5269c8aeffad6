/*
 * Lists the navigation directions available from the playlist detail screen. Functions named
 * actionTo… forward to PlaylistDirections, so these shared actions are defined once and reused by
 * other screens' directions too. Functions named actionPlaylistDetailFragmentTo… build
 * ActionOnlyNavDirections from this screen's own action IDs, with no arguments.
 */
package com.taldetor.iptv.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.taldetor.iptv.PlaylistDirections
import com.taldetor.iptv.R

/**
 * Never instantiated; only the companion functions are used.
 */
public class PlaylistDetailFragmentDirections private constructor() {
  public companion object {
    /**
     * This screen has two routes to a series list, this shared action and the local one below.
     * Each has its own action ID, so the caller's choice decides which action definition the
     * navigation controller follows.
     */
    public fun actionToSeriesListFragment(): NavDirections =
        PlaylistDirections.actionToSeriesListFragment()

    public fun actionPlaylistDetailFragmentToSeriesListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_playlistDetailFragment_to_SeriesListFragment)

    public fun actionToChannelFragment(): NavDirections =
        PlaylistDirections.actionToChannelFragment()

    public fun actionPlaylistDetailFragmentToLiveListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_playlistDetailFragment_to_LiveListFragment)

    public fun actionPlaylistDetailFragmentToMovieListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_playlistDetailFragment_to_MovieListFragment)

    public fun actionPlaylistDetailFragmentToCategoryListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_playlistDetailFragment_to_CategoryListFragment)

    public fun actionToActionListDialogFragment(): NavDirections =
        PlaylistDirections.actionToActionListDialogFragment()

    /**
     * Likewise paired with the local actionPlaylistDetailFragmentToLiveListFragment above.
     */
    public fun actionToLiveListFragment(): NavDirections =
        PlaylistDirections.actionToLiveListFragment()

    /**
     * The VOD detail and VOD list destinations each have both a shared and a local action as well.
     * Pick the one whose navigation definition you mean to use.
     */
    public fun actionToVODDetailFragment(): NavDirections =
        PlaylistDirections.actionToVODDetailFragment()

    public fun actionPlaylistDetailFragmentToVODDetailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_playlistDetailFragment_to_VODDetailFragment)

    public fun actionToInAppPurchaseDialogFragment(): NavDirections =
        PlaylistDirections.actionToInAppPurchaseDialogFragment()

    public fun actionToChannelDialogFragment(): NavDirections =
        PlaylistDirections.actionToChannelDialogFragment()

    public fun actionToAudioAndSubtitleDialogFragment(): NavDirections =
        PlaylistDirections.actionToAudioAndSubtitleDialogFragment()

    public fun actionPlaylistDetailFragmentToVODListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_playlistDetailFragment_to_VODListFragment)

    public fun actionToSeriesDetailFragment(): NavDirections =
        PlaylistDirections.actionToSeriesDetailFragment()

    public fun actionToVODListFragment(): NavDirections =
        PlaylistDirections.actionToVODListFragment()

    public fun actionToRendererListDialogFragment(): NavDirections =
        PlaylistDirections.actionToRendererListDialogFragment()

    /**
     * Forwarding keeps this identical to PlaylistDirections.actionToSearchFragment, so edits to
     * the shared action apply here automatically.
     */
    public fun actionToSearchFragment(): NavDirections = PlaylistDirections.actionToSearchFragment()

    public fun actionToPlayerActivity(): NavDirections = PlaylistDirections.actionToPlayerActivity()

    public fun actionToEpisodeListDialogFragment(): NavDirections =
        PlaylistDirections.actionToEpisodeListDialogFragment()

    public fun actionToStreamListDialogFragment(): NavDirections =
        PlaylistDirections.actionToStreamListDialogFragment()
  }
}
