/*
 * Plays one item picked from the hosting activity's intent through a single libVLC MediaPlayer,
 * and keeps the controls, favourite, recent, saved position and casting state in step with it.
 * onNewIntent decides what to play and assigns stream. The stream setter runs onStreamChanged,
 * which refreshes the toolbar and buttons, queues the recent entry, asks for the short EPG and,
 * once the view is started, calls playStream. Player events come back through
 * mediaPlayerEventListener, which drives the loading and error views, the time slider, the track
 * lists shared with the dialogs, and resume. Activity-scoped view models supply favourites,
 * recents, saved positions and playlists. Their observers re-run recordRecent, resume and
 * loadCategory, so data that arrives after the stream was set is still applied.
 */
package com.taldetor.iptv.fragments

import android.app.PictureInPictureParams
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView
import com.taldetor.iptv.R
import com.taldetor.iptv.activities.PlayerActivity
import com.taldetor.iptv.adapters.PiPMode
import com.taldetor.iptv.application.IPTVApplication
import com.taldetor.iptv.databinding.FragmentPlayerBinding
import com.taldetor.iptv.extensions.serializable
import com.taldetor.iptv.extensions.toTimeFormat
import com.taldetor.iptv.extensions.withoutQuery
import com.taldetor.iptv.models.Category
import com.taldetor.iptv.models.CategoryType
import com.taldetor.iptv.models.Episode
import com.taldetor.iptv.models.FavoriteStream
import com.taldetor.iptv.models.MediaTrack
import com.taldetor.iptv.models.Programme
import com.taldetor.iptv.models.RecentStream
import com.taldetor.iptv.models.Series
import com.taldetor.iptv.models.SpecialCategoryType
import com.taldetor.iptv.models.Stream
import com.taldetor.iptv.models.TrackType
import com.taldetor.iptv.models.VideoPosition
import com.taldetor.iptv.networking.api.XCAction
import com.taldetor.iptv.networking.api.XCConstants
import com.taldetor.iptv.networking.api.XCEndpoint
import com.taldetor.iptv.networking.api.XCParam
import com.taldetor.iptv.networking.api.XCWebService
import com.taldetor.iptv.services.RendererDiscovererManager
import com.taldetor.iptv.services.RendererDiscovererManagerListener
import com.taldetor.iptv.utils.Constants
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModel
import com.taldetor.iptv.viewmodels.FavoriteStreamViewModelFactory
import com.taldetor.iptv.viewmodels.MediaTrackViewModel
import com.taldetor.iptv.viewmodels.PlaylistCategoriesRepository
import com.taldetor.iptv.viewmodels.PlaylistCategoriesViewModel
import com.taldetor.iptv.viewmodels.PlaylistCategoriesViewModelFactory
import com.taldetor.iptv.viewmodels.PlaylistViewModel
import com.taldetor.iptv.viewmodels.PlaylistViewModelFactory
import com.taldetor.iptv.viewmodels.RecentStreamViewModel
import com.taldetor.iptv.viewmodels.RecentStreamViewModelFactory
import com.taldetor.iptv.viewmodels.RendererItemViewModel
import com.taldetor.iptv.viewmodels.VideoPositionViewModel
import com.taldetor.iptv.viewmodels.VideoPositionViewModelFactory
import java.time.LocalDateTime
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.RendererItem

/**
 * The player (start destination of player_graph). Reads what to play from the activity's intent:
 * a stream, a catch-up programme of a live stream, or an episode of a series, and plays it with
 * libVLC on the VLCVideoLayout. Its dialogs hand their choice back through fragment results.
 */
class PlayerFragment : Fragment() {

    /**
     * Set in onCreateView. It is lateinit, so touching it before the view is inflated throws.
     */
    private lateinit var binding: FragmentPlayerBinding

    /**
     * Created in onCreate and released in onDestroy, after the player built on it.
     */
    private lateinit var libVLC: LibVLC
    /**
     * Null only after onDestroy. Each use goes through ?. or an early return, so late callbacks do
     * nothing.
     */
    internal var mediaPlayer: MediaPlayer? = null
    /**
     * Started in onStart and stopped in onStop. Its listener copies the renderers it finds into
     * rendererItemViewModel.
     */
    private var rendererDiscovererManager: RendererDiscovererManager? = null

    /**
     * Built in onNewIntent from the playlist URL of the series stream, else the replay stream,
     * else the plain stream. It stays null when that stream has no playlistUrl, and then fetchEpg
     * and fetchSeries return without a request.
     */
    internal var webService: XCWebService? = null

    /**
     * The stream being played. Setting it plays it; a stream other than the replay of
     * replayProgramme ends the replay.
     */
    internal var stream: Stream? = null
        set(value) {
            field = value
            // A stream whose streamUrl equals replayProgramme.url keeps the replay. Any other URL
            // clears both replay fields before onStreamChanged runs, so favouriteStream, fetchEpg
            // and the list buttons then look at the new stream alone.
            if (replayProgramme != null && value?.streamUrl != replayProgramme?.url) {
                replayProgramme = null
                replayStream = null
            }
            onStreamChanged()
        }

    /**
     * The programme being replayed and the live stream it belongs to.
     */
    internal var replayProgramme: Programme? = null
    internal var replayStream: Stream? = null

    /**
     * For an episode: the series stream it was opened from, the series once fetched and the
     * episode the intent asked for.
     */
    private var seriesStream: Stream? = null
    internal var currentEpisode: Episode? = null
    internal var series: Series? = null
        set(value) {
            field = value
            // Opened without an episode (or with one the intent carried without its stream): play
            // that episode of the fetched series, or its first one.
            if (stream == null) {
                // Seasons are flattened in the order of sortedEpisodes. The match is made against
                // the series' own currentEpisode, and an empty series plays nothing.
                val episodes = value?.sortedEpisodes?.values?.flatten().orEmpty()
                (episodes.firstOrNull { it == value?.currentEpisode } ?: episodes.firstOrNull())?.let {
                    SetEpisodeAction(this, it).invoke()
                }
            }
            // A non-null series alone makes the list, previous and next buttons visible.
            updateButtons()
        }

    /**
     * The category the live stream was opened from: a String id or a SpecialCategoryType.
     */
    private var categoryId: Any? = null
    /**
     * Filled by loadCategory for playlist categories or by setSpecialCategory for favourites and
     * recents. Its streams feed the channel list and previous/next.
     */
    private var category: Category? = null
    /**
     * Keeps loadCategory to one request per intent. onNewIntent resets it.
     */
    private var categoryRequested = false

    /**
     * Overwritten in onCreate from the app's private preferences.
     */
    internal var doubleTapSeekTime = Constants.DEFAULT_PLAYER_DOUBLE_TAP_SEEK_TIME
    /**
     * Read in onCreate. onPause compares it with PiPMode.PIP and onStop with PiPMode.BACKGROUND.
     */
    private var pipMode = Constants.DEFAULT_PLAYER_PIP_MODE
    /**
     * Read once, on first use, from the preferences file named after the package. When unset the
     * default is 4 * 24 = 96 hours, which is handed to getPlaylistCategories.
     */
    private val playlistCacheHours by lazy {
        requireContext().getSharedPreferences(requireContext().packageName, Context.MODE_PRIVATE)
            .getInt(Constants.PLAYLIST_CACHE_TIME_KEY, 4 * 24)
    }

    internal lateinit var toolbar: MaterialToolbar
    internal lateinit var epgButton: MaterialButton
    internal lateinit var forwardToastLayout: LinearLayoutCompat
    internal lateinit var forwardToastTextView: MaterialTextView
    internal lateinit var backwardToastLayout: LinearLayoutCompat
    internal lateinit var backwardToastTextView: MaterialTextView

    /**
     * Mirrors whether favouriteStream() is in the favourites list; it picks the heart icon and
     * whether a tap deletes or inserts.
     */
    private var isFavorite = false
    /**
     * Mirrors the last RecordChanged event, not the last tap on the record button.
     */
    private var isRecording = false
    /**
     * Turns true only on the Playing event. Both resume and the picture-in-picture check in
     * onPause depend on it.
     */
    private var isPlaying = false
    /**
     * Set by playStream so that the saved position is applied at most once per loaded media.
     */
    private var resumeFromSaved = false
    /**
     * Position (0..1) kept across a renderer switch; resume consumes it ahead of any saved
     * position.
     */
    private var resumePosition: Float? = null
    /**
     * The entry waiting to go into recents. It is kept until the recents list has loaded.
     */
    private var recentToRecord: Stream? = null

    /**
     * Runs on the main looper. hideControlsRunnable is posted by showControls and removed by
     * hideControls and onDestroyView.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val hideControlsRunnable = Runnable { hideControls() }

    /**
     * A single tap on the video shows or hides the controls.
     */
    internal val videoLayoutOnClickListener = View.OnClickListener {
        if (binding.controlLayout.visibility == View.VISIBLE) hideControls() else showControls()
    }

    /**
     * These view models are scoped to the activity, so their data outlives this fragment's view.
     * Each factory casts the application to IPTVApplication to reach its repository.
     */
    private val recentViewModel: RecentStreamViewModel by activityViewModels {
        RecentStreamViewModelFactory((activity?.application as IPTVApplication).recentRepository)
    }
    private val favoriteViewModel: FavoriteStreamViewModel by activityViewModels {
        FavoriteStreamViewModelFactory((activity?.application as IPTVApplication).favoriteRepository)
    }
    private val videoPositionViewModel: VideoPositionViewModel by activityViewModels {
        VideoPositionViewModelFactory((activity?.application as IPTVApplication).videoPositionRepository)
    }
    private val playlistViewModel: PlaylistViewModel by activityViewModels {
        PlaylistViewModelFactory((activity?.application as IPTVApplication).playlistRepository)
    }
    private val playlistCategoriesViewModel: PlaylistCategoriesViewModel by activityViewModels {
        PlaylistCategoriesViewModelFactory(PlaylistCategoriesRepository(activity?.application as IPTVApplication))
    }

    /**
     * Shared with AudioAndSubtitleDialogFragment and RendererListDialogFragment, which get them
     * from the activity.
     */
    private val mediaTrackViewModel: MediaTrackViewModel by createViewModelLazy(
        MediaTrackViewModel::class,
        PlayerFragmentActivityStoreProducer(this),
        PlayerFragmentActivityExtrasProducer(null, this),
        PlayerFragmentActivityFactoryProducer(this)
    )
    /**
     * Built like mediaTrackViewModel, with its own producer classes.
     */
    private val rendererItemViewModel: RendererItemViewModel by createViewModelLazy(
        RendererItemViewModel::class,
        PlayerFragmentActivityStoreProducer2(this),
        PlayerFragmentActivityExtrasProducer2(null, this),
        PlayerFragmentActivityFactoryProducer2(this)
    )

    /**
     * Maps libVLC player events onto the views and the fragment's playback flags.
     */
    private val mediaPlayerEventListener = object : MediaPlayer.EventListener {
        override fun onEvent(event: MediaPlayer.Event) {
            when (event.type) {
                MediaPlayer.Event.Opening -> binding.loadingIndicator.visibility = View.VISIBLE
                MediaPlayer.Event.Buffering ->
                    binding.loadingIndicator.visibility = if (event.buffering < 100f) View.VISIBLE else View.GONE
                MediaPlayer.Event.Playing -> {
                    isPlaying = true
                    binding.loadingIndicator.visibility = View.GONE
                    binding.errorLayout.visibility = View.GONE
                    binding.playPauseBt.setIconResource(R.drawable.ic_pause_fill)
                    // Called after isPlaying is set, because resume returns while isPlaying is
                    // false.
                    resume()
                    // Tracks are republished on playing and on every elementary-stream or
                    // video-output change.
                    updateTracks()
                }
                MediaPlayer.Event.Paused, MediaPlayer.Event.Stopped -> {
                    isPlaying = false
                    binding.playPauseBt.setIconResource(R.drawable.ic_play_fill)
                }
                MediaPlayer.Event.EndReached -> {
                    isPlaying = false
                    binding.playPauseBt.setIconResource(R.drawable.ic_play_fill)
                    // Stores position 1 with nothing remaining. resume skips positions of 0.99 and
                    // above, so a film watched to the end starts from the beginning next time.
                    // Live streams and replays store nothing.
                    saveVideoPosition(1f, 0L)
                    showControls()
                }
                MediaPlayer.Event.EncounteredError -> {
                    isPlaying = false
                    binding.loadingIndicator.visibility = View.GONE
                    // The error layout holds the retry button, which calls playStream.
                    binding.errorTv.setText(R.string.player_media_error_msg)
                    binding.errorLayout.visibility = View.VISIBLE
                }
                MediaPlayer.Event.TimeChanged, MediaPlayer.Event.LengthChanged -> updateTime()
                MediaPlayer.Event.ESAdded, MediaPlayer.Event.ESDeleted, MediaPlayer.Event.Vout -> updateTracks()
                MediaPlayer.Event.RecordChanged -> {
                    // Takes the recording state from libVLC, so the button tint and message follow
                    // what the player did.
                    isRecording = event.recording
                    binding.recordBt.iconTint = ContextCompat.getColorStateList(
                        binding.recordBt.context,
                        if (isRecording) R.color.player_button_tint_accent else R.color.player_button_tint
                    )
                    Snackbar.make(
                        binding.root,
                        if (isRecording) R.string.recording_video else R.string.saving_recorded_video,
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same private preferences file, named after the package, that the settings values are
        // read from.
        val prefs = requireContext().getSharedPreferences(requireContext().packageName, Context.MODE_PRIVATE)
        doubleTapSeekTime = prefs.getInt(Constants.PLAYER_DOUBLE_TAP_SEEK_TIME, Constants.DEFAULT_PLAYER_DOUBLE_TAP_SEEK_TIME)
        pipMode = prefs.getInt(Constants.PLAYER_PIP_MODE, Constants.DEFAULT_PLAYER_PIP_MODE)

        // Created with no options.
        libVLC = LibVLC(requireContext(), arrayListOf())
        // The listener is attached before any media is set, so no event of the first playback is
        // missed.
        mediaPlayer = MediaPlayer(libVLC).apply { setEventListener(mediaPlayerEventListener) }
        rendererDiscovererManager = RendererDiscovererManager(libVLC, mediaPlayer!!).apply {
            listener = object : RendererDiscovererManagerListener {
                override fun addedRendererItem(item: RendererItem) {
                    // The view model gets a copy of rendererItems, not the live collection.
                    rendererItemViewModel.setRendererItems(rendererItems.toList())
                }

                override fun removedCurrentRendererItem(item: RendererItem) {
                    rendererItemViewModel.setRendererItems(rendererItems.toList())
                    // Clearing the current renderer makes the currentRendererItem observer call
                    // setRenderer(null) and restart playback on the device.
                    if (rendererItemViewModel.currentRendererItem.value == item) {
                        rendererItemViewModel.setCurrent(null)
                    }
                }
            }
        }

        // The dialogs of player_graph hand their choice back here.
        setFragmentResultListener(StreamListDialogFragment.STREAM_REQUEST_KEY) { _, bundle ->
            bundle.serializable<Stream>(StreamListDialogFragment.STREAM_BUNDLE_KEY)?.let {
                // Results without a stream are ignored.
                SetStreamAction(this, it).invoke()
            }
        }
        setFragmentResultListener(EpisodeListDialogFragment.EPISODE_REQUEST_KEY) { _, bundle ->
            bundle.serializable<Episode>(EpisodeListDialogFragment.EPISODE_BUNDLE_KEY)?.let {
                SetEpisodeAction(this, it).invoke()
            }
        }
        setFragmentResultListener(ChannelDialogFragment.PROGRAMME_REQUEST_KEY) { _, bundle ->
            bundle.serializable<Stream>(ChannelDialogFragment.STREAM_BUNDLE_KEY)?.let {
                // Nothing happens without a stream. The programme is read from the bundle and
                // passed on even when it is absent.
                SetProgrammeAction(bundle.serializable<Programme>(ChannelDialogFragment.PROGRAMME_BUNDLE_KEY), this, it).invoke()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached here; the fragment manager adds the root to the container.
        binding = FragmentPlayerBinding.inflate(inflater, container, false)
        // These fields are set before onViewCreated wires their listeners, and before onNewIntent
        // reaches onStreamChanged, which uses toolbar and epgButton.
        toolbar = binding.toolbar
        epgButton = binding.epgBt
        forwardToastLayout = binding.forwardToastLayout
        forwardToastTextView = binding.forwardToastTv
        backwardToastLayout = binding.backwardToastLayout
        backwardToastTextView = binding.backwardToastTv
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Navigation up closes the whole activity rather than popping the graph.
        toolbar.setNavigationOnClickListener { requireActivity().finish() }
        binding.vlcVideoLayout.setOnClickListener(videoLayoutOnClickListener)
        binding.forwardView.setOnClickListener(ForwardClickListener(this))
        binding.backwardView.setOnClickListener(BackwardClickListener(this))

        binding.playPauseBt.setOnClickListener {
            // showControls after the toggle restarts the four-second hide timer.
            mediaPlayer?.let { if (it.isPlaying) it.pause() else it.play() }
            showControls()
        }
        binding.retryBt.setOnClickListener { playStream() }
        binding.previousBt.setOnClickListener { playSibling(-1) }
        binding.nextBt.setOnClickListener { playSibling(1) }
        binding.rotateBt.setOnClickListener {
            (activity as? PlayerActivity)?.userOrientation = true
            // A landscape screen asks for portrait; any other orientation asks for landscape.
            // userOrientation is set on PlayerActivity first.
            requireActivity().requestedOrientation =
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                else
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        binding.recordBt.setOnClickListener {
            // libVLC writes vlc-record-*.* into filesDir, where RecordedFileService picks it up.
            mediaPlayer?.record(if (isRecording) null else requireContext().filesDir.absolutePath)
        }
        binding.favoriteBt.setOnClickListener {
            // Recordings, or having nothing loaded, give no favourite, and the tap does nothing.
            val favoriteStream = favoriteStream() ?: return@setOnClickListener
            if (isFavorite) {
                favoriteViewModel.delete(favoriteStream)
            } else {
                // Adding stamps the time. Whether it counts as a favourite later is decided by the
                // allFavorites observer.
                val favorite = FavoriteStream()
                favorite.stream = favoriteStream
                favorite.favoritedAt = LocalDateTime.now()
                favoriteViewModel.insert(favorite)
            }
        }
        binding.streamListBt.setOnClickListener {
            // A series opens its episode list. Anything else opens the category's channels, with
            // the replay's live stream marked as current when replaying.
            if (series != null) {
                findNavController().navigate(
                    PlayerFragmentDirections.actionToEpisodeListDialogFragment().actionId,
                    bundleOf(EpisodeListDialogFragment.ARG_SERIES to series, EpisodeListDialogFragment.ARG_STREAM to seriesStream)
                )
            } else {
                findNavController().navigate(
                    PlayerFragmentDirections.actionToStreamListDialogFragment().actionId,
                    bundleOf(
                        StreamListDialogFragment.ARG_CATEGORY to category,
                        StreamListDialogFragment.ARG_CURRENT_STREAM to (replayStream ?: stream)
                    )
                )
            }
        }
        epgButton.setOnClickListener {
            // The channel dialog also gets the live stream rather than the replay stream.
            findNavController().navigate(
                PlayerFragmentDirections.actionToChannelDialogFragment().actionId,
                bundleOf(ChannelDialogFragment.ARG_STREAM to (replayStream ?: stream))
            )
        }
        binding.subtitleBt.setOnClickListener {
            findNavController().navigate(PlayerFragmentDirections.actionToAudioAndSubtitleDialogFragment())
        }
        binding.chromecastBt.setOnClickListener {
            findNavController().navigate(PlayerFragmentDirections.actionToRendererListDialogFragment())
        }

        // The slider range 0..1 matches libVLC's position fraction, and step 0 makes it
        // continuous.
        binding.timeSlider.valueFrom = 0f
        binding.timeSlider.valueTo = 1f
        binding.timeSlider.stepSize = 0f
        binding.timeSlider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                mediaPlayer?.position = value
                showControls()
            }
        }

        // The track the user picks in AudioAndSubtitleDialogFragment is marked current there.
        mediaTrackViewModel.tracks.observe(viewLifecycleOwner) { tracks ->
            binding.subtitleBt.visibility = if (tracks.values.any { !it.isNullOrEmpty() }) View.VISIBLE else View.GONE
            // Tracks are keyed by TrackType name. A track is applied only when its id differs from
            // the player's, so republishing the current tracks does not reset them.
            mediaPlayer?.let { player ->
                tracks[TrackType.AUDIO.name]?.firstOrNull { it.current }?.let {
                    if (it.id != player.audioTrack) player.setAudioTrack(it.id)
                }
                tracks[TrackType.SPU.name]?.firstOrNull { it.current }?.let {
                    if (it.id != player.spuTrack) player.setSpuTrack(it.id)
                }
            }
        }

        // Casting: the renderers the discovery finds, and the one picked in
        // RendererListDialogFragment.
        rendererItemViewModel.rendererItems.observe(viewLifecycleOwner) {
            // The cast button shows only while discovery has found at least one renderer.
            binding.chromecastBt.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        rendererItemViewModel.currentRendererItem.observe(viewLifecycleOwner) { item ->
            binding.chromecastBt.setIconResource(if (item != null) R.drawable.ic_chromecast_fill else R.drawable.ic_chromecast)
            binding.chromecastLayout.visibility = if (item != null) View.VISIBLE else View.GONE
            // The text is null when no renderer is selected.
            binding.chromecastDeviceTv.text = item?.let { "${getString(R.string.now_playing_on)} ${it.displayName}" }
            mediaPlayer?.let { player ->
                player.setRenderer(item)
                // A renderer takes effect on the next play; go on from where playback is.
                if (player.hasMedia()) {
                    // Example: switching at position 0.3 restarts the media and resume then seeks
                    // back to 0.3 on the Playing event.
                    resumePosition = player.position
                    player.stop()
                    player.play()
                }
            }
        }

        favoriteViewModel.allFavorites.observe(viewLifecycleOwner) { favorites ->
            isFavorite = favoriteStream()?.let { s -> favorites.contains(FavoriteStream().apply { stream = s }) } ?: false
            binding.favoriteBt.setIconResource(if (isFavorite) R.drawable.ic_heart_fill else R.drawable.ic_heart)
            // Keeps the favourites channel list current, limited to live streams.
            if (categoryId == SpecialCategoryType.FAVORITE_LIVES) {
                setSpecialCategory(favorites.filter { it.stream_type == XCConstants.LIVE.value }.map { it.stream })
            }
        }
        recentViewModel.allRecents.observe(viewLifecycleOwner) { recents ->
            recordRecent()
            if (categoryId == SpecialCategoryType.RECENT_LIVES) {
                setSpecialCategory(recents.filter { it.stream_type == XCConstants.LIVE.value }.map { it.stream })
            }
        }
        // Saved positions may load after playback started; resume applies them then, and only
        // once.
        videoPositionViewModel.allVideoPositions.observe(viewLifecycleOwner) { resume() }
        // Playlists may load after the intent was read; loadCategory retries then.
        playlistViewModel.allPlaylists.observe(viewLifecycleOwner) { loadCategory() }

        // The view exists but is not yet started, so setting stream updates the views without
        // playing; onStart starts playback.
        onNewIntent(false)
    }

    override fun onStart() {
        super.onStart()
        // Views are attached on each start because onStop detaches them.
        mediaPlayer?.attachViews(binding.vlcVideoLayout, null, false, false)
        rendererDiscovererManager?.start()
        // In background mode the player can still be playing after onStop, and then it is not
        // reloaded.
        if (mediaPlayer?.isPlaying != true) {
            playStream()
        }
        showControls()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the player while it plays goes to picture-in-picture when the settings ask for
        // it; PlayerActivity hides the controls there.
        val activity = requireActivity()
        // Picture-in-picture is only entered from API 26 on, and never while finishing, already in
        // picture-in-picture, or not playing.
        if (pipMode == PiPMode.PIP && isPlaying && !activity.isFinishing && !activity.isInPictureInPictureMode &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        ) {
            activity.enterPictureInPictureMode(PictureInPictureParams.Builder().build())
        }
    }

    override fun onStop() {
        super.onStop()
        // Saves ahead of stop, while the media is still loaded.
        saveVideoPosition()
        rendererDiscovererManager?.stop()
        // In background mode the sound goes on; otherwise leaving (or closing the
        // picture-in-picture window) stops playback.
        if (pipMode != PiPMode.BACKGROUND || requireActivity().isInPictureInPictureMode) {
            mediaPlayer?.stop()
        }
        // The video views are detached in every mode, even when sound goes on.
        mediaPlayer?.detachViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A pending hide never runs after the view is gone.
        handler.removeCallbacks(hideControlsRunnable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released before the LibVLC instance it was built on.
        mediaPlayer?.release()
        mediaPlayer = null
        libVLC.release()
    }

    /**
     * Reads what to play from the activity's intent. PlayerActivity calls it with true after
     * setIntent, when the player is opened again with something else.
     */
    internal fun onNewIntent(isNewIntent: Boolean) {
        if (isNewIntent) {
            // The old item's position is saved before the fields below are replaced.
            saveVideoPosition()
        }
        val intent = requireActivity().intent
        // The extra holds either a String category id or a SpecialCategoryType.
        categoryId = intent.getStringExtra(ARG_CATEGORY_ID) ?: intent.serializable<SpecialCategoryType>(ARG_CATEGORY_ID)
        category = null
        categoryRequested = false
        val argStream = intent.serializable<Stream>(ARG_STREAM)
        val programme = intent.serializable<Programme>(ARG_PROGRAMME)
        val argReplayStream = intent.serializable<Stream>(ARG_REPLAY_STREAM)
        seriesStream = intent.serializable(ARG_SERIES_STREAM)
        currentEpisode = intent.serializable(ARG_SERIES_CURRENT_EPISODE)
        // Clearing series first means its setter sees the previous stream and plays nothing.
        series = null
        replayProgramme = null
        replayStream = null

        // The web service follows the series stream, then the replay's live stream, then the plain
        // stream.
        webService = (seriesStream ?: argReplayStream ?: argStream)?.let { s ->
            s.playlistUrl?.let { XCWebService(requireContext(), 1, it, s.timeZone) }
        }

        // A local copy lets the compiler treat it as non-null below.
        val seriesStream = seriesStream
        // A replay needs both a programme and its live stream. Otherwise a series stream wins over
        // the plain stream.
        if (programme != null && argReplayStream != null) {
            SetProgrammeAction(programme, this, argReplayStream).invoke()
        } else if (seriesStream != null) {
            // Null when the intent has no episode. The series setter then picks one after
            // fetchSeries returns.
            stream = currentEpisode?.stream
            fetchSeries(seriesStream)
        } else {
            stream = argStream
        }
        loadCategory()
        // Lists that are already loaded are applied now. Otherwise the observers in onViewCreated
        // apply them when they arrive.
        when (categoryId) {
            SpecialCategoryType.FAVORITE_LIVES -> favoriteViewModel.allFavorites.value?.let { favorites ->
                setSpecialCategory(favorites.filter { it.stream_type == XCConstants.LIVE.value }.map { it.stream })
            }
            SpecialCategoryType.RECENT_LIVES -> recentViewModel.allRecents.value?.let { recents ->
                setSpecialCategory(recents.filter { it.stream_type == XCConstants.LIVE.value }.map { it.stream })
            }
            else -> {}
        }
    }

    /**
     * Keeps where a film or episode stopped, as position (0..1) and remaining time, keyed by its
     * URL. Live streams (no length) and replays keep none.
     */
    internal fun saveVideoPosition() {
        val player = mediaPlayer ?: return
        val length = player.length
        // Live streams report no length, so they are skipped. Example: length 3,600,000 ms and
        // time 900,000 ms store about 0.25 with 2,700,000 ms remaining.
        if (length <= 0 || !player.hasMedia()) return
        saveVideoPosition(player.position, length - player.time)
    }

    private fun saveVideoPosition(position: Float, remaining: Long) {
        val url = stream?.streamUrl ?: return
        // Replays and media without length store nothing, including the end-of-media call from
        // EndReached.
        if (replayProgramme != null || (mediaPlayer?.length ?: 0L) <= 0) return
        // An existing URL is updated; a new one is inserted with lastOpened. If the list has not
        // loaded yet, the check fails and an insert is made.
        if (videoPositionViewModel.allVideoPositions.value?.any { it.url == url } == true) {
            videoPositionViewModel.update(url, position, remaining)
        } else {
            videoPositionViewModel.insert(VideoPosition(url = url, position = position, remaining = remaining, lastOpened = LocalDateTime.now()))
        }
    }

    internal fun hideControls() {
        // A pending hide is cancelled so it does not fire after an explicit hide.
        handler.removeCallbacks(hideControlsRunnable)
        // INVISIBLE keeps the bars' space, so the video does not jump.
        binding.appBarLayout.visibility = View.INVISIBLE
        binding.controlLayout.visibility = View.INVISIBLE
        activity?.window?.let {
            WindowCompat.getInsetsController(it, it.decorView).hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    private fun showControls() {
        binding.appBarLayout.visibility = View.VISIBLE
        binding.controlLayout.visibility = View.VISIBLE
        activity?.window?.let {
            WindowCompat.getInsetsController(it, it.decorView).show(WindowInsetsCompat.Type.systemBars())
        }
        // Each call restarts the timer, so the controls hide HIDE_CONTROLS_DELAY after the last
        // interaction.
        handler.removeCallbacks(hideControlsRunnable)
        handler.postDelayed(hideControlsRunnable, HIDE_CONTROLS_DELAY)
    }

    private fun onStreamChanged() {
        // Without a view nothing is shown or played. onNewIntent from onViewCreated sets stream
        // again once the view exists.
        if (view == null) return
        val stream = stream
        toolbar.title = stream?.title
        toolbar.subtitle = null
        // The EPG button stays hidden until the EPG callback for the new stream shows it.
        epgButton.visibility = View.GONE
        binding.errorLayout.visibility = View.GONE
        // Clearing the tracks hides the subtitle button until libVLC reports the new tracks.
        mediaTrackViewModel.clearTracks()

        // Favourite and recent are kept for what the user opened: the series, the live stream of
        // a replay, or the stream itself. Recordings are neither.
        val favoriteStream = favoriteStream()
        binding.favoriteBt.visibility = if (favoriteStream != null) View.VISIBLE else View.GONE
        isFavorite = favoriteStream?.let { s ->
            favoriteViewModel.allFavorites.value?.contains(FavoriteStream().apply { this.stream = s })
        } ?: false
        binding.favoriteBt.setIconResource(if (isFavorite) R.drawable.ic_heart_fill else R.drawable.ic_heart)
        // Queued here and written by recordRecent once the recents list is known.
        recentToRecord = favoriteStream
        recordRecent()

        fetchEpg()
        updateButtons()
        // Playback starts only when started, so assignments before onStart leave starting to
        // onStart.
        if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            playStream()
        }
    }

    private fun favoriteStream(): Stream? =
        (seriesStream ?: replayStream ?: stream)?.takeIf { !it.isRecorded }

    private fun playStream() {
        val player = mediaPlayer ?: return
        val stream = stream ?: return
        val url = stream.streamUrl ?: return
        // Stays false until the Playing event, so resume and picture-in-picture wait for real
        // playback.
        isPlaying = false
        binding.errorLayout.visibility = View.GONE
        binding.loadingIndicator.visibility = View.VISIBLE
        // Recorded files are opened by path; other streams are parsed as URIs.
        val media = if (stream.isRecorded) Media(libVLC, url) else Media(libVLC, Uri.parse(url))
        player.media = media
        // Only this local reference is released; the player keeps the media it was given.
        media.release()
        resumeFromSaved = true
        player.play()
    }

    /**
     * Once playing: goes back to where the renderer switch left off, or to the saved position of
     * this URL unless it was watched to the end.
     */
    private fun resume() {
        val player = mediaPlayer ?: return
        if (!isPlaying) return
        // A renderer-switch position wins and cancels the saved one for this load.
        resumePosition?.let {
            resumePosition = null
            resumeFromSaved = false
            player.position = it
            return
        }
        // Replays never resume.
        if (!resumeFromSaved || replayProgramme != null) return
        // If positions are not loaded, the flag stays set so the allVideoPositions observer can
        // apply them later.
        val positions = videoPositionViewModel.allVideoPositions.value ?: return
        resumeFromSaved = false
        positions.firstOrNull { it.url == stream?.streamUrl }?.let {
            // Example: a saved 0.4 seeks to 40 percent, while 0.995 or 1 (watched to the end)
            // starts from the beginning.
            if (it.position < 0.99) player.position = it.position
        }
    }

    private fun recordRecent() {
        val recentStream = recentToRecord ?: return
        val recents = recentViewModel.allRecents.value ?: return
        // Cleared only once recents are known, so each stream change writes at most one entry.
        recentToRecord = null
        val recent = RecentStream()
        recent.stream = recentStream
        // The check relies on RecentStream equality with only the stream set. A known stream gets
        // its opened time updated; a new one is inserted with openedAt.
        if (recents.contains(recent)) {
            recentViewModel.updateOpened(recentStream)
        } else {
            recent.openedAt = LocalDateTime.now()
            recentViewModel.insert(recent)
        }
    }

    /**
     * The now-playing line of a live stream or replay (PlayerFragmentEpgRunnable fills it in).
     */
    private fun fetchEpg() {
        val service = webService ?: return
        // Only live streams, or replays of live streams, ask for an EPG. The id comes from stream,
        // not replayStream.
        if ((replayStream ?: stream)?.stream_type != XCConstants.LIVE.value) return
        val streamId = stream?.stream_id ?: return
        val request = service.createRequest(
            XCEndpoint.PLAYER_API,
            mapOf(
                XCParam.ACTION.value to XCAction.GET_SHORT_EPG.value,
                XCParam.STREAM_ID.value to streamId.toString()
            )
        ) ?: return
        // Logs the URL with its query cut off.
        Log.d("Request URL", request.url.withoutQuery())
        // The request is asynchronous; PlayerFragmentEpgCallback gets the service and this
        // fragment.
        service.client.newCall(request).enqueue(PlayerFragmentEpgCallback(service, this))
    }

    /**
     * The episodes of the series (SeriesStreamRunnable sets series).
     */
    private fun fetchSeries(seriesStream: Stream) {
        val service = webService ?: return
        // A series stream without series_id fetches nothing, so series stays null.
        val seriesId = seriesStream.series_id ?: return
        val request = service.createRequest(
            XCEndpoint.PLAYER_API,
            mapOf(
                XCParam.ACTION.value to XCAction.GET_SERIES_INFO.value,
                XCParam.SERIES_ID.value to seriesId.toString()
            )
        ) ?: return
        Log.d("Request URL", request.url.withoutQuery())
        service.client.newCall(request).enqueue(SeriesStreamCallback(service, this, seriesStream))
    }

    /**
     * The streams of the live category for the channel list and previous/next: a playlist
     * category is taken from the playlist's categories, favourites and recents from their lists.
     */
    private fun loadCategory() {
        // Only String ids come from a playlist; special categories go through setSpecialCategory.
        val id = categoryId as? String ?: return
        if (categoryRequested || view == null) return
        // The playlist is matched by the live stream's playlist URL. If playlists have not loaded,
        // this returns before setting categoryRequested, so the playlist observer retries.
        val url = (replayStream ?: stream)?.playlistUrl ?: return
        val playlist = playlistViewModel.allPlaylists.value?.firstOrNull { it.url == url } ?: return
        categoryRequested = true
        playlistCategoriesViewModel.getPlaylistCategories(playlist, playlistCacheHours)
        // Old observers are removed so that repeated intents do not stack observers on the same
        // LiveData.
        playlistCategoriesViewModel.categories.removeObservers(viewLifecycleOwner)
        playlistCategoriesViewModel.categories.observe(viewLifecycleOwner) { categories ->
            categories.second?.get(XCConstants.LIVE.value)?.firstOrNull { it.category_id == id }?.let {
                category = it
                updateButtons()
            }
        }
    }

    private fun setSpecialCategory(streams: List<Stream>) {
        val type = categoryId as? SpecialCategoryType ?: return
        val playlistUrl = (replayStream ?: stream)?.playlistUrl
        // Only streams of the current playlist are kept. Favourites from two playlists give a list
        // holding only this playlist's channels.
        category = Category(
            type,
            getString(type.titleStringResource),
            streams.filter { it.playlistUrl == playlistUrl },
            CategoryType.LIVE
        )
        updateButtons()
    }

    private fun updateButtons() {
        if (view == null) return
        // The list, previous and next buttons show for a series, or for a category with at least
        // one stream.
        val hasList = series != null || !category?.streams.isNullOrEmpty()
        binding.streamListBt.visibility = if (hasList) View.VISIBLE else View.GONE
        binding.previousBt.visibility = if (hasList) View.VISIBLE else View.GONE
        binding.nextBt.visibility = if (hasList) View.VISIBLE else View.GONE
        // The record button hides for recordings and when no stream is set.
        binding.recordBt.visibility = if (stream?.isRecorded == false) View.VISIBLE else View.GONE
    }

    /**
     * Previous/next episode of the series, or channel of the category.
     */
    private fun playSibling(step: Int) {
        val series = series
        if (series != null) {
            val episodes = series.sortedEpisodes?.values?.flatten().orEmpty()
            // indexOf gives -1 when the current item is missing, so next plays the first item and
            // previous plays nothing. Stepping past either end returns null and does nothing.
            episodes.getOrNull(episodes.indexOf(series.currentEpisode) + step)?.let {
                SetEpisodeAction(this, it).invoke()
            }
        } else {
            val streams = category?.streams ?: return
            // During a replay, neighbours are found around the live stream, so the next channel
            // plays live.
            streams.getOrNull(streams.indexOf(replayStream ?: stream) + step)?.let {
                SetStreamAction(this, it).invoke()
            }
        }
        showControls()
    }

    private fun updateTime() {
        val player = mediaPlayer ?: return
        val length = player.length
        // Streams without length (live) hide the time row.
        binding.timeProgressLayout.visibility = if (length > 0) View.VISIBLE else View.GONE
        if (length > 0) {
            binding.timeTv.text = player.time.toTimeFormat()
            // Remaining time never goes below zero, even if time passes the reported length.
            binding.remainingTimeTv.text = (length - player.time).coerceAtLeast(0L).toTimeFormat()
            // The slider's range is 0..1, so the position is clamped into it.
            binding.timeSlider.value = player.position.coerceIn(0f, 1f)
        }
    }

    /**
     * The audio and subtitle tracks libVLC reports, for AudioAndSubtitleDialogFragment, and the
     * video height.
     */
    private fun updateTracks() {
        val player = mediaPlayer ?: return
        // Each track is flagged current when its id equals the player's selected track. A null
        // list from libVLC stays null.
        val audioTracks = player.audioTracks?.map { MediaTrack(it.id, it.name, TrackType.AUDIO, it.id == player.audioTrack) }
        val spuTracks = player.spuTracks?.map { MediaTrack(it.id, it.name, TrackType.SPU, it.id == player.spuTrack) }
        // Publishing the tracks triggers the tracks observer, which toggles the subtitle button.
        mediaTrackViewModel.setTracks(audioTracks, spuTracks)
        val videoTrack = player.currentVideoTrack
        // The quality label, such as 720p, shows only when the current video track reports a
        // height above zero.
        binding.streamQualityTv.visibility = if (videoTrack != null && videoTrack.height > 0) View.VISIBLE else View.GONE
        binding.streamQualityTv.text = videoTrack?.let { "${it.height}p" }
    }

    companion object {
        /**
         * Intent extra keys read by onNewIntent.
         */
        const val ARG_STREAM = "argStream"
        const val ARG_CATEGORY_ID = "argCategoryId"
        const val ARG_SERIES_STREAM = "argSeriesStream"
        const val ARG_SERIES_CURRENT_EPISODE = "argSeriesCurrentEpisode"
        const val ARG_PROGRAMME = "argProgramme"
        const val ARG_REPLAY_STREAM = "argReplayStream"
        /**
         * Milliseconds before the controls hide themselves.
         */
        private const val HIDE_CONTROLS_DELAY = 4000L
    }
}
