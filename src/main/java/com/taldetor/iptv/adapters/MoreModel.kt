/*
 * Holds a title and subtitle pair as a simple immutable value.
 */
package com.taldetor.iptv.adapters

data class MoreModel(val title: String, val subTitle: String)
