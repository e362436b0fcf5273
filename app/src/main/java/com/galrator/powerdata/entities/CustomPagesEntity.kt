/*
 * Room row for a student's custom page: icon, title and redirect URL.
 */
package com.galrator.powerdata.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The student guid is the primary key, so each student has at most one custom page row.
 */
@Entity(tableName = "custom_pages")
data class CustomPagesEntity(
    @PrimaryKey
    @ColumnInfo(name = "student_guid", index = true)
    val studentGuid: String,
    @ColumnInfo(name = "form_icon")
    var formIcon: String? = null,
    @ColumnInfo(name = "form_title")
    var formTitle: String? = null,
    @ColumnInfo(name = "redirect_url")
    var redirectURL: String? = null
)
