/*
 * Callbacks through which RendererDiscovererManager reports renderer items added or deleted.
 */
package com.taldetor.iptv.services

import org.videolan.libvlc.RendererItem

interface RendererDiscovererManagerListener {
    fun addedRendererItem(item: RendererItem)
    fun removedCurrentRendererItem(item: RendererItem)
}
