package com.galrator.common.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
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

    /**
     * @return the calendar days from the day of [from] to the day of [to]; positive when [to] is
     * later
     */
    fun dayDifference(from: Date, to: Date): Int =
        Math.round((to.withoutTime().time - from.withoutTime().time) / DAY_IN_MILLIS.toDouble()).toInt()
}

private const val DAY_IN_MILLIS = 24 * 60 * 60 * 1000L

private fun Date.edit(change: Calendar.() -> Unit): Date =
    Calendar.getInstance().apply { time = this@edit }.apply(change).time

/**
 * @return midnight at the start of this date's day
 */
fun Date.withoutTime(): Date = edit {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

fun Date.startOfDay(): Date = withoutTime()

/**
 * @return the last millisecond of this date's day
 */
fun Date.endOfDay(): Date = edit {
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    set(Calendar.MILLISECOND, 999)
}

/**
 * @return whether this date lies between [start] and [end], both included
 */
fun Date.isWithinRange(start: Date, end: Date): Boolean = !before(start) && !after(end)

/**
 * @return the start of the first day of the week (the locale's first day) that holds [date]
 */
fun startOfWeek(date: Date): Date = date.withoutTime().edit {
    add(Calendar.DAY_OF_MONTH, -((get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7))
}

/**
 * @return the end of the last day of the week that holds [date]
 */
fun endOfWeek(date: Date): Date = startOfWeek(date).edit { add(Calendar.DAY_OF_MONTH, 6) }.endOfDay()

@JvmName("startOfWeekOf")
fun Date.startOfWeek(): Date = startOfWeek(this)

@JvmName("endOfWeekOf")
fun Date.endOfWeek(): Date = endOfWeek(this)

/**
 * @return the start of the first day of the month that holds [date]
 */
fun startOfMonth(date: Date): Date = date.withoutTime().edit { set(Calendar.DAY_OF_MONTH, 1) }

/**
 * @return the end of the last day of the month that holds [date]
 */
fun endOfMonth(date: Date): Date =
    date.edit { set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH)) }.endOfDay()

/**
 * A span of time counted back from now, e.g. `7.days.ago`.
 */
class TimeSpan(val milliseconds: Long) {
    val ago: Date
        get() = Date(System.currentTimeMillis() - milliseconds)
}

val Int.days: TimeSpan
    get() = TimeSpan(this * DAY_IN_MILLIS)

val Int.minutes: TimeSpan
    get() = TimeSpan(this * 60 * 1000L)

val Int.week: TimeSpan
    get() = TimeSpan(this * 7 * DAY_IN_MILLIS)

/**
 * @return this date as attendance marks and due dates show it, e.g. "Mon, Dec 14"
 */
fun Date.toAttendanceDateString(): String = SimpleDateFormat("EEE, MMM d", Locale.getDefault()).format(this)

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
