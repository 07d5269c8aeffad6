/*
 * Hosts AddXtreamPlaylistFragment in a single container, reading an optional Playlist from the
 * launching intent and passing it, with itself as listener, to the fragment. Listener callbacks
 * decide what happens next. Failures add an IPTVErrorFragment on top of the form, and a completed
 * add or edit finishes the activity. The back key pops the topmost added fragment while more than
 * one is present, so an open error is closed before the activity itself can be left.
 */
package com.taldetor.iptv.activities

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.taldetor.iptv.R
import com.taldetor.iptv.fragments.AddPlaylistFragmentListener
import com.taldetor.iptv.fragments.AddXtreamPlaylistFragment
import com.taldetor.iptv.fragments.IPTVErrorFragment
import com.taldetor.iptv.models.Playlist

class AddXtreamPlaylistActivity: FragmentActivity(), AddPlaylistFragmentListener {

    /**
     * Null unless the intent carries a Playlist under PLAYLIST_BUNDLE_KEY. A missing extra or one
     * of another type fails the is-check and leaves it null.
     */
    private var playlist: Playlist? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_xtream_playlist)

        // Check possible playlist bundle
        val playlistBundle = intent.getSerializableExtra(PLAYLIST_BUNDLE_KEY)

        // If bundle exist try to recover a playlist object
        if (playlistBundle is Playlist) {
            playlist = playlistBundle
        }

        // Preparing fragment transition
        if (savedInstanceState == null) {

            // Only built when savedInstanceState is null. A recreated activity relies on the
            // fragment the framework restores instead of adding another one.
            val xtreamPlaylistFragment = AddXtreamPlaylistFragment()

            // commitNow attaches the fragment synchronously, so the playlist and the listener reach
            // an added fragment.
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.add_playlist_layout, xtreamPlaylistFragment)
                .commitNow()

            // Set directly as a property here, unlike the setter used for the listener.
            xtreamPlaylistFragment.playlist = playlist
            xtreamPlaylistFragment.setAddPlaylistFragmentListener(this)
        }
    }

    override fun onInvalidPlaylistUrl() {
        // The error fragment is added over the form, not in place of it, so the form survives
        // underneath.
        val errorFragment = IPTVErrorFragment()

        supportFragmentManager
            .beginTransaction()
            .add(R.id.add_playlist_layout, errorFragment)
            .commit()

        // These assignments happen before the queued commit runs, so the fragment holds the texts
        // when it is attached.
        errorFragment.title = getString(R.string.invalid_url)
        errorFragment.message = getString(R.string.invalid_url_msg)
        errorFragment.positiveButtonText = getString(R.string.ok)
        errorFragment.setPositiveButtonClickListener{
            Log.d(TAG, "Click Dismiss Button")

            // Removing only this fragment returns the user to the untouched form.
            supportFragmentManager
                .beginTransaction()
                .remove(errorFragment)
                .commit()
        }
    }

    /**
     * Uses the same overlay pattern as onInvalidPlaylistUrl, with the existing-playlist texts.
     */
    override fun onPlaylistExist() {
        val errorFragment = IPTVErrorFragment()

        supportFragmentManager
            .beginTransaction()
            .add(R.id.add_playlist_layout, errorFragment)
            .commit()

        errorFragment.title = getString(R.string.playlist_exist)
        errorFragment.message = getString(R.string.playlist_exist_msg)
        errorFragment.positiveButtonText = getString(R.string.ok)
        errorFragment.setPositiveButtonClickListener{
            Log.d(TAG, "Click Dismiss Button")

            supportFragmentManager
                .beginTransaction()
                .remove(errorFragment)
                .commit()
        }
    }

    /**
     * The playlist argument is ignored; finishing returns to whatever started this activity.
     */
    override fun onAddPlaylist(playlist: Playlist) {
        finish()
    }

    override fun onPlaylistEdited(playlist: Playlist, newTitle: String, newUrl: String) {
        finish()
    }

    /**
     * The form alone gives size 1, so default back handling finishes. The form with an error gives
     * size 2, so the last one, the error, is removed.
     */
    override fun onBackPressed() {
        val fragments = supportFragmentManager.fragments
        if (fragments.size > 1) {
            supportFragmentManager.beginTransaction().remove(fragments.last()).commit()
            return
        }

        super.onBackPressed()
    }


    companion object {
        private const val TAG = "AddXtreamPlaylistActivity"

        /**
         * The value matches the key used by AddPlaylistActivity, so the same extra works for both
         * screens.
         */
        const val PLAYLIST_BUNDLE_KEY = "PlaylistBundleKey"
    }

}
