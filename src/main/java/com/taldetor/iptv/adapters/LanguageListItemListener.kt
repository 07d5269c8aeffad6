/*
 * Callback that receives the clicked row's view and its Language.
 */
package com.taldetor.iptv.adapters

import android.view.View

interface LanguageListItemListener {
    fun onClick(view: View, lang: Language)
}
