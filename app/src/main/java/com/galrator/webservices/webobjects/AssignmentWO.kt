/*
 * Maps assignment records from three sources (the local AssignmentCO model and the v2 and v3
 * AssignmentData fragments) into one data class with nullable fields that extends BaseWO. Each
 * secondary constructor passes its values by position to the primary constructor, so the argument
 * order must follow the field order. None of these constructors sets previousPointsEarned or
 * previousScore; both are always null.
 */
package com.galrator.webservices.webobjects

import com.galrator.common.extensions.toDate
import com.galrator.common.extensions.toHttpDate
import com.galrator.home.model.AssignmentCO
import com.galrator.webservices.v2.fragment.AssignmentData

import java.util.Date
import java.util.UUID

/**
 * Assignment web object.
 */
data class AssignmentWO(
    val attributeCollected: Boolean? = null,
    val attributeExempt: Boolean? = null,
    val attributeIncomplete: Boolean? = null,
    val attributeLate: Boolean? = null,
    val attributeMissing: Boolean? = null,
    val category: String? = null,
    val descriptionValue: String? = null,
    val due: Date? = null,
    val gradeModified: Date? = null,
    val guid: String,
    val includedInFinalGrade: Boolean? = null,
    val pointsEarned: Double? = null,
    val pointsPossible: Double? = null,
    val previousPointsEarned: Double? = null,
    val previousScore: String? = null,
    val score: String? = null,
    val teacherComment: String? = null,
    val title: String? = null,
) : BaseWO() {
    /**
     * Both dates go through a null-safe chain, so a missing date object or a missing timestamp
     * gives null instead of failing. This is the only constructor that fills gradeModified, and
     * guid is copied as is.
     */
    constructor(assignmentCO: AssignmentCO) : this(
        assignmentCO.attributeCollected,
        assignmentCO.attributeExempt,
        assignmentCO.attributeIncomplete,
        assignmentCO.attributeLate,
        assignmentCO.attributeMissing,
        assignmentCO.category,
        assignmentCO.descriptionValue,
        assignmentCO.due?.timestamp?.toDate(),
        assignmentCO.gradeModified?.timestamp?.toDate(),
        assignmentCO.guid,
        assignmentCO.includedInFinalGrade,
        assignmentCO.pointsEarned,
        assignmentCO.pointsPossible,
        null,
        null,
        assignmentCO.score,
        assignmentCO.teacherComment,
        assignmentCO.title
    )

    /**
     * The due date is converted with toHttpDate() and gradeModified is left null. When the
     * fragment has no guid, a random UUID is generated, so two objects built from the same
     * guid-less data get different guids and are not equal.
     */
    constructor(assignmentData: AssignmentData) : this(
        assignmentData.attributeCollected,
        assignmentData.attributeExempt,
        assignmentData.attributeIncomplete,
        assignmentData.attributeLate,
        assignmentData.attributeMissing,
        assignmentData.category,
        assignmentData.description,
        assignmentData.dueDate?.toHttpDate(),
        null,
        assignmentData.guid ?: UUID.randomUUID().toString(),
        assignmentData.includedInFinalGrade,
        assignmentData.pointsEarned,
        assignmentData.pointsPossible,
        null,
        null,
        assignmentData.scoreLabel,
        assignmentData.teacherComment,
        assignmentData.title
    )

    /**
     * Same mapping as the v2 constructor, except that guid is passed through unchanged with no
     * random fallback. Because the arguments are positional, the adjacent Boolean and Double
     * parameters would be silently swapped if the primary constructor's field order changed.
     */
    constructor(assignmentData: com.galrator.webservices.v3.fragment.AssignmentData) : this(
        assignmentData.attributeCollected,
        assignmentData.attributeExempt,
        assignmentData.attributeIncomplete,
        assignmentData.attributeLate,
        assignmentData.attributeMissing,
        assignmentData.category,
        assignmentData.description,
        assignmentData.dueDate?.toHttpDate(),
        null,
        assignmentData.guid,
        assignmentData.includedInFinalGrade,
        assignmentData.pointsEarned,
        assignmentData.pointsPossible,
        null,
        null,
        assignmentData.scoreLabel,
        assignmentData.teacherComment,
        assignmentData.title
    )
}
