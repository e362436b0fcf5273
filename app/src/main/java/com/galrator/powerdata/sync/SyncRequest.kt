package com.galrator.powerdata.sync

import com.galrator.common.Result

/**
 * One unit of sync work; SyncQueue calls onStart, doWork and onFinish in that order on its worker
 * thread.
 */
abstract class SyncRequest {

    /**
     * An identifier for all requests of this type. Used for equality, so the queue
     * holds at most one request per identifier.
     */
    abstract val identifier: String

    /**
     * Commands to do when the request starts.
     */
    abstract fun onStart()

    /**
     * Commands to do when the request ends. Will be executed regardless of whether the request
     * succeeds or fails.
     */
    abstract fun onFinish(result: Result<Unit>)

    /**
     * The bulk of the request work goes here. This method will be called on an executor thread.
     */
    abstract fun doWork(): Result<Unit>

    /**
     * Allows this request to be canceled or stopped.
     */
    abstract fun cancel()

    /**
     * Two requests with the same identifier are equal, whatever their other state.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is SyncRequest) {
            identifier == other.identifier
        } else {
            false
        }
    }

    /**
     * Kept consistent with equals so hashed collections also treat same-identifier requests as
     * duplicates.
     */
    override fun hashCode(): Int {
        return identifier.hashCode()
    }
}
