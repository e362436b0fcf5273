/*
 * Runs only the last command of a burst on the main thread, once interval has passed with no newer
 * command submitted.
 */
package com.galrator.common

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * An executor that debounces duplicate requests.
 * @param interval Interval between executions
 */
class DebounceExecutor(
    private val interval: Long,
    private val timeUnit: TimeUnit = TimeUnit.SECONDS
) : Executor {

    private val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        // Clearing this instance's pending callbacks first makes each new command cancel the
        // waiting one and restart the delay.
        handler.removeCallbacksAndMessages(null)
        val timeInMs = TimeUnit.MILLISECONDS.convert(interval, timeUnit)
        handler.postDelayed(command, timeInMs)
    }
}
