/*
 * Holds the title text and drawable resource id for an add-playlist tile.
 */
package com.taldetor.iptv.presenters

class AddPlaylistModel(val title: String, val iconResource: Int)
