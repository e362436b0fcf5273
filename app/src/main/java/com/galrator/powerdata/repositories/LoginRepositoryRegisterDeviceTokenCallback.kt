package com.galrator.powerdata.repositories

import com.galrator.common.Result
import com.galrator.webservices.services.CompositeResponse
import java.util.concurrent.ArrayBlockingQueue

/**
 * Hands the response result to the thread polling the queue; the single-slot queue keeps it even
 * when it arrives before poll starts.
 */
internal class LoginRepositoryRegisterDeviceTokenCallback(
    private val synchronousQueue: ArrayBlockingQueue<Result<Boolean>>
) : (CompositeResponse<Boolean>) -> Unit {
    override fun invoke(it: CompositeResponse<Boolean>) {
        synchronousQueue.offer(it.result)
    }
}
