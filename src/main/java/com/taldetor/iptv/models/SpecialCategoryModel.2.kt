package com.taldetor.iptv.models

/**
 * Orders by type.index; the sort is stable, so equal indexes keep input order, and it returns a
 * new list.
 */
fun List<SpecialCategoryModel>.sorted(): MutableList<SpecialCategoryModel> {
    return this.sortedWith { a, b -> compareValues(a.type.index, b.type.index) }.toMutableList()
}
