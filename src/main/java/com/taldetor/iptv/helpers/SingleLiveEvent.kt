package com.taldetor.iptv.helpers

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A LiveData for one-shot states such as loading and errors. Each value reaches every observer
 * that is registered when it is set, once. An observer registered later does not get the last
 * value replayed, so a rebuilt view does not show an old error again.
 *
 * Delivery is per observer, not to the first observer only: the view models are activity-scoped
 * and several screens can observe the same state at once (EPGChannelsFragment and
 * PlaylistDetailFragment both watch the EPG state), each filtering by its own playlist or EPG.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pendingObservers = mutableSetOf<PendingObserver>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val pendingObserver = PendingObserver(observer)
        pendingObservers.add(pendingObserver)
        super.observe(owner, pendingObserver)
    }

    /**
     * LiveData calls this with the wrapper when the owner is destroyed; callers may pass their own
     * observer.
     */
    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        val pendingObserver = pendingObservers.firstOrNull { it === observer || it.observer === observer }
        if (pendingObserver != null) {
            pendingObservers.remove(pendingObserver)
            super.removeObserver(pendingObserver)
        } else {
            super.removeObserver(observer)
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        pendingObservers.forEach { it.pending = true }
        super.setValue(value)
    }

    private inner class PendingObserver(val observer: Observer<in T>) : Observer<T> {
        var pending = false

        override fun onChanged(value: T) {
            if (pending) {
                pending = false
                observer.onChanged(value)
            }
        }
    }
}
