/*
 * Models a teacher's email and name, built from a stored entity and linked to its section, with a
 * derived full name and initials.
 */
package com.galrator.powerdata.models

import com.galrator.common.extensions.Strings
import com.galrator.powerdata.entities.TeacherEntity

data class Teacher(
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null
) : BaseModel() {
    var section: Section? = null

    internal constructor(entity: TeacherEntity, section: Section) : this(
        entity.email,
        entity.firstName,
        entity.lastName
    ) {
        this.section = section
    }

    /**
     * Recomputed on each access from the current names.
     */
    val fullName: String? get() = Strings.makeFullName(firstName, lastName)
    val initials: String? get() = Strings.makeInitials(firstName, lastName)
}
