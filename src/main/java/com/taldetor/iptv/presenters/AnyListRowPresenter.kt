/*
 * Leanback row presenter without shadows that handles partial updates. A payload list of action
 * strings either diffs the new row's items into the bound row's adapter or rebinds only the
 * header. The full rebind is skipped when every action was consumed.
 */
package com.taldetor.iptv.presenters

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import com.taldetor.iptv.widget.AnyDiffCallback
import com.taldetor.iptv.widget.AnyListRow

class AnyListRowPresenter : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM) {

    init {
        setShadowEnabled(false)
    }

    override fun onBindViewHolder(
        viewHolder: Presenter.ViewHolder?,
        item: Any?,
        payloads: MutableList<Any>?
    ) {

        val payload = payloads?.firstOrNull()
        var actions: ArrayList<Any>? = null

        // Only the first payload is read, and only when it is an ArrayList; the removals below
        // mutate that list in place.
        if (payload is ArrayList<*>) actions = payload as ArrayList<Any>

        val rowViewHolder = getRowViewHolder(viewHolder)

        // content_change diffs the incoming items into the existing adapter through
        // AnyDiffCallback instead of replacing the adapter.
        actions?.let { a ->
            if (a.remove("content_change")) {
                ((rowViewHolder.row as AnyListRow).adapter as ArrayObjectAdapter).setItems(
                    ((item as AnyListRow).adapter as ArrayObjectAdapter).unmodifiableList<Any>(),
                    AnyDiffCallback
                )
            }
        }

        actions?.let { a ->
            if (a.remove("header_change")) {
                headerPresenter.onBindViewHolder(rowViewHolder.headerViewHolder, item)
            }
        }

        // All payload actions were handled above, so a full rebind is not needed
        if (actions?.isEmpty() == true) {
            return
        }

        // Reached with no list payload or when an action is left over, e.g. ["content_change",
        // "x"] leaves ["x"] and falls through to a full bind.
        super.onBindViewHolder(viewHolder, item, payloads)
    }
}
