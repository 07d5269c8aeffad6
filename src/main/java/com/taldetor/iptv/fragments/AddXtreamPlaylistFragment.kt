/*
 * Runs a form that builds an M3U download URL from a server, username and password, then either
 * inserts a new playlist or updates the one passed in its arguments, through the activity-scoped
 * PlaylistViewModel. onCreate reads the playlist to edit and onCreateView binds the views.
 * onViewCreated wires the button, refills the fields by parsing the stored URL back into parts,
 * and starts observing all playlists. The click handler validates input, checks that observed list
 * for duplicate URLs, writes through the view model and reports each outcome to the registered
 * listener.
 */
package com.taldetor.iptv.fragments

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.taldetor.iptv.R
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.extensions.toQueryValue
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.networking.api.XCParam
import com.taldetor.iptv.viewmodels.PlaylistViewModel
import com.taldetor.iptv.viewmodels.PlaylistViewModelFactory
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.time.LocalDateTime

class AddXtreamPlaylistFragment : Fragment() {

    /**
     * Shared with the hosting activity; the factory casts the application to IPTVApplication to
     * get its repository.
     */
    private val playlistViewModel: PlaylistViewModel by activityViewModels {
        PlaylistViewModelFactory(
            (activity?.application as IPTVApplication).playlistRepository
        )
    }
    /**
     * Latest snapshot from allPlaylists, used by the click handler for duplicate checks; it stays
     * uninitialized until the first emission.
     */
    private lateinit var playlists: List<Playlist>

    private lateinit var nameEditText: EditText
    private lateinit var serverEditText: EditText
    private lateinit var usernameEditText: EditText
    private lateinit var passwordEditText: EditText
    private lateinit var addEditButton: TextView
    private lateinit var titleTextView: TextView
    /**
     * Every outcome is reported through a safe call, so with no listener set the outcome is simply
     * dropped.
     */
    private var addPlaylistFragmentListener: AddPlaylistFragmentListener? = null

    /**
     * Non-null puts the form in edit mode; it is set from the arguments in onCreate.
     */
    var playlist: Playlist? = null

    companion object {
        const val EDIT_PLAYLIST_BUNDLE_KEY = "editPlaylistBundle"
    }

    fun setAddPlaylistFragmentListener(listener: AddPlaylistFragmentListener) {
        addPlaylistFragmentListener = listener
    }

    private val addButtonOnClickListener = View.OnClickListener {
        val server = serverEditText.text.toString().trim()
        val username = usernameEditText.text.toString().trim()
        val password = passwordEditText.text.toString().trim()

        // If any field is empty
        if (server.isBlank() || username.isBlank() || password.isBlank()) {
            addPlaylistFragmentListener?.onInvalidPlaylistUrl()
            return@OnClickListener
        }

        val serverWithoutTrailingSlash = if (server.last() == '/')
            server.dropLast(1)
        else
            server

        val url = "${serverWithoutTrailingSlash}/get.php?username=${username.toQueryValue()}&password=${password.toQueryValue()}&type=m3u"
        // A blank name falls back to the full URL; otherwise the name is used as typed, without
        // trimming.
        val title = if (nameEditText.text.toString().trim() == "")
            url
        else
            nameEditText.text.toString()

        // If url is invalid
        if (!Patterns.WEB_URL.matcher(url).matches() ||
            (!url.startsWith("https:", ignoreCase = true) &&
                !url.startsWith("http:", ignoreCase = true))
        ) {
            // Reached when the built URL fails WEB_URL or lacks an http: or https: prefix, for
            // example a server typed as "host:8080" with no scheme.
            addPlaylistFragmentListener?.onInvalidPlaylistUrl()
            return@OnClickListener
        }

        // The playlist list has not been delivered yet
        if (!::playlists.isInitialized) return@OnClickListener

        // In edit mode, the update goes ahead when the URL is unchanged or no stored playlist uses
        // it, so changing only the name always updates.
        if (playlist != null) {
            val playlistToUpdate = playlist!!

            // Update unless another playlist in the database already has the new url
            if (!(playlistToUpdate.url != url && playlists.map { it.url }.contains(url))) {
                playlistViewModel.update(playlistToUpdate, title, url)
                addPlaylistFragmentListener?.onPlaylistEdited(playlistToUpdate, title, url)
                return@OnClickListener
            } else {
                // If the playlist url already exist in the database
                if (addPlaylistFragmentListener?.onPlaylistExist() != null)
                    // With a listener, onPlaylistExist yields Unit, so the comparison is true and
                    // the handler returns; without one, the duplicate check below matches the same
                    // URL and returns.
                    return@OnClickListener
            }
        }

        // If the playlist already exist in the database
        if (playlists.map { it.url }.contains(url)) {
            // New playlists are rejected on an exact string match with any stored URL.
            addPlaylistFragmentListener?.onPlaylistExist()
            return@OnClickListener
        }

        val newPlaylist = Playlist(
            title = title,
            url = url,
            createdAt = LocalDateTime.now()
        )

        playlistViewModel.insert(newPlaylist)
        addPlaylistFragmentListener?.onAddPlaylist(newPlaylist)
    }

    private fun xtreamUrlToComponents(xtreamUrl: String): Map<String, String>? {
        xtreamUrl.toHttpUrlOrNull()?.let {
            val server = "${it.scheme}://${it.host}:${it.port}"
            val username = it.queryParameter(XCParam.USERNAME.value)
            val password = it.queryParameter(XCParam.PASSWORD.value)
            if (username == null || password == null) return null
            return mapOf(
                "server" to server, "username" to username, "password" to password
            )
        }
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Arguments carrying a Playlist under EDIT_PLAYLIST_BUNDLE_KEY switch the form to edit
            // mode.
            it.getSerializable(EDIT_PLAYLIST_BUNDLE_KEY).let {
                playlist = it as Playlist
            }
        }
    }

    /**
     * Only inflates and binds the views; the click wiring and prefilling wait for onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_add_xtream_playlist, container, false)
        titleTextView = view.findViewById(R.id.title_tv)
        nameEditText = view.findViewById(R.id.name_et)
        serverEditText = view.findViewById(R.id.server_et)
        usernameEditText = view.findViewById(R.id.username_et)
        passwordEditText = view.findViewById(R.id.password_et)
        addEditButton = view.findViewById(R.id.add_bt)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addEditButton.setOnClickListener(addButtonOnClickListener)

        if (playlist != null) {
            val playlistToEdit = playlist!!

            titleTextView.setText(R.string.update_playlist)
            addEditButton.setText(R.string.update_playlist)
            addEditButton.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_update, 0, 0, 0
            )
            nameEditText.setText(playlistToEdit.title)

            if (playlistToEdit.url != null) {
                // The credential fields stay empty when the stored URL cannot be split into its
                // parts.
                xtreamUrlToComponents(playlistToEdit.url!!)?.let {
                    serverEditText.setText(it["server"])
                    usernameEditText.setText(it["username"])
                    passwordEditText.setText(it["password"])
                }
            }
        }

        // Tied to the view lifecycle; each emission replaces the snapshot, and until the first one
        // the click handler does nothing.
        playlistViewModel.allPlaylists.observe(viewLifecycleOwner) {
            playlists = it
        }
    }
}
