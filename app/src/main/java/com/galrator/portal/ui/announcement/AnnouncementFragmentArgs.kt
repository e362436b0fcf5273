/*
 * Carries the one required navigation argument, announcementGuid, and converts it to and from a
 * Bundle or a SavedStateHandle under that same key. Both readers throw IllegalArgumentException
 * when the key is absent or its value is null, so a built instance always holds a non-null guid.
 */
package com.galrator.portal.ui.announcement

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AnnouncementFragmentArgs(
  val announcementGuid: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("announcementGuid", this.announcementGuid)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("announcementGuid", this.announcementGuid)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AnnouncementFragmentArgs {
      // The class loader is set before any read, so the Bundle can unmarshal its contents.
      bundle.classLoader = AnnouncementFragmentArgs::class.java.classLoader
      val __announcementGuid : String?
      if (bundle.containsKey("announcementGuid")) {
        __announcementGuid = bundle.getString("announcementGuid")
        if (__announcementGuid == null) {
          throw IllegalArgumentException("Argument \"announcementGuid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"announcementGuid\" is missing and does not have an android:defaultValue")
      }
      return AnnouncementFragmentArgs(__announcementGuid)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AnnouncementFragmentArgs {
      val __announcementGuid : String?
      if (savedStateHandle.contains("announcementGuid")) {
        __announcementGuid = savedStateHandle["announcementGuid"]
        if (__announcementGuid == null) {
          throw IllegalArgumentException("Argument \"announcementGuid\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"announcementGuid\" is missing and does not have an android:defaultValue")
      }
      return AnnouncementFragmentArgs(__announcementGuid)
    }
  }
}
