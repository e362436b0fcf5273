/*
 * Carries the one required string argument, assignmentGuid, into a fragment and back out, using
 * the same key for a Bundle or a SavedStateHandle. Both readers throw IllegalArgumentException
 * when the key is missing or its value is null.
 */
package com.galrator.portal.ui.assignment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AssignmentFragmentArgs(
  val assignmentGuid: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("assignmentGuid", this.assignmentGuid)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("assignmentGuid", this.assignmentGuid)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AssignmentFragmentArgs {
      // Sets the class loader before the first read, so any values the bundle unparcels resolve
      // against the app's classes.
      bundle.classLoader = AssignmentFragmentArgs::class.java.classLoader
      val __assignmentGuid : String?
      if (bundle.containsKey("assignmentGuid")) {
        __assignmentGuid = bundle.getString("assignmentGuid")
        // A key that is present but holds null fails here, apart from a missing key, so the
        // message tells which case happened.
        if (__assignmentGuid == null) {
          throw IllegalArgumentException("Argument \"assignmentGuid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"assignmentGuid\" is missing and does not have an android:defaultValue")
      }
      // Example: a bundle holding "a1" under the key yields AssignmentFragmentArgs("a1"), and
      // toBundle puts "a1" back under the same key.
      return AssignmentFragmentArgs(__assignmentGuid)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AssignmentFragmentArgs {
      val __assignmentGuid : String?
      if (savedStateHandle.contains("assignmentGuid")) {
        __assignmentGuid = savedStateHandle["assignmentGuid"]
        if (__assignmentGuid == null) {
          throw IllegalArgumentException("Argument \"assignmentGuid\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"assignmentGuid\" is missing and does not have an android:defaultValue")
      }
      return AssignmentFragmentArgs(__assignmentGuid)
    }
  }
}
