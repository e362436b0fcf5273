/*
 * Turns the class details screen's three outgoing navigation actions into NavDirections objects
 * that carry an action id and a Bundle of string arguments. Callers use only the companion factory
 * methods, which hide three private data classes behind the NavDirections type. Whatever consumes
 * the result reads getActionId to choose the action and getArguments to obtain the values. No
 * state is shared, and each call builds a new object.
 */
package com.galrator.portal.ui.classdetails

import android.os.Bundle
import androidx.navigation.NavDirections
import com.galrator.portal.R

/**
 * The private constructor leaves the companion object as the only entry point, so this class is
 * never instantiated.
 */
class ClassDetailsFragmentDirections private constructor() {
  /**
   * As a data class, two instances with equal section, term and comment strings compare equal.
   */
  private data class ActionClassDetailsFragmentToClassDetailsTeacherCommentFragment(
    public val sectionGuid: String,
    public val termGuid: String,
    public val teacherComment: String
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_classDetailsFragment_to_classDetailsTeacherCommentFragment

    @SuppressWarnings("CheckResult")
      public override fun getArguments(): Bundle {
        // A new Bundle is built on every call, and each key is spelled exactly like its property.
        // For example, termGuid "t1" is stored under the key "termGuid", and the same key is
        // needed to read it back.
        val result = Bundle()
        result.putString("sectionGuid", this.sectionGuid)
        result.putString("termGuid", this.termGuid)
        result.putString("teacherComment", this.teacherComment)
        return result
      }
  }

  private data class ActionClassDetailsFragmentToAssignmentNavGraph(
    public val assignmentGuid: String
  ) : NavDirections {
    /**
     * This action carries only the assignment's guid.
     */
    public override fun getActionId(): Int = R.id.action_classDetailsFragment_to_assignment_nav_graph

    @SuppressWarnings("CheckResult")
      public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("assignmentGuid", this.assignmentGuid)
        return result
      }
  }

  private data class ActionClassDetailsFragmentToStandardsFragment(
    public val standardGuid: String,
    public val standardTitle: String,
    public val standardComment: String,
    public val standardGrade: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_classDetailsFragment_to_standardsFragment

    @SuppressWarnings("CheckResult")
      public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("standardGuid", this.standardGuid)
        result.putString("standardTitle", this.standardTitle)
        result.putString("standardComment", this.standardComment)
        result.putString("standardGrade", this.standardGrade)
        return result
      }
  }

  /**
   * Each factory passes its arguments through in order and returns the NavDirections interface
   * rather than the private class.
   */
  public companion object {
    public fun actionClassDetailsFragmentToClassDetailsTeacherCommentFragment(
      sectionGuid: String,
      termGuid: String,
      teacherComment: String
    ): NavDirections = ActionClassDetailsFragmentToClassDetailsTeacherCommentFragment(
      sectionGuid,
      termGuid,
      teacherComment
    )

    public fun actionClassDetailsFragmentToAssignmentNavGraph(assignmentGuid: String): NavDirections
        = ActionClassDetailsFragmentToAssignmentNavGraph(assignmentGuid)

    public fun actionClassDetailsFragmentToStandardsFragment(
      standardGuid: String,
      standardTitle: String,
      standardComment: String,
      standardGrade: String
    ): NavDirections = ActionClassDetailsFragmentToStandardsFragment(
      standardGuid,
      standardTitle,
      standardComment,
      standardGrade
    )
  }
}
