/*
 * Gives subclasses a coroutine scope that joins the supplied context with one job owned by each
 * instance.
 */
package com.galrator.home.util

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

open class ServiceCoroutine(private val threadedContext: CoroutineContext): CoroutineScope {

    private val job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = threadedContext + job

    protected fun finalize() {
        // Cancelling the shared job cancels every coroutine launched in this scope.
        job.cancel()
    }
}
