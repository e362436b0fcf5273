/*
 * Supplies the seven localized weekday labels to an AdapterView as fixed cells that can't be
 * clicked, and reuses a recycled cell's binding when one is offered.
 */
package com.galrator.portal.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.galrator.portal.databinding.ItemCalendarDayOfWeekBinding
import com.galrator.powerui.R

/**
 * Header row of the weekday letters, Sunday first like the grid of [CalendarAdapter].
 */
class CalendarDayOfWeekAdapter(private val context: Context) : BaseAdapter() {

    /**
     * The labels are resolved once, with the given context, when the adapter is built, so they
     * keep the locale in force at that moment. The order of this list sets the column order, with
     * Sunday at position 0.
     */
    private val daysOfWeek = listOf(
        R.string.calendar_day_of_week_sunday,
        R.string.calendar_day_of_week_monday,
        R.string.calendar_day_of_week_tuesday,
        R.string.calendar_day_of_week_wednesday,
        R.string.calendar_day_of_week_thursday,
        R.string.calendar_day_of_week_friday,
        R.string.calendar_day_of_week_saturday,
    ).map { context.getString(it) }

    override fun getCount(): Int = daysOfWeek.size

    /**
     * Returning false for every position keeps the header cells from being clicked or selected.
     */
    override fun isEnabled(position: Int): Boolean = false

    override fun getItem(position: Int): Any = daysOfWeek[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view is bound again rather than inflated anew. Inflating against parent
        // without attaching lets the AdapterView add the view itself, while the view still takes
        // its layout params from parent.
        val binding = convertView?.let { ItemCalendarDayOfWeekBinding.bind(it) }
            ?: ItemCalendarDayOfWeekBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.dayOfWeek.text = daysOfWeek[position]
        return binding.root
    }
}
