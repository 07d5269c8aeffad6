/*
 * Builds the two navigation actions this sheet can take, toward the action list and the channel
 * dialog. Neither carries arguments, so callers needing a stream pass a bundle themselves, as the
 * sheet does.
 */
package com.taldetor.iptv.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.taldetor.iptv.R

class StreamListDialogFragmentDirections private constructor() {
  companion object {
    public fun actionToActionListDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_ActionListDialogFragment)

    public fun actionToChannelDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_ChannelDialogFragment)
  }
}
