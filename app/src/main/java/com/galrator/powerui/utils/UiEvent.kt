package com.galrator.powerui.utils

/**
 * An event whose content can be handled only once
 */
open class UiEvent<out T>(val content: T) {
    /**
     * The setter is private, so only handle() can mark the event as handled.
     */
    var hasBeenHandled = false
        private set

    /**
     * Returns the content on the first call only; every later call returns null.
     */
    fun handle(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
}
