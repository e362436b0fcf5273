/*
 * Carries four required, non-null strings between navigation destinations and round-trips them
 * through a Bundle or a SavedStateHandle. The to* methods write each property under a key equal to
 * its name. The from* factories read those same keys back and throw IllegalArgumentException on
 * the first key that is absent or null. Checks run in the order guid, title, comment, grade. Empty
 * strings pass, since only null is rejected. Data-class equality means fromBundle(args.toBundle())
 * equals args.
 */
package com.galrator.portal.ui.standards

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class StandardsFragmentArgs(
        val standardGuid: String,
        val standardTitle: String,
        val standardComment: String,
        val standardGrade: String
) : NavArgs {
    /**
     * Writes a fresh Bundle on every call, so changing it later does not affect this instance; the
     * key strings must stay in step with fromBundle.
     */
    fun toBundle(): Bundle {
        val __outBundle = Bundle()
        __outBundle.putString("standardGuid", this.standardGuid)
        __outBundle.putString("standardTitle", this.standardTitle)
        __outBundle.putString("standardComment", this.standardComment)
        __outBundle.putString("standardGrade", this.standardGrade)
        return __outBundle
    }

    /**
     * This mirrors toBundle for ViewModel-side state, using the same four keys that
     * fromSavedStateHandle expects.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val __outSavedStateHandle = SavedStateHandle()
        __outSavedStateHandle.set("standardGuid", this.standardGuid)
        __outSavedStateHandle.set("standardTitle", this.standardTitle)
        __outSavedStateHandle.set("standardComment", this.standardComment)
        __outSavedStateHandle.set("standardGrade", this.standardGrade)
        return __outSavedStateHandle
    }

    companion object {
        @JvmStatic
        fun fromBundle(__bundle: Bundle): StandardsFragmentArgs {
            // This sets the class loader before any read so the bundle can unparcel its contents;
            // plain strings do not depend on it, but it keeps the reads consistent.
            __bundle.setClassLoader(StandardsFragmentArgs::class.java.getClassLoader())
            val __standardGuid : String?
            if (__bundle.containsKey("standardGuid")) {
                __standardGuid = __bundle.getString("standardGuid")
                // A key that is present with a null value is rejected separately from a missing
                // key, so the two error messages tell the cases apart.
                if (__standardGuid == null) {
                    throw IllegalArgumentException("Argument \"standardGuid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"standardGuid\" is missing and does not have an android:defaultValue")
            }
            val __standardTitle : String?
            if (__bundle.containsKey("standardTitle")) {
                __standardTitle = __bundle.getString("standardTitle")
                if (__standardTitle == null) {
                    throw IllegalArgumentException("Argument \"standardTitle\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"standardTitle\" is missing and does not have an android:defaultValue")
            }
            val __standardComment : String?
            if (__bundle.containsKey("standardComment")) {
                __standardComment = __bundle.getString("standardComment")
                if (__standardComment == null) {
                    throw IllegalArgumentException("Argument \"standardComment\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"standardComment\" is missing and does not have an android:defaultValue")
            }
            val __standardGrade : String?
            if (__bundle.containsKey("standardGrade")) {
                __standardGrade = __bundle.getString("standardGrade")
                if (__standardGrade == null) {
                    throw IllegalArgumentException("Argument \"standardGrade\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"standardGrade\" is missing and does not have an android:defaultValue")
            }
            // Each local is smart-cast to String here because every null path above has already
            // thrown.
            return StandardsFragmentArgs(__standardGuid, __standardTitle, __standardComment, __standardGrade)
        }

        @JvmStatic
        fun fromSavedStateHandle(__savedStateHandle: SavedStateHandle): StandardsFragmentArgs {
            val __standardGuid : String?
            if (__savedStateHandle.contains("standardGuid")) {
                // The indexing call infers String? from the declared local.
                __standardGuid = __savedStateHandle["standardGuid"]
                if (__standardGuid == null) {
                    throw IllegalArgumentException("Argument \"standardGuid\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"standardGuid\" is missing and does not have an android:defaultValue")
            }
            val __standardTitle : String?
            if (__savedStateHandle.contains("standardTitle")) {
                __standardTitle = __savedStateHandle["standardTitle"]
                if (__standardTitle == null) {
                    throw IllegalArgumentException("Argument \"standardTitle\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"standardTitle\" is missing and does not have an android:defaultValue")
            }
            val __standardComment : String?
            if (__savedStateHandle.contains("standardComment")) {
                __standardComment = __savedStateHandle["standardComment"]
                if (__standardComment == null) {
                    throw IllegalArgumentException("Argument \"standardComment\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"standardComment\" is missing and does not have an android:defaultValue")
            }
            val __standardGrade : String?
            if (__savedStateHandle.contains("standardGrade")) {
                __standardGrade = __savedStateHandle["standardGrade"]
                if (__standardGrade == null) {
                    throw IllegalArgumentException("Argument \"standardGrade\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"standardGrade\" is missing and does not have an android:defaultValue")
            }
            return StandardsFragmentArgs(__standardGuid, __standardTitle, __standardComment, __standardGrade)
        }
    }
}
