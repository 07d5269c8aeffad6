/*
 * Receives taps on PiPMode rows from PiPModeListAdapter.
 */
package com.taldetor.iptv.adapters

import android.view.View

interface PiPModeListItemListener {
    fun onClick(view: View, pipMode: PiPMode)
}
