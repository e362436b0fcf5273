/*
 * Stores section meeting times in Room; each row points at a section through section_guid and is
 * removed along with that section.
 */
package com.galrator.powerdata.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import java.util.Date
import java.util.UUID

@Entity(tableName = "section_meetings",
        foreignKeys = [ForeignKey(entity = SectionEntity::class, parentColumns = ["guid"], childColumns = ["section_guid"], onDelete = ForeignKey.CASCADE)])
/**
 * id defaults to a fresh random UUID string, so callers may omit it.
 */
data class SectionMeetingEntity(
    @PrimaryKey
    val id:String = UUID.randomUUID().toString(),
    @ColumnInfo(name = "section_guid", index = true)
    val sectionGuid:String?,
    var start:Date? = null,
    var stop:Date? = null
)
