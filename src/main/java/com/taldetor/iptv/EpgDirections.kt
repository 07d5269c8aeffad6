package com.taldetor.iptv

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * Global actions of the epg graph. Each carries only its action id; arguments go in a separate
 * bundle.
 */
class EpgDirections private constructor() {
  companion object {
    fun actionToActionListDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_ActionListDialogFragment)

    fun actionToChannelFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_ChannelFragment)

    fun actionToSearchProgrammeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_SearchProgrammeFragment)
  }
}
