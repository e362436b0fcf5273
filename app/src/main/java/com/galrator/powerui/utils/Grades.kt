/*
 * Turns final grades and assignment scores into display and accessibility strings and classifies
 * how a final grade has changed. getFinalGradeChange relies on hasValidGradeHistory to decide
 * whether a change counts at all, and getType reports which of grade and percent are present.
 * Numbers go through one shared lazily built formatter, so percents and points round the same way.
 */
package com.galrator.powerui.utils

import android.content.Context

import com.galrator.common.extensions.days
import com.galrator.powerdata.models.Assignment
import com.galrator.powerdata.models.FinalGrade
import com.galrator.powerui.R

import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

object Grades {

    enum class Change { INCREASE, DECREASE, EQUAL }
    enum class Type { ALL, GRADE_ONLY, PERCENTAGE_ONLY, NONE }

    /**
     * Uses the default locale, so separators follow the device; in an English locale 87.125
     * becomes 87.13 and 90.0 becomes 90.
     */
    private val numberFormatter: NumberFormat by lazy {
        NumberFormat.getNumberInstance().apply {
            minimumFractionDigits = 0
            maximumFractionDigits = 2
            roundingMode = RoundingMode.HALF_UP
        }
    }

    /**
     * EQUAL covers a null grade, missing percents and any history that hasValidGradeHistory
     * rejects; since that check requires the percents to differ, the final branch only sees a
     * lower percent.
     */
    fun getFinalGradeChange(finalGrade: FinalGrade?): Change {
        if (finalGrade == null) return Change.EQUAL

        val percent = finalGrade.percent ?: return Change.EQUAL
        val prevPercent = finalGrade.previousPercent ?: return Change.EQUAL

        return if (!hasValidGradeHistory(finalGrade)) {
            Change.EQUAL
        } else if (percent > prevPercent) {
            Change.INCREASE
        } else {
            Change.DECREASE
        }
    }

    fun getType(finalGrade: FinalGrade?): Type =
            when {
                finalGrade == null -> Type.NONE
                finalGrade.percent != null && finalGrade.grade != null -> Type.ALL
                finalGrade.percent != null && finalGrade.grade == null -> Type.PERCENTAGE_ONLY
                finalGrade.percent == null && finalGrade.grade != null -> Type.GRADE_ONLY
                else -> Type.NONE
            }

    /**
     * True only when grade, both previous values, both percents and the modification date are
     * present, the grade is non-empty, grade and percent both changed, and the date is not before
     * 7.days.ago.
     */
    fun hasValidGradeHistory(finalGrade: FinalGrade?): Boolean {
        if (finalGrade == null) return false

        val grade = finalGrade.grade ?: return false
        val prevGrade = finalGrade.previousGrade ?: return false
        val percent = finalGrade.percent ?: return false
        val prevPercent = finalGrade.previousPercent ?: return false
        val modDate = finalGrade.gradeLastModified ?: return false

        return grade.isNotEmpty() &&
                grade != prevGrade &&
                percent != prevPercent &&
                !modDate.before(7.days.ago)
    }

    /**
     * A trailing - or + is dropped and the letter passed to the minus or plus template, so B-
     * becomes the minus template filled with B; every result ends with a period and a space.
     */
    fun makeGradeAccessibilityLabel(context: Context, grade: String?): String =
        if (grade?.endsWith("-", true) == true) {
            context.getString(R.string.template_grade_minus, grade.dropLast(1)) + ". "
        } else if (grade?.endsWith("+", true) == true) {
            context.getString(R.string.template_grade_plus, grade.dropLast(1)) + ". "
        } else {
            "$grade. "
        }

    /**
     * Without accessibility, prefix Q1, grade A and percent 95.5 give Q1: A (95.5%); null parts
     * are simply left out.
     */
    fun makeGradePercentLabel(context: Context, grade: String?, percent: Double?, prefix: String?, forAccessibility: Boolean): String {
        val prefixLabel = if (prefix == null) "" else "$prefix: "
        val gradeLabel = if (forAccessibility) {
            grade?.let { makeGradeAccessibilityLabel(context, it) } ?: ""
        } else grade ?: ""
        val percentLabel = if (percent == null) "" else " (${makePercentLabel(percent)})"

        return "$prefixLabel$gradeLabel$percentLabel"
    }

    /** Rounds half up to at most two decimal places. */
    fun makePercentLabel(percent: Double?): String? = percent?.let { "${numberFormatter.format(it)}%" }

    @JvmStatic
    fun makePointsLabel(context: Context, assignment: Assignment): String? {
        val pointsEarned = assignment.pointsEarned ?: return null
        val pointsPossible = assignment.pointsPossible ?: return null

        @Suppress("DEPRECATION")
        val of = context.getString(com.galrator.common.R.string.global_of).toLowerCase(Locale.ROOT)

        return "${numberFormatter.format(pointsEarned)} $of ${numberFormatter.format(pointsPossible)}"
    }

    /**
     * Takes possible before earned but passes earned first to template_out_of_points; returns null
     * if either value is missing.
     */
    fun makePointsAccessibilityLabel(context: Context, pointsPossible: Double?, pointsEarned: Double?): String? = pointsPossible?.let { possible ->
        pointsEarned?.let { earned ->
            context.getString(com.galrator.common.R.string.template_out_of_points, numberFormatter.format(earned), numberFormatter.format(possible))
        }
    }
}
