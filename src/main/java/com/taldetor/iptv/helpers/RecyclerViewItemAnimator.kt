/*
 * Turns off add animations so new rows appear at once, while other item changes keep the default
 * animations.
 */
package com.taldetor.iptv.helpers

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewItemAnimator: DefaultItemAnimator() {

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        dispatchAddFinished(holder)
        return true
    }

}
