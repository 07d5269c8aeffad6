/*
 * A dialog collects a name and a URL for a playlist and either adds a new playlist or edits the
 * one passed in its arguments. Edit mode is set in onCreate and applied in onViewCreated, which
 * relies on onCreateView having bound every view first. On a click the URL is checked. Edit mode
 * then closes the dialog and posts the original playlist with the new title and URL. Add mode
 * reads the stored playlists once, rejects a URL already present, and otherwise posts a new
 * Playlist. A second button closes the dialog and asks the caller to open the Xtream Codes API
 * form.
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
import com.taldetor.iptv.extensions.isXtreamCodesAPI
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.viewmodels.PlaylistViewModel
import com.taldetor.iptv.viewmodels.PlaylistViewModelFactory
import java.time.LocalDateTime

class AddPlaylistFragment : DialogFragment() {

    /**
     * Null means add mode; it is set only in onCreate, from the arguments.
     */
    private var playlist: Playlist? = null

    companion object {
        const val EDIT_PLAYLIST_BUNDLE_KEY = "editPlaylistBundle"
        const val GO_TO_ADD_XTREAM_CODES_API_PLAYLIST_REQUEST_KEY = "goToAddXtreamCodesApiPlaylistReq"
    }

    private lateinit var titleTextView: MaterialTextView
    private lateinit var nameEditText: TextInputEditText
    private lateinit var urlEditText: TextInputEditText
    private lateinit var addEditButton: MaterialButton
    private lateinit var xtreamTextView: MaterialTextView
    private lateinit var xtreamButton: MaterialButton

    /**
     * The factory runs lazily on first access, which happens only in the add path of a click, and
     * it requires the application to be an IPTVApplication.
     */
    private val playlistViewModel: PlaylistViewModel by viewModels {
        val playlistRepository = (activity?.application as IPTVApplication).playlistRepository
        PlaylistViewModelFactory(playlistRepository)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If any arguments bundle is given, it must hold a Playlist under
            // EDIT_PLAYLIST_BUNDLE_KEY; a missing value makes this non-null cast throw.
            playlist = it.getSerializable(EDIT_PLAYLIST_BUNDLE_KEY) as Playlist
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawableResource(R.drawable.background_dialog)
        // Every lateinit view is bound here, before onViewCreated attaches the listeners and
        // pre-fills the fields.
        val view = inflater.inflate(R.layout.fragment_add_playlist, container, false)
        titleTextView = view.findViewById(R.id.title_tv)
        nameEditText = view.findViewById(R.id.name_et)
        urlEditText = view.findViewById(R.id.url_et)
        addEditButton = view.findViewById(R.id.add_bt)
        xtreamTextView = view.findViewById(R.id.add_xtream_tv)
        xtreamButton = view.findViewById(R.id.go_here_bt)

        return view
    }

    private val addButtonOnClickListener = View.OnClickListener {
        val urlString = urlEditText.text.toString().trim()
        // The trimmed text must be non-empty, match WEB_URL and start with http: or https: in any
        // case; a bare host name without a scheme passes the pattern but fails the prefix test and
        // gets the invalid-URL dialog.
        if (urlString.isNotEmpty() && Patterns.WEB_URL.matcher(urlString).matches() &&
            (urlString.startsWith("https:", ignoreCase = true) || urlString.startsWith("http:", ignoreCase = true))) {

            // An empty name falls back to the URL
            val title = if (nameEditText.text.toString().trim() == "") urlString else nameEditText.text.toString()
            // Edit mode skips the duplicate check, so a playlist may keep its own URL; a non-blank
            // name is passed on untrimmed.
            if (playlist != null) {
                findNavController().navigateUp()
                // The receiver must listen on "editPlaylistResultReq" and read the original
                // playlist plus a map with the "title" and "url" keys.
                setFragmentResult(
                    "editPlaylistResultReq",
                    bundleOf(
                        "originalPlaylistResultBundle" to playlist,
                        "editPlaylistMapResultBundle" to mapOf(
                            "title" to title, "url" to urlString
                        )
                    )
                )
            } else {
                // The observer runs once: its first call removes it, so a later change to the
                // list, such as the insert this result triggers, does not run the add again.
                playlistViewModel.allPlaylists.observe(viewLifecycleOwner) {
                    playlistViewModel.allPlaylists.removeObservers(viewLifecycleOwner)
                    val urls = it.map { playlist -> playlist.url }
                    // Duplicates are found by exact string equality, so URLs that differ only in
                    // letter case or a trailing slash count as distinct.
                    if (urls.contains(urlString)) {
                        context?.let { c ->
                            MaterialAlertDialogBuilder(c)
                                .setTitle(R.string.playlist_exist)
                                .setMessage(R.string.playlist_exist_msg)
                                .setPositiveButton(R.string.ok) { dialog, _ ->
                                    dialog.dismiss()
                                }
                                .show()
                        }
                    } else {
                        // The playlist is only built here, not saved; whoever listens on
                        // "addPlaylistReq" takes it from the bundle.
                        val mPlaylist = Playlist(0, title, urlString, LocalDateTime.now(),
                            null, urlString.isXtreamCodesAPI())
                        findNavController().navigateUp()
                        setFragmentResult(
                            "addPlaylistReq",
                            bundleOf("addPlaylistResultBundle" to mPlaylist)
                        )
                    }
                }
            }
        } else {
            showInvalidDialog()
        }
    }

    /**
     * Only the request key carries meaning here; the bundle is empty.
     */
    private val addXtreamCodesAPIListener = View.OnClickListener {
        findNavController().navigateUp()
        setFragmentResult(GO_TO_ADD_XTREAM_CODES_API_PLAYLIST_REQUEST_KEY, bundleOf())
    }

    private fun showInvalidDialog() {
        // The dialog is skipped if the fragment is no longer attached to a context.
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.invalid_url)
                .setMessage(R.string.invalid_url_msg)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addEditButton.setOnClickListener(addButtonOnClickListener)
        xtreamButton.setOnClickListener(addXtreamCodesAPIListener)

        // In edit mode the title, button and fields change to the update form, and the Xtream
        // controls are hidden so the dialog cannot switch to that form.
        playlist?.let {
            titleTextView.setText(R.string.update_playlist)
            addEditButton.setText(R.string.update_playlist)
            addEditButton.setIconResource(R.drawable.ic_update)
            nameEditText.setText(it.title)
            urlEditText.setText(it.url)

            this.xtreamTextView.visibility = View.GONE
            this.xtreamButton.visibility = View.GONE
        }
    }

}
