/*
 * Carries one assignment's fields as a GraphQL fragment result, marked by Fragment.Data. Every
 * property is nullable, so callers must handle null for each one, including the two Double point
 * values.
 */
package com.galrator.webservices.v2.fragment

import com.apollographql.apollo3.api.Fragment

data class AssignmentData(
    val guid: String?,
    val title: String?,
    val category: String?,
    val description: String?,
    val dueDate: String?,
    val scoreLabel: String?,
    val pointsEarned: Double?,
    val pointsPossible: Double?,
    val teacherComment: String?,
    val attributeMissing: Boolean?,
    val attributeLate: Boolean?,
    val attributeCollected: Boolean?,
    val attributeExempt: Boolean?,
    val includedInFinalGrade: Boolean?,
    val attributeIncomplete: Boolean?
) : Fragment.Data
