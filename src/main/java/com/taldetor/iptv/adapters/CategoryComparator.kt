package com.taldetor.iptv.adapters

import androidx.recyclerview.widget.DiffUtil
import com.taldetor.iptv.models.Category

/**
 * Shared by the category list adapters. Rows match only as the same instance; their content is
 * unchanged while Category.equals holds (title and streams).
 */
class CategoryComparator : DiffUtil.ItemCallback<Category>() {
    override fun areItemsTheSame(oldItem: Category, newItem: Category): Boolean {
        return oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: Category, newItem: Category): Boolean {
        return oldItem == newItem
    }
}
