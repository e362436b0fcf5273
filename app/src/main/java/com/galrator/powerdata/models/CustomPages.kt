/*
 * Holds a custom page's title, icon and redirect URL, optionally linked to a student.
 */
package com.galrator.powerdata.models

import com.galrator.powerdata.entities.CustomPagesEntity

data class CustomPages(
    val formTitle: String? = null,
    val formIcon: String? = null,
    val redirectURL: String? = null
) : BaseModel() {

    var student: Student? = null

    /**
     * Copies the entity's fields and attaches the student, which lives in the class body and so is
     * left out of equals, hashCode and copy.
     */
    constructor(customPagesEntity: CustomPagesEntity, student: Student) : this(
        formTitle = customPagesEntity.formTitle,
        formIcon = customPagesEntity.formIcon,
        redirectURL = customPagesEntity.redirectURL
    ) {
        this.student = student
    }
}
