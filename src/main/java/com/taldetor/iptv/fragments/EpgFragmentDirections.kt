/*
 * Offers EpgFragment's navigation actions as NavDirections factories in a companion object, and
 * the private constructor keeps the class from being instantiated. Three shared actions forward to
 * EpgDirections.
 */
package com.taldetor.iptv.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.taldetor.iptv.EpgDirections
import com.taldetor.iptv.R

class EpgFragmentDirections private constructor() {
  companion object {
    fun actionToActionListDialogFragment(): NavDirections =
        EpgDirections.actionToActionListDialogFragment()

    fun actionToChannelFragment(): NavDirections = EpgDirections.actionToChannelFragment()

    fun actionToSearchProgrammeFragment(): NavDirections =
        EpgDirections.actionToSearchProgrammeFragment()

    /**
     * ActionOnlyNavDirections carries no arguments, so this action lacks the "argEpg" bundle that
     * EpgFragment passes when it navigates by id.
     */
    fun actionEpgFragmentToEPGChannelsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_epgFragment_to_EPGChannelsFragment)

    fun actionEpgFragmentToAddEPGFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_epgFragment_to_addEPGFragment)
  }
}
