/*
 * Holds the list of renderers and the selected renderer as LiveData. The setters use postValue, so
 * they can be called from any thread, and observers see the value later on the main thread.
 */
package com.taldetor.iptv.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import org.videolan.libvlc.RendererItem

class RendererItemViewModel : ViewModel() {
    var rendererItems = MutableLiveData<List<RendererItem>>()
    var currentRendererItem = MutableLiveData<RendererItem>()

    fun clear() {
        // The holders are replaced rather than emptied, so observers still attached to the old
        // objects get no further updates.
        rendererItems = MutableLiveData<List<RendererItem>>()
        currentRendererItem = MutableLiveData<RendererItem>()
    }
    fun isEmptyRenderers(): Boolean {
        // A list that was never set counts as empty.
        return rendererItems.value?.isEmpty() ?: true
    }
    fun setCurrent(rendererItem: RendererItem?) {
        currentRendererItem.postValue(rendererItem)
    }
    fun setRendererItems(items: List<RendererItem>) {
        rendererItems.postValue(items)
    }
}
