/*
 * Shows a dialog that takes a server, a username, a password and an optional name, builds an M3U
 * download URL from them, and returns a playlist to the calling screen through fragment results.
 * If the arguments carry a playlist, the dialog runs in edit mode. onCreate stores that playlist,
 * onViewCreated fills the fields by parsing its URL, and the click listener returns the original
 * together with the new title and URL. Otherwise the listener checks the URL once against all
 * saved playlists. It then either warns about a duplicate or returns a new Playlist. Both result
 * paths navigate up before setting the result.
 */
package com.taldetor.iptv.fragments

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.extensions.toQueryValue
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.networking.api.XCParam
import com.taldetor.iptv.viewmodels.PlaylistViewModel
import com.taldetor.iptv.viewmodels.PlaylistViewModelFactory
import java.time.LocalDateTime
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class AddXtreamCodesPlaylistFragment : DialogFragment() {

    companion object {
        const val EDIT_PLAYLIST_BUNDLE_KEY = "editPlaylistBundle"
    }

    /**
     * The view model is scoped to this fragment and built with the application's playlist
     * repository. The cast assumes the hosting application is IPTVApplication.
     */
    private val playlistViewModel: PlaylistViewModel by viewModels {
        (activity?.application as IPTVApplication).playlistRepository.let {
            PlaylistViewModelFactory(it)
        }
    }

    // Views
    private lateinit var titleTextView: MaterialTextView
    private lateinit var nameEditText: TextInputEditText
    private lateinit var serverEditText: TextInputEditText
    private lateinit var usernameEditText: TextInputEditText
    private lateinit var passwordEditText: TextInputEditText
    private lateinit var addEditButton: MaterialButton

    // Receiving Data
    private var playlist: Playlist? = null

    // Listeners
    private val addButtonOnClickListener = View.OnClickListener {
        val server: String = serverEditText.text.toString().trim()
        val username: String = usernameEditText.text.toString().trim()
        val password: String = passwordEditText.text.toString().trim()

        // Checking for blanks after trimming also keeps last() on the next lines from running on
        // an empty server string.
        if (server.isBlank() || username.isBlank() || password.isBlank()) {
            showInvalidDialog()
        } else {
            val url = server.let { if (it.last() == '/') it.dropLast(1) else it } +
                    "/get.php?username=${username.toQueryValue()}&password=${password.toQueryValue()}&type=m3u"
            // A name that is empty or only whitespace falls back to the whole URL. Any other name
            // is kept untrimmed.
            val title = nameEditText.text.toString().takeIf { it.trim() != "" }
                ?: url

            // The explicit scheme test is added because WEB_URL also matches addresses without a
            // scheme. The test ignores case, so "HTTP:" passes.
            if (!(Patterns.WEB_URL.matcher(url).matches() && (url.startsWith("https:", true) || url.startsWith("http:", true))))
                showInvalidDialog()
            else {
                // Edit mode skips the duplicate check. It returns the changed fields keyed by
                // Playlist property names, so the receiver can match them to the original.
                playlist?.let {
                    findNavController().navigateUp()
                    setFragmentResult(
                        "editPlaylistResultReq",
                        bundleOf(
                            "originalPlaylistResultBundle" to playlist,
                            "editPlaylistMapResultBundle" to mapOf(
                                Playlist::title.name to title,
                                Playlist::url.name to url
                            )
                        )
                    )
                } ?: playlistViewModel.allPlaylists.also { it.removeObservers(viewLifecycleOwner) }
                    .observe(viewLifecycleOwner) { playlistList ->
                    playlistViewModel.allPlaylists.removeObservers(viewLifecycleOwner)
                    // Observers are cleared before observing and again on the first delivery. This
                    // makes the comparison run once per click on the current list, and keeps it
                    // from firing again when the list later changes. The match is on the exact
                    // built URL string.
                    if (playlistList.map { it.url }.any { it == url }) {
                        context?.let {
                            MaterialAlertDialogBuilder(it)
                                .setTitle(R.string.playlist_exist)
                                .setMessage(R.string.playlist_exist_msg)
                                .setPositiveButton(R.string.ok) { dialogInterface, _ ->
                                    dialogInterface.dismiss()
                                }
                                .show()
                        }
                    } else {
                        // This fragment does not store the playlist. It only passes it in the
                        // addPlaylistReq result, with id 0 and the current time.
                        val newPlaylist = Playlist(0, title, url, LocalDateTime.now(), null, true, false)
                        findNavController().navigateUp()
                        setFragmentResult(
                            "addPlaylistReq",
                            bundleOf("addPlaylistResultBundle" to newPlaylist)
                        )
                    }
                }
            }
        }
    }

    // Functions
    private fun showInvalidDialog() {
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.invalid_url)
                .setMessage(R.string.invalid_url_msg)
                .setPositiveButton(R.string.ok) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                .show()
        }
    }

    private fun xtreamUrlToComponents(xtreamUrl: String): Map<String, String>? =
        xtreamUrl.toHttpUrlOrNull()?.let { url ->
            val server = "${url.scheme}://${url.host}:${url.port}"
            val username = url.queryParameter(XCParam.USERNAME.value)
            val password = url.queryParameter(XCParam.PASSWORD.value)

            if (username == null || password == null) null
            else mapOf("server" to server, "username" to username, "password" to password)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Receive the playlist if editing is in progress
        arguments?.let {
            // Any arguments bundle is treated as edit mode.
            playlist = it.getSerializable(EDIT_PLAYLIST_BUNDLE_KEY) as Playlist
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Window Theme Set
        dialog?.window?.setBackgroundDrawableResource(R.drawable.background_dialog)

        // Initialization the views
        val rootView = inflater.inflate(
            R.layout.fragment_add_xtream_codes_playlist, container, false
        )
        titleTextView = rootView.findViewById(R.id.title_tv)
        nameEditText = rootView.findViewById(R.id.name_et)
        serverEditText = rootView.findViewById(R.id.server_et)
        usernameEditText = rootView.findViewById(R.id.username_et)
        passwordEditText = rootView.findViewById(R.id.password_et)
        addEditButton = rootView.findViewById(R.id.add_bt)

        return rootView
    }

    /**
     * Views are bound in onCreateView, so the listener and the prefill can only happen here. In
     * edit mode the title and button switch to update text before the fields are filled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners
        addEditButton.setOnClickListener(addButtonOnClickListener)

        // Playlist binder
        playlist?.let { pl ->
            titleTextView.setText(R.string.update_playlist)
            addEditButton.apply {
                setText(R.string.update_playlist)
                setIconResource(R.drawable.ic_update)
            }
            nameEditText.setText(pl.title)
            // If the stored URL can't be split into parts, only the name field is prefilled.
            pl.url?.let {
                xtreamUrlToComponents(it)?.let { xtreamConnectionInfo ->
                    serverEditText.setText(xtreamConnectionInfo["server"])
                    usernameEditText.setText(xtreamConnectionInfo["username"])
                    passwordEditText.setText(xtreamConnectionInfo["password"])
                }
            }
        }
    }

}
