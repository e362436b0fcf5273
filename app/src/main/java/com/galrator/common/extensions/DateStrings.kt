package com.galrator.common.extensions

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * @return the date in the locale's medium form, e.g. "Mar 30, 2026"
 */
fun Date.toMediumDateString(): String =
    java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(this)

/**
 * @return the day a schedule page shows, e.g. "Monday, March 30"
 */
fun Date.toScheduleDateString(): String =
    SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEEMMMMd"), Locale.getDefault()).format(this)

/**
 * @return the clock time of a class meeting without its period, e.g. "8:05"
 */
fun Date.toScheduleTimeString(): String = SimpleDateFormat("h:mm", Locale.getDefault()).format(this)

/**
 * @return the period of the day of a class meeting, e.g. "AM"
 */
fun Date.toScheduleTimePeriodString(): String = SimpleDateFormat("a", Locale.getDefault()).format(this)

/**
 * @return the date in the locale's order of the fields that the skeleton names, e.g. "MMMM yyyy"
 */
fun Date.localizedDate(context: Context, skeleton: String): String {
    val locale = context.resources.configuration.locales[0]
    return SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, skeleton), locale).format(this)
}

private fun Date.monthIndex(): Int = Calendar.getInstance().also { it.time = this }.monthIndex()

private fun Calendar.monthIndex(): Int = this[Calendar.YEAR] * 12 + this[Calendar.MONTH]

/**
 * @return whether the date lies in the month after the one the calendar shows
 */
fun Date.isNextMonth(month: Calendar?): Boolean = month != null && monthIndex() == month.monthIndex() + 1

/**
 * @return whether the date lies in the month before the one the calendar shows
 */
fun Date.isPreviousMonth(month: Calendar?): Boolean = month != null && monthIndex() == month.monthIndex() - 1

/**
 * @return the instant at which the server's clock, in its time zone, reads what the device's
 * clock reads at this date
 */
fun Date.getDateWithTimeZone(timeZone: TimeZone): Date {
    val localMillis = time + TimeZone.getDefault().getOffset(time)
    return Date(localMillis - timeZone.getOffset(localMillis))
}
