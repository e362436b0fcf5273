/*
 * A data class holding a photo's modified date and photo data. The secondary constructor replaces
 * a missing date with GMTDate.START and attaches the owning student.
 */
package com.galrator.home.model

import io.ktor.util.date.GMTDate

data class StudentPhotoCO(
    // CONSTRUCTOR ARGUMENTS
    val modified: GMTDate? = null,
    val photoData: String? = null

) : BaseModelCO() {
    // CONSTRUCTOR
    constructor(modifiedDate: GMTDate?, imageData: String?, studentCO: StudentCO) : this(
        modified = modifiedDate ?: GMTDate.START,
        photoData = imageData
    ) {
        // studentCO is declared in the class body, so it stays out of the generated equals,
        // hashCode, copy and toString. This keeps the back-reference from feeding into those
        // methods.
        this.studentCO = studentCO
    }


    // INVERSE RELATIONSHIPS

    var studentCO: StudentCO? = null

    // METHODS

    override fun inners() : String {
        return reflectInners(
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
        )
    }









}
