/*
 * Offers three no-argument navigation actions for the EPG channel list, each returning the
 * same-named EpgDirections action. The private constructor leaves only the companion.
 */
package com.taldetor.iptv.fragments

import androidx.navigation.NavDirections
import com.taldetor.iptv.EpgDirections

class EPGChannelsFragmentDirections private constructor() {
  companion object {
    public fun actionToActionListDialogFragment(): NavDirections =
        EpgDirections.actionToActionListDialogFragment()

    public fun actionToChannelFragment(): NavDirections = EpgDirections.actionToChannelFragment()

    public fun actionToSearchProgrammeFragment(): NavDirections =
        EpgDirections.actionToSearchProgrammeFragment()
  }
}
