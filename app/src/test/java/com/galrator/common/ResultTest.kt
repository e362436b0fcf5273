/*
 * Checks how Result.build, Result.safely, Result.fromException and the asSuccess and asFailure
 * helpers hold values and errors, read back through component1 for the value and component2 for
 * the error.
 */
package com.galrator.common

import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class ResultTest {
    /**
     * The delay makes the block suspend before it returns, so build is tested with real suspending
     * work.
     */
    private suspend fun later(value: String): String {
        delay(1)
        return value
    }

    @Test
    fun buildWrapsTheValueOrWhatTheBlockThrows() = runBlocking {
        assertEquals("district", Result.build { later("district") }.component1())

        val cause = IOException("offline")
        val (value, error) = Result.build<String> { throw cause }
        assertNull(value)
        // build does not return the thrown IOException as it is; it wraps it, and the original is
        // the error's cause.
        assertSame(cause, error!!.cause)

        val kept = PowerError(cause)
        // A PowerError thrown inside safely comes back as the very same object, not wrapped again.
        assertSame(kept, Result.safely<String> { throw kept }.component2())
    }

    @Test
    fun cancellationIsNotTurnedIntoAFailure() {
        // A cancelled coroutine must stop, so build rethrows instead of returning a Failure.
        assertThrows(CancellationException::class.java) {
            Result.build<String> { throw CancellationException("left the screen") }
        }
    }

    @Test
    fun failuresCarryTheirErrorWhateverTheValueType() {
        val cause = IOException("offline")
        val failure: Result<Boolean> = Result.fromException(cause)
        assertSame(cause, failure.component2()!!.cause)

        // null.asSuccess() holds a null value, so both entries read null through component1 and
        // only component2 tells them apart.
        val results: List<Result<Int?>> = listOf(null.asSuccess(), PowerError(cause).asFailure())
        assertEquals(listOf(null, null), results.map { it.component1() })
        assertEquals(listOf(null, cause), results.map { it.component2()?.cause })
    }
}
