package com.galrator.powerdata.entities

/**
 * Only guid is required at construction; studentGuid has no default, so it must be passed even
 * when null.
 */
data class SectionEntity(
    val guid:String,
    var name:String? = null,
    var period:String? = null,
    var room:String? = null,
    var schedulingTermGuid:String? = null,
    var sort:Int? = null,
    val studentGuid:String?
)
