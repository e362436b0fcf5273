/*
 * Maps a Room table of standard grades, keyed by guid and tied to a term row, so deleting the term
 * deletes its grades.
 */
package com.galrator.powerdata.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(tableName = "standard_grades",
        foreignKeys = [ForeignKey(entity = TermEntity::class, parentColumns = ["guid"], childColumns = ["term_guid"], onDelete = ForeignKey.CASCADE)])
/**
 * termGuid is non-null, so each grade must reference an existing term when inserted.
 */
data class StandardGradeEntity(
    var abbreviation:String? = null,
    var grade:String? = null,
    @PrimaryKey
    val guid:String,
    @ColumnInfo(name = "teacher_comment")
    var teacherComment:String? = null,
    @ColumnInfo(name = "term_guid", index = true)
    val termGuid:String,
    var title:String? = null
)
