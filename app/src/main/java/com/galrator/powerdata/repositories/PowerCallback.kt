package com.galrator.powerdata.repositories

import com.galrator.common.PowerError
import com.galrator.common.Result

/**
 * The result that the repositories' callbacks receive.
 */
typealias PowerResult<T> = Result<T>

/**
 * A repository callback: it receives the success or the failure of the call.
 */
typealias PowerCallback<T> = (PowerResult<T>) -> Unit

/**
 * Runs [block] and hands its result to this callback; what the block throws reaches the callback
 * as a failure.
 */
internal inline fun <T> PowerCallback<T>.exceptionCatching(block: () -> PowerResult<T>) {
    val result: PowerResult<T> = try {
        block()
    } catch (e: PowerError) {
        Result.Failure(e)
    } catch (e: Exception) {
        Result.Failure(PowerError(e))
    } catch (e: Error) {
        Result.Failure(PowerError(e))
    }
    // The call sits outside the try, so it runs exactly once, and what the callback throws is not
    // caught here.
    this(result)
}
