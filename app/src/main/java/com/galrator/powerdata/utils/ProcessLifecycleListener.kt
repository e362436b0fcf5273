/*
 * Tracks whether the app process is in the foreground using ProcessLifecycleOwner start and stop
 * events. Under test, inBackground always reports false.
 */
package com.galrator.powerdata.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.galrator.powerdata.PowerData

internal class ProcessLifecycleListener(
    private val powerData: PowerData,
) : LifecycleEventObserver {
    private var isActive = false

    val inBackground: Boolean
        get() = !powerData.isTesting && !isActive

    init {
        // addObserver replays events up to the current state, so an already started process sets
        // isActive at once.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> isActive = true
            Lifecycle.Event.ON_STOP -> isActive = false
            else -> Unit
        }
    }
}
