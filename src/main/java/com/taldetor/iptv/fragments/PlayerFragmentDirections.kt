/*
 * Creates the navigation directions for actions that leave the player screen; each wraps a single
 * action ID and carries no arguments.
 */
package com.taldetor.iptv.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.taldetor.iptv.R

/**
 * Never instantiated; callers use only the companion functions.
 */
class PlayerFragmentDirections private constructor() {
  public companion object {
    /**
     * A new ActionOnlyNavDirections is built on every call, so returned objects are never shared
     * between navigations.
     */
    public fun actionToStreamListDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_StreamListDialogFragment)

    public fun actionToEpisodeListDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_EpisodeListDialogFragment)

    public fun actionToChannelDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_ChannelDialogFragment)

    public fun actionToAudioAndSubtitleDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_AudioAndSubtitleDialogFragment)

    public fun actionToActionListDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_ActionListDialogFragment)

    public fun actionToRendererListDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_RendererListDialogFragment)

    /**
     * The ID resolves against the generated R.id at compile time, so renaming the action in the
     * navigation resource needs this reference changed too.
     */
    public fun actionToInAppPurchaseDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_inAppPurchaseDialogFragment)
  }
}
