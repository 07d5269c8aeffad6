/*
 * Describes one listed mode option, with integer codes for its value.
 */
package com.taldetor.iptv.adapters

data class PiPMode(val value: Int, val title: String, val isCurrent: Boolean = false) {
    companion object {
        const val STOP = 0
        const val BACKGROUND = 1
        const val PIP = 2
    }
}
