/*
 * On a successful double click, jumps the fragment's player ahead by doubleTapSeekTime seconds and
 * shows a toast with the accumulated jump and the resulting time. Other clicks fall through to the
 * fragment's video layout listener. Repeated clicks raise forwardDoubleClickCount. A check posted
 * one second after each click hides the toast and clears the count only when the last click is
 * about a second old.
 */
package com.taldetor.iptv.fragments

import android.os.Handler
import android.os.Looper
import android.view.View
import com.taldetor.iptv.extensions.DoubleClickListener
import com.taldetor.iptv.extensions.toTimeFormat

internal class ForwardClickListener(val fragment: PlayerFragment): DoubleClickListener() {

    var forwardDoubleClickCount = 0
    var forwardLastClickTime = 0L

    override fun onDoubleClick(v: View?, success: Boolean) {
        if (success) {
            fragment.mediaPlayer?.let { player ->
                val forwardLocation = player.time + fragment.doubleTapSeekTime * 1000
                forwardDoubleClickCount++
                fragment.mediaPlayer?.time = forwardLocation
                fragment.forwardToastTextView.text = "+${fragment.doubleTapSeekTime * forwardDoubleClickCount}s(${fragment.mediaPlayer?.time?.toTimeFormat()})"
                fragment.forwardToastLayout.visibility = View.VISIBLE
                forwardLastClickTime = System.currentTimeMillis()
                Handler(Looper.getMainLooper()).postDelayed({
                    // Another tap came in meanwhile: keep the toast and refresh it, otherwise hide it
                    val clickInterval = System.currentTimeMillis() - forwardLastClickTime
                    // The 998 ms threshold means only the check posted by the latest click sees an
                    // old enough timestamp, so earlier checks just refresh the text.
                    if (clickInterval < 998L) {
                        fragment.forwardToastTextView.text = "+${fragment.doubleTapSeekTime * forwardDoubleClickCount}s(${fragment.mediaPlayer?.time?.toTimeFormat()})"
                    } else {
                        forwardDoubleClickCount = 0
                        fragment.forwardToastLayout.visibility = View.INVISIBLE
                    }
                }, 1000L)
            }
        } else {
            fragment.videoLayoutOnClickListener.onClick(v)
        }
    }
}
