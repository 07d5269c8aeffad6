/*
 * Callback that receives the tapped view and its Appearance from AppearanceListAdapter.
 */
package com.taldetor.iptv.adapters

import android.view.View

interface AppearanceListItemListener {
    fun onClick(view: View, appearance: Appearance)
}
