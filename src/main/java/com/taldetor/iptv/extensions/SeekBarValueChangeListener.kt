package com.taldetor.iptv.extensions

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.SeekBar

/**
 * Reports a seek bar value only after the user stops changing it for about
 * VALUE_CHANGE_TRIGGER_TIME_DELTA milliseconds. Subclasses implement onValueChanged and the
 * tracking callbacks.
 */
abstract class SeekBarValueChangeListener : SeekBar.OnSeekBarChangeListener {
    companion object {
        //define delta value to calculate the time
        private const val VALUE_CHANGE_TRIGGER_TIME_DELTA: Long = 1000 - 140
    }

    private var lastSeekTime: Long = 0

    abstract fun onValueChanged(seekBar: SeekBar?, progress: Int, success: Boolean)
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // Every user change restarts the quiet period, and each change posts its own delayed
            // check.
            lastSeekTime = System.currentTimeMillis()
            Handler(Looper.getMainLooper()).postDelayed({
                Log.d(
                    "TIMEE",
                    "${System.currentTimeMillis()}  $lastSeekTime  ${System.currentTimeMillis() - lastSeekTime}"
                )
                // Only the check posted by the latest change passes. With changes at 0 and 500 ms,
                // the first check runs at 860 ms and sees 360 ms since the last change, so it is
                // skipped. The second check runs at 1360 ms, sees 860 > 859, and reports the
                // progress from 500 ms.
                if (lastSeekTime > 0 &&
                    System.currentTimeMillis() - lastSeekTime > VALUE_CHANGE_TRIGGER_TIME_DELTA - 1
                ) {
                    onValueChanged(seekBar, progress, true)
                }

            }, VALUE_CHANGE_TRIGGER_TIME_DELTA)


        }
    }

}
