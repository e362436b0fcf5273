/*
 * Lets Room store Date columns as epoch-millisecond Long values and read them back, passing null
 * through unchanged both ways.
 */
package com.galrator.powerdata.databases

import androidx.room.TypeConverter
import java.util.Date

/**
 * Type converters used when storing models.
 */
class DatabaseTypeConverters {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? =
            when {
                value == null -> null
                else -> Date(value)
            }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? =
            date?.time
}
