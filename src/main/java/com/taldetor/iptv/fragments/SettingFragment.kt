/*
 * Shows the settings screen as one RecyclerView with three sections: general, playlist and player.
 * Each section is a header adapter followed by an item adapter, and all six are joined in a
 * ConcatAdapter. Row subtitles come from current state: night mode and app locales from
 * AppCompatDelegate, and cache times and seek time from SharedPreferences. The list is built in
 * onViewCreated and rebuilt whenever a fragment result arrives under DATA_CHANGE_REQUEST_KEY, so
 * onCreateView must have set the views first. Clear history asks for confirmation and then calls
 * deleteAll on the activity-scoped recent stream view model.
 */
package com.taldetor.iptv.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.CacheTime
import com.taldetor.iptv.adapters.Setting
import com.taldetor.iptv.adapters.SettingHeaderAdapter
import com.taldetor.iptv.adapters.SettingItemAdapter
import com.taldetor.iptv.adapters.SettingItemListener
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.extensions.hoursToTime
import com.taldetor.iptv.extensions.toLanguage
import com.taldetor.iptv.utils.Constants
import com.taldetor.iptv.viewmodels.RecentStreamViewModel
import com.taldetor.iptv.viewmodels.RecentStreamViewModelFactory

/**
 * The fragment is passed as the SettingItemListener to every item adapter, so row clicks come back
 * here.
 */
class SettingFragment : Fragment(), SettingItemListener{
    private lateinit var toolbar : MaterialToolbar
    private lateinit var settingRecyclerView: RecyclerView

    private lateinit var adapter: ConcatAdapter
    /**
     * Each header list holds a single localized section title, and every section list is
     * reassigned on each createAdapter call.
     */
    private lateinit var generalHeader: List<String>
    private lateinit var generalSettings: List<Setting>
    private lateinit var playlistHeader: List<String>
    private lateinit var playlistSettings: List<Setting>
    private lateinit var playerHeader: List<String>
    private lateinit var playerSettings: List<Setting>

    companion object{
        // Other screens use this key with the fragment result API to report a changed setting, and
        // the listener registered in onCreate then rebuilds the list.
        const val DATA_CHANGE_REQUEST_KEY = "DataChangeReqKey"
    }

    /**
     * The view model is shared with other fragments of the same activity. The factory needs the
     * application to be IPTVApplication to reach recentRepository.
     */
    private val recentViewModel: RecentStreamViewModel by activityViewModels {
        RecentStreamViewModelFactory((activity?.application as IPTVApplication).recentRepository)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuild the list whenever a settings dialog reports a change
        setFragmentResultListener(DATA_CHANGE_REQUEST_KEY) { _, _ ->
            adapter = createAdapter()
            settingRecyclerView.adapter = adapter
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_setting, container, false)
        toolbar = view.findViewById(R.id.toolbar)
        // Moves the root view down by the status bar height through its top margin; for example, a
        // 24 px status bar inset gives topMargin 24. Returning CONSUMED keeps child views from
        // receiving the insets.
        ViewCompat.setOnApplyWindowInsetsListener(view){ v, windowInsets ->
            val top = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = top
            v.layoutParams = layoutParams
            WindowInsetsCompat.CONSUMED
        }

        settingRecyclerView = view.findViewById(R.id.setting_rv)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setTitle(R.string.settings)
        toolbar.setNavigationOnClickListener{
            activity?.onBackPressed()
        }
        // This is the first build of the list; later rebuilds come only from the fragment result
        // listener.
        adapter = createAdapter()
        settingRecyclerView.adapter = adapter
        // LinearLayoutManager shows the concatenated headers and rows as one vertical list.
        settingRecyclerView.layoutManager = LinearLayoutManager(context)
    }

    /**
     * Builds fresh section lists on every call, stores the result in adapter and also returns it.
     * Without a context it returns an empty ConcatAdapter and leaves adapter unchanged.
     */
    private fun createAdapter(): ConcatAdapter {
        context?.also { ctx ->


            // Set General Settings Title
            generalHeader = listOf(getString(R.string.general))

            // Set General Settings Items
            val appearanceSettingTitle = when(AppCompatDelegate.getDefaultNightMode()){
                AppCompatDelegate.MODE_NIGHT_YES -> getString(R.string.dark)
                AppCompatDelegate.MODE_NIGHT_NO -> getString(R.string.light)
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.MODE_NIGHT_UNSPECIFIED -> getString(R.string.follow_system)
                else -> ""
            }
            // toLanguage turns the app locale list into an object whose title becomes the language
            // row's subtitle.
            val language = AppCompatDelegate.getApplicationLocales().toLanguage()
            generalSettings = listOf(
                Setting(
                    id = Setting.LANGUAGE,
                    title = getString(R.string.language),
                    subtitle = language.title
                ),
                Setting(
                    id = Setting.APPEARANCE,
                    title = getString(R.string.appearance),
                    subtitle = appearanceSettingTitle
                )
            )


            // Set Playlist Settings Title
            playlistHeader = listOf(getString(R.string.playlist))

            // Set Playlist Settings Items
            val prefs = ctx.getSharedPreferences(ctx.packageName, Context.MODE_PRIVATE)
            val plHours = prefs.getInt("PlaylistCacheTime", CacheTime.DEFAULT_PLAYLIST_CACHE_TIME_VALUE)
            val epgHours = prefs.getInt("EPGCacheTime", CacheTime.DEFAULT_EPG_CACHE_TIME_VALUE)
            playlistSettings = listOf(
                Setting(
                    id = Setting.PLAYLIST_CACHE_TIME,
                    title = getString(R.string.playlist_cache_time),
                    subtitle = plHours.hoursToTime(ctx),
                    null
                ),
                Setting(
                    id = Setting.EPG_CACHE_TIME,
                    title = getString(R.string.epg_cache_time),
                    subtitle = epgHours.hoursToTime(ctx),
                    null
                ),
                Setting(
                    id = Setting.CLEAR_HISTORY,
                    title = getString(R.string.clear_history),
                    subtitle = getString(R.string.clear_history_subtitle)
                ),
            )

            // Set Player Settings Title
            playerHeader = listOf(getString(R.string.player))

            // Set Player Settings Items
            val seekSecs = prefs.getInt("PlayerDoubleTapSeekTime", Constants.DEFAULT_PLAYER_DOUBLE_TAP_SEEK_TIME)
            playerSettings = listOf(
                Setting(
                    id = Setting.PIP,
                    title = getString(R.string.background_pip_mode),
                    subtitle = getString(R.string.background_pip_mode_subtitle)
                ),
                Setting(
                    id = Setting.SEEK_TIME,
                    title = getString(R.string.double_tap_to_seek),
                    subtitle = "$seekSecs ${getString(R.string.seconds)}",
                    null
                )
            )


            // Create ConcatAdapter
            adapter = ConcatAdapter(
                SettingHeaderAdapter(generalHeader),
                SettingItemAdapter(generalSettings, this),
                SettingHeaderAdapter(playlistHeader),
                SettingItemAdapter(playlistSettings, this),
                SettingHeaderAdapter(playerHeader),
                SettingItemAdapter(playerSettings, this),
            )
            return adapter
        }
        return ConcatAdapter()
    }

    override fun onClickClearHistoryItem(view: View) {
        context?.let { ctx ->
            val title = R.string.clear_history
            val msg = getString(R.string.clear_history_msg)
            MaterialAlertDialogBuilder(ctx).setTitle(title).setMessage(msg)
                .setNegativeButton(title) { dialog, _ ->
                    recentViewModel.deleteAll()
                    dialog.dismiss()
                }
                .setNeutralButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }
    }
}
