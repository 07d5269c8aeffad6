package com.taldetor.iptv.services

import com.taldetor.iptv.models.Stream

/**
 * Reads an (extended) M3U playlist. Each entry is an #EXTINF line followed, possibly after other
 * # lines, by its URL line, e.g.
 * #EXTINF:-1 tvg-id="news.uk" tvg-logo="http://x/logo.png" group-title="News",News HD
 * http://x/live/1.ts
 */
object M3UParser {

    private const val EXTINF = "#EXTINF:"

    // name="value" pairs; values may hold spaces and commas
    private val attributeRegex = Regex("([A-Za-z0-9_-]+)=\"([^\"]*)\"")

    /**
     * Returns the entries in file order. A URL line with no #EXTINF before it is skipped, and an
     * #EXTINF without a URL line is dropped. Attributes missing from the line stay null.
     */
    fun parse(content: String): List<Stream> {
        val streams = mutableListOf<Stream>()
        var info: String? = null

        content.removePrefix("\uFEFF").lineSequence().forEach { rawLine ->
            val line = rawLine.trim()
            when {
                line.isEmpty() -> {}
                line.startsWith(EXTINF, ignoreCase = true) -> info = line.substring(EXTINF.length)
                line.startsWith("#") -> {}
                else -> {
                    info?.let { streams.add(toStream(it, line)) }
                    info = null
                }
            }
        }
        return streams
    }

    private fun toStream(info: String, url: String): Stream {
        // The title follows the first comma outside quotes; commas inside attribute values don't
        // count.
        var inQuotes = false
        var commaIndex = -1
        for ((index, char) in info.withIndex()) {
            if (char == '"') inQuotes = !inQuotes
            else if (char == ',' && !inQuotes) {
                commaIndex = index
                break
            }
        }
        val attributesPart = if (commaIndex >= 0) info.substring(0, commaIndex) else info
        val title = if (commaIndex >= 0) info.substring(commaIndex + 1).trim() else null

        val attributes = attributeRegex.findAll(attributesPart)
            .associate { it.groupValues[1].lowercase() to it.groupValues[2].trim() }

        return Stream(
            title = title,
            streamUrl = url,
            tvgId = attributes["tvg-id"],
            tvgName = attributes["tvg-name"],
            tvgLogo = attributes["tvg-logo"],
            tvgLanguage = attributes["tvg-language"],
            tvgCountry = attributes["tvg-country"],
            tvgUrl = attributes["tvg-url"],
            groupTitle = attributes["group-title"]
        )
    }
}
