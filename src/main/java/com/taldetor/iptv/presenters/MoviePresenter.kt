/*
 * Presents movie streams as poster cards in a Leanback row. Focus highlights the poster holder,
 * and artwork is loaded with Picasso, which is cancelled when no valid URL exists. Long presses
 * pass the bound stream to a listener set through setOnLongClickListener.
 */
package com.taldetor.iptv.presenters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.taldetor.iptv.R
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.networking.api.XCConstants
import com.squareup.picasso.Picasso

class MoviePresenter : Presenter() {
    /**
     * Null until setOnLongClickListener is called; it then receives the stream bound to the
     * pressed card.
     */
    private var movieLongClickListener: ((Stream) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_movie, parent, false)
        view.setOnFocusChangeListener { _, hasFocus ->
            val background = view.findViewById<View>(R.id.poster_view_holder)
            if (hasFocus) {
                background?.setBackgroundResource(R.drawable.background_dark_rounded_corner_focused)
            } else {
                background?.setBackgroundResource(R.color.clear)
            }
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        val stream = item as? Stream
        val titleTV = viewHolder?.view?.findViewById<TextView>(R.id.title_tv)
        titleTV?.text = stream?.title
        val posterIV = viewHolder?.view?.findViewById<ImageView>(R.id.poster_iv)
        // VOD streams take stream_icon, while any other stream_type, or a null stream, takes
        // cover.
        val url = if (stream?.stream_type == XCConstants.VOD.value) stream?.stream_icon else stream?.cover
        if (url != null && URLUtil.isValidUrl(url)) {
            Picasso.get()
                .load(url)
                .placeholder(R.drawable.transparent_placeholder)
                .error(R.drawable.transparent_placeholder)
                .into(posterIV)
        } else if (posterIV != null) {
            // Cancels a pending load from the previous stream so it cannot fill this recycled
            // poster.
            Picasso.get().cancelRequest(posterIV)
        }
        // Each bind installs a fresh handler capturing the current stream. It returns true when
        // consumed, and false with no stream so default handling continues.
        viewHolder?.view?.setOnLongClickListener {
            stream?.let {
                movieLongClickListener?.invoke(it)
                true
            } ?: false
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        val posterIV = viewHolder?.view?.findViewById<ImageView>(R.id.poster_iv)
        // Resets the poster so a recycled card does not show the previous artwork before the next
        // load.
        posterIV?.setImageResource(R.drawable.transparent_placeholder)
    }

    /**
     * Replaces any earlier listener; presses before this call are consumed without effect.
     */
    fun setOnLongClickListener(listener: (Stream) -> Unit) {
        movieLongClickListener = listener
    }
}
