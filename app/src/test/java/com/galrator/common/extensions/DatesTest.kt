/*
 * Pins the behaviour of the date and string extensions: HTTP-date parsing and formatting in GMT,
 * the sign of Dates.difference, and SHA-256 output as lowercase hex.
 */
package com.galrator.common.extensions

import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DatesTest {
    @Test
    fun httpDatesAreReadAndWrittenInGmt() {
        val date = "Tue, 15 Nov 1994 08:12:31 GMT".toHttpDate()
        // The parsed instant is 784887151000 ms after the epoch; formatting it must give back the
        // same text, and Long.toDate must give an equal Date.
        assertEquals(784887151000L, date!!.time)
        assertEquals("Tue, 15 Nov 1994 08:12:31 GMT", date.toHttpDateString())
        assertEquals(date, 784887151000L.toDate())
        // Text that is not in HTTP-date form parses to null rather than throwing.
        assertNull("2024-01-15".toHttpDate())
    }

    @Test
    fun differenceIsPositiveWhenTheSecondDateIsLater() {
        // difference is the second date minus the first: 31000 - 1000 = 30000, and the swapped
        // order gives -30000.
        assertEquals(30_000L, Dates.difference(Date(1_000), Date(31_000)))
        assertEquals(-30_000L, Dates.difference(Date(31_000), Date(1_000)))
    }

    @Test
    fun sha256IsLowercaseHexOfTheUtf8Bytes() {
        // Compared as exact strings, so both hex casing and byte order matter.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", "abc".sha256())
        assertEquals("e3b0c44298fc1c149afbf4c8996fb92427ae41e4649b934ca495991b7852b855", "".sha256())
    }
}
