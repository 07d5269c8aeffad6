// Stand-in for the library com.noowenz:ShowMoreLess, which no registry here serves: written from the
// calls that VODDetailFragment and SeriesDetailFragment make. It shortens a text to a number of lines
// (length type 1) or characters (any other type) and adds a label that shows the whole text, and back.
package com.noowenz.showmoreless

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView

class ShowMoreLess private constructor(private val builder: Builder) {

    fun addShowMoreLess(textView: TextView, text: CharSequence, isContentExpanded: Boolean) {
        if (builder.textLengthType == TYPE_LINE) {
            textView.text = text
            textView.post { show(textView, text, isContentExpanded) }
        } else {
            show(textView, text, isContentExpanded)
        }
    }

    private fun show(textView: TextView, text: CharSequence, expanded: Boolean) {
        val end = shortEnd(textView, text)
        if (end >= text.length) {
            textView.text = text
            return
        }
        val shown = SpannableStringBuilder(if (expanded) text else text.subSequence(0, end).trimEnd())
        val label = if (expanded) builder.showLessLabel else builder.showMoreLabel
        shown.append(if (expanded) " " else "… ")
        val start = shown.length
        shown.append(label)
        shown.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = show(textView, text, !expanded)
            override fun updateDrawState(ds: TextPaint) {
                ds.color = if (expanded) builder.showLessLabelColor else builder.showMoreLabelColor
                ds.isUnderlineText = builder.labelUnderLine
                if (builder.labelBold) ds.typeface = Typeface.DEFAULT_BOLD
            }
        }, start, shown.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (builder.linkify) Linkify.addLinks(shown, Linkify.WEB_URLS)
        textView.text = shown
        if (builder.textClickable) textView.movementMethod = LinkMovementMethod.getInstance()
    }

    // Where the shortened text ends: after textLength lines as the view lays them out, or characters.
    private fun shortEnd(textView: TextView, text: CharSequence): Int {
        if (builder.textLengthType != TYPE_LINE) return minOf(builder.textLength, text.length)
        val layout = textView.layout ?: return text.length
        if (layout.lineCount <= builder.textLength) return text.length
        val lineEnd = layout.getLineEnd(builder.textLength - 1)
        val room = builder.showMoreLabel.length + 2
        return maxOf(0, minOf(lineEnd, text.length) - room)
    }

    class Builder(@Suppress("unused") private val context: Context) {
        internal var textLength = 3
        internal var textLengthType = TYPE_LINE
        internal var showMoreLabel = "more"
        internal var showLessLabel = "less"
        internal var showMoreLabelColor = 0
        internal var showLessLabelColor = 0
        internal var labelUnderLine = false
        internal var labelBold = false
        internal var linkify = false
        internal var textClickable = true

        fun textLengthAndLengthType(length: Int, textLengthType: Int) = apply {
            textLength = length
            this.textLengthType = textLengthType
        }
        fun showMoreLabel(label: String) = apply { showMoreLabel = label }
        fun showLessLabel(label: String) = apply { showLessLabel = label }
        fun showMoreLabelColor(color: Int) = apply { showMoreLabelColor = color }
        fun showLessLabelColor(color: Int) = apply { showLessLabelColor = color }
        fun labelUnderLine(underLine: Boolean) = apply { labelUnderLine = underLine }
        fun labelBold(bold: Boolean) = apply { labelBold = bold }
        /**
         * The animate flag is ignored and the text always switches at once, where the library can
         * animate expanding and collapsing.
         */
        @Suppress("UNUSED_PARAMETER")
        fun expandAnimation(animate: Boolean) = this
        fun enableLinkify(enable: Boolean) = apply { linkify = enable }
        /**
         * Keeps one flag, set when either argument is true, so the label works in both states or
         * in neither. The library takes the expanded and collapsed states apart.
         */
        fun textClickable(textClickableInExpand: Boolean, textClickableInCollapse: Boolean) =
            apply { textClickable = textClickableInExpand || textClickableInCollapse }
        fun build() = ShowMoreLess(this)
    }

    companion object {
        const val TYPE_LINE = 1
    }
}
