package com.galrator.powerdata.entities

/**
 * Only guid and termGuid are required; all other fields default to null and may be set later.
 */
data class StandardGradeEntity(
    var abbreviation:String? = null,
    var grade:String? = null,
    val guid:String,
    var teacherComment:String? = null,
    val termGuid:String,
    var title:String? = null
)
