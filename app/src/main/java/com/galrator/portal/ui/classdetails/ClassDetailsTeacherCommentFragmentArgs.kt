/*
 * Holds the three string arguments for a teacher-comment destination and converts them to and from
 * a Bundle or a SavedStateHandle under the same three keys. Writing with toBundle or
 * toSavedStateHandle and reading back with the matching from method returns equal values. Every
 * key is required and non-null. A reader checks sectionGuid, then termGuid, then teacherComment,
 * and throws IllegalArgumentException at the first one that is absent or null.
 */
package com.galrator.portal.ui.classdetails

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * None of the three fields has a default, so every constructor call and both readers must supply
 * all three non-null strings.
 */
data class ClassDetailsTeacherCommentFragmentArgs(
  val sectionGuid: String,
  val termGuid: String,
  val teacherComment: String
) : NavArgs {
  @Suppress("CanBeVal")
  fun toBundle(): Bundle {
    // The keys written here must match the keys fromBundle reads; renaming one on only one side
    // makes fromBundle throw the "missing" error.
    val result = Bundle()
    result.putString("sectionGuid", this.sectionGuid)
    result.putString("termGuid", this.termGuid)
    result.putString("teacherComment", this.teacherComment)
    return result
  }

  @Suppress("CanBeVal")
  fun toSavedStateHandle(): SavedStateHandle {
    // Uses the same keys as toBundle, so fromSavedStateHandle can read the handle this builds.
    val result = SavedStateHandle()
    result.set("sectionGuid", this.sectionGuid)
    result.set("termGuid", this.termGuid)
    result.set("teacherComment", this.teacherComment)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ClassDetailsTeacherCommentFragmentArgs {
      // The class loader is set before any read so the bundle unparcels its contents with this
      // app's loader.
      bundle.classLoader = ClassDetailsTeacherCommentFragmentArgs::class.java.classLoader
      // containsKey tells a missing key (the "no defaultValue" error) apart from a key that is
      // present but holds null (the "non-null" error); a bundle without sectionGuid throws before
      // termGuid is looked at.
      val __sectionGuid : String?
      if (bundle.containsKey("sectionGuid")) {
        __sectionGuid = bundle.getString("sectionGuid")
        if (__sectionGuid == null) {
          throw IllegalArgumentException("Argument \"sectionGuid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sectionGuid\" is missing and does not have an android:defaultValue")
      }
      val __termGuid : String?
      if (bundle.containsKey("termGuid")) {
        __termGuid = bundle.getString("termGuid")
        if (__termGuid == null) {
          throw IllegalArgumentException("Argument \"termGuid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"termGuid\" is missing and does not have an android:defaultValue")
      }
      val __teacherComment : String?
      if (bundle.containsKey("teacherComment")) {
        __teacherComment = bundle.getString("teacherComment")
        if (__teacherComment == null) {
          throw IllegalArgumentException("Argument \"teacherComment\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"teacherComment\" is missing and does not have an android:defaultValue")
      }
      // Reached only after all three values passed their checks, so the non-null constructor
      // parameters are satisfied.
      return ClassDetailsTeacherCommentFragmentArgs(__sectionGuid, __termGuid, __teacherComment)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ClassDetailsTeacherCommentFragmentArgs {
      // Applies the same two-stage check through contains and the indexed get, without the class
      // loader step that fromBundle needs.
      val __sectionGuid : String?
      if (savedStateHandle.contains("sectionGuid")) {
        __sectionGuid = savedStateHandle["sectionGuid"]
        if (__sectionGuid == null) {
          throw IllegalArgumentException("Argument \"sectionGuid\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sectionGuid\" is missing and does not have an android:defaultValue")
      }
      val __termGuid : String?
      if (savedStateHandle.contains("termGuid")) {
        __termGuid = savedStateHandle["termGuid"]
        if (__termGuid == null) {
          throw IllegalArgumentException("Argument \"termGuid\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"termGuid\" is missing and does not have an android:defaultValue")
      }
      val __teacherComment : String?
      if (savedStateHandle.contains("teacherComment")) {
        __teacherComment = savedStateHandle["teacherComment"]
        if (__teacherComment == null) {
          throw IllegalArgumentException("Argument \"teacherComment\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"teacherComment\" is missing and does not have an android:defaultValue")
      }
      return ClassDetailsTeacherCommentFragmentArgs(__sectionGuid, __termGuid, __teacherComment)
    }
  }
}
