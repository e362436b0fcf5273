package com.galrator.common

import androidx.test.espresso.IdlingResource
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Starts idle; the callback is fired only on a busy-to-idle change made through setIdle.
 */
class BooleanIdlingResource(private val resourceName: String) : IdlingResource {

    // Idleness is controlled with this boolean.
    private val isIdle: AtomicBoolean = AtomicBoolean(true)

    @Volatile
    private var resourceCallback: IdlingResource.ResourceCallback? = null

    override fun getName(): String = resourceName

    override fun isIdleNow(): Boolean = isIdle.get()

    override fun registerIdleTransitionCallback(
        resourceCallback: IdlingResource.ResourceCallback
    ) {
        this.resourceCallback = resourceCallback
    }

    /**
     * Sets the new idle state, if isIdleNow is false, it will call onTransitionToIdle() on the
     * resource callback.
     * @param idle true for idle, false for working
     */
    fun setIdle(idle: Boolean) {
        // compareAndSet only succeeds when the state actually flips, so repeated setIdle(true)
        // calls fire the callback once per busy-to-idle transition.
        val idleStateChanged = isIdle.compareAndSet(!idle, idle)
        val isIdle = idle
        if (idleStateChanged && isIdle) {
            resourceCallback?.onTransitionToIdle()
        }
    }
}
