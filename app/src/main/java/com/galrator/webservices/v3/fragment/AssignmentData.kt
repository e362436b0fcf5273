package com.galrator.webservices.v3.fragment

import com.apollographql.apollo3.api.Fragment

/**
 * guid is the only non-null field, so a response without it cannot build this class; every other
 * field may be absent.
 */
data class AssignmentData(
  val guid: String,
  val title: String?,
  val category: String?,
  val description: String?,
  val dueDate: String?,
  val scoreLabel: String?,
  val pointsEarned: Double?,
  val pointsPossible: Double?,
  val teacherComment: String?,
  /**
   * This assignment is missing
   */
  val attributeMissing: Boolean?,
  /**
   * This assignment is late
   */
  val attributeLate: Boolean?,
  /**
   * This assignment was collected
   */
  val attributeCollected: Boolean?,
  /**
   * This assignment is exempt
   */
  val attributeExempt: Boolean?,
  /**
   * This assignment is included in the final grade
   */
  val includedInFinalGrade: Boolean?,
  /**
   * This assignment is incomplete
   */
  val attributeIncomplete: Boolean?,
) : Fragment.Data
