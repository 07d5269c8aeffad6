/*
 * Callback for the clear-history row, called from SettingItemAdapter with the tapped view.
 */
package com.taldetor.iptv.adapters

import android.view.View

interface SettingItemListener {
    fun onClickClearHistoryItem(view: View)
}
