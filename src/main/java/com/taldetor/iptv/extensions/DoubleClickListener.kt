package com.taldetor.iptv.extensions

import android.os.Handler
import android.os.Looper
import android.view.View

/**
 * Reports a second tap within DOUBLE_CLICK_TIME_DELTA of the previous one at once with success
 * true; every further quick tap counts again. A tap not followed by another within that time is
 * reported afterwards with success false.
 */
abstract class DoubleClickListener : View.OnClickListener {
    companion object {
        private const val DOUBLE_CLICK_TIME_DELTA: Long = 300
    }

    private var lastClickTime: Long = 0

    abstract fun onDoubleClick(v: View?, success: Boolean)

    override fun onClick(v: View?) {
        val clickTime = System.currentTimeMillis()
        val isDoubleClick = clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA
        lastClickTime = clickTime
        if (isDoubleClick) {
            onDoubleClick(v, true)
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                // A newer tap took over, so this one is not a single tap
                if (lastClickTime == clickTime) {
                    onDoubleClick(v, false)
                }
            }, DOUBLE_CLICK_TIME_DELTA)
        }
    }
}
