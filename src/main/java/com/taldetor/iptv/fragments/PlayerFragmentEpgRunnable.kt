/*
 * Applies parsed EPG data to the player screen on the main thread. Listings become programmes in
 * the web service's time zone and are wrapped in a Channel built from the current stream. The
 * result reveals the EPG button and sets the toolbar subtitle.
 */
package com.taldetor.iptv.fragments

import android.view.View
import com.taldetor.iptv.R
import com.taldetor.iptv.extensions.getRelativeDate
import com.taldetor.iptv.models.Channel
import com.taldetor.iptv.models.XCProgrammes

class PlayerFragmentEpgRunnable(private val fragment:PlayerFragment,
                                private val xcProgrammes: XCProgrammes): Runnable {
    override fun run() {
        // Exits without changes if there is no web service, time zone or listing list, or if every
        // listing converts to null.
        fragment.webService?.timeZone?.let { timeZone ->
            xcProgrammes.epg_listings?.mapNotNull { it.toProgramme(timeZone) }
                ?.let { programmes ->
                    if (programmes.isNotEmpty()) {
                        val channel = Channel(
                            fragment.stream?.tvgId, fragment.stream?.title,
                            fragment.stream?.stream_icon, programmes
                        )
                        fragment.epgButton.visibility = View.VISIBLE
                        // Live viewing shows the programme running now as its start time and
                        // title. A replay shows the replay label, the replay's start time, its
                        // relative date and its title.
                        if (fragment.replayProgramme == null) {
                            // If no programme is current, the subtitle keeps its previous text.
                            channel.nowProgramme()?.let {
                                fragment.toolbar.subtitle = "${it.timeStart} - ${it.title}"
                            }
                        }else{
                            fragment.toolbar.subtitle = "${fragment.getString(
                                R.string.replay
                            )}: ${fragment.replayProgramme?.timeStart}, ${
                                fragment.replayProgramme?.startDateTime()?.toLocalDate()
                                    ?.getRelativeDate(fragment.requireContext())
                            } - " +
                                    "${fragment.replayProgramme?.title}"
                        }
                    }
                }
        }
    }
}
