/*
 * Leanback presenter for Category cards that sizes each card from the root view width and shows
 * the trimmed title, the stream count and the type.
 */
package com.taldetor.iptv.presenters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.taldetor.iptv.R
import com.taldetor.iptv.models.Category

class CategoryPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val view =
            LayoutInflater.from(parent?.context).inflate(R.layout.item_category, parent, false)

        // Three cards span 80% of the root width, e.g. a 1920 px root gives 1920 * 0.8 / 3 = 512
        // px per card; sizing is skipped when parent is null.
        parent?.rootView?.width?.let { width ->
            view.layoutParams.width = (width * 0.8 / 3).toInt()
        }

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        val category = (item as? Category)

        val titleTv: TextView? = viewHolder?.view?.findViewById(R.id.category_title_tv)
        val typeTv: TextView? = viewHolder?.view?.findViewById(R.id.category_type_tv)
        val streamCountTv: TextView? = viewHolder?.view?.findViewById(R.id.stream_count_tv)

        titleTv?.text = category?.title?.trim()
        // If the item is not a Category or streams is null, this shows the literal text "null", as
        // the type line does for a null type.
        streamCountTv?.text = category?.streams?.size.toString()
        typeTv?.text = category?.type.toString()
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

    }
}
