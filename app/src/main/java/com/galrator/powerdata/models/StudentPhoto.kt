/*
 * Wraps a stored student photo as a model that links back to its owning student.
 */
package com.galrator.powerdata.models

import com.galrator.powerdata.entities.StudentPhotoEntity

import java.util.Date

data class StudentPhoto(
    val modified: Date,
    val photoData: String? = null
) : BaseModel() {
    var student: Student? = null

    internal constructor(entity: StudentPhotoEntity, student: Student) : this(
        modified = entity.modified ?: Date(),
        photoData = entity.imageData
    ) {
        this.student = student
    }
}
