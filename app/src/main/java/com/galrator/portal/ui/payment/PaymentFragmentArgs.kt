/*
 * Carries three navigation arguments and converts them to and from a Bundle or a SavedStateHandle
 * under the keys mfeType, background and retry. mfeType is required and non-null, while background
 * and retry fall back to false when their key is absent. Both reading methods throw
 * IllegalArgumentException on a missing or null mfeType, so any caller building the input must
 * supply it.
 */
package com.galrator.portal.ui.payment

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PaymentFragmentArgs(
  val mfeType: String,
  val background: Boolean = false,
  val retry: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("mfeType", this.mfeType)
    result.putBoolean("background", this.background)
    // Both booleans are always written, so a round trip through fromBundle restores the same
    // values rather than defaults.
    result.putBoolean("retry", this.retry)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("mfeType", this.mfeType)
    result.set("background", this.background)
    result.set("retry", this.retry)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PaymentFragmentArgs {
      bundle.setClassLoader(PaymentFragmentArgs::class.java.classLoader)
      // Example: a bundle holding only mfeType "card" yields PaymentFragmentArgs("card", false,
      // false); without that key the call throws.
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
        // getBoolean cannot return null, so unlike the SavedStateHandle path there is no null
        // check here.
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
      return PaymentFragmentArgs(__mfeType, __background, __retry)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PaymentFragmentArgs {
      val __mfeType : String?
      if (savedStateHandle.contains("mfeType")) {
        __mfeType = savedStateHandle.get<String?>("mfeType")
        if (__mfeType == null) {
          throw IllegalArgumentException("Argument \"mfeType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"mfeType\" is missing and does not have an android:defaultValue")
      }
      val __background : Boolean?
      if (savedStateHandle.contains("background")) {
        // The handle can hold an explicit null under a present key, which is rejected rather than
        // treated as false.
        __background = savedStateHandle["background"]
        if (__background == null) {
          throw IllegalArgumentException("Argument \"background\" of type boolean does not support null values")
        }
      } else {
        // An absent key falls back to false, matching the constructor default.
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
      return PaymentFragmentArgs(__mfeType, __background, __retry)
    }
  }
}
