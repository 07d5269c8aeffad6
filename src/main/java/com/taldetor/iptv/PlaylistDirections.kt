/*
 * Builds the NavDirections for the playlist graph's global actions. Each factory wraps one action
 * id in an ActionOnlyNavDirections with an empty argument bundle, and callers add their own
 * arguments. Several functions return the same R.id values as the epg and library Directions
 * classes. NavController resolves such an id from the current destination up through its parent
 * graphs, so the graph in which the action is declared decides which destination opens.
 */
package com.taldetor.iptv

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * Global actions of the playlist graph. Each carries only its action id; arguments go in a
 * separate bundle.
 */
class PlaylistDirections private constructor() {
  companion object {
    fun actionToActionListDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_ActionListDialogFragment)

    fun actionToPlayerActivity(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_PlayerActivity)

    fun actionToSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_SearchFragment)

    /**
     * The id is spelled with a lowercase letter after action_to_, as in LibraryDirections. The
     * graph XML has to keep that exact spelling.
     */
    fun actionToInAppPurchaseDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_inAppPurchaseDialogFragment)

    fun actionToAudioAndSubtitleDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_AudioAndSubtitleDialogFragment)

    fun actionToRendererListDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_RendererListDialogFragment)

    fun actionToStreamListDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_StreamListDialogFragment)

    fun actionToEpisodeListDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_EpisodeListDialogFragment)

    fun actionToChannelDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_ChannelDialogFragment)

    /**
     * These list actions appear only in this class. Navigating with one of their ids while the
     * current destination is in a graph that lacks the action makes NavController throw
     * IllegalArgumentException.
     */
    fun actionToLiveListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_LiveListFragment)

    fun actionToVODListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_VODListFragment)

    fun actionToSeriesListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_SeriesListFragment)

    fun actionToVODDetailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_VODDetailFragment)

    fun actionToChannelFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_ChannelFragment)

    fun actionToSeriesDetailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_SeriesDetailFragment)
  }
}
