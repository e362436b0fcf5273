/*
 * Defines the Room table of assignments, each row linked to a section row through the indexed
 * section_guid column. Deleting a section deletes its assignments by the foreign key's cascade, so
 * assignment rows never outlive their section.
 */
package com.galrator.powerdata.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Only guid is required and fixed. Every other field is nullable, so a missing score, points value
 * or attribute flag stays null rather than zero or false.
 */
@Entity(tableName = "assignments",
        foreignKeys = [ForeignKey(entity = SectionEntity::class, parentColumns = ["guid"], childColumns = ["section_guid"], onDelete = ForeignKey.CASCADE)])
/**
 * Columns use the names given in ColumnInfo, otherwise the property name. Score is text kept apart
 * from the numeric pointsEarned and pointsPossible. SQLite does not check a null foreign key, so a
 * row with null sectionGuid belongs to no section and no cascade removes it.
 */
data class AssignmentEntity(
    @ColumnInfo(name = "attribute_collected")
    var attributeCollected: Boolean? = null,
    @ColumnInfo(name = "attribute_exempt")
    var attributeExempt: Boolean? = null,
    @ColumnInfo(name = "attribute_incomplete")
    var attributeIncomplete: Boolean? = null,
    @ColumnInfo(name = "attribute_late")
    var attributeLate: Boolean? = null,
    @ColumnInfo(name = "attribute_missing")
    var attributeMissing: Boolean? = null,
    var category: String? = null,
    @ColumnInfo(name = "description_value")
    var descriptionValue: String? = null,
    var due: Date? = null,
    @PrimaryKey
    val guid: String,
    @ColumnInfo(name = "included_in_final_grade")
    var includedInFinalGrade: Boolean? = null,
    @ColumnInfo(name = "points_earned")
    var pointsEarned: Double? = null,
    @ColumnInfo(name = "points_possible")
    var pointsPossible: Double? = null,
    var score: String? = null,
    @ColumnInfo(name = "teacher_comment")
    var teacherComment: String? = null,
    var title: String? = null,
    @ColumnInfo(name = "section_guid", index = true)
    val sectionGuid: String?
)
