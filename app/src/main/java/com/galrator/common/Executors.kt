/*
 * Shared helpers that hand lambdas to one background worker, to MainThreadExecutor, or to a
 * scheduled pool. A reset function shuts down and rebuilds the background and scheduled executors.
 */
package com.galrator.common

import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

private fun makeIoExecutor(): ThreadPoolExecutor {
    // One core and one maximum thread with an unbounded queue, so IO tasks run one at a time in
    // submission order.
    return ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
}
private var IO_EXECUTOR = makeIoExecutor()

fun runOnIoThread(f: () -> Unit) {
    IO_EXECUTOR.execute(f)
}

private val MAIN_THREAD_EXECUTOR = MainThreadExecutor()

fun runOnUiThread(f: () -> Unit) {
    MAIN_THREAD_EXECUTOR.execute(f)
}

private fun makeScheduledExecutor(): ScheduledExecutorService {
    // The pool keeps no core threads, so it creates threads only when tasks are scheduled.
    return Executors.newScheduledThreadPool(0)
}

private var SCHEDULED_EXECUTOR = makeScheduledExecutor()

fun runOnScheduledThread(f: () -> Unit, delay: Long, timeUnit: TimeUnit = TimeUnit.SECONDS): ScheduledFuture<*> {
    return SCHEDULED_EXECUTOR.schedule(f, delay, timeUnit)
}

fun isMainThread(): Boolean {
    return Looper.getMainLooper().isCurrentThread
}

/**
 * shutdownNow drops queued tasks and interrupts running ones, then each executor gets up to 10
 * seconds to stop. The finally blocks install fresh executors even if awaiting throws, so later
 * calls reach a live executor.
 */
fun __resetThreadExecutors() {
    MAIN_THREAD_EXECUTOR.reset()
    try {
        IO_EXECUTOR.shutdownNow()
        IO_EXECUTOR.awaitTermination(10, TimeUnit.SECONDS)
    } finally {
        IO_EXECUTOR = makeIoExecutor()
    }
    try {
        SCHEDULED_EXECUTOR.shutdownNow()
        SCHEDULED_EXECUTOR.awaitTermination(10, TimeUnit.SECONDS)
    } finally {
        SCHEDULED_EXECUTOR = makeScheduledExecutor()
    }
}
