/*
 * Colours a text view's string in two parts: the primary colour from 0 to firstStringLength, and
 * the secondary colour from there on.
 */
package com.taldetor.iptv.extensions

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R

fun MaterialTextView.setText(
    context: Context,
    text: String,
    firstStringLength: Int,
    secondStringLength: Int
) {
    val spannableString = SpannableString.valueOf(text)
    spannableString.setSpan(
        ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary)),
        0,
        firstStringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // secondStringLength is an end index, not a length: for "Live•News" pass 4 and 9, and an end
    // past the text makes setSpan throw.
    spannableString.setSpan(
        ForegroundColorSpan(ContextCompat.getColor(context, R.color.secondary)),
        firstStringLength,
        secondStringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    this.text = spannableString
}
