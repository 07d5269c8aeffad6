/*
 * Receives a tap on a renderer row together with the tapped item.
 */
package com.taldetor.iptv.adapters

import android.view.View
import org.videolan.libvlc.RendererItem

interface RendererListItemListener {
    fun onClick(view: View, item: RendererItem)
}
