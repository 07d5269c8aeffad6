/*
 * Row item for SeeAllLivePresenter: optional title and icon resource, plus a required Category.
 */
package com.taldetor.iptv.presenters

import com.taldetor.iptv.models.Category

class SeeAllLiveModel(
  val title: String? = null,
  val iconResource: Int? = null,
  val category: Category
)
