/*
 * Shows a month grid of days above a list of one student's assignments, filtered to the selected
 * day. The user moves between months with arrows, horizontal swipes, taps on the grid's days from
 * neighbouring months, or a "today" menu item. Each emission of the view model's current-student
 * LiveData rebuilds the calendar, day-of-week and assignments adapters, rebinds the views and
 * rewires their listeners. Navigation changes the shared `month` Calendar in place, then
 * refreshCalendar pushes the new selection into the calendar adapter. The assignments adapter then
 * gets the new date range, and checkAssignmentsStatus switches between the list and the empty
 * message.
 */
package com.galrator.portal.ui.calendar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.navigation.fragment.findNavController

import com.galrator.common.extensions.getDateWithTimeZone
import com.galrator.common.extensions.isNextMonth
import com.galrator.common.extensions.isPreviousMonth
import com.galrator.common.extensions.localizedDate
import com.galrator.common.extensions.withoutTime
import com.galrator.common.utils.AccessibilityUtils
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.portal.R
import com.galrator.portal.adapters.CalendarAdapter
import com.galrator.portal.adapters.CalendarDayOfWeekAdapter
import com.galrator.portal.utils.Loadable
import com.galrator.powerui.fragments.BaseFragment
import com.galrator.powerui.utils.extensions.navigateSafe
import com.galrator.powerui.views.ImageToolbar
import com.galrator.powerui.views.setSupportActionBar
import com.galrator.powerui.views.state.StatefulConstraintLayout
import com.galrator.powerui.views.state.StatefulLayout

import java.util.Calendar
import java.util.Date

class CalendarFragment : BaseFragment(), Loadable {
    private var calendarAdapter: CalendarAdapter? = null
    /**
     * The Calendar for the month on screen; navigation and the today action change this object in
     * place. When the adapter already has a selectedDate, the observer assigns that same object
     * here, not a copy.
     */
    private var month: Calendar? = null
    /**
     * Taken from the current student's school, with null treated as false; when true,
     * checkAssignmentsStatus shows the disabled message whatever the adapter holds.
     */
    private var disabledAssignments = false

    private lateinit var refreshLayout: SwipeRefreshLayout
    private var gridview: GridView? = null
    private var dayOfWeekAdapter: CalendarDayOfWeekAdapter? = null
    private var daysOfWeekGridview: GridView? = null
    private var assignmentsRecyclerView: RecyclerView? = null
    private var assignmentsRecyclerViewAdapter: CalendarAssignmentsRecyclerViewAdapter? = null
    private var monthTitle: TextView? = null
    private var previous: ImageView? = null
    private var next: ImageView? = null
    private var emptyContainer: LinearLayout? = null
    /**
     * Created on first access and scoped to this fragment, so every observer emission reads the
     * same view model instance.
     */
    private val calendarViewModel by lazy {
        ViewModelProviders.of(this).get(CalendarViewModel::class.java)
    }
    private lateinit var statefulLayout: StatefulConstraintLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Passes this fragment as the Loadable, whose getStatefulLayout and onLoadingChanged are
        // implemented below.
        subscribeToSyncLoadingNotifications(powerData, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.fragment_calendar, container, false)

        // The unchecked cast needs an attached activity; a null activity throws here before any
        // observer is registered.
        val context = activity as Context

        // Observed with viewLifecycleOwner, so the observer is dropped with the view. Every
        // emission repeats the whole setup below, including view lookups and listener wiring.
        calendarViewModel.currentStudentLiveData.observe(viewLifecycleOwner) { currentStudent ->
            disabledAssignments = currentStudent?.school?.disabledAssignments ?: false
            // Keeps the user's place across emissions: a later emission reopens the month of the
            // existing selection, while the first emission has no adapter yet and starts from now.
            month = if (calendarAdapter?.selectedDate != null) calendarAdapter?.selectedDate else Calendar.getInstance()
            if (month != null) {
                calendarAdapter = CalendarAdapter(
                        context, month!!,
                        calendarViewModel,
                        currentStudent
                )
            }

            dayOfWeekAdapter = CalendarDayOfWeekAdapter(context)

            if (currentStudent != null) {
                // The first date range comes from the selection of the calendar adapter just
                // built, with its time part removed.
                val selectedSearchDateRange = calendarAdapter?.selectedDate?.time?.withoutTime()

                assignmentsRecyclerViewAdapter = CalendarAssignmentsRecyclerViewAdapter(
                        selectedSearchDateRange,
                        calendarViewModel.aggregateAssignments(currentStudent).toMutableList()
                )

                // Tapping an assignment opens the assignment graph keyed by its guid.
                assignmentsRecyclerViewAdapter?.setAssignmentClickHandler { _, assignment ->
                    val action = CalendarFragmentDirections.actionCalendarFragmentToAssignmentNavGraph(assignment.guid)
                    findNavController().navigateSafe(action)
                }
            }

            // Must run after the assignments adapter is created, because it attaches that adapter
            // to the RecyclerView.
            initCalendarFragmentViews(view)

            gridview?.adapter = calendarAdapter

            daysOfWeekGridview?.adapter = dayOfWeekAdapter

            this@CalendarFragment.context?.let {
                monthTitle?.text = month?.time?.localizedDate(it, "MMMM yyyy");
            }

            previous?.setOnClickListener {
                navigateToPreviousMonth(null)
            }
            next?.setOnClickListener {
                navigateToNextMonth(null)
            }

            // A tapped day falls into one of three cases. Days from the next or previous month
            // switch the month and select that day. Any other day changes the selection in place
            // without rebuilding the grid.
            gridview?.onItemClickListener =
                    AdapterView.OnItemClickListener { _, currentView, position, _ ->
                        val selectedDayHolder = calendarAdapter?.getItem(position)
                        if (selectedDayHolder != null) {
                            if (selectedDayHolder.calDate.isNextMonth(month)) {
                                navigateToNextMonth(selectedDayHolder.calDate)
                            } else if (selectedDayHolder.calDate.isPreviousMonth(month)) {
                                navigateToPreviousMonth(selectedDayHolder.calDate)
                            } else {
                                val clicked = Calendar.getInstance()
                                clicked.time = selectedDayHolder.calDate
                                // The old selection is read before it is overwritten so
                                // setSelectedDayView can restyle the previously selected cell.
                                val oldSelected = calendarAdapter?.selectedDate
                                calendarAdapter?.selectedDate = clicked
                                calendarAdapter?.setSelectedDayView(
                                        currentView,
                                        clicked,
                                        oldSelected,
                                        selectedDayHolder.showIcon
                                )

                                // Grid taps build the range with the server time zone, while
                                // arrows, swipes and today use the local date without time.
                                val selectedSearchDateRange = selectedDayHolder.calDate
                                        .getDateWithTimeZone(calendarViewModel.getServerTimeZone())

                                assignmentsRecyclerViewAdapter?.setSelectedSearchDateRange(selectedSearchDateRange)
                                checkAssignmentsStatus()

                                if (assignmentsRecyclerViewAdapter?.itemCount == 0) {
                                    // Posted so the announcement runs after the current UI work,
                                    // once the empty state has been shown.
                                    emptyContainer?.post {
                                        AccessibilityUtils.announce(
                                                context,
                                                getString(com.galrator.powerui.R.string.calendar_item_description_no_items)
                                        )
                                    }
                                }
                            }
                        }
                    }

            // A left swipe shows the next month and a right swipe the previous one; returning true
            // reports the gesture as handled.
            gridview?.setOnTouchListener(object : View.OnTouchListener, OnSwipeTouchListener(context) {
                override fun onSwipeLeft(): Boolean {
                    navigateToNextMonth(null)
                    return true
                }

                override fun onSwipeRight(): Boolean {
                    navigateToPreviousMonth(null)
                    return true
                }
            })

            // Fills the list with the adapter's own filtered assignments for the initial date
            // range.
            if (currentStudent != null) {
                assignmentsRecyclerViewAdapter?.submitList(
                        assignmentsRecyclerViewAdapter?.filteredAssignments()
                )
            }

            checkAssignmentsStatus()
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<ImageToolbar>(R.id.imageToolbar)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        statefulLayout = view.findViewById(R.id.statefulLayout)

        toolbar.toolbar.title = resources.getString(R.string.ios_calendar)

        activity?.let { activity ->
            activity.setSupportActionBar(toolbar)
        }

        // Pull-to-refresh starts a repository sync; the spinner is then driven through
        // onLoadingChanged.
        refreshLayout.setOnRefreshListener {
            powerData.studentRepository.sync()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_calendar_today, menu)

        menu.findItem(R.id.action_calendar_today)?.icon?.setTint(
                ResourcesCompat.getColor(
                        resources,
                        com.galrator.powerui.R.color.white,
                        activity?.theme
                )
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_calendar_today -> {
                val current = Calendar.getInstance()
                // True when no month is set or when today falls in a different year or month. For
                // example, viewing March while today is in May sets month to May, day 1.
                val hasChangeMonth = month?.let { current[Calendar.YEAR] != it[Calendar.YEAR] || current[Calendar.MONTH] != it[Calendar.MONTH] }
                        ?: true

                if (hasChangeMonth) {
                    month?.set(Calendar.YEAR, current[Calendar.YEAR])
                    month?.set(Calendar.MONTH, current[Calendar.MONTH])
                    month?.set(Calendar.DATE, current.getActualMinimum(Calendar.DATE))
                }

                // Selects today and redraws the grid and title for the month just set.
                refreshCalendar(current)

                assignmentsRecyclerViewAdapter?.setSelectedSearchDateRange(current.time.withoutTime())
                checkAssignmentsStatus()

                // Posted so focus moves to the selected day cell after the grid has redrawn.
                gridview?.post {
                    calendarAdapter?.selectedDayView?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }

                AnalyticsUtils.recordButton(AnalyticsUtils.Button.CalendarTodayButton.name)

                true
            }
            else -> false
        }
    }

    /**
     * Returns the layout found in onViewCreated; being lateinit, it throws if read before that.
     */
    override fun getStatefulLayout(): StatefulLayout {
        return statefulLayout
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        // Uses the lateinit refreshLayout, so it relies on onViewCreated having run first.
        refreshLayout.isRefreshing = isLoading
    }

    internal fun navigateToPreviousMonth(selectedDate: Date?) {
        // Handles the year boundary. From January, the month minimum, it moves to the actual
        // maximum month, December, on day 1 of the previous year. Any other month steps back by
        // one. The null fallbacks are never used, because every set call is skipped when month is
        // null.
        if (month?.get(Calendar.MONTH) == month?.getActualMinimum(Calendar.MONTH)) {
            month?.set((month?.get(Calendar.YEAR) ?: 1) - 1,
                    month?.getActualMaximum(Calendar.MONTH) ?: 12, 1)
        } else {
            // The day is reset to 1 first, so a day past the target month's length, e.g. 31 into a
            // 30-day month, cannot be rolled forward by the lenient Calendar into the following month.
            month?.set(Calendar.DATE, 1)
            month?.set(Calendar.MONTH,
                    month?.get(Calendar.MONTH)?.minus(1) ?: Calendar.JANUARY)
        }

        // A date from a tapped neighbour-month cell is selected as given; a null date, as sent by
        // arrows and swipes, gets the default selection.
        val selectedDateCal = getSelectedCalendar(selectedDate)

        refreshCalendar(selectedDateCal)

        val selectedSearchDateRange = selectedDateCal.time.withoutTime()

        assignmentsRecyclerViewAdapter?.setSelectedSearchDateRange(selectedSearchDateRange)
        // Reads monthTitle after refreshCalendar has updated it, so the new month's name is
        // announced.
        activity?.window?.decorView?.announceForAccessibility(monthTitle?.text)

        checkAssignmentsStatus()
    }

    private fun getSelectedCalendar(selectedDate: Date?): Calendar {
        // Wraps a given date in a fresh Calendar; otherwise the immediately invoked lambda falls
        // back to getDefaultSelectedCalendar.
        return selectedDate?.let {
            Calendar.getInstance().apply { time = it }
        } ?: ({
            getDefaultSelectedCalendar()
        })()
    }

    internal fun navigateToNextMonth(selectedDate: Date?) {
        // Mirror of the previous-month case. From the maximum month, December, it moves to the
        // minimum month, January, day 1 of the next year; otherwise it sets day 1 and steps
        // forward one month.
        if (month?.get(Calendar.MONTH) == month?.getActualMaximum(Calendar.MONTH)) {
            month?.set((month?.get(Calendar.YEAR) ?: 1) + 1, month?.getActualMinimum(Calendar.MONTH)
                    ?: 1, 1)
        } else {
            month?.set(Calendar.DATE, 1)
            month?.set(Calendar.MONTH,
                    month?.get(Calendar.MONTH)?.plus(1) ?: Calendar.JANUARY)
        }

        val selectedDateCal = getSelectedCalendar(selectedDate)

        refreshCalendar(selectedDateCal)

        val selectedSearchDateRange = selectedDateCal.time.withoutTime()

        assignmentsRecyclerViewAdapter?.setSelectedSearchDateRange(selectedSearchDateRange)
        activity?.window?.decorView?.announceForAccessibility(monthTitle?.text)

        checkAssignmentsStatus()
    }

    private fun getDefaultSelectedCalendar(): Calendar {
        val selected = Calendar.getInstance()
        // Outside the current month and year, select the month's first day instead of today
        if (month != null &&
                (selected[Calendar.YEAR] != month?.get(Calendar.YEAR) ||
                        selected[Calendar.MONTH] != month?.get(Calendar.MONTH))
        ) {
            // For example, viewing February while now is in April gives February 1 of the
            // displayed year. The current time of day is kept, and later steps strip it with
            // withoutTime.
            selected.set(Calendar.YEAR, month?.get(Calendar.YEAR)
                    ?: selected.get(Calendar.YEAR))
            selected.set(Calendar.MONTH,
                    month?.get(Calendar.MONTH) ?: selected.get(Calendar.MONTH))
            selected.set(Calendar.DATE,
                    month?.getActualMinimum(Calendar.DATE) ?: selected.getActualMinimum(Calendar.DATE))
        }
        return selected
    }

    private fun checkAssignmentsStatus() {
        // Checked in priority order: disabled by school, then an existing adapter with no items,
        // then the list. With no student there is no adapter, so the last branch shows an empty
        // list.
        if (disabledAssignments) {
            emptyContainer?.findViewById<TextView>(R.id.emptyText)?.text = getString(com.galrator.common.R.string.global_assignments_disabled_by_school)

            assignmentsRecyclerView?.visibility = View.GONE
            emptyContainer?.visibility = View.VISIBLE
        } else if (assignmentsRecyclerViewAdapter != null && assignmentsRecyclerViewAdapter?.itemCount == 0) {
            emptyContainer?.findViewById<TextView>(R.id.emptyText)?.text = getString(R.string.ios_no_items)

            assignmentsRecyclerView?.visibility = View.GONE
            emptyContainer?.visibility = View.VISIBLE
        } else {
            emptyContainer?.visibility = View.GONE
            assignmentsRecyclerView?.visibility = View.VISIBLE

            // Posted so the first row exists after layout before accessibility focus is sent to
            // it.
            assignmentsRecyclerView?.post {
                assignmentsRecyclerView?.layoutManager?.findViewByPosition(0)?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        }
    }

    private fun initCalendarFragmentViews(view: View) {
        // The casts throw if the layout lacks any of these ids. Lookups repeat on every observer
        // emission.
        gridview = view.findViewById<View>(R.id.gridview) as GridView
        monthTitle = view.findViewById<View>(R.id.title) as TextView
        daysOfWeekGridview = view.findViewById<View>(R.id.daysOfWeekGridview) as GridView
        previous = view.findViewById<View>(R.id.previous) as ImageView
        next = view.findViewById<View>(R.id.next) as ImageView
        assignmentsRecyclerView = view.findViewById<View>(R.id.assignmentsRecyclerView) as RecyclerView
        assignmentsRecyclerView?.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = assignmentsRecyclerViewAdapter

            // This method runs on every emission, and the guard stops a new divider being stacked
            // each time.
            if (itemDecorationCount < 1)
                addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
        emptyContainer = view.findViewById(R.id.emptyContainer)
    }

    private fun refreshCalendar(cal: Calendar?) {
        // The selection must be set before refreshDays so the rebuilt cells mark the right day. A
        // null cal keeps the adapter's current selection.
        cal?.let { calendarAdapter?.selectedDate = cal }
        calendarAdapter?.refreshDays()
        context?.let { context ->
            month?.let { month ->
                monthTitle?.text = month.time.localizedDate(context, "MMMM yyyy")
            }
        }
        // Day counts come from the latest student value held by the LiveData, which may be null.
        // notifyDataSetChanged then redraws the whole grid.
        calendarAdapter?.fillDayCellCounts(calendarViewModel.currentStudentLiveData.value)

        calendarAdapter?.notifyDataSetChanged()
    }
}
