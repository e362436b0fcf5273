/*
 * Moves the details screen's two integer arguments, section and position, between a Bundle or a
 * SavedStateHandle and this class, under the keys "section" and "position". toBundle and
 * fromBundle reverse each other, as do toSavedStateHandle and fromSavedStateHandle. A key that is
 * absent reads back as 0.
 */
package com.galrator.powerui.ui.mobileteam

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import kotlin.jvm.JvmStatic

data class MobileTeamDetailsFragmentArgs(
  val section: Int = 0,
  val position: Int = 0
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("section", this.section)
    result.putInt("position", this.position)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("section", this.section)
    result.set("position", this.position)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MobileTeamDetailsFragmentArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.setClassLoader(MobileTeamDetailsFragmentArgs::class.java.classLoader)
      val __section : Int
      if (bundle.containsKey("section")) {
        __section = bundle.getInt("section")
      } else {
        __section = 0
      }
      val __position : Int
      if (bundle.containsKey("position")) {
        __position = bundle.getInt("position")
      } else {
        __position = 0
      }
      return MobileTeamDetailsFragmentArgs(__section, __position)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        MobileTeamDetailsFragmentArgs {
      val __section : Int?
      if (savedStateHandle.contains("section")) {
        // A key that is present but holds null throws here, while an absent key falls back to 0
        // below.
        __section = savedStateHandle["section"]
        if (__section == null) {
          throw IllegalArgumentException("Argument \"section\" of type integer does not support null values")
        }
      } else {
        __section = 0
      }
      val __position : Int?
      if (savedStateHandle.contains("position")) {
        __position = savedStateHandle["position"]
        if (__position == null) {
          throw IllegalArgumentException("Argument \"position\" of type integer does not support null values")
        }
      } else {
        __position = 0
      }
      return MobileTeamDetailsFragmentArgs(__section, __position)
    }
  }
}
