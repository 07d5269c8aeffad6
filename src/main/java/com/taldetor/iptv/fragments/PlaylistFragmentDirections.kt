/*
 * Lists the navigation directions available from the playlist screen. The actionTo… functions
 * forward to PlaylistDirections, the same shared actions the playlist detail screen forwards. The
 * actionPlaylistFragmentTo… functions build argument-free ActionOnlyNavDirections from this
 * screen's own action IDs for moving to the detail, info and add screens.
 */
package com.taldetor.iptv.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.taldetor.iptv.PlaylistDirections
import com.taldetor.iptv.R

/**
 * Never instantiated; only the companion functions are used.
 */
public class PlaylistFragmentDirections private constructor() {
  public companion object {
    public fun actionToActionListDialogFragment(): NavDirections =
        PlaylistDirections.actionToActionListDialogFragment()

    public fun actionToLiveListFragment(): NavDirections =
        PlaylistDirections.actionToLiveListFragment()

    public fun actionToVODDetailFragment(): NavDirections =
        PlaylistDirections.actionToVODDetailFragment()

    /**
     * Unlike the detail screen's directions, no local action here shares a function name pattern
     * with a shared destination, so each named target has one function.
     */
    public fun actionPlaylistFragmentToPlaylistDetailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_playlistFragment_to_playlistDetailFragment)

    public fun actionToInAppPurchaseDialogFragment(): NavDirections =
        PlaylistDirections.actionToInAppPurchaseDialogFragment()

    public fun actionPlaylistFragmentToPlaylistInfoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_playlistFragment_to_PlaylistInfoFragment)

    public fun actionToChannelDialogFragment(): NavDirections =
        PlaylistDirections.actionToChannelDialogFragment()

    public fun actionToAudioAndSubtitleDialogFragment(): NavDirections =
        PlaylistDirections.actionToAudioAndSubtitleDialogFragment()

    /**
     * Two separate local actions lead to adding a playlist: this one and
     * actionPlaylistFragmentToAddPlaylistFragment below, each with its own action ID.
     */
    public fun actionPlaylistFragmentToAddXtreamCodesPlaylistFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_playlistFragment_to_addXtreamCodesPlaylistFragment)

    public fun actionToVODListFragment(): NavDirections =
        PlaylistDirections.actionToVODListFragment()

    public fun actionToSeriesDetailFragment(): NavDirections =
        PlaylistDirections.actionToSeriesDetailFragment()

    public fun actionToRendererListDialogFragment(): NavDirections =
        PlaylistDirections.actionToRendererListDialogFragment()

    public fun actionPlaylistFragmentToAddPlaylistFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_playlistFragment_to_addPlaylistFragment)

    /**
     * Forwarding keeps this equal to PlaylistDirections.actionToSearchFragment, so edits to the
     * shared action apply here too.
     */
    public fun actionToSearchFragment(): NavDirections = PlaylistDirections.actionToSearchFragment()

    public fun actionToPlayerActivity(): NavDirections = PlaylistDirections.actionToPlayerActivity()

    public fun actionToEpisodeListDialogFragment(): NavDirections =
        PlaylistDirections.actionToEpisodeListDialogFragment()

    public fun actionToStreamListDialogFragment(): NavDirections =
        PlaylistDirections.actionToStreamListDialogFragment()

    public fun actionToSeriesListFragment(): NavDirections =
        PlaylistDirections.actionToSeriesListFragment()

    public fun actionToChannelFragment(): NavDirections =
        PlaylistDirections.actionToChannelFragment()
  }
}
