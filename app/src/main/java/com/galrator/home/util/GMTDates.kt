package com.galrator.home.util

import io.ktor.http.fromHttpToGmtDate
import io.ktor.http.toHttpDate
import io.ktor.util.date.GMTDate
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * The date as HTTP-date text ("Tue, 15 Nov 1994 08:12:31 GMT"), the form parseDate reads back.
 */
fun GMTDate.toHttpString(): String = toHttpDate()

/**
 * Reads HTTP-date text; null or blank text gives GMTDate.START.
 */
fun String?.parseDate(): GMTDate = this?.takeIf { it.isNotBlank() }?.fromHttpToGmtDate() ?: GMTDate.START

/**
 * Reads a plain date ("2024-01-15") as midnight GMT; null or blank text gives GMTDate.START.
 */
fun parseSimpleDate(s: String?): GMTDate =
    s?.takeIf { it.isNotBlank() }?.let { GMTDate(LocalDate.parse(it).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()) } ?: GMTDate.START

/**
 * Value of the stamp-of-time request header: the time in milliseconds since the epoch.
 */
fun GMTDate.toStampTimeHeaderString(): String = timestamp.toString()

@JvmName("stampTimeHeaderStringOf")
fun toStampTimeHeaderString(date: GMTDate): String = date.toStampTimeHeaderString()
