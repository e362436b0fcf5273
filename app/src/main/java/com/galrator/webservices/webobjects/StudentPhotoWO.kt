/*
 * Copies a student photo from the home model, converting its modification timestamp to a Date, or
 * null when either is missing.
 */
package com.galrator.webservices.webobjects

import com.galrator.common.extensions.toDate
import com.galrator.home.model.StudentPhotoCO
import java.util.Date

data class StudentPhotoWO(
        val modified: Date? = null,
        val photoData: String? = null
) : BaseWO() {

    constructor(studentPhotoCO: StudentPhotoCO)
    : this(
            modified = studentPhotoCO.modified?.timestamp?.toDate(),
            photoData = studentPhotoCO.photoData
    )
}
