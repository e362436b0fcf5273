/*
 * Carries a teacher's email and name, and can copy those three fields from a TeacherCO.
 */
package com.galrator.webservices.webobjects

import com.galrator.home.model.TeacherCO

data class TeacherWO(
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null
): BaseWO() {

    constructor(teacherCO: TeacherCO) : this(
        email = teacherCO.email,
        firstName = teacherCO.firstName,
        lastName = teacherCO.lastName
    )
}
