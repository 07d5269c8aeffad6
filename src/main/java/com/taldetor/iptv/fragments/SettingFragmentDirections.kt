/*
 * Wraps each navigation action from the settings screen to one of its dialogs as NavDirections
 * with no arguments. The private constructor leaves the companion functions as the only way to
 * obtain them.
 */
package com.taldetor.iptv.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.taldetor.iptv.R

class SettingFragmentDirections private constructor() {
  companion object {
    /**
     * Each call builds a new ActionOnlyNavDirections that carries the action id and an empty
     * argument bundle.
     */
    fun actionSettingFragmentToAppearanceDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingFragment_to_appearanceDialogFragment)

    fun actionSettingFragmentToLanguageListDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingFragment_to_languageListDialogFragment)

    fun actionSettingFragmentToPipModeDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingFragment_to_pipModeDialogFragment)

    fun actionSettingFragmentToPlaylistCacheTimeDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingFragment_to_playlistCacheTimeDialogFragment)

    fun actionSettingFragmentToSeekTimeDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingFragment_to_seekTimeDialogFragment)
  }
}
