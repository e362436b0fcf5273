/*
 * Lists the section meetings that fall on one selected day and supplies the day-of-week tabs used
 * to pick that day. The nested pager adapter turns the meetings' start dates into one date per
 * weekday and chooses the current day. The outer adapter filters the meetings whose start matches
 * that day into a reused list, which backs the item count and binding. The init block must build
 * the days before filtering, because filtering returns nothing until currentDay is set. refresh
 * then swaps the day, refilters and redraws every row.
 */
package com.galrator.portal.ui.schedule

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.tabs.TabLayout
import com.galrator.common.extensions.Dates
import com.galrator.common.extensions.startOfDay
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.common.utils.EmailUtils
import com.galrator.portal.databinding.CellScheduleSectionMeetingBinding
import com.galrator.powerdata.models.SectionMeeting
import com.galrator.powerui.adapters.base.BindingRecyclerViewAdapter
import com.galrator.powerui.utils.SectionMeetingDiffCallback
import java.text.SimpleDateFormat
import java.util.Date

class ScheduleRecyclerViewAdapter(private val context: FragmentActivity?, lastDaySelected: Date? = null, val sectionMeetings: List<SectionMeeting>? = null)
    : BindingRecyclerViewAdapter<SectionMeeting, ScheduleViewHolder>(SectionMeetingDiffCallback()) {

    /**
     * The same list instance is cleared and refilled on each filter, so getItemCount always
     * reflects the latest filter.
     */
    private val filteredSectionMeetings = ArrayList<SectionMeeting>()
    internal var weekPagerAdapter: ScheduleDayOfWeekPagerAdapter? = null

    /**
     * With null sectionMeetings there is no pager adapter, so the filtered list stays empty.
     */
    init {
        sectionMeetings?.let {
            weekPagerAdapter = ScheduleDayOfWeekPagerAdapter(it)
        }
        weekPagerAdapter?.buildDaysOfWeek(lastDaySelected)
        filteredSectionMeetings()
    }

    override fun getItemCount(): Int {
        return filteredSectionMeetings.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = CellScheduleSectionMeetingBinding.inflate(layoutInflater, parent, false)
        return ScheduleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ScheduleViewHolder, position: Int) {
        // Guards against a position beyond the filtered list if the list changed before this bind.
        if (position >= filteredSectionMeetings.size) {
            return
        }

        val sectionMeeting = filteredSectionMeetings[position]

        holder.bind({ onClickEmailTeacher(sectionMeeting) }, sectionMeeting)
    }

    fun refresh(selectedDate: Date?) {
        weekPagerAdapter?.let {
            // The date is stored as given, without checking that it is one of daysOfWeek.
            it.currentDay = selectedDate
        }
        filteredSectionMeetings()
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, empty when there are no meetings or no current day.
     */
    fun filteredSectionMeetings(): List<SectionMeeting> {
        filteredSectionMeetings.clear()
        val sectionMeetings = sectionMeetings ?: return filteredSectionMeetings

        weekPagerAdapter?.currentDay ?: return filteredSectionMeetings

        for (sectionMeeting in sectionMeetings) {
            val sectionStart = sectionMeeting.start?.startOfDay()
            // Both dates pass through startOfDay, so two meetings at different times match when
            // startOfDay maps them to the same value; a meeting with a null start never matches,
            // since currentDay is known to be non-null here.
            val currentDay = weekPagerAdapter?.currentDay?.startOfDay()

            if (sectionStart == currentDay) {
                filteredSectionMeetings.add(sectionMeeting)
            }
        }

        return filteredSectionMeetings
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun onClickEmailTeacher(sectionMeeting: SectionMeeting) {
        // Without an activity, tapping email does nothing.
        context ?: return

        // The intent and the analytics event happen only when the teacher has an email.
        sectionMeeting.section?.teacher?.email?.let { email ->
            EmailUtils.createIntent(context, arrayOf(email))
            // Analytics
            AnalyticsUtils.recordButton(AnalyticsUtils.Button.EmailTeacherButton.name)
        }
    }

    class ScheduleDayOfWeekPagerAdapter(sectionMeetings: List<SectionMeeting>): PagerAdapter() {
        private var currentSectionMeetings: List<SectionMeeting> = sectionMeetings

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // Each page's key is its Int position, stored as the view's tag, so matching tag to
            // key identifies the page.
            return view.tag == obj
        }

        // The pager only drives the day tabs: each page is a blank view tagged with its position.
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            return View(container.context).also { it.tag = position; container.addView(it) }.tag
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.findViewWithTag<View>(obj)?.let { container.removeView(it) }
        }

        /**
         * "E" gives the short weekday name and "EEEE" the full one, in the default locale.
         */
        private val abbreviatedDayFormat = SimpleDateFormat("E")
        internal val fullDayFormat = SimpleDateFormat("EEEE")

        internal var daysOfWeek = listOf<Date>()
        internal var daysOfWeekFull = listOf<Date>()

        internal var currentDay: Date? = null
        internal var currentDayIndex: Int? = null

        override fun getCount(): Int {
            return daysOfWeek.count()
        }

        override fun getPageTitle(position: Int): CharSequence {
            return abbreviatedDayFormat.format(daysOfWeek[position])
        }

        /**
         * Each meeting contributes the start of its start date, or the start of today when it has
         * none; an empty meeting list leaves every field unchanged, so currentDay stays null.
         */
        internal fun buildDaysOfWeek(lastSelectedDay: Date?) {
            if (currentSectionMeetings.count() > 0) {
                var weeklyDates = listOf<Date>()
                val defaultDate = Dates.today.startOfDay()

                for (index in 0 until currentSectionMeetings.count()) {
                    val sectionMeeting = currentSectionMeetings[index]
                    val currentDate = sectionMeeting.start?.startOfDay() ?: defaultDate
                    weeklyDates = weeklyDates + currentDate
                }

                val hashSet = HashSet<String>();
                // Dates are deduplicated by weekday name, keeping the first in meeting order: Mon,
                // Mon of the next week and Wed yield the first Mon and Wed, so getCount is 2.
                daysOfWeek = weeklyDates.filter { date -> hashSet.add(abbreviatedDayFormat.format(date)) }

                val hashSetFullDay = HashSet<String>();
                // Deduplicated by full name with the same first-wins rule, so the index of each
                // tab matches daysOfWeek.
                daysOfWeekFull = weeklyDates.filter { date -> hashSetFullDay.add(fullDayFormat.format(date)) }

                currentDay = lastSelectedDay
                // The last selection wins if it equals one of the days exactly, then today, then
                // the first day; daysOfWeek cannot be empty here because there is at least one
                // meeting.
                currentDay = when {
                    currentDay != null && (daysOfWeek.indexOf(currentDay) > -1) -> currentDay
                    daysOfWeek.indexOf(defaultDate) > -1 -> defaultDate
                    else -> daysOfWeek[0]
                }
                currentDayIndex = currentDay?.let { daysOfWeek.indexOf(it) } ?: -1
            }
        }

        internal fun setTabFullDayName(tabLayout: TabLayout) {
            // The tab count must not exceed the size of daysOfWeekFull, or the lookup by index
            // throws.
            val lastTabIndex = tabLayout.tabCount - 1
            if (lastTabIndex >= 0) {
                for (index in 0..lastTabIndex) {
                    tabLayout.getTabAt(index)?.view?.contentDescription = fullDayFormat.format(daysOfWeekFull[index])
                }
            }
        }
    }
}
