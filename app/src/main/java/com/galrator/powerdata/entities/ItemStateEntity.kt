package com.galrator.powerdata.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Keyed by the item guid; syncDate stays null until set.
 */
@Entity(tableName = "item_states")
data class ItemStateEntity (
    @PrimaryKey
    @ColumnInfo(name = "guid", index = true)
    val guid: String,
    @ColumnInfo(name = "student_guid", index = true)
    val studentGuid: String,
    var viewed: Boolean, // Whether or not the user has viewed the item.
    @ColumnInfo(name = "sync_date")
    var syncDate: Date? = null
)
