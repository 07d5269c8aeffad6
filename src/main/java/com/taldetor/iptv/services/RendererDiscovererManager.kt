/*
 * Finds renderer targets through LibVLC's renderer discovery services and keeps rendererItems in
 * step with their events while informing the listener. start() replaces both lists, then creates
 * and starts one discoverer for each description that RendererDiscoverer.list returns. Items
 * arrive later, as each discoverer's events fire. stop() stops every started discoverer and
 * detaches its event listener.
 */
package com.taldetor.iptv.services

import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.RendererDiscoverer
import org.videolan.libvlc.RendererItem

class RendererDiscovererManager(private val libVLC: LibVLC, private val mediaPlayer: MediaPlayer) {
    private var rendererDiscoverers: MutableList<RendererDiscoverer> = mutableListOf()
    var rendererItems: MutableList<RendererItem> = mutableListOf()

    /**
     * This may stay null; events still update rendererItems.
     */
    var listener: RendererDiscovererManagerListener? = null

    /**
     * Replacing the lists drops the items from an earlier run without telling the listener.
     */
    fun start() {
        rendererDiscoverers = mutableListOf()
        rendererItems = mutableListOf()
        val descriptions = RendererDiscoverer.list(libVLC)
        for (description in descriptions) {
            val rendererDiscoverer = RendererDiscoverer(libVLC, description.name)
            if (!rendererDiscoverers.contains(rendererDiscoverer)) {
                try {
                    // ItemAdded appends the item and then notifies the listener. ItemDeleted
                    // removes it and calls removedCurrentRendererItem. Other event types are
                    // ignored.
                    rendererDiscoverer.setEventListener {
                        val item = it.item
                        when (it.type) {
                            RendererDiscoverer.Event.ItemAdded -> {
                                rendererItems.add(item)
                                listener?.addedRendererItem(item)
                            }
                            RendererDiscoverer.Event.ItemDeleted -> {
                                rendererItems.remove(item)
                                listener?.removedCurrentRendererItem(item)
                            }
                        }
                    }
                    // A discoverer is recorded only if start() returns normally. If it throws, its
                    // listener is cleared and stop() never sees it.
                    rendererDiscoverer.start()
                    rendererDiscoverers.add(rendererDiscoverer)
                } catch (e: Exception) {
                    rendererDiscoverer.setEventListener(null)
                }
            }
        }
    }

    /**
     * The lists are not cleared here, so rendererItems keeps the last known items until the next
     * start().
     */
    fun stop() {
        for (rendererDiscoverer in rendererDiscoverers) {
            rendererDiscoverer.stop()
            rendererDiscoverer.setEventListener(null)
        }
    }
}
