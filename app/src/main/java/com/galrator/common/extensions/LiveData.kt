package com.galrator.common.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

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
