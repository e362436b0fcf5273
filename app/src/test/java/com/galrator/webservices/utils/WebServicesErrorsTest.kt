/*
 * Checks how WebServicesErrors.handleCallResult turns a failed call into the error it throws, with
 * and without conversion to facade errors, and that a success returns its value.
 */
package com.galrator.webservices.utils

import android.app.Application
import com.galrator.common.error.FacadeError
import com.galrator.common.error.PearsonRestPowerError
import com.galrator.home.errors.PearsonRestError
import com.galrator.home.errors.WebServicesError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WebServicesErrorsTest {
    private val application: Application = RuntimeEnvironment.getApplication()

    /**
     * If handleCallResult returns, the AssertionError thrown here is itself caught and returned,
     * so the type checks below fail instead.
     */
    private fun thrownBy(error: Throwable, convertToFacadeError: Boolean): Throwable = try {
        WebServicesErrors.handleCallResult(application, Result.failure<String>(error), convertToFacadeError)
        throw AssertionError("nothing thrown")
    } catch (thrown: Throwable) {
        thrown
    }

    @Test
    fun districtServerErrorsMapToPowerErrors() {
        assertEquals("ok", WebServicesErrors.handleCallResult(application, Result.success("ok")))

        val invalidLogin = WebServicesError.PearsonRest(PearsonRestError.InvalidLogin())
        assertTrue(thrownBy(invalidLogin, false) is PearsonRestPowerError.InvalidLogin)
        // With conversion on, an invalid login becomes an expired service ticket.
        assertTrue(thrownBy(invalidLogin, true) is FacadeError.ServiceTicketExpired)

        val accountDisabled = WebServicesError.PearsonRest(PearsonRestError.AccountDisabled())
        assertTrue(thrownBy(accountDisabled, false) is PearsonRestPowerError.AccountDisabled)
        assertTrue(thrownBy(accountDisabled, true) is FacadeError.SSOAccessDisabled)

        // No results maps to the facade error even without conversion.
        assertTrue(thrownBy(WebServicesError.NoResultsFound(), false) is FacadeError.NoResultsFound)
        val unknown = thrownBy(WebServicesError.HttpConnection(java.io.IOException("refused")), false)
        // An error with no mapping becomes Unknown and keeps the original error as its cause.
        assertTrue(unknown is FacadeError.Unknown && unknown.cause is WebServicesError.HttpConnection)
    }
}
