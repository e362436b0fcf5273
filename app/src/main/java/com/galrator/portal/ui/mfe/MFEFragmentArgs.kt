/*
 * Holds the same four arguments as the chat variant: two required strings and two flags defaulting
 * to false. It turns them into a Bundle or SavedStateHandle and back by key. The readers walk the
 * keys in a fixed order, type, background, retry, title, and stop at the first missing or null
 * required string with IllegalArgumentException. A handle lacking mfeType therefore fails before
 * mfeTitle is checked, even if mfeTitle is also absent.
 */
package com.galrator.portal.ui.mfe

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class MFEFragmentArgs(
  val mfeType: String,
  val mfeTitle: String,
  val background: Boolean = false,
  val retry: Boolean = false
) : NavArgs {
  /**
   * Writes every field under the key its reader looks for, so fromBundle(toBundle()) returns an
   * equal value.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("mfeType", this.mfeType)
    result.putBoolean("background", this.background)
    result.putBoolean("retry", this.retry)
    result.putString("mfeTitle", this.mfeTitle)
    return result
  }

  /**
   * Flags are kept boxed in the handle, so the matching reader must guard against a stored null.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("mfeType", this.mfeType)
    result.set("background", this.background)
    result.set("retry", this.retry)
    result.set("mfeTitle", this.mfeTitle)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MFEFragmentArgs {
      // Assigned before the first getString so that unparceling uses this class's loader.
      bundle.classLoader = MFEFragmentArgs::class.java.classLoader
      val __mfeType : String?
      if (bundle.containsKey("mfeType")) {
        // getString gives null both for a null entry and for a non-string entry under this key;
        // either way the check below throws.
        __mfeType = bundle.getString("mfeType")
        if (__mfeType == null) {
          throw IllegalArgumentException("Argument \"mfeType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"mfeType\" is missing and does not have an android:defaultValue")
      }
      val __background : Boolean
      if (bundle.containsKey("background")) {
        // A non-boolean value under this key reads as false instead of throwing.
        __background = bundle.getBoolean("background")
      } else {
        __background = false
      }
      val __retry : Boolean
      if (bundle.containsKey("retry")) {
        __retry = bundle.getBoolean("retry")
      } else {
        // An absent retry key gives false, matching the constructor default.
        __retry = false
      }
      val __mfeTitle : String?
      if (bundle.containsKey("mfeTitle")) {
        __mfeTitle = bundle.getString("mfeTitle")
        if (__mfeTitle == null) {
          throw IllegalArgumentException("Argument \"mfeTitle\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"mfeTitle\" is missing and does not have an android:defaultValue")
      }
      // The arguments follow the constructor's parameter order: type, title, background, retry.
      return MFEFragmentArgs(__mfeType, __mfeTitle, __background, __retry)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MFEFragmentArgs {
      val __mfeType : String?
      if (savedStateHandle.contains("mfeType")) {
        __mfeType = savedStateHandle["mfeType"]
        if (__mfeType == null) {
          throw IllegalArgumentException("Argument \"mfeType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"mfeType\" is missing and does not have an android:defaultValue")
      }
      val __background : Boolean?
      if (savedStateHandle.contains("background")) {
        __background = savedStateHandle["background"]
        if (__background == null) {
          throw IllegalArgumentException("Argument \"background\" of type boolean does not support null values")
        }
      } else {
        // An absent background key is not an error; only null under a present key is.
        __background = false
      }
      val __retry : Boolean?
      if (savedStateHandle.contains("retry")) {
        __retry = savedStateHandle["retry"]
        if (__retry == null) {
          throw IllegalArgumentException("Argument \"retry\" of type boolean does not support null values")
        }
      } else {
        __retry = false
      }
      val __mfeTitle : String?
      if (savedStateHandle.contains("mfeTitle")) {
        __mfeTitle = savedStateHandle["mfeTitle"]
        if (__mfeTitle == null) {
          throw IllegalArgumentException("Argument \"mfeTitle\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"mfeTitle\" is missing and does not have an android:defaultValue")
      }
      // For example, a handle with mfeType, mfeTitle and retry = true yields background = false
      // and retry = true.
      return MFEFragmentArgs(__mfeType, __mfeTitle, __background, __retry)
    }
  }
}
