// Stand-in for libVLC's native engine on this host (Robolectric shadows, registered in robolectric.properties): it renders nothing, but LibVLC, Media, MediaPlayer and RendererDiscoverer construct, their calls return and the player's events arrive.
package standin

import android.net.Uri
import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.videolan.libvlc.AWindow
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.RendererDiscoverer
import org.videolan.libvlc.RendererItem
import org.videolan.libvlc.interfaces.ILibVLC
import org.videolan.libvlc.interfaces.IMedia
import org.videolan.libvlc.interfaces.IVLCVout
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/** Sends an event the way the native engine does (VLCObject.dispatchEventFromNative). */
private fun dispatch(target: Any, type: Int, arg1: Long = 0, arg2: Long = 0, argf1: Float = 0f, args1: String? = null) {
    val method = Class.forName("org.videolan.libvlc.VLCObject", false, target.javaClass.classLoader).getDeclaredMethod(
        "dispatchEventFromNative", Int::class.java, Long::class.java, Long::class.java, Float::class.java, String::class.java
    )
    method.isAccessible = true
    method.invoke(target, type, arg1, arg2, argf1, args1)
}

/** Calls one of libVLC's private static factories (the objects native code would create). */
private fun <T> create(owner: Class<*>, name: String, vararg args: Pair<Class<*>, Any?>): T {
    val method = owner.getDeclaredMethod(name, *args.map { it.first }.toTypedArray())
    method.isAccessible = true
    @Suppress("UNCHECKED_CAST")
    return method.invoke(null, *args.map { it.second }.toTypedArray()) as T
}

/** LibVLC: no native libraries to load (the real one calls System.exit(1) when they are missing). */
@Implements(value = LibVLC::class, isInAndroidSdk = false)
class ShadowLibVLC {
    companion object {
        @JvmStatic
        @Implementation
        fun loadLibraries() {
        }
    }
}

/** AWindow: the video surfaces are never attached (Robolectric's SurfaceView has no Surface). */
@Implements(value = AWindow::class, isInAndroidSdk = false)
class ShadowAWindow {
    @Implementation
    fun attachViews(listener: IVLCVout.OnNewVideoLayoutListener?) {
    }
}

/** Media: made from a file's path (a recording), it has that file's location. */
@Implements(value = Media::class, isInAndroidSdk = false)
class ShadowVlcMedia {
    private var mrl: String? = null

    @Implementation
    fun nativeNewFromPath(libVLC: ILibVLC, path: String) {
        mrl = Uri.fromFile(File(path)).toString()
    }

    @Implementation
    fun nativeGetMrl(): String? = mrl
}

/**
 * MediaPlayer: a clock instead of decoding. A media with a length (files, films, episodes, a
 * catch-up's duration) advances one second per second until EndReached; a live stream has none.
 * Two audio tracks and one subtitle track are reported; record(dir) writes vlc-record-*.ts there.
 */
@Implements(value = MediaPlayer::class, isInAndroidSdk = false)
class ShadowVlcMediaPlayer {
    @field:RealObject
    private lateinit var player: MediaPlayer

    private val handler = Handler(Looper.getMainLooper())
    private var uri: Uri? = null
    private var opened = false
    private var playing = false
    private var time = 0L
    private var length = 0L
    private var audioTrack = 1
    private var spuTrack = -1
    private var recording: File? = null

    private val tick = object : Runnable {
        override fun run() {
            if (!playing || player.isReleased) return
            setTime(time + 1000)
            if (playing) handler.postDelayed(this, 1000)
        }
    }

    @Implementation
    fun nativeSetMedia(media: IMedia?) {
        // As in libVLC, a new media ends the playback of the previous one.
        if (recording != null) nativeRecord(null)
        playing = false
        handler.removeCallbacks(tick)
        uri = (media as? Media)?.uri
        opened = false
        time = 0
        // Unlike libVLC, which learns a length from the stream, this reads it from the URL:
        // duration=60 gives 60 × 60,000 = 3,600,000 ms, a .mp4 or .mkv path gives 45 minutes, and
        // an http path with no extension, .ts or .m3u8 gives 0.
        length = uri?.let { lengthOf(it) } ?: 0
        dispatch(player, MediaPlayer.Event.MediaChanged)
    }

    @Implementation
    fun nativePlay() {
        if (uri == null || playing) return
        if (!opened) {
            opened = true
            dispatch(player, MediaPlayer.Event.Opening)
            dispatch(player, MediaPlayer.Event.LengthChanged, length)
            dispatch(player, MediaPlayer.Event.ESAdded, IMedia.Track.Type.Audio.toLong(), 1)
            dispatch(player, MediaPlayer.Event.ESAdded, IMedia.Track.Type.Audio.toLong(), 2)
            dispatch(player, MediaPlayer.Event.ESAdded, IMedia.Track.Type.Text.toLong(), 3)
            dispatch(player, MediaPlayer.Event.Buffering, argf1 = 100f)
        }
        playing = true
        dispatch(player, MediaPlayer.Event.Playing)
        // libVLC advances the time of a live stream too; here a length of 0 posts no tick, so time
        // stays 0.
        if (length > 0) handler.postDelayed(tick, 1000)
    }

    @Implementation
    fun pause() {
        if (!playing) return
        playing = false
        handler.removeCallbacks(tick)
        dispatch(player, MediaPlayer.Event.Paused)
    }

    @Implementation
    fun nativeStop() {
        if (recording != null) nativeRecord(null)
        playing = false
        opened = false
        time = 0
        handler.removeCallbacks(tick)
        dispatch(player, MediaPlayer.Event.Stopped)
    }

    @Implementation
    fun isPlaying(): Boolean = playing

    @Implementation
    fun isSeekable(): Boolean = length > 0

    @Implementation
    fun getTime(): Long = time

    @Implementation
    fun getLength(): Long = length

    @Implementation
    fun getPosition(): Float = if (length > 0) time.toFloat() / length else 0f

    @Implementation
    fun nativeSetTime(time: Long, fast: Boolean): Long {
        setTime(time)
        return this.time
    }

    @Implementation
    fun nativeSetPosition(position: Float, fast: Boolean) {
        setTime((position * length).toLong())
    }

    private fun setTime(newTime: Long) {
        if (length <= 0) return
        time = newTime.coerceIn(0, length)
        dispatch(player, MediaPlayer.Event.TimeChanged, time)
        dispatch(player, MediaPlayer.Event.PositionChanged, argf1 = getPosition())
        if (time >= length) {
            playing = false
            handler.removeCallbacks(tick)
            dispatch(player, MediaPlayer.Event.EndReached)
        }
    }

    @Implementation
    fun nativeGetAudioTracks(): Array<MediaPlayer.TrackDescription> =
        tracks(-1 to "Disable", 1 to "Track 1 - [English]", 2 to "Track 2 - [Deutsch]")

    @Implementation
    fun nativeGetAudioTracksCount(): Int = 3

    @Implementation
    fun nativeGetAudioTrack(): Int = audioTrack

    @Implementation
    fun nativeSetAudioTrack(id: Int): Boolean {
        audioTrack = id
        dispatch(player, MediaPlayer.Event.ESSelected, IMedia.Track.Type.Audio.toLong(), id.toLong())
        return true
    }

    @Implementation
    fun nativeGetSpuTracks(): Array<MediaPlayer.TrackDescription> = tracks(-1 to "Disable", 3 to "Track 1 - [English]")

    @Implementation
    fun nativeGetSpuTracksCount(): Int = 2

    @Implementation
    fun nativeGetSpuTrack(): Int = spuTrack

    @Implementation
    fun nativeSetSpuTrack(id: Int): Boolean {
        spuTrack = id
        dispatch(player, MediaPlayer.Event.ESSelected, IMedia.Track.Type.Text.toLong(), id.toLong())
        return true
    }

    /** No video track: nothing is rendered. */
    @Implementation
    fun nativeGetVideoTrack(): Int = -1

    @Implementation
    fun nativeRecord(directory: String?): Boolean {
        if (directory != null) {
            if (recording != null || !opened) return false
            val stamp = SimpleDateFormat("yyyy-MM-dd-HH'h'mm'm'ss's'").format(Date())
            recording = File(directory, "vlc-record-$stamp-${uri?.lastPathSegment ?: "stream"}.ts").apply { createNewFile() }
            dispatch(player, MediaPlayer.Event.RecordChanged, 1)
        } else {
            val file = recording ?: return false
            recording = null
            dispatch(player, MediaPlayer.Event.RecordChanged, 0, args1 = file.absolutePath)
        }
        return true
    }

    @Implementation
    fun nativeSetRenderer(item: RendererItem?): Int = 0

    private fun tracks(vararg tracks: Pair<Int, String>): Array<MediaPlayer.TrackDescription> =
        tracks.map {
            create<MediaPlayer.TrackDescription>(
                MediaPlayer::class.java, "createTrackDescriptionFromNative",
                Int::class.java to it.first, String::class.java to it.second
            )
        }.toTypedArray()

    private fun lengthOf(uri: Uri): Long {
        uri.getQueryParameter("duration")?.toLongOrNull()?.let { return it * 60_000 }
        val extension = uri.lastPathSegment?.substringAfterLast('.', "")?.lowercase()
        val live = uri.scheme?.startsWith("http") == true && (extension.isNullOrEmpty() || extension == "ts" || extension == "m3u8")
        return if (live) 0 else FILM_LENGTH
    }

    companion object {
        /** The length of every film, episode and recording: 45 minutes. */
        const val FILM_LENGTH = 45 * 60_000L
    }
}

/** RendererDiscoverer: one discovery service that finds one renderer as soon as it starts. */
@Implements(value = RendererDiscoverer::class, isInAndroidSdk = false)
class ShadowRendererDiscoverer {
    @field:RealObject
    private lateinit var discoverer: RendererDiscoverer

    @Implementation
    fun nativeStart(): Boolean {
        // ItemAdded is sent synchronously inside start with reference 1, while libVLC finds
        // renderers on the network later.
        dispatch(discoverer, RendererDiscoverer.Event.ItemAdded, 1)
        return true
    }

    @Implementation
    fun nativeNewItem(ref: Long): RendererItem = create(
        RendererDiscoverer::class.java, "createItemFromNative",
        String::class.java to "Stand-in-TV", String::class.java to "chromecast", String::class.java to null,
        Int::class.java to (RendererItem.LIBVLC_RENDERER_CAN_AUDIO or RendererItem.LIBVLC_RENDERER_CAN_VIDEO),
        Long::class.java to ref
    )

    companion object {
        @JvmStatic
        @Implementation
        fun nativeList(libVLC: ILibVLC): Array<RendererDiscoverer.Description> = arrayOf(
            create(
                RendererDiscoverer::class.java, "createDescriptionFromNative",
                String::class.java to "microdns_renderer", String::class.java to "mDNS renderers"
            )
        )
    }
}
