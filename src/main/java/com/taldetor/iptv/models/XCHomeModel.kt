/*
 * Pairs a HomeModelType with an untyped list of items for that section.
 */
package com.taldetor.iptv.models

data class XCHomeModel(val type: HomeModelType, val value: List<Any>)
