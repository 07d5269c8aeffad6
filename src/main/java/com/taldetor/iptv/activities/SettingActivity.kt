/*
 * Hosts the settings screen: a settings fragment is placed into the layout, and its clear-history
 * callback is wired to a view model that deletes every recent stream entry.
 */
package com.taldetor.iptv.activities

import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import com.taldetor.iptv.R
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.fragments.SettingFragment
import com.taldetor.iptv.viewmodels.RecentStreamViewModel
import com.taldetor.iptv.viewmodels.RecentStreamViewModelFactory

class SettingActivity : FragmentActivity() {
    /**
     * Created lazily on first use, through a factory given the application's recent repository;
     * the cast fails unless the application class is IPTVApplication.
     */
    private val recentViewModel: RecentStreamViewModel by viewModels {
        RecentStreamViewModelFactory((application as IPTVApplication).recentRepository)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        val settingFragment = SettingFragment()
        // commitNow attaches the fragment synchronously, so it is already in place when the
        // callback is registered below.
        fragmentManager.beginTransaction().replace(R.id.setting_layout, settingFragment)
            .commitNow()
        Log.d("FRR", settingFragment.toString())

        // The lambda runs whenever the fragment invokes it and deletes all recent entries through
        // the view model.
        settingFragment.setClearHistory {
            recentViewModel.deleteAll()
        }
    }
}
