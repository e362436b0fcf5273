package com.galrator.common

import android.app.Application

/**
 * Represents an error state.
 *
 * @property [cause] the underlying exception
 * @property [localizedTitle] a localized human readable title for the error
 * @property [localizedDescription] a localized human readable description for the error
 *
 */
open class PowerError(
    protected val application: Application? = null,
    private val throwable: Throwable? = null
) : Throwable() {

    /**
     * Null by default; subclasses override to supply localized text.
     */
    open val localizedTitle: String? = null

    open val localizedDescription: String? = null

    constructor(app: Application) : this(application = app)

    constructor(ex: Throwable?) : this(throwable = ex)

    override val message: String?
        get() {
        // The wrapped throwable's message is tagged by kind, e.g. an IOException "x" gives
        // "[Exception] <x>".
        return when (throwable) {
            is Exception -> "[Exception] <${throwable.message}>"
            is Error -> "[Error] <${throwable.message}>"
            else -> super.message
        }
    }

    /**
     * Returns the wrapped throwable rather than Throwable's own cause, so initCause has no effect
     * on this value.
     */
    override val cause: Throwable?
        get() {
        return throwable
    }

    /**
     * Each part is appended only when non-null; the description is never included.
     */
    override fun toString(): String {
        val builder = StringBuilder("PowerError (${javaClass.name})")
        message?.let { builder.append(" <message: $it>") }
        cause?.let { builder.append(" <exception: $it>") }
        localizedTitle?.let { builder.append(" <title: $it>") }
        return builder.toString()
    }
}
