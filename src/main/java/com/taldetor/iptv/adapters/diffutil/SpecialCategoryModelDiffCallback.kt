package com.taldetor.iptv.adapters.diffutil

import androidx.recyclerview.widget.DiffUtil
import com.taldetor.iptv.models.SpecialCategoryModel

/**
 * There is one row per special category type. When a row's items change, the new items go out as
 * an Items payload, so the adapter can update the row's inner list in place.
 */
class SpecialCategoryModelDiffCallback : DiffUtil.ItemCallback<SpecialCategoryModel>() {
    override fun areItemsTheSame(oldItem: SpecialCategoryModel, newItem: SpecialCategoryModel): Boolean {
        return oldItem.type == newItem.type
    }

    override fun areContentsTheSame(oldItem: SpecialCategoryModel, newItem: SpecialCategoryModel): Boolean {
        return oldItem.value == newItem.value
    }

    override fun getChangePayload(oldItem: SpecialCategoryModel, newItem: SpecialCategoryModel): Any {
        return SpecialCategoryModelChangePayload.Items(newItem.value)
    }
}
