/*
 * Maps a teacher to a Room row in "teachers" that links to a section through section_guid;
 * deleting a section row also deletes its teachers through the cascade, and the section_guid index
 * serves that lookup.
 */
package com.galrator.powerdata.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * Each construction without an id gets a fresh random UUID string.
 */
@Entity(tableName = "teachers",
        foreignKeys = [ForeignKey(entity = SectionEntity::class, parentColumns = ["guid"], childColumns = ["section_guid"], onDelete = ForeignKey.CASCADE)])
/**
 * sectionGuid has no default, so every construction must pass it, even as null, and a null
 * sectionGuid is not checked against any section.
 */
data class TeacherEntity(
    var email: String? = null,
    @ColumnInfo(name = "first_name")
    var firstName: String? = null,
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),
    @ColumnInfo(name = "last_name")
    var lastName: String? = null,
    @ColumnInfo(name = "section_guid", index = true)
    val sectionGuid: String? // Link to Section
)
