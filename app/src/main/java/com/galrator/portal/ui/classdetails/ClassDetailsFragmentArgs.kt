/*
 * Carries the two required string navigation arguments for the class details screen and converts
 * them to and from a Bundle or a SavedStateHandle under the keys sectionGuid and termGuid. The
 * to-methods write both keys. The from-methods read them back and throw IllegalArgumentException
 * when a key is absent or holds null, so a round trip gives equal args.
 */
package com.galrator.portal.ui.classdetails

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ClassDetailsFragmentArgs(
  val sectionGuid: String,
  val termGuid: String
) : NavArgs {
  /**
   * Both values are stored as strings, so fromBundle can read them back with getString.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("sectionGuid", this.sectionGuid)
    result.putString("termGuid", this.termGuid)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("sectionGuid", this.sectionGuid)
    result.set("termGuid", this.termGuid)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ClassDetailsFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any value is read.
      bundle.setClassLoader(ClassDetailsFragmentArgs::class.java.classLoader)
      val __sectionGuid : String?
      if (bundle.containsKey("sectionGuid")) {
        __sectionGuid = bundle.getString("sectionGuid")
        if (__sectionGuid == null) {
          throw IllegalArgumentException("Argument \"sectionGuid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sectionGuid\" is missing and does not have an android:defaultValue")
      }
      // Same checks as for sectionGuid. sectionGuid is checked first, so when both keys are
      // missing only its error is thrown.
      val __termGuid : String?
      if (bundle.containsKey("termGuid")) {
        __termGuid = bundle.getString("termGuid")
        if (__termGuid == null) {
          throw IllegalArgumentException("Argument \"termGuid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"termGuid\" is missing and does not have an android:defaultValue")
      }
      return ClassDetailsFragmentArgs(__sectionGuid, __termGuid)
    }

    /**
     * Mirrors fromBundle but reads through the SavedStateHandle get operator; its null messages
     * lack the trailing period.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ClassDetailsFragmentArgs {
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
      // Both locals are non-null here and smart-cast to String for the constructor.
      return ClassDetailsFragmentArgs(__sectionGuid, __termGuid)
    }
  }
}
