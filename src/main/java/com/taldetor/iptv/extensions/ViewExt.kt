/*
 * Flips a view between visible and invisible; a gone view becomes visible.
 */
package com.taldetor.iptv.extensions

import android.view.View

fun View.toggleVisibility() {
    visibility = if (visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
}
