package com.galrator.common.extensions

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * @return a LiveData that holds the latest item of this observable; it is subscribed while the
 * LiveData has active observers
 */
fun <T> Observable<T>.toLiveData(): LiveData<T> = object : LiveData<T>() {
    private var subscription: Disposable? = null

    override fun onActive() {
        subscription = subscribe({ postValue(it) }, { Timber.e(it, "Observable behind a LiveData failed") })
    }

    override fun onInactive() {
        subscription?.dispose()
        subscription = null
    }
}

/**
 * Delivers the current value to the observers again, e.g. after it was changed in place.
 */
fun <T> MutableLiveData<T>.notifyObservers() {
    if (Looper.myLooper() == Looper.getMainLooper()) value = value else postValue(value)
}

/**
 * LiveData for events; each value is wrapped so that it is handled once (see powerui's UiEvent).
 * An observer gets the events set after it began observing, not one set before.
 */
open class LiveEvent<T> : MutableLiveData<T>() {
    private val wrappers = HashMap<Observer<in T>, Observer<T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) = super.observe(owner, wrap(observer))

    override fun observeForever(observer: Observer<in T>) = super.observeForever(wrap(observer))

    override fun removeObserver(observer: Observer<in T>) {
        val wrapper = wrappers.remove(observer)
        if (wrapper != null) super.removeObserver(wrapper) else super.removeObserver(observer)
        wrappers.entries.removeAll { it.value === observer }
    }

    // The value held when observing began is passed over; every value set later is delivered.
    private fun wrap(observer: Observer<in T>): Observer<T> {
        val held = value
        var fresh = false
        return Observer<T> {
            if (fresh || it !== held) {
                fresh = true
                observer.onChanged(it)
            }
        }.also { wrappers[observer] = it }
    }
}

/**
 * @return LiveData that passes on this one's values, leaving out nulls
 */
fun <T> LiveData<T>.nonNull(): LiveData<T> {
    val mediator = MediatorLiveData<T>()
    mediator.addSource(this) { value -> if (value != null) mediator.value = value }
    return mediator
}
