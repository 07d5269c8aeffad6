/*
 * Parses an XMLTV document from a stream into channels that each carry their programmes.
 * parserXMLTV walks the root "tv" element with a pull parser. It hands "channel" elements to
 * readChannel, "programme" elements to readProgramme, and any other element to skip, which
 * consumes that whole subtree. Each reader starts on its element's START_TAG and returns with the
 * parser on the matching END_TAG, so the outer loop's next() lands on the following sibling.
 * Programmes are then grouped by channel id and joined to channels by id, and any exception turns
 * the whole result into null.
 */
package com.taldetor.iptv.services

import android.util.Log
import android.util.Xml
import com.taldetor.iptv.extensions.toDeviceDateTime
import com.taldetor.iptv.extensions.toString
import com.taldetor.iptv.models.Channel
import com.taldetor.iptv.models.Programme
import java.io.InputStream
import java.io.InputStreamReader
import java.time.Duration
import java.time.LocalDateTime
import org.xmlpull.v1.XmlPullParser

object EPGParser {

    /**
     * Takes the id from the channel's attribute, the text of the last display-name child and the
     * src of the last icon child. It returns a Channel with no programme list attached.
     */
    private fun readChannel(parser: XmlPullParser): Channel {
        var id: String? = null
        var displayName: String? = null
        var icon: String? = null

        parser.require(XmlPullParser.START_TAG, null, "channel")
        id = parser.getAttributeValue(null, "id")
        // Child elements are fully consumed by their branches, so the first END_TAG reached at
        // this level is the channel's own closing tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            val name = parser.name
            if (name == "display-name") {
                parser.require(XmlPullParser.START_TAG, null, "display-name")
                // For an empty <display-name/>, next() is already the END_TAG, so the name stays
                // unchanged and the require below still passes. With text, nextTag() steps onto
                // the closing tag.
                if (parser.next() == XmlPullParser.TEXT) {
                    displayName = parser.text
                    parser.nextTag()
                }
                parser.require(XmlPullParser.END_TAG, null, "display-name")
            } else if (name == "icon") {
                parser.require(XmlPullParser.START_TAG, null, "icon")
                icon = parser.getAttributeValue(null, "src")
                // nextTag() only skips whitespace, so an icon element holding other text or
                // children throws, and parserXMLTV returns null.
                parser.nextTag()
                parser.require(XmlPullParser.END_TAG, null, "icon")
            } else {
                skip(parser)
            }
        }
        return Channel(id, displayName, icon, null)
    }

    /**
     * Returns null unless title, start and stop are all present. A missing sub-title or desc only
     * leaves that field null.
     */
    private fun readProgramme(parser: XmlPullParser): Programme? {
        var programme: Programme? = null
        var subTitle: String? = null
        var title: String? = null
        var desc: String? = null

        parser.require(XmlPullParser.START_TAG, null, "programme")
        val startValue = parser.getAttributeValue(null, "start")
        // The pattern expects fourteen digits, a space and a zone offset. A null result here means
        // no programme is built below.
        val start = startValue.toDeviceDateTime("yyyyMMddHHmmss Z")
        val stopValue = parser.getAttributeValue(null, "stop")
        val stop = stopValue.toDeviceDateTime("yyyyMMddHHmmss Z")
        val channelId = parser.getAttributeValue(null, "channel")

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            // Each text child follows the same empty-element handling as display-name in
            // readChannel, and a repeated child keeps its last value.
            when (val name = parser.name) {
                "title" -> {
                    parser.require(XmlPullParser.START_TAG, null, "title")
                    if (parser.next() == XmlPullParser.TEXT) {
                        title = parser.text
                        parser.nextTag()
                    }
                    parser.require(XmlPullParser.END_TAG, null, "title")
                }
                "sub-title" -> {
                    parser.require(XmlPullParser.START_TAG, null, "sub-title")
                    if (parser.next() == XmlPullParser.TEXT) {
                        subTitle = parser.text
                        parser.nextTag()
                    }
                    parser.require(XmlPullParser.END_TAG, null, "sub-title")
                }
                "desc" -> {
                    parser.require(XmlPullParser.START_TAG, null, "desc")
                    if (parser.next() == XmlPullParser.TEXT) {
                        desc = parser.text
                        parser.nextTag()
                    }
                    parser.require(XmlPullParser.END_TAG, null, "desc")
                }
                else -> skip(parser)
            }
        }
        // Both branches build the same Programme except for the sub-title slot. The first passes
        // the parsed sub-title and the second passes null.
        if (subTitle != null && title != null && start != null && stop != null) {
            // The duration is stop minus start in whole seconds: 20:30 to 22:00 gives 5400, and a
            // stop before the start gives a negative value.
            programme = Programme(
                channelId,
                startValue,
                stopValue,
                title, subTitle,
                start.toString("HH:mm"),
                start.toString("yyyy/MM/dd"),
                stop.toString("HH:mm"),
                stop.toString("yyyy/MM/dd"),
                Duration.between(start, stop).seconds,
                desc,
                false,
                null)
        } else if (title != null && start != null && stop != null) {
            programme = Programme(
                channelId,
                startValue,
                stopValue,
                title, null,
                start.toString("HH:mm"),
                start.toString("yyyy/MM/dd"),
                stop.toString("HH:mm"),
                stop.toString("yyyy/MM/dd"),
                Duration.between(start, stop).seconds,
                desc,
                false,
                null
            )
        }

        return programme
    }

    /**
     * Must be called on a START_TAG, otherwise it throws. depth counts open elements: for
     * <a><b/></a>, <b> raises depth to 2, </b> lowers it to 1, and </a> brings it to 0. This
     * leaves the parser on </a>, and text events do not change depth.
     */
    private fun skip(parser: XmlPullParser) {
        if (parser.eventType != XmlPullParser.START_TAG) {
            throw IllegalStateException()
        }
        var depth = 1
        while (depth != 0) {
            when (parser.next()) {
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.START_TAG -> depth++
            }
        }
    }

    fun parserXMLTV(inputStream: InputStream): List<Channel>? {
        try {
            Log.d("Parser tag", inputStream.toString())
            val parser: XmlPullParser = Xml.newPullParser()
            // With namespace processing off, element names are compared as written, prefix
            // included.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            parser.setInput(InputStreamReader(inputStream))
            // Moves to the root start tag, skipping leading whitespace. A root other than "tv"
            // fails the require below and yields null.
            parser.nextTag()

            val channels: MutableList<Channel> = mutableListOf()
            val programmes: MutableList<Programme> = mutableListOf()
            parser.require(XmlPullParser.START_TAG, null, "tv")
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.eventType != XmlPullParser.START_TAG) {
                    continue
                }
                when (val name = parser.name) {
                    "channel" -> channels.add(readChannel(parser))
                    "programme" -> readProgramme(parser)?.let { programmes.add(it) }
                    else -> skip(parser)
                }
            }
            Log.d("Parser channel size", channels.size.toString())
            Log.d("Parser programmes size", programmes.size.toString())

            // groupBy keeps the order in which each channel id first appears, so the output
            // follows programme order. Channels with no programmes never appear in the output.
            val programmesByChannel = programmes.groupBy { it.channelID }
            val epg = mutableListOf<Channel>()
            for ((channelId, programList) in programmesByChannel) {
                var displayName: String? = null
                var icon: String? = null
                // Every channel is scanned. If several share the id, the last match supplies the
                // icon and the display name.
                channels.forEach { if (it.id == channelId) {
                    icon = it.icon
                    displayName = it.displayName
                }}
                // Programmes whose channel id matches no channel with a display name are dropped
                // together with their group.
                if (displayName != null) {
                    epg.add(Channel(channelId, displayName, icon, programList))
                }
            }
            return epg
        } catch (e: Exception) {
        }
        return null
    }

}
