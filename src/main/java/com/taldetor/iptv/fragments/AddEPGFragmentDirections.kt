/*
 * Gives the add dialog its navigation actions by returning the NavDirections that the matching
 * EpgDirections function builds, unchanged.
 */
package com.taldetor.iptv.fragments

import androidx.navigation.NavDirections
import com.taldetor.iptv.EpgDirections

/**
 * The private constructor blocks instances, so callers use only the companion functions.
 */
class AddEPGFragmentDirections private constructor() {
    companion object {
        fun actionToSearchProgrammeFragment(): NavDirections =
            EpgDirections.actionToSearchProgrammeFragment()

        fun actionToChannelFragment(): NavDirections = EpgDirections.actionToChannelFragment()

        fun actionToActionListDialogFragment(): NavDirections =
            EpgDirections.actionToActionListDialogFragment()
    }
}
