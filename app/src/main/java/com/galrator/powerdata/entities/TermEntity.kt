/*
 * Defines the Room row for the "terms" table, where each term can belong to one section through
 * section_guid. Deleting a section row cascades to delete its terms. Every column except guid may
 * be null, and only guid and sectionGuid are immutable.
 */
package com.galrator.powerdata.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Only guid is required; sectionGuid has no default, so callers must pass it even when null.
 */
@Entity(tableName = "terms",
        foreignKeys = [ForeignKey(entity = SectionEntity::class, parentColumns = ["guid"], childColumns = ["section_guid"], onDelete = ForeignKey.CASCADE)])
/**
 * In SQLite, a non-null sectionGuid must match an existing section guid or the insert fails, while
 * a null one skips that check. The index on section_guid lets the cascade find child terms without
 * a full table scan.
 */
data class TermEntity(
    @ColumnInfo(name = "absences_count")
    var absencesCount: Int? = null,
    @ColumnInfo(name = "citizen_description")
    var citizenDescription: String? = null,
    @ColumnInfo(name = "citizen_grade")
    var citizenGrade: String? = null,
    var end: Date? = null,
    @PrimaryKey
    val guid: String,
    var label: String? = null,
    var sort: Int? = null,
    var start: Date? = null,
    @ColumnInfo(name = "sending_grades")
    var sendingGrades: Boolean? = null,
    @ColumnInfo(name = "section_guid", index = true)
    val sectionGuid: String?
)
