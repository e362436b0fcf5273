/*
 * A sync request that always fails with the PowerError it was built with, so a debug caller can
 * push a chosen error through the sync queue. Its start, finish and cancel hooks do nothing.
 */
package com.galrator.powerdata.utils

import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.powerdata.sync.SyncRequest

internal class DebugErrorSyncRequest(
    private val powerError: PowerError,
) : SyncRequest() {
    override val identifier: String = "debug"

    override fun doWork(): Result<Unit> = try {
        throw powerError
    } catch (error: PowerError) {
        Result.Failure(error)
    } catch (error: Exception) {
        Result.Failure(PowerError(error))
    } catch (error: Error) {
        Result.Failure(PowerError(error))
    }

    override fun onStart() {

    }

    override fun onFinish(result: Result<Unit>) {

    }

    override fun cancel() {

    }
}
