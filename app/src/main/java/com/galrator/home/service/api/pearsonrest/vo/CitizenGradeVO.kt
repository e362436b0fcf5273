/*
 * Serializable record linking a code id to a reporting term, section and storeType; decoding
 * requires all four fields.
 */
package com.galrator.home.service.api.pearsonrest.vo

import kotlinx.serialization.Serializable

@Serializable
data class CitizenGradeVO(
    var codeId: Long,
    var reportingTermId: Long,
    var sectionId: Long,
    var storeType: Int
)
