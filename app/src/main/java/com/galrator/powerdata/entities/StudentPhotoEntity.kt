/*
 * Stores one photo per student in the student_photos table, keyed by the student's guid.
 */
package com.galrator.powerdata.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * With student_guid as primary key, a second photo for one student conflicts with the first.
 */
@Entity(tableName = "student_photos")
data class StudentPhotoEntity(
    @PrimaryKey
    @ColumnInfo(name = "student_guid", index = true)
    val studentGuid: String,
    @ColumnInfo(name = "image_data")
    var imageData: String? = null,
    var modified: Date? = null
)
