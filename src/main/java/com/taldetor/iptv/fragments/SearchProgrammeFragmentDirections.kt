/*
 * Exposes three navigation actions for the programme search screen, each forwarding without
 * arguments to the same-named function on EpgDirections through a companion-only class.
 */
package com.taldetor.iptv.fragments

import com.taldetor.iptv.EpgDirections

class SearchProgrammeFragmentDirections private constructor() {
    companion object {
        fun actionToActionListDialogFragment() = EpgDirections.actionToActionListDialogFragment()

        fun actionToChannelFragment() = EpgDirections.actionToChannelFragment()

        fun actionToSearchProgrammeFragment() = EpgDirections.actionToSearchProgrammeFragment()
    }
}
