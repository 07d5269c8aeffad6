/*
 * Wraps a special category type with its items and turns it into a Category, resolving the title
 * through a Context.
 */
package com.taldetor.iptv.models

import android.content.Context

data class SpecialCategoryModel(val type: SpecialCategoryType, val value: List<Any>) {
    fun toCategory(context: Context): Category {
        // The cast to List<Stream> is unchecked, so element types are not verified here.
        return Category(
            this.type,
            context.getString(this.type.titleStringResource),
            value as List<Stream>,
            this.type.categoryType
        )
    }
}

fun List<SpecialCategoryModel>.sorted(): MutableList<SpecialCategoryModel> {
    // Ascending by type.index; sortedWith is stable, so equal indexes keep their input order.
    return this.sortedWith { a, b -> compareValues(a.type.index, b.type.index) }.toMutableList()
}
