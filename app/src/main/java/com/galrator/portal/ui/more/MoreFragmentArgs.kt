/*
 * Moves the More screen's single boolean argument, loadChatFragment, in and out of a Bundle or a
 * SavedStateHandle. When the key is absent from either source, the value defaults to false.
 */
package com.galrator.portal.ui.more

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MoreFragmentArgs(
  val loadChatFragment: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("loadChatFragment", this.loadChatFragment)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("loadChatFragment", this.loadChatFragment)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MoreFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any value is read.
      bundle.classLoader = MoreFragmentArgs::class.java.classLoader
      val __loadChatFragment : Boolean
      // A missing key gives false rather than failing.
      if (bundle.containsKey("loadChatFragment")) {
        __loadChatFragment = bundle.getBoolean("loadChatFragment")
      } else {
        __loadChatFragment = false
      }
      return MoreFragmentArgs(__loadChatFragment)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MoreFragmentArgs {
      val __loadChatFragment : Boolean?
      if (savedStateHandle.contains("loadChatFragment")) {
        __loadChatFragment = savedStateHandle["loadChatFragment"]
        if (__loadChatFragment == null) {
          throw IllegalArgumentException("Argument \"loadChatFragment\" of type boolean does not support null values")
        }
      } else {
        __loadChatFragment = false
      }
      return MoreFragmentArgs(__loadChatFragment)
    }
  }
}
