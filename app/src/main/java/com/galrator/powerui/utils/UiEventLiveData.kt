/*
 * Wraps each content in a fresh UiEvent, sets it at once on the main thread, or posts it from any
 * other thread.
 */
package com.galrator.powerui.utils

import com.galrator.common.extensions.LiveEvent
import com.galrator.common.isMainThread

open class UiEventLiveData<T> : LiveEvent<UiEvent<T>>() {
    fun trigger(content: T) {
        val event = UiEvent(content)
        if (isMainThread()) {
            value = event
        } else {
            postValue(event)
        }
    }
}
