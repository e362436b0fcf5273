package com.galrator.common.extensions

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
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
 */
open class LiveEvent<T> : MutableLiveData<T>()

/**
 * @return LiveData that passes on this one's values, leaving out nulls
 */
fun <T> LiveData<T>.nonNull(): LiveData<T> {
    val mediator = MediatorLiveData<T>()
    mediator.addSource(this) { value -> if (value != null) mediator.value = value }
    return mediator
}
