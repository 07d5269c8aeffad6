/*
 * Orders home models by their type's index into a new mutable list.
 */
@file:JvmName("XCHomeModelKt")

package com.taldetor.iptv.models

fun List<XCHomeModel>.sorted(): MutableList<XCHomeModel> {
    return this.sortedBy { it.type.index }.toMutableList()
}
