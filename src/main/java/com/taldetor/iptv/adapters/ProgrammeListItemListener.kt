/*
 * Callback for the programme row's button, where a null programme marks a live tap.
 */
package com.taldetor.iptv.adapters

import android.view.View

import com.taldetor.iptv.models.Programme

interface ProgrammeListItemListener {

    fun onClickReplay(view: View?, programme: Programme?)

}
