/*
 * Binds an AttendanceMark into a list cell showing its label and formatted marked date. While its
 * item state is new, the row is tinted with a translucent section colour. bind fills the views
 * first, then builds a spoken content description from the same item.
 */
package com.galrator.powerui.viewholders

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.galrator.common.extensions.toAttendanceDateString
import com.galrator.powerdata.models.AttendanceMark
import com.galrator.powerui.R
import com.galrator.powerui.adapters.base.BindingViewHolder
import com.galrator.powerui.databinding.CellGlobalAttendanceMarkBinding
import com.galrator.powerui.utils.Colors

class AttendanceMarkViewHolder(private val binding: CellGlobalAttendanceMarkBinding) : BindingViewHolder<AttendanceMark>(binding.root) {

    override fun bind(listener: View.OnClickListener, item: AttendanceMark) {
        binding.attendanceMark = item
        binding.executePendingBindings()

        val context = binding.root.context
        // Uses the section colour, or light gray when there is no section; fillColor is the same
        // colour at 10% alpha.
        val endColor = item.section?.sectionClassifier()?.makeEndColor(context) ?: ContextCompat.getColor(context, R.color.light_gray)
        val fillColor = Colors.alpha(endColor, 0.1f)

        binding.titleTextView.text = item.attendanceLabel
        binding.dateTextView.text = item.dateMarked?.toAttendanceDateString()

        // Handle "New" label
        val isNew = powerData.itemStateRepository.isNew(item.guid)
        binding.newLabel.visibility = if (isNew) View.VISIBLE else View.GONE
        binding.newLabel.setTextColor(endColor)
        binding.newLabel.setBackgroundColor(fillColor)
        // White is set explicitly so a recycled row drops an earlier item's highlight.
        if (isNew) binding.root.setBackgroundColor(fillColor)
        else binding.root.setBackgroundColor(Color.WHITE)

        // Set up content description
        configureContentDescription(context, item, isNew)
    }

    private fun configureContentDescription(context: Context,
                                            attendanceMark: AttendanceMark,
                                            isNew: Boolean = false) {
        // Built in the order new label, date, attendance label, with each later part prefixed by
        // ", "; a missing date or an empty label is skipped.
        var description = ""
        // Handle "New" label
        if (isNew) {
            description += context.getString(com.galrator.common.R.string.global_new_attendance)
        }
        // Append the date
        if (attendanceMark.dateMarked != null) description += ", ${attendanceMark.dateMarked?.toAttendanceDateString()}"
        if (!attendanceMark.attendanceLabel.isNullOrEmpty()) description += ", ${attendanceMark.attendanceLabel}"
        binding.root.contentDescription = description
    }
}
