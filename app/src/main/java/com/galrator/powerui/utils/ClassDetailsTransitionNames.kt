/*
 * Builds the transition names that tie a section's card views to their matching views on the
 * details screen. It also packages a card's views with those names as navigation extras for a
 * shared-element transition. Each name is a fixed prefix plus the section guid.
 */
package com.galrator.powerui.utils

import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorExtras

import com.galrator.powerdata.models.Section
import com.galrator.powerui.R

import kotlin.jvm.JvmStatic

object ClassDetailsTransitionNames {

    /**
     * A null section or guid yields a "null" suffix, such as room-null, so all such sections share
     * one name.
     */
    fun makePeriodAndSectionNameTransitionName(section: Section?) = "period-section-name-${section?.guid}"

    fun makeRoomTransitionName(section: Section?) = "room-${section?.guid}"

    fun makeGradeTransitionName(section: Section?) = "grade-${section?.guid}"

    fun makeProgressBarTransitionName(section: Section?) = "progress-bar-${section?.guid}"

    fun makePercentageTransitionName(section: Section?) = "percentage-${section?.guid}"

    @JvmStatic
    fun makeBackgroundTransitionName(section: Section?) = "background-${section?.guid}"

    /**
     * The view must hold all five ids with transition names already set, because each pair uses
     * the view's current transitionName; a missing id fails when its transitionName is read.
     */
    fun makeNavigationExtras(view: View): FragmentNavigator.Extras = FragmentNavigatorExtras(
        view.findViewById<AppCompatTextView>(R.id.gradeTextView) to
                view.findViewById<AppCompatTextView>(R.id.gradeTextView).transitionName,
        view.findViewById<AppCompatTextView>(R.id.sectionNameTextView) to
                view.findViewById<AppCompatTextView>(R.id.sectionNameTextView).transitionName,
        view.findViewById<ProgressBar>(R.id.percentageProgressBar) to
                view.findViewById<ProgressBar>(R.id.percentageProgressBar).transitionName,
        view.findViewById<AppCompatTextView>(R.id.percentageTextView) to
                view.findViewById<AppCompatTextView>(R.id.percentageTextView).transitionName,
        view.findViewById<ConstraintLayout>(R.id.cardViewContainer) to
                view.findViewById<ConstraintLayout>(R.id.cardViewContainer).transitionName
    )
}
