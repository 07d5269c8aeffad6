/*
 * Holds the current audio and subtitle tracks, keyed by TrackType name, for observers.
 */
package com.taldetor.iptv.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.taldetor.iptv.models.MediaTrack
import com.taldetor.iptv.models.TrackType

class MediaTrackViewModel : ViewModel() {
    var tracks = MutableLiveData<Map<String, List<MediaTrack>>>()

    fun clearTracks() {
        // postValue applies later on the main thread, so isEmptyTracks may still see old tracks.
        tracks.postValue(emptyMap())
    }

    fun isEmptyTracks(): Boolean {
        return tracks.value?.isEmpty() ?: true
    }

    @Suppress("UNCHECKED_CAST")
    fun setTracks(audioTracks: List<MediaTrack>?, spuTracks: List<MediaTrack>?) {
        // Both keys are always present, so afterwards isEmptyTracks returns false even when both
        // lists are null.
        tracks.postValue(mapOf(TrackType.AUDIO.name to audioTracks, TrackType.SPU.name to spuTracks) as Map<String, List<MediaTrack>>)
    }
}
