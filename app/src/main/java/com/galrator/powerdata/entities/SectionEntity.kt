/*
 * Maps a Room table of sections, keyed by guid, each owned by a student row; deleting that student
 * also deletes its sections.
 */
package com.galrator.powerdata.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(tableName = "sections",
        foreignKeys = [ForeignKey(entity = StudentEntity::class, parentColumns = ["guid"], childColumns = ["student_guid"], onDelete = ForeignKey.CASCADE)])
/**
 * studentGuid may be null, and SQLite skips the foreign-key check when the child value is null.
 */
data class SectionEntity(
    @PrimaryKey
    val guid:String,
    var name:String? = null,
    var period:String? = null,
    var room:String? = null,
    @ColumnInfo(name = "scheduling_term_guid", index = true)
    var schedulingTermGuid:String? = null,
    var sort:Int? = null,
    @ColumnInfo(name = "student_guid", index = true)
    val studentGuid:String?
)
