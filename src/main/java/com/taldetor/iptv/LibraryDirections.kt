/*
 * Builds the NavDirections for the library graph's global actions. Each factory wraps one action
 * id in an ActionOnlyNavDirections, whose argument bundle is empty, so a caller passes it to
 * NavController.navigate and adds any arguments separately. The private constructor leaves the
 * companion object as the only way in.
 */
package com.taldetor.iptv

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * Global actions of the library graph. Each carries only its action id; arguments go in a
 * separate bundle.
 */
class LibraryDirections private constructor() {
  companion object {
    fun actionToChannelFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_ChannelFragment)

    fun actionToSeriesDetailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_SeriesDetailFragment)

    fun actionToActionListDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_ActionListDialogFragment)

    fun actionToRendererListDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_RendererListDialogFragment)

    fun actionToVODDetailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_VODDetailFragment)

    fun actionToStreamListDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_StreamListDialogFragment)

    fun actionToChannelDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_ChannelDialogFragment)

    fun actionToPlayerActivity(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_PlayerActivity)

    fun actionToAudioAndSubtitleDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_AudioAndSubtitleDialogFragment)

    fun actionToEpisodeListDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_EpisodeListDialogFragment)

    /**
     * This id and the rename one below are spelled with a lowercase letter after action_to_,
     * unlike the rest. The navigation XML must keep these exact spellings, or R.id has no such
     * field and the build fails.
     */
    fun actionToInAppPurchaseDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_inAppPurchaseDialogFragment)

    fun actionToRenameRecordedFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_renameRecordedFragment)
  }
}
