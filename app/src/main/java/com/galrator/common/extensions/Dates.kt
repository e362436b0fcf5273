package com.galrator.common.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object Dates {
    val today: Date
        get() = Date()

    /**
     * @return the milliseconds from [from] to [to]; positive when [to] is later
     */
    fun difference(from: Date, to: Date): Long = to.time - from.time
}

/**
 * HTTP-date (RFC 1123), e.g. "Tue, 15 Nov 1994 08:12:31 GMT"; a new format each call, since
 * SimpleDateFormat is not thread-safe.
 */
private fun httpDateFormat(): SimpleDateFormat =
    SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }

/**
 * @return the date of this HTTP-date text, or `null` when it is not one
 */
fun String.toHttpDate(): Date? = try {
    httpDateFormat().parse(this)
} catch (e: ParseException) {
    null
}

fun Date.toHttpDateString(): String? = httpDateFormat().format(this)

/**
 * @return the date of these milliseconds since the epoch
 */
fun Long.toDate(): Date = Date(this)
