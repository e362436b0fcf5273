/*
 * Data binding adapters fill a class-details screen from a ClassDetailsViewModel. One adapter sets
 * the classification gradient and moves a guideline below the status bar. The other fills the
 * toolbar's texts, buttons, grade badge, progress bar and accessibility description. The toolbar
 * adapter changes nothing when the view model lacks a section or term. Otherwise it names five
 * views for transitions and runs the private helpers in a fixed order; configureTextLabels must
 * set the grade text before configureGrade reads its length. Views are found by id under the bound
 * root, so a layout missing an id makes the later call on that view fail.
 */
package com.galrator.portal.ui.classdetails

import android.content.res.ColorStateList
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter
import com.galrator.portal.R
import com.galrator.powerdata.models.FinalGrade
import com.galrator.powerdata.models.Section
import com.galrator.powerdata.models.Term
import com.galrator.powerdata.tensorflow.SectionClassificationResult
import com.galrator.powerui.utils.ClassDetailsTransitionNames
import com.galrator.powerui.utils.Colors
import com.galrator.powerui.utils.Drawables
import com.galrator.powerui.utils.Grades
import com.galrator.powerui.utils.Localization
import com.galrator.powerui.utils.Metrics

/**
 * The background changes only when the classification is non-null; the guideline begins at the
 * status bar height in pixels, so content anchored to it starts below the status bar.
 */
@BindingAdapter("classDetailsConfigure")
fun ConstraintLayout.classDetailsConfigure(viewModel: ClassDetailsViewModel) {
  configureBackground(this, viewModel.makeSectionClassification())
  val statusBarGuideline = this.findViewById<Guideline>(R.id.statusBarGuideline)
  statusBarGuideline.setGuidelineBegin(Metrics.getStatusBarHeight(this.context))
}

@BindingAdapter("classDetailsToolbarConfigure")
fun ConstraintLayout.classDetailsToolbarConfigure(viewModel: ClassDetailsViewModel) {
  // An early return leaves every toolbar view as the layout or an earlier binding left it.
  val section = viewModel.section ?: return
  val term = viewModel.term ?: return
  val sectionClassificationResult = viewModel.makeSectionClassification()

  // Computed once from the final grade and passed to configureGrade, which uses it to choose
  // between the grade text and the missing-grade text.
  val gradeAvailabilityType = Grades.getType(term.finalGrade)

  val gradeTextView = findViewById<AppCompatTextView>(R.id.gradeTextView)
  // Names are derived from the section, so a source screen using the same helper for the same
  // section lets shared-element transitions match these five views.
  gradeTextView.transitionName = ClassDetailsTransitionNames.makeGradeTransitionName(section)

  val periodAndSectionNameTextView = findViewById<AppCompatTextView>(R.id.periodAndSectionNameTextView)
  periodAndSectionNameTextView.transitionName = ClassDetailsTransitionNames.makePeriodAndSectionNameTransitionName(section)

  val roomTextView = findViewById<AppCompatTextView>(R.id.roomTextView)
  roomTextView.transitionName = ClassDetailsTransitionNames.makeRoomTransitionName(section)

  val percentageTextView = findViewById<AppCompatTextView>(R.id.percentageTextView)
  percentageTextView.transitionName = ClassDetailsTransitionNames.makePercentageTransitionName(section)

  val percentageProgressBar = findViewById<ProgressBar>(R.id.percentageProgressBar)
  percentageProgressBar.transitionName = ClassDetailsTransitionNames.makeProgressBarTransitionName(section)

  configureTextLabels(this, section, term)
  configureControls(this, section, term)
  configureGrade(this, gradeAvailabilityType)
  configureProgressBar(this, term.finalGrade, sectionClassificationResult)
  configureTalkback(this, section, term)
}

/**
 * backgroundGradientView is optional: when the layout lacks it, the elvis branch puts the gradient
 * on the root itself; the icon is optional too.
 */
private fun configureBackground(root: ConstraintLayout, sectionClassificationResult: SectionClassificationResult?) {
  sectionClassificationResult ?: return
  val background: View? = root.findViewById(R.id.backgroundGradientView)
  val icon: ImageView? = root.findViewById(R.id.backgroundIconImageView)
  background?.setBackgroundResource(sectionClassificationResult.makeGradientDrawableRes())
    ?: root.setBackgroundResource(sectionClassificationResult.makeGradientDrawableRes())
  // The tint below uses the gradient's end color forced to full alpha 1f.
  icon?.setImageResource(sectionClassificationResult.makeIconDrawableRes())
  // Tint the icon with the end color of the gradient.
  icon?.imageTintList = ColorStateList.valueOf(Colors.alpha(sectionClassificationResult.makeEndColor(root.context), 1f))
}

/**
 * Nullable values hide their view: teacher name, room and the citizenship container disappear when
 * null, while the grade text is only emptied.
 */
private fun configureTextLabels(root: ConstraintLayout, section: Section, term: Term) {
  val periodAndSectionNameTextView = root.findViewById<AppCompatTextView>(R.id.periodAndSectionNameTextView)
  val teacherNameTextView = root.findViewById<AppCompatTextView>(R.id.teacherNameTextView)
  val roomTextView = root.findViewById<AppCompatTextView>(R.id.roomTextView)
  val gradeTextView = root.findViewById<AppCompatTextView>(R.id.gradeTextView)
  val percentageTextView = root.findViewById<AppCompatTextView>(R.id.percentageTextView)
  val absencesValueTextView = root.findViewById<AppCompatTextView>(R.id.absencesValueTextView)
  val citizenshipContainer = root.findViewById<ConstraintLayout>(R.id.citizenshipContainer)
  val citizenshipValueTextView = root.findViewById<AppCompatTextView>(R.id.citizenshipValueTextView)
  val missingGradeTextView = root.findViewById<AppCompatTextView>(R.id.missingGradeTextView)

  // Period, Section
  periodAndSectionNameTextView.text = section.makeTitleSpannedString()

  // Teacher Name
  val teacherName = section.teacher?.fullName
  // Visibility is set alongside the text, so a null name leaves the view hidden with empty text.
  teacherNameTextView.isVisible = teacherName != null
  teacherNameTextView.text = teacherName

  // Room
  val roomLabel = Localization.getRoomLabel(root.resources, section)
  roomTextView.isVisible = roomLabel != null
  roomTextView.text = roomLabel

  // Grades
  val finalGrade = term.finalGrade
  gradeTextView.text = finalGrade?.grade
  percentageTextView.text = Grades.makePercentLabel(finalGrade?.percent)

  // --- Secondary Fields ---

  // Absences Value, always set, no visibility changes
  val absences = section.aggregateAbsences(term)
  // The count is always shown, for example an aggregate of 0 displays "0".
  absencesValueTextView.text = absences.toString()

  // Citizenship Container
  val citizenship = term.citizenGrade
  citizenshipContainer.isVisible = citizenship != null
  citizenshipValueTextView.text = citizenship

  // Missing Grade Text View
  val disabledFinalGrades = section.student?.school?.disabledFinalGrades == true
  missingGradeTextView.text =
    if (disabledFinalGrades) root.context.getString(com.galrator.common.R.string.global_grades_disabled_by_school) else root.context.getString(com.galrator.common.R.string.global_no_grade)
}

/**
 * The email button is visible only with a teacher email, the comment button only when the final
 * grade carries a teacher comment, and the term button's image is drawn from the term.
 */
private fun configureControls(root: ConstraintLayout, section: Section, term: Term) {
  // Email Button
  val teacherEmailButton = root.findViewById<View>(R.id.teacherEmailButton)
  teacherEmailButton.isVisible = section.teacher?.email != null

  // Comment Button
  val teacherCommentButton = root.findViewById<View>(R.id.teacherCommentButton)
  teacherCommentButton.isVisible = term.finalGrade?.teacherComment != null

  // Term Button
  root.findViewById<AppCompatImageButton>(R.id.termSelectorButton).setImageDrawable(Drawables.makeTermDrawable(root.context, term))
}

/**
 * NONE hides the grade text and shows the missing-grade text. GRADE_ONLY pins the grade's end to
 * the parent end (0 is ConstraintSet.PARENT_ID), and a grade shorter than three characters, such
 * as "A-", gets the circle outline plus 7dp bottom padding. Any other type clears the end
 * constraint and resets the background and padding.
 */
private fun configureGrade(root: ConstraintLayout, gradeAvailabilityType: Grades.Type) {
  val gradeTextView = root.findViewById<AppCompatTextView>(R.id.gradeTextView)
  gradeTextView.isVisible = gradeAvailabilityType != Grades.Type.NONE
  val missingGradeTextView = root.findViewById<View>(R.id.missingGradeTextView)
  missingGradeTextView.isVisible = gradeAvailabilityType == Grades.Type.NONE
  // The set is cloned from gradeContainer and applied back to the same container, so only its
  // direct children are affected.
  val constraintSet = ConstraintSet()
  constraintSet.clone(root.findViewById<ConstraintLayout>(R.id.gradeContainer))
  if (gradeAvailabilityType == Grades.Type.GRADE_ONLY) {
    constraintSet.connect(gradeTextView.id, ConstraintSet.END, 0, ConstraintSet.END, 0)
    if (gradeTextView.text.length < 3) {
      // Short grades get an outlined circle.
      gradeTextView.background = root.context.getDrawable(R.drawable.classdetails_circle_outline)
      gradeTextView.setPadding(0, 0, 0, Metrics.getPxFromDp(root.context, 7))
    }
  } else {
    constraintSet.clear(gradeTextView.id, ConstraintSet.END)
    gradeTextView.background = null
    gradeTextView.setPadding(0, 0, 0, 0)
  }
  constraintSet.applyTo(root.findViewById(R.id.gradeContainer))
}

/**
 * Without a classification this returns early and leaves the visibility and progress untouched.
 */
private fun configureProgressBar(root: ConstraintLayout, finalGrade: FinalGrade?, sectionClassificationResult: SectionClassificationResult?) {
  sectionClassificationResult ?: return
  val percentage = finalGrade?.percent?.toInt()
  val percentageProgressBar = root.findViewById<ProgressBar>(R.id.percentageProgressBar)
  val percentageTextView = root.findViewById<AppCompatTextView>(R.id.percentageTextView)
  // A null percent hides both the bar and its label, and the progress falls back to 0.
  percentageProgressBar.isVisible = percentage != null
  percentageTextView.isVisible = percentage != null
  percentageProgressBar.progressTintList = sectionClassificationResult.makeProgressColor(root.context).makeColorStateList()
  percentageProgressBar.progress = percentage ?: 0
  // The secondary progress and its tint are cleared so that only the primary tinted bar shows.
  percentageProgressBar.secondaryProgress = 0
  percentageProgressBar.secondaryProgressTintList = null
}

/**
 * The toolbar's accessibility text is built in this order: the "Period" label with period and
 * name, then teacher, room, grade or a no-grade label, absences, and citizenship only when
 * present.
 */
private fun configureTalkback(root: ConstraintLayout, section: Section, term: Term) {
  val finalGrade = term.finalGrade
  val periodAndSection = section.period + ", " + section.name
  val teacher = section.teacher?.fullName
  val room = Localization.getRoomLabel(root.resources, section)
  // The email button's description is a template string formatted with the teacher's full name.
  root.findViewById<AppCompatImageButton>(R.id.teacherEmailButton).contentDescription = root.context.getString(R.string.ios_template_string_email_teacher, teacher)
  root.findViewById<AppCompatImageButton>(R.id.termSelectorButton).contentDescription =
    root.context.getString(com.galrator.common.R.string.global_term) + " " + term.label
  var contentDescription = root.resources.getString(com.galrator.common.R.string.global_period) + " " + periodAndSection + ", " + teacher + ", " + room
  // Uses the same Grades.getType test as the visual grade, so the spoken text matches what is
  // displayed.
  contentDescription += if (Grades.getType(finalGrade) == Grades.Type.NONE) {
    ", " + Localization.getNoLabel(root.resources, com.galrator.common.R.string.global_grade)
  } else {
    ", " + Grades.makeGradePercentLabel(
      root.context,
      finalGrade?.grade,
      finalGrade?.percent,
      root.resources.getString(com.galrator.common.R.string.global_grade),
      true
    )
  }
  contentDescription += ", " + Localization.getAbsencesLabel(root.resources, section, term)
  contentDescription += if (term.citizenGrade != null) {
    ", " + Localization.getCitizenshipLabel(root.resources, term)
  } else {
    ""
  }
  // The description is assigned before the posted focus event, so the deferred announcement reads
  // the new text.
  root.contentDescription = contentDescription
  // Announce the toolbar's description.
  root.post { root.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED) }
}

/**
 * Converts a color int to a single-state ColorStateList; the default alpha of 1f gives full
 * opacity, as used for the progress tint.
 */
private fun Int.makeColorStateList(alpha: Float = 1f): ColorStateList =
  ColorStateList.valueOf(Colors.alpha(this, alpha))
