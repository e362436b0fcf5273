/*
 * A thread pool whose workers, after pause, block before starting each next task until resume is
 * called. Tasks already running are not stopped. The flag and the condition share one lock, so a
 * resume cannot slip between a worker's check and its wait.
 */
package com.galrator.common

import java.util.concurrent.BlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

open class PausableThreadPoolExecutor(
    corePoolSize: Int, maximumPoolSize: Int, keepAliveTime: Long, unit: TimeUnit? = null, workQueue: BlockingQueue<Runnable>?
) : ThreadPoolExecutor(
    corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue
) {

    private var isPaused: Boolean = false
    private val pauseLock: ReentrantLock = ReentrantLock()
    private val unpauseCondition: Condition = pauseLock.newCondition()

    override fun beforeExecute(t: Thread, r: Runnable) {
        super.beforeExecute(t, r)
        pauseLock.lock()
        try {
            // The loop re-checks the flag after each wakeup. An interrupt ends the wait, and the
            // task then runs with the thread's interrupt flag restored.
            while (isPaused) {
                unpauseCondition.await()
            }
        } catch (ie: InterruptedException) {
            t.interrupt()
        } finally {
            pauseLock.unlock()
        }

    }

    fun pause() {
        pauseLock.lock()
        try {
            isPaused = true
        } finally {
            pauseLock.unlock()
        }
    }

    fun resume() {
        pauseLock.lock()
        try {
            isPaused = false
            unpauseCondition.signalAll()
        } finally {
            pauseLock.unlock()
        }
    }

    fun isPaused(): Boolean {
        return isPaused
    }
}
