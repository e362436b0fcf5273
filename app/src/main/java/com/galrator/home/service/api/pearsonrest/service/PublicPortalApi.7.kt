package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.util.toStampTimeHeaderString
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import io.ktor.http.URLBuilder
import io.ktor.http.takeFrom
import io.ktor.util.date.GMTDate

@Suppress("kotlin:S1192", "unused", "kotlin:S6300")
class PublicPortalApi(
    private val endPoint: String
) {

    @Suppress("unused")
    enum class QIL(val value: Int) {
        /**
         * Values are sent as-is and must not be renumbered; they are not in ascending order.
         */
        ALL(0x1),
        STUDENT(0x2),
        SCHOOLS(0x5),
        SECTIONS_AND_ENROLLMENT(0xA),
        ASSIGNMENTS(0x19),
        ASSIGNMENT_CATEGORIES(0x14),
        ASSIGNMENT_SCORES(0x1E),
        ATTENDANCE(0x41),
        BULLETINS(0x28),
        REPORTING_TERMS(0x2D),
        FINAL_GRADES(0x32),
        STANDARD_GRADES(0x23),
        CITIZEN_CODE(0x3C),
        CITIZEN_GRADES(0x3D),
        FEE_TRANSACTIONS(0x4B),
        LUNCH_TRANSACTIONS(0x50),
        COURSE_REQUESTS(0x5A),
        NOTIFICATIONS(0x5F),
        TEACHERS(0x55),
        ACTIVITIES(0x69),
        NOT_IN_SESSION_DAYS(0x6E),
        EVENTS(0x73)
    }

    /**
     * Sets the SOAP action and request headers, and points the request at the
     * JSON variant of the given service path.
     */
    private fun HttpRequestBuilder.apiUrl(name: String, path: String) {
        header("SOAPAction", "urn:$name")
        header("stamp-of-time", GMTDate().toStampTimeHeaderString())
        header(HttpHeaders.CacheControl, "no-cache")
        // Asks the server to close the connection after each response instead of reusing it.
        header(HttpHeaders.Connection, "close")
        url {
            // takeFrom copies scheme, host and port from endPoint; the path is then overwritten on
            // the next line.
            takeFrom(endPoint)
            // The query string is built into encodedPath itself, so it is sent unescaped after the
            // path; a path "Foo" becomes ".../FooJSON?response=application/json".
            encodedPath = "${getBaseServicePath()}/$path" + "JSON?response=application/json"
        }
    }

    companion object

}
