/*
 * Holds a language's tag and title, plus a mutable flag marking the current one.
 */
package com.taldetor.iptv.adapters

data class Language(
	val tag: String,
	val title: String,
	var isCurrent: Boolean = false,
)
