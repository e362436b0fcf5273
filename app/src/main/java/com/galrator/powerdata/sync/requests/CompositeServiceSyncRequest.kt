package com.galrator.powerdata.sync.requests

import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.sync.SyncRequest
import com.galrator.webservices.services.CompositeResponse
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

abstract class CompositeServiceSyncRequest<T> : SyncRequest() {

    override val identifier: String = UUID.randomUUID().toString()

    protected abstract fun makeRequest(callback: (CompositeResponse<T>) -> Unit)

    protected abstract fun doResponseWork(response: CompositeResponse<T>)

    override fun doWork(): Result<Unit> {
        val workFuture = LinkedBlockingQueue<Result<Unit>>()
        // The callback may run on another thread; the queue holds its result until the doWork
        // call takes it.
        makeRequest { response ->
            val error = response.result.component2()
            if (error != null) {
                // offer stores the result until poll takes it; after the timeout the result is
                // never read.
                workFuture.offer(Result.fromError(error))
            } else {
                val result: Result<Unit> = try {
                    //Only attempt to do the response work if we didn't get the data from the cache
                    if (!response.fromCache) {
                        doResponseWork(response)
                    }
                    Result.Success(Unit)
                } catch (e: PowerError) {
                    Result.Failure(e)
                } catch (e: Exception) {
                    Result.Failure(PowerError(e))
                } catch (e: Error) {
                    Result.Failure(PowerError(e))
                }
                workFuture.offer(result)
            }
        }

        return try {
            // Waits at most 500 seconds; poll returning null means the timeout passed, which
            // becomes a failure.
            workFuture.poll(500L, TimeUnit.SECONDS) ?: Result.fromException(IllegalStateException("Timeout or unexpected null result"))
        } catch (e: InterruptedException) {
            // Restores the interrupt flag so code further up can still see the interruption.
            Thread.currentThread().interrupt()
            Result.fromException(e)
        }
    }

    override fun onStart() {}

    override fun onFinish(result: Result<Unit>) {}

    override fun cancel() {}

    protected val powerData: PowerData
        get() {
            return PowerData.instance
        }
}
