/*
 * Partial-change payload; Items carries the replacement item list.
 */
package com.taldetor.iptv.adapters.diffutil

sealed interface SpecialCategoryModelChangePayload {
    data class Items(val newValue: List<Any>): SpecialCategoryModelChangePayload
}
