/*
 * Binds an Assignment into a list cell that takes one of three layouts. Course cards show
 * attribute badges, and calendar cards show a section gradient and icon. Widget cards start from
 * the calendar layout, then overwrite its texts and also show badges. After the layout is set,
 * bind adjusts the title and description line limits, tints unseen items with a translucent
 * section colour, and builds a spoken content description from the same data.
 */
package com.galrator.powerui.viewholders

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.galrator.common.extensions.toAttendanceDateString
import com.galrator.powerdata.models.Assignment
import com.galrator.powerui.R
import com.galrator.powerui.adapters.base.BindingViewHolder
import com.galrator.powerui.databinding.CellGlobalAssignmentBinding
import com.galrator.powerui.utils.Colors
import com.galrator.powerui.utils.Grades
import com.galrator.powerui.utils.Localization
import com.galrator.powerui.utils.TextViews

/**
 * Both flags are nullable and compared with == true, so null acts like false for layout; a widget
 * holder also passes through the calendar branch.
 */
class AssignmentViewHolder(private val binding: CellGlobalAssignmentBinding, private val isCalendar: Boolean? = false, private val isWidget: Boolean? = false) : BindingViewHolder<Assignment>(binding.root) {

    override fun bind(listener: View.OnClickListener, item: Assignment) {
        binding.clickListener = listener
        binding.assignment = item
        // Pending bindings are flushed first so the manual text and visibility assignments below
        // override what the layout expressions set.
        binding.executePendingBindings()

        val context = binding.root.context
        // Uses the section colour from the classifier, or light gray when there is no section;
        // fillColor is the same colour at 10% alpha, used for the new badge and row highlight.
        val endColor = item.section?.sectionClassifier()?.makeEndColor(context) ?: ContextCompat.getColor(context, R.color.light_gray)
        val fillColor = Colors.alpha(endColor, 0.1f)

        binding.gradeTextView.text = item.score
        binding.pointsTextView.text = Grades.makePointsLabel(context, item)

        binding.titleTextView.text = item.title
        // Both are reset to visible on every bind because a recycled holder may still carry GONE
        // from an earlier item with no description.
        binding.categoryTextView.visibility = View.VISIBLE
        binding.descriptionTextView.visibility = View.VISIBLE

        if (isCalendar == true || isWidget == true) {
            // Assignments card for Calendar view
            binding.categoryTextView.text = item.section?.name
            binding.descriptionTextView.text = item.category
            // With a description, the line combines the category and the HTML-rendered description
            // through one template; otherwise it stays the bare category.
            if (item.descriptionValue != null) { binding.descriptionTextView.text = context.getString(com.galrator.common.R.string.template_assignment_category_description, item.category, HtmlCompat.fromHtml(item.descriptionValue.orEmpty(), 0)) }

            item.section?.sectionClassifier()?.apply {
                binding.backgroundGradientView.setBackgroundResource(this.makeGradientDrawableRes())
                Glide.with(context)
                    .load(this.makeIconDrawableRes())
                    .into(binding.backgroundIconImageView)
                }

            binding.attributeContainer.visibility = View.GONE
            binding.backgroundGradientView.visibility = View.VISIBLE
            binding.backgroundIconImageView.visibility = View.VISIBLE
        } else {
            // Assignments card for Course view
            binding.categoryTextView.text = item.category
            // HTML markup is rendered to styled text; a null description leaves the text empty, so
            // the blank check below hides the view.
            binding.descriptionTextView.text = if (item.descriptionValue != null) HtmlCompat.fromHtml(item.descriptionValue.orEmpty(), 0) else null
            configureAttributes(item)
            binding.attributeContainer.visibility = View.VISIBLE
            binding.backgroundGradientView.visibility = View.GONE
            binding.backgroundIconImageView.visibility = View.GONE
        }

        // Assignments card for widget
        if (isWidget == true) {
            // Runs after the calendar branch, replacing its texts with the due date and
            // section/category while keeping the gradient and also showing the badges.
            binding.categoryTextView.text = context.getString(com.galrator.common.R.string.template_assignment_due_date, item.due?.toAttendanceDateString())
            binding.descriptionTextView.text = context.getString(com.galrator.common.R.string.template_assignment_section_category, item.section?.name, item.category)
            configureAttributes(item)
            binding.attributeContainer.visibility = View.VISIBLE
            binding.backgroundGradientView.visibility = View.VISIBLE
            binding.backgroundIconImageView.visibility = View.VISIBLE
        }

        // Remove 2nd line of description if title is more than one line
        TextViews.getLineCount(binding.titleTextView) { lines ->
            if (lines > 1) {
                // For example, a title that wraps to two lines gets two title lines and one
                // description line, while a one-line title lets the description use two, keeping
                // three lines in total.
                binding.titleTextView.maxLines = 2
                binding.descriptionTextView.maxLines = 1
            } else {
                binding.titleTextView.maxLines = 1
                binding.descriptionTextView.maxLines = 2
            }
        }

        // Hide description text view if there is no description
        if (binding.descriptionTextView.text.isBlank()) {
            // Checked after all branches, so a calendar item with neither category nor
            // description, or a course item without a description, drops the empty row.
            binding.descriptionTextView.visibility = View.GONE
        }

        // Handle "New" label
        val isNew = powerData.itemStateRepository.isNew(item.guid)
        binding.newLabel.visibility = if (isNew) View.VISIBLE else View.GONE
        // The badge is coloured on every bind, whether or not it is visible, so it matches the
        // current item's section.
        binding.newLabel.setTextColor(endColor)
        binding.newLabel.setBackgroundColor(fillColor)
        // White is set explicitly so a recycled row loses a previous item's highlight.
        if (isNew) binding.root.setBackgroundColor(fillColor)
        else binding.root.setBackgroundColor(Color.WHITE)


        // Set content description here
        configureContentDescription(context, item, isNew)
    }

    /**
     * Late, collected, missing, exempt and incomplete are hidden only on an explicit false, so
     * null shows them; excluded is hidden only when includedInFinalGrade is true, so false or null
     * shows it.
     */
    private fun configureAttributes(assignment: Assignment) {
        binding.lateTextView.visibility = if (assignment.attributeLate == false) View.GONE else View.VISIBLE
        binding.collectedTextView.visibility = if (assignment.attributeCollected == false) View.GONE else View.VISIBLE
        binding.missingTextView.visibility = if (assignment.attributeMissing == false) View.GONE else View.VISIBLE
        binding.excludedTextView.visibility = if (assignment.includedInFinalGrade == true) View.GONE else View.VISIBLE
        binding.exemptTextView.visibility = if (assignment.attributeExempt == false) View.GONE else View.VISIBLE
        binding.incompleteTextView.visibility = if (assignment.attributeIncomplete == false) View.GONE else View.VISIBLE
    }

    /**
     * Joins parts with ", " in a fixed order: new label, title (preceded by the class label in
     * calendar mode), due label for widgets, category, calendar description, badges, grade and
     * points.
     */
    private fun configureContentDescription(context: Context,
                                            assignment: Assignment,
                                            isNew: Boolean = false) {
        val title = assignment.title
        val className = assignment.section?.name
        val score = assignment.score

        // Start empty and append elements one at a time
        var label = ""

        // Append the "new" label
        if (isNew) label += context.getString(com.galrator.common.R.string.global_new_assignment)

        // Announce assignment title
        if (!title.isNullOrEmpty()) {
            // In calendar mode with a class name, the localized class label comes before the
            // title, as in ", <class label> Quiz".
            label += if (isCalendar == true  && !className.isNullOrEmpty()) {
                val classNameString = Localization.getClassNameLabel(context.resources, assignment.section)
                "${", " + classNameString} $title"
            } else {
                ", $title"
            }
        }

        // Append the due date
        if (isWidget == true) {
            val dueString = Localization.getDueLabel(context.resources, assignment)
            label += ", " + dueString
        }

        // Append the category value
        val categoryString = Localization.getCategoryLabel(context.resources, assignment)
        // A null category label adds nothing, so no empty entry appears.
        if (categoryString != null) label += ", $categoryString"

        // Append the description if exists
        if (isCalendar == true) label += ", ${HtmlCompat.fromHtml(assignment.descriptionValue.orEmpty(), 0)}"

        // Append the attributes
        if (isCalendar == false) {
            // Reads the badge visibility left by configureAttributes, so it must run after that
            // call; it is skipped when isCalendar is true or null.
            var markedAs = ""
            if (binding.lateTextView.visibility == View.VISIBLE) markedAs += binding.lateTextView.text
            if (binding.collectedTextView.visibility == View.VISIBLE) markedAs += ", ${binding.collectedTextView.text}"
            if (binding.missingTextView.visibility == View.VISIBLE) markedAs += ", ${binding.missingTextView.text}"
            if (binding.excludedTextView.visibility == View.VISIBLE) markedAs += ", ${binding.excludedTextView.text}"
            if (binding.exemptTextView.visibility == View.VISIBLE) markedAs += ", ${binding.exemptTextView.text}"
            if (binding.incompleteTextView.visibility == View.VISIBLE) markedAs += ", ${binding.incompleteTextView.text}"
            if (markedAs.isNotBlank()) label += ", ${context.getString(com.galrator.common.R.string.global_marked_as)} $markedAs"
        }

        // Append score if available
        if (!score.isNullOrEmpty()) {
            val gradeString = context.getString(com.galrator.common.R.string.global_grade)
            val grade = Grades.makeGradeAccessibilityLabel(context, assignment.score)
            label += ", $gradeString $grade"
        }

        // Append the points if available
        val pointsAccessibilityLabel = Grades.makePointsAccessibilityLabel(context,
                assignment.pointsPossible,
                assignment.pointsEarned)
        // Points are added only when a label can be built from the possible and earned points.
        if (pointsAccessibilityLabel != null) label += ", $pointsAccessibilityLabel"

        // Finally set the content description
        binding.root.contentDescription = label
    }
}
