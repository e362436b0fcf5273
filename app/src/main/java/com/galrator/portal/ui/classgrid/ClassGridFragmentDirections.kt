/*
 * Builds the navigation action from the class grid to class details, packing the section and term
 * guids into a Bundle.
 */
package com.galrator.portal.ui.classgrid

import android.os.Bundle

import androidx.navigation.NavDirections

import com.galrator.portal.R

class ClassGridFragmentDirections private constructor() {
  /**
   * Being a data class makes two actions equal when both guids match. Keeping it private means
   * callers only receive it as NavDirections.
   */
  private data class ActionClassGridFragmentToClassDetailsFragment(
    val sectionGuid: String,
    val termGuid: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_classGridFragment_to_classDetailsFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Each guid is stored under a key that matches its property name.
      result.putString("sectionGuid", this.sectionGuid)
      result.putString("termGuid", this.termGuid)
      return result
    }
  }

  companion object {
    fun actionClassGridFragmentToClassDetailsFragment(sectionGuid: String, termGuid: String):
        NavDirections = ActionClassGridFragmentToClassDetailsFragment(sectionGuid, termGuid)
  }
}
