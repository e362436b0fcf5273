/*
 * Fills one schedule row from a SectionMeeting. bind sets the data-binding variables and flushes
 * them, then writes the row's views directly: text fields, the teacher email styling, room
 * visibility and classifier artwork. Last, it calls configureContentDescription, which reads the
 * same item and builds one spoken summary for the whole row.
 */
package com.galrator.portal.ui.schedule

import android.content.res.ColorStateList
import android.view.View
import com.bumptech.glide.Glide
import com.galrator.common.R
import com.galrator.common.extensions.toScheduleTimePeriodString
import com.galrator.common.extensions.toScheduleTimeString
import com.galrator.portal.databinding.CellScheduleSectionMeetingBinding
import com.galrator.powerdata.models.SectionMeeting
import com.galrator.powerui.adapters.base.BindingViewHolder
import com.galrator.powerui.utils.Colors

class ScheduleViewHolder(private val binding: CellScheduleSectionMeetingBinding) : BindingViewHolder<SectionMeeting>(binding.root) {

    /**
     * Taken from the root view once, and used for every string, colour and Glide request in this
     * holder.
     */
    val context = binding.root.context

    /**
     * Flushing the pending bindings first means the direct view assignments below run after the
     * binding expressions, so their values are what the row shows after this call.
     */
    override fun bind(listener: View.OnClickListener, item: SectionMeeting) {
        binding.teacherClickListener = listener
        binding.sectionMeeting = item
        binding.executePendingBindings()

        binding.sectionNameTextView.text = item.section?.name
        binding.periodTextView.text = context.getString(R.string.template_period, context.getString(R.string.global_period), item.section?.period)
        binding.roomTextView.text = context.getString(R.string.template_room, context.getString(R.string.global_room), item.section?.room)
        binding.teacherTextView.text = item.section?.teacher?.fullName

        // Because view holders are reused, the email icon and the room row start hidden and are
        // shown again only when this item supports them.
        binding.emailTeacherImageView.visibility = View.GONE
        binding.startTimeTextView.text = item.start?.toScheduleTimeString()
        binding.startTimePeriodTextView.text = item.start?.toScheduleTimePeriodString()
        binding.endTimeTextView.text = item.stop?.toScheduleTimeString()
        binding.endTimePeriodTextView.text = item.stop?.toScheduleTimePeriodString()

        binding.roomConstraintLayout.visibility = View.GONE
        // A teacher with a non-blank email gets the link colour, the visible icon and an
        // accessible layout; otherwise the name is gray and the teacher layout is hidden from
        // accessibility.
        if (!item.section?.teacher?.email.isNullOrBlank()) {
            binding.teacherTextView.contentDescription = context.getString(com.galrator.portal.R.string.ios_template_string_email_teacher, item.section?.teacher?.fullName)
            binding.emailTeacherImageView.visibility = View.VISIBLE
            binding.teacherTextView.setTextColor(context.getColor(com.galrator.powerui.R.color.schedule_email_link))
            binding.teacherConstraintLayout.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        } else {
            binding.emailTeacherImageView.visibility = View.GONE
            binding.teacherTextView.setTextColor(context.getColor(com.galrator.powerui.R.color.gray))
            binding.teacherConstraintLayout.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        if (!item.section?.room.isNullOrBlank()) {
            binding.roomConstraintLayout.visibility = View.VISIBLE
        }

        // With a null section or classifier this block is skipped, and the gradient and icon are
        // left as they were.
        item.section?.sectionClassifier()?.let { sectionClassifier ->
            binding.backgroundGradientView.setBackgroundResource(sectionClassifier.makeGradientDrawableRes())
            // Alpha 1f makes the tint the classifier's end colour at full opacity.
            binding.backgroundIconImageView.imageTintList = ColorStateList.valueOf(Colors.alpha(sectionClassifier.makeEndColor(context),
                1f))
            Glide.with(context).load(sectionClassifier.makeIconDrawableRes()).into(binding.backgroundIconImageView)
        }

        configureContentDescription(item)
    }

    /**
     * Each known part is appended with a leading ", ", so the text starts with a comma; with only
     * name "Algebra" and room "12" it becomes ", Algebra, <room label> 12", and with nothing known
     * it stays empty.
     */
    private fun configureContentDescription(sectionMeeting: SectionMeeting) {
        var description = ""
        // The from-to phrase is added only when both ends are known, and it joins each time string
        // directly to its period string.
        if (sectionMeeting.start != null && sectionMeeting.stop != null) {
            // build start-stop
            val startTime = sectionMeeting.start?.toScheduleTimeString() + sectionMeeting.start?.toScheduleTimePeriodString()
            val endTime = sectionMeeting.stop?.toScheduleTimeString() + sectionMeeting.stop?.toScheduleTimePeriodString()
            description = ", ${context.getString(com.galrator.powerui.R.string.template_from_to, startTime, endTime)}"
        }

        if (!sectionMeeting.section?.name.isNullOrEmpty()) {
            description += ", ${sectionMeeting.section?.name}"
        }

        if (!sectionMeeting.section?.period.isNullOrEmpty()) {
            description += ", ${context.getString(R.string.global_period)} ${sectionMeeting.section?.period}"
        }

        if (!sectionMeeting.section?.room.isNullOrEmpty()) {
            description += ", ${context.getString(R.string.global_room)} ${sectionMeeting.section?.room}"
        }

        if (!sectionMeeting.section?.teacher?.fullName.isNullOrEmpty()) {
            description += ", ${context.getString(R.string.global_teacher)} ${sectionMeeting.section?.teacher?.fullName}"
        }
        binding.root.contentDescription = description
    }
}
