/*
 * Binds one class-overview card from a view-holder model. A data-binding adapter reads the term's
 * final grade and the section's classification result, then passes them to private helpers. Those
 * helpers size the card for large text, set the labels and the spoken description, load a gradient
 * background and tinted icons through Glide, fill a two-layer progress bar, and show or hide the
 * previous-grade trend. The grade change and grade type are computed once and shared by several
 * helpers. Helpers that need the classification result return early when it is null and leave
 * their views untouched.
 */
package com.galrator.powerui.adapters.binding

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.card.MaterialCardView
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.models.FinalGrade
import com.galrator.powerdata.tensorflow.SectionClassificationResult
import com.galrator.powerui.R
import com.galrator.powerui.utils.Colors
import com.galrator.powerui.utils.Grades
import com.galrator.powerui.utils.Localization
import com.galrator.powerui.utils.Metrics
import com.galrator.powerui.views.ClassOverviewView

@BindingAdapter("classOverviewSectionConfigure")
fun classOverviewSectionConfigure(
    view: MaterialCardView,
    model: ClassOverviewView.RecyclerViewAdapter.ViewHolder.Model
) = with(view) {
    // Computed once so the progress bar and the previous-grade views work from the same INCREASE,
    // DECREASE or other value.
    val gradeChange = Grades.getFinalGradeChange(model.term?.finalGrade)
    val gradeType = Grades.getType(model.term?.finalGrade)

    configureDynamicType()
    configureCardViewContainerBackground(model.sectionClassificationResult)
    configureTextLabels(model)
    configureBadge(findViewById<TextView>(R.id.badgeTextView), model)
    configureImageView(
        findViewById<ImageView>(R.id.backgroundIconImageView),
        model.sectionClassificationResult,
        1f
    )
    configureProgressBar(
        findViewById<ConstraintLayout>(R.id.cardViewTop),
        model.term?.finalGrade,
        gradeChange,
        model.sectionClassificationResult
    )
    configurePreviousGradeViews(findViewById<ConstraintLayout>(R.id.cardViewTop), gradeChange)
    configureIconImageView(
        findViewById<ConstraintLayout>(R.id.cardViewBottom),
        gradeType,
        model.sectionClassificationResult
    )
    configureImageView(
        findViewById<ImageView>(R.id.emptyIconImageView),
        model.sectionClassificationResult,
        1f
    )

    // This runs after configureImageView on the same view, so the white tint replaces the
    // end-color tint set there. The icon shows only when there is no grade, the opposite of
    // sectionIconImageView.
    findViewById<ImageView>(R.id.emptyIconImageView).run {
        visibility = if (Grades.getType(model.term?.finalGrade) != Grades.Type.NONE) View.GONE else View.VISIBLE
        imageTintList = makeColorStateList(Color.WHITE)
    }
}

/**
 * With a large text size, the card and the previous-grade container wrap their content so text can
 * grow. Otherwise they get fixed heights of 200dp and 10dp, converted to pixels.
 */
private fun MaterialCardView.configureDynamicType() {
    findViewById<CardView>(R.id.cardView).run {
        val layoutParams = layoutParams as ViewGroup.LayoutParams
        layoutParams.height =
            if (Metrics.isLargeTextSize(context)) ViewGroup.LayoutParams.WRAP_CONTENT
            else Metrics.getPxFromDp(context, 200)
        // The mutated params are set back so the new height takes effect in the next layout pass.
        setLayoutParams(layoutParams)
    }

    findViewById<LinearLayout>(R.id.previousGradeContainer).run {
        val layoutParams = layoutParams as ViewGroup.LayoutParams
        layoutParams.height =
            if (Metrics.isLargeTextSize(context)) ViewGroup.LayoutParams.WRAP_CONTENT
            else Metrics.getPxFromDp(context, 10)
        setLayoutParams(layoutParams)
    }

    findViewById<TextView>(R.id.previousGradeTextView).run {
        if (Metrics.isLargeTextSize(context)) setTextSize(12f)
        // We assume that this is the small text size
        else setTextSize(8f)
    }
}

/**
 * The content description starts with the section name and appends comma-separated parts. It adds
 * the previous grade only when the history is valid, then either the current grade or a "no grade"
 * label. For example, "name, <previous grade>, <current grade>".
 */
private fun MaterialCardView.configureTextLabels(
    model: ClassOverviewView.RecyclerViewAdapter.ViewHolder.Model
) {
    val finalGrade = model.term?.finalGrade
    var contentDescription = model.section.name

    findViewById<AppCompatTextView>(R.id.sectionNameTextView).text =
        model.section.makeTitleSpannedString(false)

    findViewById<AppCompatTextView>(R.id.gradeTextView).text = finalGrade?.grade
    findViewById<AppCompatTextView>(R.id.percentageTextView).text =
        Grades.makePercentLabel(finalGrade?.percent)

    findViewById<AppCompatTextView>(R.id.previousGradeTextView).text =
        Grades.makeGradePercentLabel(
            context,
            finalGrade?.previousGrade,
            finalGrade?.previousPercent,
            resources.getString(com.galrator.common.R.string.global_previous),
            false
        )

    var currentGradeLabel =
        resources.getString(com.galrator.common.R.string.global_grade)

    if (Grades.hasValidGradeHistory(finalGrade)) {
        val previousGradeLabel = Grades.makeGradePercentLabel(
            context,
            finalGrade?.previousGrade,
            finalGrade?.previousPercent,
            resources.getString(com.galrator.common.R.string.global_previous_grade),
            true
        )

        // The current-grade wording gets a ". " prefix and a "current" title only when a previous
        // grade is also being described. Without a previous grade, the plain "grade" title is
        // used.
        currentGradeLabel = ". " + resources.getString(com.galrator.common.R.string.global_current_grade)
        contentDescription += ", $previousGradeLabel"
    }

    // A grade type of NONE means there is nothing to read out, so a localized "no grade" phrase is
    // used instead.
    contentDescription += if (Grades.getType(finalGrade) != Grades.Type.NONE) {
        ", " + Grades.makeGradePercentLabel(
            context,
            finalGrade?.grade,
            finalGrade?.percent,
            currentGradeLabel,
            true
        )
    } else {
        ", " + Localization.getNoLabel(
            resources, com.galrator.common.R.string.global_grade
        )
    }

    this.contentDescription = contentDescription
}

/**
 * Glide loads the gradient resource chosen by the result into the container's background. A
 * cleared request puts back the placeholder, and a failed load leaves the current background in
 * place.
 */
private fun MaterialCardView.configureCardViewContainerBackground(
    result: SectionClassificationResult?
) {
    if (result == null) return

    val cardViewContainer = findViewById<ConstraintLayout>(R.id.cardViewContainer)

    Glide
        .with(this)
        .load(result.makeGradientDrawableRes())
        .into(object : CustomViewTarget<ConstraintLayout, Drawable>(cardViewContainer) {
            override fun onResourceCleared(placeholder: Drawable?) {
                cardViewContainer.background = placeholder
            }

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                cardViewContainer.background = resource
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {}
        })
}

/**
 * The badge count is the sum of new assignments and new attendance marks for the section's guid.
 * For example, 2 + 1 shows "3", and a total of 0 hides the badge.
 */
private fun configureBadge(
    badgeTextView: TextView,
    model: ClassOverviewView.RecyclerViewAdapter.ViewHolder.Model,
) {
    val newStuffForSection =
        PowerData.instance.itemStateRepository.newAssignmentCount(model.section.guid) +
            PowerData.instance.itemStateRepository.newAttendanceMarkCount(model.section.guid)

    if (newStuffForSection == 0) {
        badgeTextView.visibility = View.GONE
    } else {
        badgeTextView.visibility = View.VISIBLE
        badgeTextView.text = newStuffForSection.toString()
    }
}

/**
 * The tint is the result's end color with tintAlpha applied, so callers can fade it (0.2 for the
 * section icon). dontTransform stops Glide from applying its default scale-type transformations to
 * the icon.
 */
private fun configureImageView(
    imageView: ImageView,
    result: SectionClassificationResult?,
    tintAlpha: Float,
) {
    if (result == null) return

    imageView.imageTintList = makeColorStateList(
        result.makeEndColor(imageView.context), tintAlpha
    )

    Glide
        .with(imageView)
        .load(result.makeIconDrawableRes())
        .dontTransform()
        .into(imageView)
}

private fun configureProgressBar(
    topView: ConstraintLayout,
    finalGrade: FinalGrade?,
    gradeChange: Grades.Change,
    result: SectionClassificationResult?
) {
    if (result == null) return

    // toInt truncates the percents, so 89.9 becomes 89 on the bar.
    val percent = finalGrade?.percent?.toInt()
    val previousPercent = finalGrade?.previousPercent?.toInt()
    val progressBarContainer = topView.findViewById<LinearLayout>(R.id.percentageProgressBarContainer)
    val progressBar = topView.findViewById<ProgressBar>(R.id.percentageProgressBar)
    val percentText = topView.findViewById<AppCompatTextView>(R.id.percentageTextView)

    // The bar is hidden when there is no percent, and also under large text, where the card's
    // layout wraps its content.
    progressBarContainer.visibility = if (
        percent != null && !Metrics.isLargeTextSize(topView.context)
    ) View.VISIBLE else View.GONE
    percentText.visibility = if (percent == null) View.GONE else View.VISIBLE
    progressBar.progressTintList =
        makeColorStateList(result.makeProgressColor(topView.context))

    // The band between the two progress layers shows the change. On INCREASE, 80 to 85 sets
    // progress 80 and secondary 85, so the 80–85 band takes the increase color. On DECREASE, 85 to
    // 80 sets progress 80 and secondary 85, so the same band takes the decrease color.
    when (gradeChange) {
        Grades.Change.INCREASE -> {
            val increaseTintColor = ResourcesCompat.getColor(
                topView.context.resources, com.galrator.powerdata.R.color.increase_progress, null
            )

            progressBar.progress = previousPercent ?: 0
            progressBar.secondaryProgress = percent ?: 0
            progressBar.secondaryProgressTintList = makeColorStateList(increaseTintColor)
        }
        Grades.Change.DECREASE -> {
            val decreaseTintColor = ResourcesCompat.getColor(
                topView.context.resources, com.galrator.powerdata.R.color.decrease_progress, null
            )
            progressBar.progress = percent ?: 0
            progressBar.secondaryProgress = previousPercent ?: 0
            progressBar.secondaryProgressTintList = makeColorStateList(decreaseTintColor)
        }
        else -> {
            progressBar.progress = percent ?: 0
            progressBar.secondaryProgress = 0
            progressBar.secondaryProgressTintList = null
        }
    }
}

private fun configurePreviousGradeViews(
    topView: ConstraintLayout,
    gradeChange: Grades.Change,
) {
    // The trending-grade preference is read for the current student's guid, so each student can
    // have a different setting.
    val showChange = PowerData.instance.studentPreferences.getTrendingGrade(
        PowerData.instance.studentRepository.currentStudentGuid
    )

    val previousGradeText = topView.findViewById<AppCompatTextView>(R.id.previousGradeTextView)
    val previousGradeIndicatorImageView =
        topView.findViewById<AppCompatImageView>(R.id.previousGradeImageView)

    previousGradeText.visibility =
        if (gradeChange == Grades.Change.EQUAL) View.GONE else View.VISIBLE
    previousGradeIndicatorImageView.visibility =
        if (gradeChange == Grades.Change.EQUAL) View.GONE else View.VISIBLE

    // With the preference on, the indicator stays visible and shows an up or down arrow. For any
    // other change it is emptied and the text is hidden. With the preference off, both views are
    // hidden whatever the change.
    if (showChange) {
        previousGradeText.visibility = View.VISIBLE
        previousGradeIndicatorImageView.visibility = View.VISIBLE

        when (gradeChange) {
            Grades.Change.INCREASE ->
                previousGradeIndicatorImageView.setImageResource(R.drawable.ic_uc_arrow_up)
            Grades.Change.DECREASE ->
                previousGradeIndicatorImageView.setImageResource(R.drawable.ic_uc_arrow_down)
            else -> {
                previousGradeIndicatorImageView.setImageDrawable(null)
                previousGradeText.visibility = View.GONE
            }
        }
    } else {
        previousGradeText.visibility = View.GONE
        previousGradeIndicatorImageView.visibility = View.GONE
    }
}

/**
 * The section icon is drawn with a 0.2 tint alpha. It is hidden when there is no grade, when the
 * empty icon shows instead.
 */
private fun configureIconImageView(
    bottomView: ConstraintLayout,
    gradeType: Grades.Type,
    result: SectionClassificationResult?
) {
    val sectionIconImageView =
        bottomView.findViewById<AppCompatImageView>(R.id.sectionIconImageView)

    configureImageView(sectionIconImageView, result, 0.2f)
    sectionIconImageView.visibility = if (gradeType == Grades.Type.NONE) View.GONE else View.VISIBLE
}

/**
 * Builds a single-color list from the color with the given alpha applied through Colors.alpha. The
 * default of 1.0 applies full opacity.
 */
private fun makeColorStateList(
    @ColorInt color: Int,
    alpha: Float = 1.0f,
): ColorStateList = ColorStateList.valueOf(Colors.alpha(color, alpha))
