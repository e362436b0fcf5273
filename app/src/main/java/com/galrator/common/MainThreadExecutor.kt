package com.galrator.common

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Runs each command on the main thread, in the order posted.
 */
class MainThreadExecutor : Executor {
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        handler.post(command)
    }

    /**
     * Drops every command that has not run yet.
     */
    fun reset() {
        handler.removeCallbacksAndMessages(null)
    }
}
