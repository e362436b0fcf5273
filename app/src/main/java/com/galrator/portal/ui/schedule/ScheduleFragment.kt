/*
 * Shows a student's class meetings for one day at a time, with a row of day-of-week tabs above the
 * list. A ViewModel publishes the current student; each emission aggregates that student's section
 * meetings and rebuilds the list adapter, whose week pager adapter supplies the tabs and the
 * selected day. Selecting a tab refreshes the list for that day and updates the toolbar subtitle.
 * Pulling to refresh starts a repository sync, and sync loading notifications drive the spinner.
 * The fromRefresh flag marks tab selections caused by that rebuild rather than by the user, so
 * they keep the current day instead of jumping.
 */
package com.galrator.portal.ui.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.galrator.common.extensions.toScheduleDateString
import com.galrator.portal.R
import com.galrator.portal.utils.Loadable
import com.galrator.powerdata.models.SectionMeeting
import com.galrator.powerui.fragments.BaseFragment
import com.galrator.powerui.utils.Metrics
import com.galrator.powerui.views.ImageToolbar
import com.galrator.powerui.views.setSupportActionBar
import com.galrator.powerui.views.state.StatefulConstraintLayout
import com.galrator.powerui.views.state.StatefulLayout
import java.util.Date
import timber.log.Timber

/**
 * Displays a student's schedule
 *
 */
class ScheduleFragment : BaseFragment(), Loadable {

    private lateinit var scheduleRecyclerView: RecyclerView
    /**
     * Created on first use and scoped to this fragment, so it survives configuration changes with
     * the fragment's ViewModel store.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(ScheduleViewModel::class.java)
    }

    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var statefulLayout: StatefulConstraintLayout
    private lateinit var imageToolbar: ImageToolbar
    private lateinit var tabLayout: TabLayout

    private lateinit var emptyContainer: LinearLayout
    private lateinit var scheduleDayOfWeekViewPager: ViewPager

    /**
     * Null until the first non-null student arrives; checkScheduleStatus treats null as an empty
     * schedule.
     */
    private var adapter: ScheduleRecyclerViewAdapter? = null

    private var currentSectionMeetings = listOf<SectionMeeting>()

    /**
     * True only while a data rebuild is reconfiguring the tabs, or until the sync that caused it
     * reports loading finished.
     */
    private var fromRefresh: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The observer touches views, but LiveData only delivers while the fragment is started,
        // which comes after onCreateView has bound them.
        subscribeToViewModel()
        subscribeToSyncLoadingNotifications(powerData, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.fragment_schedule, container, false)

        refreshLayout = view.findViewById(R.id.refreshLayout)
        statefulLayout = view.findViewById(R.id.statefulLayout)
        imageToolbar = view.findViewById(R.id.imageToolbar)
        scheduleRecyclerView = view.findViewById(R.id.scheduleRecyclerView)
        // This id comes from the powerui module's resources, not this app's.
        tabLayout = view.findViewById(com.galrator.powerui.R.id.tabLayout)

        emptyContainer = view.findViewById(R.id.emptyContainer)
        scheduleDayOfWeekViewPager = view.findViewById(R.id.scheduleDayOfWeekViewPager)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureToolbar()

        // The spinner is cleared by onLoadingChanged when the sync's loading notification ends,
        // not here.
        refreshLayout.setOnRefreshListener {
            powerData.studentRepository.sync()
        }

        // On first display the adapter is usually still null, so the empty message shows until
        // data arrives.
        checkScheduleStatus()
    }

    override fun getStatefulLayout(): StatefulLayout = statefulLayout

    // Refresh Layout is tied to the sync operation.
    override fun onLoadingChanged(isLoading: Boolean) {
        // Clearing fromRefresh when loading stops ends the rebuild mode begun in the observer.
        refreshLayout.isRefreshing = isLoading
        if(!isLoading) {
            fromRefresh = false
        }
    }

    private fun configureToolbar() {
        imageToolbar.customTitle.text = resources.getString(com.galrator.common.R.string.global_class_schedule)
        imageToolbar.customContainer.visibility = View.VISIBLE

        if(Metrics.isLargeTextSize(context)) {
            // Heights are in pixels; large text gets a taller toolbar so the title and subtitle
            // fit.
            imageToolbar.toolbar.layoutParams.height = 550
        } else {
            imageToolbar.toolbar.layoutParams.height = 400
        }

        activity?.setSupportActionBar(imageToolbar)
        // Moves accessibility focus to the title so screen readers announce the screen name first.
        imageToolbar.customTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    /**
     * Listens and reacts to changes in the ScheduleViewModel.
     */
    private fun subscribeToViewModel() {

        viewModel.currentStudentLiveData.observe(this, Observer { student ->
            if(student == null) return@Observer

            // Each emission replaces the whole list of meetings; nothing is merged with the
            // previous student.
            currentSectionMeetings = viewModel.aggregateSectionMeetings(student)

            scheduleRecyclerView.layoutManager = LinearLayoutManager(activity)

            // Passing the old adapter's current day keeps the selected day across rebuilds; on the
            // first emission it is null.
            adapter = ScheduleRecyclerViewAdapter(activity, adapter?.weekPagerAdapter?.currentDay, currentSectionMeetings)
            scheduleRecyclerView.adapter = adapter

            // The observer runs on every emission, so this guard keeps dividers from stacking up.
            if(scheduleRecyclerView.itemDecorationCount < 1) {
                val dividerItemDecoration = DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                )

                scheduleRecyclerView.addItemDecoration(dividerItemDecoration)
            }

            // Set before the tabs are rebuilt, so selection events fired by setupWithViewPager and
            // select() take the rebuild branch.
            fromRefresh = true
            configureTabLayout()

            checkScheduleStatus()

            // If no sync is running, no loading notification will clear the flag, so it is cleared
            // here.
            if(!refreshLayout.isRefreshing) {
                fromRefresh = false
            }
        })
    }

    private fun configureTabLayout() {

        scheduleDayOfWeekViewPager.adapter = adapter?.weekPagerAdapter
        // Falls back to the tab layout's current position when there is no pager adapter.
        scheduleDayOfWeekViewPager.currentItem = adapter?.weekPagerAdapter?.currentDayIndex ?: tabLayout.selectedTabPosition
        tabLayout.setupWithViewPager(scheduleDayOfWeekViewPager)
        // Scrollable only when large text would crowd more than five tabs; otherwise tabs share
        // the width.
        if(Metrics.isLargeTextSize(context) && tabLayout.tabCount > 5) {
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        } else {
            tabLayout.tabMode = TabLayout.MODE_FIXED
        }
        adapter?.weekPagerAdapter?.setTabFullDayName(tabLayout)

        // Reselects the adapter's day, or the first tab; selectedTabPosition is -1 when nothing is
        // selected, so the write-back is skipped then.
        tabLayout.getTabAt(adapter?.weekPagerAdapter?.currentDayIndex ?: 0)?.select()
        if(tabLayout.selectedTabPosition > -1) {
            adapter?.weekPagerAdapter?.currentDayIndex = tabLayout.selectedTabPosition
        }

        val currentDate: Date? = adapter?.weekPagerAdapter?.currentDay
        imageToolbar.customSubtitle.text = currentDate?.toScheduleDateString()

        // This is called on every student emission, and each call registers another listener on
        // the same TabLayout.
        tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                // We need to move the focus of the scroll view out if necessary.
                // We have to do this after the call to the recycler view adapter.
                scheduleRecyclerView.post {
                    scheduleRecyclerView.layoutManager?.findViewByPosition(0)?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {

                Timber.d("Selected tab: ${tab?.position}")

                // If we came from a refresh, only rebuild the days of the week around the current day.
                if(!fromRefresh) {
                    adapter?.weekPagerAdapter?.let { pagerAdapter ->

                        imageToolbar.customSubtitle.text = pagerAdapter.daysOfWeek[tab?.position ?: 0].toScheduleDateString()

                        adapter?.refresh(pagerAdapter.daysOfWeek[tab?.position ?: 0])

                        pagerAdapter.currentDayIndex = tab?.position
                        if(tab?.position ?: 0 > -1) {
                            pagerAdapter.currentDayIndex = tabLayout.selectedTabPosition
                        }

                        // We need to move the focus of the scroll view out if necessary.
                        // We have to do this after the call to the recycler view adapter.
                        scheduleRecyclerView.post {
                            scheduleRecyclerView.layoutManager?.findViewByPosition(0)?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                        }
                    }
                } else {
                    adapter?.weekPagerAdapter?.let {
                        // During a rebuild the week is rebuilt around the remembered day and the
                        // list shows that day, ignoring which tab fired.
                        it.buildDaysOfWeek(it.currentDay)
                        adapter?.refresh(it.currentDay)
                    }
                }

                // Re-evaluated after every selection because the chosen day may have no meetings.
                checkScheduleStatus()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Unused
            }
        })
    }

    /**
     * Determines whether we should display the RecyclerView (abundance of courses) or the empty container.
     */
    private fun checkScheduleStatus() {
        // Shows the list only when an adapter exists and it has at least one row; a null adapter
        // or zero rows shows the empty text and hides the tabs.
        if (adapter != null && adapter?.itemCount != 0) {
            emptyContainer.visibility = View.GONE
            scheduleRecyclerView.visibility = View.VISIBLE
            tabLayout.visibility = View.VISIBLE

        } else {
            emptyContainer.findViewById<TextView>(R.id.emptyText).text = getString(R.string.ios_no_classes_this_week)

            scheduleRecyclerView.visibility = View.GONE
            tabLayout.visibility = View.GONE

            emptyContainer.visibility = View.VISIBLE
        }
    }
}
