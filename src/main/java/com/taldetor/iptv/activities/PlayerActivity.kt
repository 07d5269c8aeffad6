/*
 * Hosts the player layout edge-to-edge behind the system bars and passes events to the player
 * fragment inside its navigation container. An orientation sensor listener is enabled in onCreate
 * and disabled in onDestroy. While system auto-rotate is on and userOrientation is false, it
 * copies the device's physical orientation into requestedOrientation. New intents go to the first
 * child fragment when it is a PlayerFragment. Picture-in-picture changes dismiss open dialog
 * fragments, and entering picture-in-picture also hides the player controls.
 */
package com.taldetor.iptv.activities

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import com.taldetor.iptv.R
import com.taldetor.iptv.fragments.PlayerFragment
import com.taldetor.iptv.helpers.SimpleOrientationEventListener

@Suppress("PrivatePropertyName")
class PlayerActivity : AppCompatActivity() {

    private var isInPiPMode = false
    private lateinit var orientationEventListener: SimpleOrientationEventListener
    /**
     * When another caller sets this to true, the next orientation callback leaves
     * requestedOrientation alone. The callback then clears it, so it holds for one change only.
     */
    var userOrientation = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContentView(R.layout.activity_player)

        orientationEventListener = object : SimpleOrientationEventListener(
            applicationContext
        ) {
            override fun onChanged(lastOrientation: Int, orientation: Int) {
                // The system auto-rotate setting is read again on every callback, so switching
                // auto-rotate off takes effect on the next change without registering the listener
                // again.
                applicationContext?.let {
                    it.contentResolver?.let { content ->
                        val accelerometerOn = Settings.System.getInt(
                            content,
                            Settings.System.ACCELEROMETER_ROTATION,
                        )
                        if (!userOrientation && accelerometerOn == 1) {
                            // Each case is the ActivityInfo constant it sets, so unlisted values
                            // leave the orientation unchanged.
                            when (orientation) {
                                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> {
                                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                }
                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> {
                                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                }
                                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> {
                                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                                }
                                ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT -> {
                                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                                }
                            }
                        }
                        // This is cleared after each callback, whether or not the orientation was
                        // applied. If a caller sets it to true and the device turns to landscape,
                        // that turn is skipped and the following turn is applied.
                        userOrientation = false
                    }
                }
            }
        }

        // On devices without a usable orientation sensor the listener stays disabled, and the
        // activity keeps whatever orientation it already has.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable()
        }

    }

    override fun onDestroy() {
        orientationEventListener.disable()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so code that reads this activity's intent afterwards gets
        // the new one instead of the launch intent.
        setIntent(intent)
        supportFragmentManager.findFragmentById(R.id.player_nav_host_container_fragment)?.let {
            (it.childFragmentManager.fragments.firstOrNull() as? PlayerFragment)?.onNewIntent(true)
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        var playerFragment: PlayerFragment? = null
        supportFragmentManager.findFragmentById(R.id.player_nav_host_container_fragment).let { navHost ->
            navHost?.let {
                // Every child that is a DialogFragment is dismissed; other children are only
                // logged.
                it.childFragmentManager.fragments.forEach { fragment ->
                    Log.d("PerfectPlayer", "DialogFragment ${fragment.javaClass}")
                    (fragment as? DialogFragment)?.dismiss()
                }
                playerFragment = it.childFragmentManager.fragments.firstOrNull() as? PlayerFragment
            }
        }
        if (isInPictureInPictureMode) {
            playerFragment?.hideControls()
            isInPiPMode = true
        } else
            isInPiPMode = false

    }

}
