/*
 * Callback a screen implements to receive taps on ActionListAdapter rows.
 */
package com.taldetor.iptv.adapters

import android.view.View
import com.taldetor.iptv.models.Action

interface ActionListItemListener {
    fun onClick(view: View, action: Action)
}
