package com.galrator.powerdata.entities

import java.util.Date

/**
 * Only guid is required and fixed. Every other field is nullable, so a missing score, points value
 * or attribute flag stays null rather than zero or false.
 */
data class AssignmentEntity(
    var attributeCollected: Boolean? = null,
    var attributeExempt: Boolean? = null,
    var attributeIncomplete: Boolean? = null,
    var attributeLate: Boolean? = null,
    var attributeMissing: Boolean? = null,
    var category: String? = null,
    var descriptionValue: String? = null,
    var due: Date? = null,
    val guid: String,
    var includedInFinalGrade: Boolean? = null,
    var pointsEarned: Double? = null,
    var pointsPossible: Double? = null,
    var score: String? = null,
    var teacherComment: String? = null,
    var title: String? = null,
    val sectionGuid: String?
)
