/*
 * Room table of final grades, each row linked to a term's guid; deleting that term row cascades to
 * its grades.
 */
package com.galrator.powerdata.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import java.util.UUID

@Entity(tableName = "final_grades",
        foreignKeys = [ForeignKey(entity = TermEntity::class, parentColumns = ["guid"], childColumns = ["term_guid"], onDelete = ForeignKey.CASCADE)])
/**
 * Unless given, id is a fresh random UUID string, so every new instance gets a distinct key.
 */
data class FinalGradeEntity(
    var grade: String? = null,
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),
    @ColumnInfo(name = "in_progress_status")
    var inProgressStatus: Boolean? = null,
    var percent: Double? = null,
    @ColumnInfo(name = "teacher_comment")
    var teacherComment: String? = null,
    @ColumnInfo(name = "term_guid", index = true)
    val termGuid: String?

)
