package com.galrator.portal.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galrator.portal.R
import com.galrator.portal.databinding.ItemCalendarBinding
import com.galrator.portal.ui.calendar.CalendarViewModel
import com.galrator.powerdata.models.Student
import java.util.Calendar
import java.util.Date

/**
 * Grid adapter for one month, laid out Sunday first in rows of seven. Leading and trailing cells
 * come from the neighbouring months and are marked disabled; a day with assignments due shows a
 * dot.
 */
class CalendarAdapter(
    private val context: Context,
    private val month: Calendar,
    private val viewModel: CalendarViewModel,
    student: Student?
) : BaseAdapter() {

    /**
     * One grid cell: its label, its midnight date, whether it is outside the month, and whether it
     * has assignments due.
     */
    class DayHolder(val dayValue: String, val disabled: Boolean, var showIcon: Boolean, val calDate: Date)

    private val days = mutableListOf<DayHolder>()
    private val dayCounts = mutableMapOf<Date, Int>()
    private val enabledDayColor = ContextCompat.getColor(context, com.galrator.powerui.R.color.calendar_day_number_color)
    private val disabledDayColor = ContextCompat.getColor(context, com.galrator.powerui.R.color.calendar_disabled_day_number_color)
    private val selectedDayColor = ContextCompat.getColor(context, com.galrator.powerui.R.color.calendar_selected_day_number_color)
    private val selectedBackgroundColor = ContextCompat.getColor(context, com.galrator.powerui.R.color.calendar_today_color)

    var selectedDate: Calendar? = month.clone() as Calendar
    var selectedDayView: View? = null
        private set

    init {
        refreshDays()
        fillDayCellCounts(student)
    }

    override fun getCount(): Int = days.size

    override fun getItem(position: Int): DayHolder = days[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding = convertView?.let { ItemCalendarBinding.bind(it) }
            ?: ItemCalendarBinding.inflate(LayoutInflater.from(context), parent, false)
        val day = days[position]
        binding.date.text = day.dayValue
        day.showIcon = (dayCounts[day.calDate] ?: 0) > 0
        binding.iconCalendarItem.visibility = if (day.showIcon) View.VISIBLE else View.INVISIBLE

        val isSelected = !day.disabled && selectedDate?.let { zeroTime(it.clone() as Calendar).time == day.calDate } == true
        when {
            day.disabled -> style(binding.root, disabledDayColor, null)
            isSelected -> {
                style(binding.root, selectedDayColor, selectedBackgroundColor)
                selectedDayView = binding.root
            }
            else -> style(binding.root, enabledDayColor, null)
        }
        binding.root.importantForAccessibility =
            if (day.disabled) View.IMPORTANT_FOR_ACCESSIBILITY_NO else View.IMPORTANT_FOR_ACCESSIBILITY_YES
        binding.date.contentDescription = if (day.disabled) "" else describe(day)
        return binding.root
    }

    /**
     * Restyles the old selected cell as a plain day and the tapped one as selected.
     */
    fun setSelectedDayView(view: View, clicked: Calendar, oldSelected: Calendar?, showIcon: Boolean) {
        selectedDayView?.let { style(it, enabledDayColor, null) }
        style(view, selectedDayColor, selectedBackgroundColor)
        selectedDayView = view
    }

    /**
     * Rebuilds the cells for the month shown: the tail of the previous month, the month, and the
     * head of the next month up to whole weeks.
     */
    fun refreshDays() {
        days.clear()
        val first = zeroTime(month.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
        val leadingDays = first[Calendar.DAY_OF_WEEK] - Calendar.SUNDAY
        val daysInMonth = first.getActualMaximum(Calendar.DAY_OF_MONTH)
        val totalDays = ((leadingDays + daysInMonth + 6) / 7) * 7
        val cal = (first.clone() as Calendar).apply { add(Calendar.DATE, -leadingDays) }
        for (index in 0 until totalDays) {
            val disabled = cal[Calendar.MONTH] != first[Calendar.MONTH]
            days.add(DayHolder(cal[Calendar.DAY_OF_MONTH].toString(), disabled, false, cal.time))
            cal.add(Calendar.DATE, 1)
        }
    }

    /**
     * Counts the student's assignments due on each day.
     */
    fun fillDayCellCounts(student: Student?) {
        dayCounts.clear()
        student ?: return
        viewModel.aggregateAssignments(student).forEach { assignment ->
            val due = assignment.due ?: return@forEach
            val day = zeroTime(Calendar.getInstance().apply { time = due }).time
            dayCounts[day] = (dayCounts[day] ?: 0) + 1
        }
    }

    private fun style(view: View, textColor: Int, backgroundColor: Int?) {
        view.findViewById<TextView>(R.id.date)?.setTextColor(textColor)
        if (backgroundColor != null) view.setBackgroundColor(backgroundColor) else view.background = null
    }

    private fun describe(day: DayHolder): String {
        val count = dayCounts[day.calDate] ?: 0
        val items = when (count) {
            0 -> context.getString(com.galrator.powerui.R.string.calendar_item_description_no_items)
            1 -> context.getString(com.galrator.powerui.R.string.calendar_item_description_one)
            else -> context.getString(com.galrator.powerui.R.string.calendar_item_description, count)
        }
        return java.text.DateFormat.getDateInstance(java.text.DateFormat.FULL).format(day.calDate) + ". " + items
    }

    private fun zeroTime(cal: Calendar): Calendar = cal.apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}
