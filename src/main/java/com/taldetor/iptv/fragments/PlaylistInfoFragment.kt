/*
 * Shows a playlist's details as a list of label and value rows inside a dialog. onCreate reads the
 * Playlist from the fragment arguments, adds one PlaylistInfo row for each present field in a
 * fixed order, and wraps the rows in the adapter. onCreateView inflates the layout and styles the
 * dialog window. onViewCreated then fills in the title and attaches the adapter, so it relies on
 * onCreate having already built that adapter.
 */
package com.taldetor.iptv.fragments

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.adapters.PlaylistInfoListAdapter
import com.taldetor.iptv.helpers.RecyclerViewItemAnimator
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.PlaylistInfo
import java.time.ZoneId

class PlaylistInfoFragment : DialogFragment() {

    /**
     * Stays null when the arguments hold no usable Playlist, and every later step then skips its
     * work.
     */
    private var playlist: Playlist? = null
    private lateinit var titleTextView: MaterialTextView
    private lateinit var infoRecyclerView: RecyclerView
    /**
     * Filled only once, in onCreate, and handed to the adapter; rows appear in the order they are
     * added.
     */
    private val playlistInfos = ArrayList<PlaylistInfo>()
    private lateinit var adapter: PlaylistInfoListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument or one of another type makes the cast throw a RuntimeException, which
        // is caught here, so the dialog opens empty with no rows and no title instead of crashing.
        playlist = try { arguments?.getSerializable(PLAYLIST_BUNDLE_KEY) as Playlist } catch (e: RuntimeException) { null }
        playlist?.createdAt?.let {
            // The timestamp is read in the device's time zone and turned into epoch milliseconds,
            // then shown relative to now, for example "3 days ago".
            playlistInfos.add(PlaylistInfo(getString(R.string.added), DateUtils.getRelativeTimeSpanString(it.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()).toString()))
        }
        playlist?.latestUpdate?.let {
            playlistInfos.add(PlaylistInfo(getString(R.string.updated), DateUtils.getRelativeTimeSpanString(it.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()).toString()))
        }
        playlist?.streamsCount?.let {
            playlistInfos.add(PlaylistInfo(getString(R.string.number_of_streams), it.toString()))
        }
        // The expiry row is added only if exp_date is present and parses as a whole number; any
        // other text adds no row.
        playlist?.exp_date?.let {
            val expDate = it.toLongOrNull()
            expDate?.let { date ->
                // exp_date is in seconds, DateUtils expects milliseconds
                val expiry = DateUtils.getRelativeTimeSpanString(date * 1000).toString()
                playlistInfos.add(PlaylistInfo(getString(R.string.expiry), expiry))
            }
        }
        playlist?.status?.let {
            playlistInfos.add(PlaylistInfo(getString(R.string.status), it))
        }
        playlist?.max_connections?.let {
            playlistInfos.add(PlaylistInfo(getString(R.string.max_connections), it))
        }

        // Built here, before any view exists, because onViewCreated uses this lateinit adapter and
        // would fail if it were unset.
        adapter = PlaylistInfoListAdapter(playlistInfos)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Replaces the dialog window's default background; this does nothing when the fragment is
        // not shown as a dialog.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.background_dialog)

        val root = inflater.inflate(R.layout.fragment_playlist_info, container, false)
        titleTextView = root.findViewById(R.id.title_tv)
        infoRecyclerView = root.findViewById(R.id.info_rv)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shows no title when playlist is null.
        titleTextView.text = playlist?.title

        infoRecyclerView.itemAnimator = RecyclerViewItemAnimator()
        infoRecyclerView.adapter = adapter
        infoRecyclerView.layoutManager = LinearLayoutManager(context)
    }

    companion object {
        const val PLAYLIST_BUNDLE_KEY = "playlistBundle"
    }
}
