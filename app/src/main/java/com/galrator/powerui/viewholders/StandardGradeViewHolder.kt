/*
 * Binds one StandardGrade to a grade cell. The item and click listener go to the data binding, and
 * the title, abbreviation and teacher comment are also written straight into the text views. Three
 * lines are then split between the title and the comment, and an accessibility description is
 * built from the same fields.
 */
package com.galrator.powerui.viewholders

import android.view.View

import com.galrator.powerdata.models.StandardGrade
import com.galrator.powerui.adapters.base.BindingViewHolder
import com.galrator.powerui.databinding.CellGlobalStandardGradeBinding
import com.galrator.powerui.utils.TextViews

class StandardGradeViewHolder(private val binding: CellGlobalStandardGradeBinding) : BindingViewHolder<StandardGrade>(binding.root) {
	override fun bind(listener: View.OnClickListener, item: StandardGrade) {
		binding.run {
			clickListener = listener
			standardGrade = item
			// Applies the bound variables now rather than on the next frame, so the cell has its
			// content before the RecyclerView measures it.
			executePendingBindings()
		}
		binding.apply {
			titleTextView.text = item.title
			gradeTextView.text = item.abbreviation
			teacherCommentTextView.text = item.teacherComment
			// A wrapping title gets two lines and the comment one; a single-line title gives the
			// comment two lines.
			TextViews.getLineCount(titleTextView) { lines ->
				if (lines > 1) {
					titleTextView.maxLines = 2
					teacherCommentTextView.maxLines = 1
				} else {
					titleTextView.maxLines = 1
					teacherCommentTextView.maxLines = 2
				}
			}
		}
		configureContentDescription(item)
	}

	private fun configureContentDescription(standardGrade: StandardGrade) {
		// Example: title "Math", abbreviation "A" and a blank comment give "Math, A".
		var contentDescription = if (standardGrade.title.isNullOrBlank()) "" else "${standardGrade.title}"
		if (standardGrade.abbreviation != null) {
			contentDescription += ", ${standardGrade.abbreviation}"
		}
		if (!standardGrade.teacherComment.isNullOrBlank()) {
			contentDescription += ", ${standardGrade.teacherComment}"
		}
		binding.root.contentDescription = contentDescription
	}
}
