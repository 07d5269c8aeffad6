/*
 * Shows a fixed list of Setting rows and turns taps into navigation from the settings screen.
 * SettingViewHolder.bind sets the title and the optional subtitle, and shows either a chevron
 * (isOn null) or a switch (isOn set). onBindViewHolder maps each Setting id to a dialog
 * destination, or for CLEAR_HISTORY to the SettingItemListener callback. Ids without a branch do
 * nothing on tap. Listeners are attached again on each bind, so a recycled row acts on the setting
 * it now shows.
 */
package com.taldetor.iptv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.fragments.CacheTimeDialogFragment

class SettingItemAdapter(
    private val settings: List<Setting>,
    private val listener: SettingItemListener
) : RecyclerView.Adapter<SettingItemAdapter.SettingViewHolder>() {

    override fun getItemCount(): Int {
        return settings.size
    }

    override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
        val setting = settings[position]
        holder.bind(setting)
        holder.itemView.setOnClickListener {
            // Matching uses the id constants from Setting, and since this when is a statement, an
            // unknown id falls through without effect.
            when (setting.id) {
                Setting.LANGUAGE ->
                    it.findNavController()
                        .navigate(R.id.action_settingFragment_to_languageListDialogFragment)

                Setting.APPEARANCE -> {
                    it.findNavController().apply {
                        // Navigating only while settingFragment is the current destination stops a
                        // second quick tap from firing the action from inside the open dialog,
                        // where the action would not resolve and navigate would throw.
                        if (this.currentDestination?.id == R.id.settingFragment) {
                            this.navigate(R.id.action_settingFragment_to_appearanceDialogFragment)
                        }
                    }
                }

                // Both cache-time rows open the same dialog destination, and the "Type" argument
                // tells CacheTimeDialogFragment which cache the dialog edits.
                Setting.PLAYLIST_CACHE_TIME -> it.findNavController().navigate(
                    R.id.action_settingFragment_to_playlistCacheTimeDialogFragment,
                    bundleOf(
                        "Type" to CacheTimeDialogFragment.TYPE_PLAYLIST
                    )
                )

                Setting.EPG_CACHE_TIME -> it.findNavController().navigate(
                    R.id.action_settingFragment_to_playlistCacheTimeDialogFragment,
                    bundleOf(
                        "Type" to CacheTimeDialogFragment.TYPE_EPG
                    )
                )

                // Clearing history goes to the host through the listener instead of navigation.
                Setting.CLEAR_HISTORY -> this.listener.onClickClearHistoryItem(it)
                Setting.PIP -> {
                    it.findNavController()
                        .navigate(R.id.action_settingFragment_to_pipModeDialogFragment)
                }

                Setting.SEEK_TIME -> {
                    it.findNavController()
                        .navigate(R.id.action_settingFragment_to_seekTimeDialogFragment)
                }
            }
        }
        holder.settingSwitch.setOnClickListener {
            when (setting.title) {
                else -> {}
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
        return SettingViewHolder.create(parent)
    }

    class SettingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleTextView: MaterialTextView = itemView.findViewById(R.id.title_tv)
        private val subtitleTextView: MaterialTextView = itemView.findViewById(R.id.subtitle_tv)
        private val chevronImageView: AppCompatImageView = itemView.findViewById(R.id.chevron_iv)
        /**
         * It is public so that onBindViewHolder can attach its own click listener to it.
         */
        val settingSwitch: SwitchCompat = itemView.findViewById(R.id.setting_switch)

        fun bind(setting: Setting) {
            this.titleTextView.text = setting.title
            // isBlank hides whitespace-only subtitles too, and GONE takes the view out of the
            // layout so it leaves no gap.
            if (setting.subtitle.isBlank()) {
                this.subtitleTextView.visibility = View.GONE
            } else {
                this.subtitleTextView.visibility = View.VISIBLE
                this.subtitleTextView.text = setting.subtitle
            }
            // A null isOn marks an action row: the chevron shows and the switch hides. INVISIBLE
            // keeps the hidden view's space in the layout.
            this.chevronImageView.visibility = if (setting.isOn == null) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            this.settingSwitch.visibility = if (setting.isOn == null) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            // The switch is checked only when isOn is true, so null and false both uncheck it,
            // which also clears state left on a recycled switch.
            this.settingSwitch.isChecked = setting.isOn == true
        }

        companion object {
            fun create(parent: ViewGroup): SettingViewHolder =
                SettingViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.recyclerview_item_setting,
                        parent,
                        false
                    )
                )
        }

    }
}
