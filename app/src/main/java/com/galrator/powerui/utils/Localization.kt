/*
 * Builds display strings for school data by prefixing a field value with a localized word taken
 * from the common string resources. Each method joins the two parts with a space, or with ": " for
 * the room label. The nullable methods return null when the field is null or empty, so callers get
 * no label rather than a bare prefix.
 */
package com.galrator.powerui.utils

import android.content.res.Resources
import androidx.annotation.StringRes
import com.galrator.common.R
import com.galrator.common.extensions.toAttendanceDateString
import com.galrator.powerdata.models.Assignment
import com.galrator.powerdata.models.Section
import com.galrator.powerdata.models.Term

object Localization {

    /**
     * Puts the shared "no" word before the given string resource, so one prefix serves any number
     * of "no X" labels.
     */
    fun getNoLabel(resources: Resources, @StringRes stringId: Int): String {
        return "${resources.getString(R.string.global_no)} ${resources.getString(stringId)}"
    }

    /**
     * A null section and an empty name both give null.
     */
    fun getClassNameLabel(resources: Resources, section: Section?): String? {
        return if (section?.name.isNullOrEmpty())
            null
        else
            "${resources.getString(R.string.global_class)} ${section?.name}"
    }

    fun getRoomLabel(resources: Resources, section: Section?): String? {
        return if (section?.room.isNullOrEmpty())
            null
        else "${resources.getString(R.string.global_room)}: ${section?.room}"
    }

    /**
     * The count comes from section.aggregateAbsences(term), and term defaults to null when a
     * caller has no term selected.
     */
    fun getAbsencesLabel(resources: Resources, section: Section, term: Term? = null): String {
        return "${section.aggregateAbsences(term)} ${resources.getString(R.string.global_absences)}"
    }

    fun getCitizenshipLabel(resources: Resources, term: Term): String {
        return "${resources.getString(R.string.global_citizenship)} ${term.citizenGrade}"
    }

    /**
     * The date is formatted with toAttendanceDateString, and a missing due date gives null.
     */
    fun getDueLabel(resources: Resources, assignment: Assignment): String? {
        return if (assignment.due == null) null
        else "${resources.getString(R.string.global_due)} ${assignment.due?.toAttendanceDateString()}"
    }

    fun getCategoryLabel(resources: Resources, assignment: Assignment): String? {
        return if (assignment.category.isNullOrEmpty()) null
        else "${resources.getString(R.string.global_category)} ${assignment.category}"
    }
}
