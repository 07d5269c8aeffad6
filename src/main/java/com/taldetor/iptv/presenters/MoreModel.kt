/*
 * Holds one MorePresenter card: an id, optional title and drawable icon.
 */
package com.taldetor.iptv.presenters

import androidx.annotation.DrawableRes

class MoreModel (
    val id: Int,
    val title: String? = null,
    @DrawableRes
    val iconResource: Int? = null,
)
