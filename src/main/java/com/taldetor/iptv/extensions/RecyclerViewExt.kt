/*
 * Decorates a RecyclerView once with two Material dividers, both inset by the medium margin: a
 * 1-pixel line in the separator colour below each row, and a 68-pixel gap to the right of each
 * item painted in the background colour.
 */
package com.taldetor.iptv.extensions

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.taldetor.iptv.R

fun RecyclerView.addDividerItemDecorationForCategory(context: Context) {
    // Any decoration already on the view skips this whole block, so repeated calls do not stack
    // dividers.
    if (itemDecorationCount == 0) {
        val dividerItemDecoration = MaterialDividerItemDecoration(
            context,
            RecyclerView.VERTICAL
        ).apply {
            dividerColor = context.getColor(R.color.separator)
            dividerThickness = 1
            dividerInsetStart = context.resources.getDimension(R.dimen.medium_margin).toInt()
            dividerInsetEnd = context.resources.getDimension(R.dimen.medium_margin).toInt()
            // No divider follows the final item.
            isLastItemDecorated = false
        }
        addItemDecoration(dividerItemDecoration)
        val horizontalDividerItemDecoration = MaterialDividerItemDecoration(
            context,
            RecyclerView.HORIZONTAL
        ).apply {
            dividerColor = context.getColor(R.color.background)
            dividerThickness = 68
            dividerInsetStart = context.resources.getDimension(R.dimen.medium_margin).toInt()
            dividerInsetEnd = context.resources.getDimension(R.dimen.medium_margin).toInt()
            isLastItemDecorated = false
        }
        addItemDecoration(horizontalDividerItemDecoration)
    }
}
