/*
 * Switches the fragment to an episode, saving the playback position before the stream changes so
 * that the old stream's position is kept.
 */
package com.taldetor.iptv.fragments

import com.taldetor.iptv.models.Episode

class SetEpisodeAction(private val fragment: PlayerFragment, private val episode: Episode): () -> Unit {
    override fun invoke() {
        fragment.saveVideoPosition()
        fragment.series?.currentEpisode = episode
        fragment.stream = episode.stream
    }
}
