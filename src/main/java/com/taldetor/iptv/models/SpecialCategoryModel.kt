package com.taldetor.iptv.models

import android.content.Context

data class SpecialCategoryModel(val type: SpecialCategoryType, val value: List<Any>) {
    /**
     * Unchecked cast: elements are not verified here, so a non-Stream element fails only when
     * read.
     */
    fun toCategory(context: Context): Category {
        return Category(
            this.type,
            context.getString(this.type.titleStringResource),
            value as List<Stream>,
            this.type.categoryType
        )
    }
}
