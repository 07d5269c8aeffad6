/*
 * Shows one category's streams in a five-column Leanback grid and gives each stream a long-press
 * action menu. newInstance stores the playlist in the arguments, and onCreate reads it back and
 * installs the grid presenter before the view is built. onViewCreated attaches the adapter and
 * copies the favorites and recents LiveData into local lists, which the menu reads to decide which
 * actions to offer. Callers then pass a category to bind, which fills the adapter, moves the
 * selection and sets the listener on the shared presenter.
 */
package com.taldetor.iptv.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.VerticalGridPresenter
import com.taldetor.iptv.R
import com.taldetor.iptv.activities.ChannelActivity
import com.taldetor.iptv.app.ActionListDialog
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.models.Action
import com.taldetor.iptv.models.Category
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.Playlist
import com.taldetor.iptv.models.RecentStream
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.presenters.LivePresenter
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModel
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModelFactory
import com.taldetor.iptv.viewmodels.RecentStreamViewModel
import com.taldetor.iptv.viewmodels.RecentStreamViewModelFactory
import com.taldetor.iptv.widget.StreamDiffCallback
import java.time.LocalDateTime

class LiveGridFragment : VerticalGridSupportFragment() {

    private var playlist: Playlist? = null
    /**
     * Zoom highlight with the focus dimmer off (second argument false), no shadows and five
     * columns per row.
     */
    private val verticalGridPresenter = VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM, false)
        .apply {
            shadowEnabled = false
            numberOfColumns = 5
        }
    private val livePresenter = LivePresenter()
    /**
     * One adapter and presenter last for the fragment's lifetime, so each bind call replaces their
     * items and listener instead of creating new ones.
     */
    private val arrayStreamAdapter = ArrayObjectAdapter(livePresenter)
    /**
     * Scoped to the host activity, so fragments of the same activity share one instance; the
     * factory needs the application to be an IPTVApplication.
     */
    private val recentViewModel: RecentStreamViewModel by activityViewModels {
        RecentStreamViewModelFactory((activity?.application as IPTVApplication).recentRepository)
    }
    private val favoriteViewModel: FavoriteStreamViewModel by activityViewModels {
        FavoriteStreamViewModelFactory((activity?.application as IPTVApplication).favoriteRepository)
    }
    /**
     * Both lists start empty, so a long press before the first emission offers adding to favorites
     * and no recents removal.
     */
    private var favorites: List<FavoriteStream> = listOf()
    private var recents: List<RecentStream> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            playlist = it.getSerializable(ARG_PLAYLIST) as Playlist?
        }
        // Set in onCreate because the grid fragment builds its view from gridPresenter.
        gridPresenter = verticalGridPresenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = arrayStreamAdapter
        // Tied to viewLifecycleOwner, so these updates stop when the view is destroyed.
        favoriteViewModel.allFavorites.observe(viewLifecycleOwner) { favorites ->
            this.favorites = favorites
        }
        recentViewModel.allRecents.observe(viewLifecycleOwner) { recents ->
            this.recents = recents
        }
    }

    /**
     * Can be called again for another category; StreamDiffCallback lets unchanged entries keep
     * their views. If the view does not exist yet, the dialog background is skipped.
     */
    fun bind(category: Category, currentStream: Stream? = null, isDialog: Boolean = false) {
        if (isDialog) {
            view?.setBackgroundColor(resources.getColor(R.color.background_dialog))
        }
        title = category.title
        category.streams?.let { arrayStreamAdapter.setItems(it, StreamDiffCallback) }
        if (currentStream != null) {
            // Finds the stream by equality, so the third stream in the list selects position 2.
            category.streams?.let { setSelectedPosition(it.indexOf(currentStream)) }
        }
        // Replaces any listener from an earlier bind, so the menu uses this call's isDialog and
        // the current playlist.
        livePresenter.setOnLongClickListener { stream: Stream, isLive: Boolean ->
            context?.let { context ->
                val dialog = ActionListDialog(context, R.style.Theme_IPTVAndroidTV)
                dialog.setTitle(stream.title)
                val actions = ArrayList<Action>()
                // Only live streams outside dialog mode get the programme action, which opens
                // ChannelActivity with the playlist and stream as extras.
                if (isLive && !isDialog) {
                    val title = getString(R.string.programme)
                    actions.add(Action(title) {
                        dialog.dismiss()
                        val intent = Intent(context, ChannelActivity::class.java)
                        intent.putExtra("playlistBundleKey", playlist)
                        intent.putExtra("streamBundleKey", stream)
                        startActivity(intent)
                    })
                }
                // Checked against the cached list from the last emission, so the add or remove
                // choice matches what the observer last saw.
                val favoriteStreams = favorites.map { it.stream }
                if (favoriteStreams.contains(stream)) {
                    val title = getString(R.string.remove_from_favorites)
                    actions.add(Action(title) {
                        dialog.dismiss()
                        favoriteViewModel.delete(stream)
                        Toast.makeText(context, R.string.removed_from_favorites, Toast.LENGTH_SHORT).show()
                    })
                } else {
                    val title = getString(R.string.add_to_favorites)
                    actions.add(Action(title) {
                        dialog.dismiss()
                        val favoriteStream = FavoriteStream()
                        favoriteStream.stream = stream
                        // A fragment playlist takes precedence; without one the stream's own
                        // playlistUrl and timeZone are stored.
                        favoriteStream.playlistUrl = if (playlist != null) playlist?.url else stream.playlistUrl
                        favoriteStream.timeZone = if (playlist != null) playlist?.timeZone else stream.timeZone
                        favoriteStream.favoritedAt = LocalDateTime.now()
                        favoriteViewModel.insert(favoriteStream)
                        Toast.makeText(context, R.string.added_to_favorites, Toast.LENGTH_SHORT).show()
                    })
                }
                val recentStreams = recents.map { it.stream }
                // Removal is offered only when the stream is already in recents; this menu has no
                // way to add to recents.
                if (recentStreams.contains(stream)) {
                    val title = getString(R.string.remove_from_recents)
                    actions.add(Action(title) {
                        dialog.dismiss()
                        recentViewModel.delete(stream)
                        Toast.makeText(context, R.string.removed_from_recents, Toast.LENGTH_SHORT).show()
                    })
                }
                dialog.setActions(actions)
                dialog.show()
            }
        }
    }

    companion object {
        private const val ARG_PLAYLIST = "argPlaylist"

        @JvmStatic
        fun newInstance(playlist: Playlist? = null): LiveGridFragment {
            val fragment = LiveGridFragment()
            // Without a playlist no arguments are set, so playlist stays null and new favorites
            // take their URL and time zone from the stream.
            if (playlist != null) {
                val args = Bundle()
                args.putSerializable(ARG_PLAYLIST, playlist)
                fragment.arguments = args
            }
            return fragment
        }
    }
}
