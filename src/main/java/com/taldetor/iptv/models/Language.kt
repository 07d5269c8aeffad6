/*
 * Describes a selectable language by tag and title, with a mutable current-selection flag.
 */
package com.taldetor.iptv.models

data class Language(val tag: String, val title: String, var isCurrent: Boolean = false)
