/*
 * A data class holding a teacher's email and names, copied from a TeacherVO. It keeps a
 * back-reference to the SectionCO the teacher was built for.
 */
package com.galrator.home.model

import com.galrator.home.service.api.pearsonrest.vo.TeacherVO

data class TeacherCO(
    // CONSTRUCTOR ARGUMENTS
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null

) : BaseModelCO() {
    // CONSTRUCTOR
    constructor(teacherVO: TeacherVO, sectionCO: SectionCO) : this(
        teacherVO.email,
        teacherVO.firstName,
        teacherVO.lastName
    ) {
        // sectionCO is a body property, so the data class's equals, hashCode and toString ignore
        // it. Two teachers with the same email and names are equal even when their sections
        // differ.
        this.sectionCO = sectionCO
    }


    // INVERSE RELATIONSHIPS

    var sectionCO: SectionCO? = null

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
