/*
 * Room table of scheduling terms, each row owned by a school through school_guid and removed when
 * that school row is deleted.
 */
package com.galrator.powerdata.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "scheduling_terms",
        foreignKeys = [ForeignKey(entity = SchoolEntity::class, parentColumns = ["guid"], childColumns = ["school_guid"], onDelete = ForeignKey.CASCADE)])
/**
 * Callers must supply guid; parentTerm is a plain string column without a foreign key, and all
 * other fields are nullable.
 */
data class SchedulingTermEntity(
    var abbreviation: String? = null,
    @ColumnInfo(name = "end_date")
    var endDate: Date? = null,
    @PrimaryKey
    val guid: String,
    @ColumnInfo(name = "parent_term")
    var parentTerm: String? = null,
    @ColumnInfo(name = "school_guid", index = true)
    val schoolGuid: String?,
    @ColumnInfo(name = "start_date")
    var startDate: Date? = null,
    var title: String? = null
)
