/*
 * Hosts AddPlaylistFragment in one container, hands it an optional Playlist taken from the
 * launching intent, and registers itself as the fragment's listener. The fragment reports back
 * through that listener. An invalid URL or an existing playlist stacks an IPTVErrorFragment over
 * the form in the same container. A finished add or edit closes the activity. Back removes the
 * topmost stacked fragment first, and only uses the default handling when one fragment remains.
 */
package com.taldetor.iptv.activities

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.taldetor.iptv.R
import com.taldetor.iptv.fragments.AddPlaylistFragment
import com.taldetor.iptv.fragments.AddPlaylistFragmentListener
import com.taldetor.iptv.fragments.IPTVErrorFragment
import com.taldetor.iptv.models.Playlist

class AddPlaylistActivity: FragmentActivity(), AddPlaylistFragmentListener {

    /**
     * Stays null when the intent has no Playlist under PLAYLIST_BUNDLE_KEY, and is passed to the
     * fragment as it is.
     */
    private var playlist: Playlist? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_playlist)

        // Check possible playlist bundle
        val playlistBundle = intent.getSerializableExtra(PLAYLIST_BUNDLE_KEY)

        // If bundle exist try to recover a playlist object
        if (playlistBundle is Playlist) {
            playlist = playlistBundle
        }

        // Preparing fragment transition
        if (savedInstanceState == null) {

            // This runs only on first creation. After recreation the framework restores the
            // fragment itself, so the block is skipped instead of adding a second copy.
            val manageM3UPlaylistFragment = AddPlaylistFragment()

            // The transaction is committed synchronously, so the fragment is already in place when
            // setPlaylist and the listener are applied below.
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.add_playlist_layout, manageM3UPlaylistFragment)
                .commitNow()

            manageM3UPlaylistFragment.setPlaylist(playlist)
            manageM3UPlaylistFragment.setAddPlaylistFragmentListener(this)
        }
    }

    override fun onInvalidPlaylistUrl() {
        // Using add instead of replace keeps the form underneath, with the error layered on top.
        // This extra fragment is what onBackPressed counts.
        val errorFragment = IPTVErrorFragment()

        supportFragmentManager
            .beginTransaction()
            .add(R.id.add_playlist_layout, errorFragment)
            .commit()

        // commit() only queues the transaction, so these texts are set on the fragment before it
        // is attached.
        errorFragment.setTitle(getString(R.string.invalid_url))
        errorFragment.setMessage(getString(R.string.invalid_url_msg))
        errorFragment.setPositiveButtonText(getString(R.string.ok))
        errorFragment.setPositiveButtonClickListener{
            Log.d(TAG, "Click Dismiss Button")

            // The dismiss button removes only this error fragment and leaves the form as it was.
            supportFragmentManager
                .beginTransaction()
                .remove(errorFragment)
                .commit()
        }
    }

    /**
     * Shows the same overlay as onInvalidPlaylistUrl, using the duplicate-playlist texts.
     */
    override fun onPlaylistExist() {
        val errorFragment = IPTVErrorFragment()

        supportFragmentManager
            .beginTransaction()
            .add(R.id.add_playlist_layout, errorFragment)
            .commit()

        errorFragment.setTitle(getString(R.string.playlist_exist))
        errorFragment.setMessage(getString(R.string.playlist_exist_msg))
        errorFragment.setPositiveButtonText(getString(R.string.ok))
        errorFragment.setPositiveButtonClickListener{
            Log.d(TAG, "Click Dismiss Button")

            supportFragmentManager
                .beginTransaction()
                .remove(errorFragment)
                .commit()
        }
    }

    /**
     * The playlist argument is not used here; finishing returns to the launching screen.
     */
    override fun onAddPlaylist(playlist: Playlist) {
        finish()
    }

    override fun onPlaylistEdited(playlist: Playlist, newTitle: String, newUrl: String) {
        finish()
    }

    /**
     * With the form plus one error, the list holds 2, so back removes the error. With only the
     * form it holds 1, and the default handling finishes the activity.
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
        private const val TAG = "AddPlaylistActivity"

        /**
         * Callers put a Serializable Playlist under this key to open the form with it.
         */
        const val PLAYLIST_BUNDLE_KEY = "PlaylistBundleKey"
    }

}
