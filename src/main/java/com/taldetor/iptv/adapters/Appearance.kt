/*
 * Immutable row model for AppearanceListAdapter; isCurrent defaults to false.
 */
package com.taldetor.iptv.adapters

data class Appearance(val value: Int, val title: String, val isCurrent: Boolean = false)
