/*
 * Receives a click on a cache time row with its view and item.
 */
package com.taldetor.iptv.adapters

import android.view.View

interface CacheTimeListItemListener {
    fun onClick(view: View, cacheTime: CacheTime)
}
