package com.galrator.home.service.error

/**
 * Errors raised before any call is made.
 */
object GlobalError {
    /**
     * Thrown when no service call serves the connection's type.
     */
    val serviceCallNotSupport: Throwable
        get() = UnsupportedOperationException("No service call supports this connection type")
}
