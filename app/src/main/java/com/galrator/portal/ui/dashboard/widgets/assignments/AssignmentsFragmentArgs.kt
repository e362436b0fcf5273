/*
 * Holds one navigation argument, cardType, and converts it to and from a Bundle or a
 * SavedStateHandle under the same "cardType" key. toBundle and toSavedStateHandle write the value.
 * The companion's two readers rebuild the object and throw IllegalArgumentException when the key
 * is absent or its value is null. The writer and reader sides must therefore use the same key.
 */
package com.galrator.portal.ui.dashboard.widgets.assignments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AssignmentsFragmentArgs(
        val cardType: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("cardType", this.cardType)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("cardType", this.cardType)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AssignmentsFragmentArgs {
            // Sets the loader the bundle uses when it unpacks its stored values.
            bundle.setClassLoader(AssignmentsFragmentArgs::class.java.classLoader)
            val __cardType : String?
            if (bundle.containsKey("cardType")) {
                // A key that is present but holds null is rejected separately from a missing key,
                // so the two cases give different messages.
                __cardType = bundle.getString("cardType")
                if (__cardType == null) {
                    throw IllegalArgumentException("Argument \"cardType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cardType\" is missing and does not have an android:defaultValue")
            }
            return AssignmentsFragmentArgs(__cardType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AssignmentsFragmentArgs {
            val __cardType : String?
            if (savedStateHandle.contains("cardType")) {
                // Unlike fromBundle, this reader sets no class loader and reads the value straight
                // from the handle.
                __cardType = savedStateHandle["cardType"]
                if (__cardType == null) {
                    throw IllegalArgumentException("Argument \"cardType\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cardType\" is missing and does not have an android:defaultValue")
            }
            return AssignmentsFragmentArgs(__cardType)
        }
    }
}
