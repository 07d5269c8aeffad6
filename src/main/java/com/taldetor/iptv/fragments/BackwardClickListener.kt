/*
 * On a successful double click, seeks the fragment's player back by doubleTapSeekTime seconds and
 * shows a toast with the running total and the new time. Any other click goes to the fragment's
 * video layout listener. Clicks in a burst add up in backwardDoubleClickCount. Each click
 * schedules a check one second later, which hides the toast and resets the count only if no newer
 * click came in.
 */
package com.taldetor.iptv.fragments

import android.os.Handler
import android.os.Looper
import android.view.View
import com.taldetor.iptv.extensions.DoubleClickListener
import com.taldetor.iptv.extensions.toTimeFormat

internal class BackwardClickListener(val fragment: PlayerFragment): DoubleClickListener() {
    var backwardDoubleClickCount = 0
    var backwardLastClickTime = 0L

    override fun onDoubleClick(v: View?, success: Boolean) {
        if (success) {
            fragment.mediaPlayer?.let { player ->
                val backwardLocation = player.time - fragment.doubleTapSeekTime * 1000
                backwardDoubleClickCount++
                fragment.mediaPlayer?.time = backwardLocation
                fragment.backwardToastTextView.text = "-${fragment.doubleTapSeekTime * backwardDoubleClickCount}s(${fragment.mediaPlayer?.time?.toTimeFormat()})"
                fragment.backwardToastLayout.visibility = View.VISIBLE
                backwardLastClickTime = System.currentTimeMillis()
                Handler(Looper.getMainLooper()).postDelayed({
                    // Another tap came in meanwhile: keep the toast and refresh it, otherwise hide it
                    val clickInterval = System.currentTimeMillis() - backwardLastClickTime
                    // With clicks at 0 and 500 ms, the 1000 ms check sees 500 and keeps the toast,
                    // and the 1500 ms check sees 1000 and hides it.
                    if (clickInterval < 998L) {
                        fragment.backwardToastTextView.text = "-${fragment.doubleTapSeekTime * backwardDoubleClickCount}s(${fragment.mediaPlayer?.time?.toTimeFormat()})"
                    } else {
                        backwardDoubleClickCount = 0
                        fragment.backwardToastLayout.visibility = View.INVISIBLE
                    }
                }, 1000L)
            }
        } else {
            fragment.videoLayoutOnClickListener.onClick(v)
        }
    }
}
