/*
 * Holds four navigation arguments and converts them to and from a Bundle or a SavedStateHandle
 * under the same string keys. Both strings are required: a missing key or a null value throws
 * IllegalArgumentException. The two flags fall back to false when absent. Because the writers use
 * the keys the readers expect, writing with toBundle and reading with fromBundle yields an equal
 * instance.
 */
package com.galrator.portal.ui.mfe

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ChatMFEFragmentArgs(
  val mfeType: String,
  val mfeTitle: String,
  val background: Boolean = false,
  val retry: Boolean = false
) : NavArgs {
  /**
   * The order of the puts does not matter; values are looked up by key in fromBundle.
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
   * The flags are stored as boxed values, which is why fromSavedStateHandle reads them as Boolean?
   * and checks for null.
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
    fun fromBundle(bundle: Bundle): ChatMFEFragmentArgs {
      // Sets the class loader the bundle uses when it unparcels its contents, before any value is
      // read.
      bundle.classLoader = ChatMFEFragmentArgs::class.java.classLoader
      val __mfeType : String?
      if (bundle.containsKey("mfeType")) {
        __mfeType = bundle.getString("mfeType")
        if (__mfeType == null) {
          throw IllegalArgumentException("Argument \"mfeType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"mfeType\" is missing and does not have an android:defaultValue")
      }
      val __background : Boolean
      if (bundle.containsKey("background")) {
        // Bundle.getBoolean returns false when the key holds a non-boolean value. For example,
        // background stored as the string "yes" reads back as false.
        __background = bundle.getBoolean("background")
      } else {
        __background = false
      }
      val __retry : Boolean
      if (bundle.containsKey("retry")) {
        __retry = bundle.getBoolean("retry")
      } else {
        __retry = false
      }
      val __mfeTitle : String?
      if (bundle.containsKey("mfeTitle")) {
        __mfeTitle = bundle.getString("mfeTitle")
        // A key that is present but holds null fails here, just as a missing key does below.
        if (__mfeTitle == null) {
          throw IllegalArgumentException("Argument \"mfeTitle\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"mfeTitle\" is missing and does not have an android:defaultValue")
      }
      // The constructor takes the type and title first and the flags after, which differs from the
      // order in which they are read.
      return ChatMFEFragmentArgs(__mfeType, __mfeTitle, __background, __retry)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChatMFEFragmentArgs {
      val __mfeType : String?
      if (savedStateHandle.contains("mfeType")) {
        __mfeType = savedStateHandle["mfeType"]
        if (__mfeType == null) {
          throw IllegalArgumentException("Argument \"mfeType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"mfeType\" is missing and does not have an android:defaultValue")
      }
      // A handle can hold an explicit null under a key. That case throws, whereas an absent key
      // falls back to false.
      val __background : Boolean?
      if (savedStateHandle.contains("background")) {
        __background = savedStateHandle["background"]
        if (__background == null) {
          throw IllegalArgumentException("Argument \"background\" of type boolean does not support null values")
        }
      } else {
        // For example, a handle holding only mfeType and mfeTitle gives background = false and
        // retry = false.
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
      // Fails before construction if either string was missing, so a returned instance always has
      // both strings set.
      return ChatMFEFragmentArgs(__mfeType, __mfeTitle, __background, __retry)
    }
  }
}
