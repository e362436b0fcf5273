/*
 * Shows, as calendar-style cells, the assignments from the held list that are due on one chosen
 * day. setSelectedSearchDateRange stores the day, filters the assignments by calendar day and
 * replaces the shown items. Each bound cell reports clicks to the handler with its own assignment.
 */
package com.galrator.portal.ui.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galrator.powerdata.models.Assignment
import com.galrator.powerui.databinding.CellGlobalAssignmentBinding
import com.galrator.powerui.viewholders.AssignmentViewHolder
import java.util.Calendar
import java.util.Date

/**
 * The assignments due on the day chosen in the calendar, as calendar cards.
 */
class CalendarAssignmentsRecyclerViewAdapter(
    private var selectedDate: Date?,
    private val assignments: MutableList<Assignment>
) : RecyclerView.Adapter<AssignmentViewHolder>() {

    /**
     * Stays empty until setSelectedSearchDateRange or submitList runs, even when a date is passed
     * to the constructor.
     */
    private var items: List<Assignment> = emptyList()
    private var assignmentClickHandler: (View, Assignment) -> Unit = { _, _ -> }

    fun setAssignmentClickHandler(handler: (View, Assignment) -> Unit) {
        assignmentClickHandler = handler
    }

    /**
     * Chooses another day and shows its assignments at once.
     */
    fun setSelectedSearchDateRange(date: Date?) {
        selectedDate = date
        submitList(filteredAssignments())
    }

    fun filteredAssignments(): List<Assignment> {
        // With no day chosen, the list is empty, and assignments without a due date never match.
        // The list given to the constructor is read on each call, so changes to it show on the
        // next filter.
        val day = selectedDate ?: return emptyList()
        return assignments.filter { assignment -> assignment.due?.let { isSameDay(it, day) } ?: false }
    }

    fun submitList(list: List<Assignment>?) {
        items = list ?: emptyList()
        // Redraws every row rather than working out which ones changed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssignmentViewHolder =
        AssignmentViewHolder(
            CellGlobalAssignmentBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            isCalendar = true
        )

    override fun onBindViewHolder(holder: AssignmentViewHolder, position: Int) {
        val assignment = items[position]
        holder.bind({ v -> assignmentClickHandler(v, assignment) }, assignment)
    }

    private fun isSameDay(first: Date, second: Date): Boolean {
        val a = Calendar.getInstance().apply { time = first }
        val b = Calendar.getInstance().apply { time = second }
        // Compares in the device's default time zone. The year check is needed because DAY_OF_YEAR
        // alone would match day 1 of any two years. Example: 23:30 and 00:10 the next day differ
        // in DAY_OF_YEAR, so the result is false.
        return a[Calendar.YEAR] == b[Calendar.YEAR] && a[Calendar.DAY_OF_YEAR] == b[Calendar.DAY_OF_YEAR]
    }
}
