/*
 * Builds and draws the day cells of a month grid for an Android grid view. refreshDays lays out a
 * Sunday-first grid of 28, 35 or 42 DayHolder cells, padding it with disabled days from the
 * previous and next months. getView reads that list to style each cell, marks the cell whose date
 * matches selectedDate, and shows an icon when dateEventCounts has an entry for the cell's date
 * converted to server time. Dates are kept at midnight through zeroTime, which changes the
 * Calendar it is given. refreshDays empties the event counts, so they must be supplied again after
 * each refresh.
 */
package com.melvivik.galrator.android.calendar;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivik.galrator.android.common.BaseCursorAdapter;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.utilities.GalraTorDateUtilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.springframework.util.StringUtils;

public class CalendarAdapter extends BaseCursorAdapter {

    /**
     * Offset added to the day count when the month starts on Sunday, since no leading padding is
     * needed then.
     */
    static final int FIRST_DAY_OF_WEEK = 0;
    static final int NUMBER_OF_DAYS_IN_WEEK = 7;

    /**
     * Possible grid sizes: four, five or six weeks of seven cells.
     */
    static final int TWENTY_EIGHT_DAY_SLOTS = 28;
    static final int THIRTY_FIVE_DAY_SLOTS = 35;
    static final int FORTY_TWO_DAY_SLOTS = 42;

    private final int disabledDayColor;
    private final int enabledDayColor;
    private final int selectedDayColor;
    private final Calendar month;
    private final Context mContext;
    private final ArrayList<String> items;

    /**
     * Cells in display order, Sunday first; rebuilt by refreshDays.
     */
    private final List<DayHolder> days = new ArrayList<>();
    /**
     * Dates of the first and last grid cells at midnight, padding days included.
     */
    private Calendar firstDayInCalendar;
    private Calendar lastDayInCalendar;

    /**
     * Date of the cell that matched selectedDate the last time getView drew it; null until such a
     * cell is drawn.
     */
    private Date selectedDateForEventSearch = null;
    private Calendar selectedDate;
    private PreferenceManager preferenceManager;

    /**
     * key: server date
     * value: event count
     */
    private Map<Date, Integer> dateEventCounts;
    /**
     * Cell view last styled as selected, either by getView or by setSelectedDayView.
     */
    private View selectedDayView;

    public CalendarAdapter(Context c, int textViewResourceId, Cursor cursor, int flags, Calendar monthCalendar, PreferenceManager preferenceManager) {
        super(c, textViewResourceId, cursor, flags);

        this.preferenceManager = preferenceManager;
        month = monthCalendar;
        // Cloned before month is moved to the 1st, so the selection keeps the day that was passed
        // in; month is the caller's object and is changed in place.
        selectedDate = (Calendar) month.clone();

        mContext = c;
        month.set(Calendar.DAY_OF_MONTH, 1);
        this.items = new ArrayList<>();

        dateEventCounts = new LinkedHashMap<>();

        disabledDayColor = c.getResources().getColor(R.color.pss_calendar_disabled_color);
        enabledDayColor = c.getResources().getColor(R.color.pss_calendar_day_number_color);
        selectedDayColor = c.getResources().getColor(R.color.pss_calendar_selected_color);

        refreshDays();
    }

    @Override
    public int getCount() {
        return days.size();
    }

    public Calendar getFirstDayInCalendar() {
        return firstDayInCalendar;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public DayHolder getItem(int position) {
        return days.get(position);
    }

    public Calendar getLastDayInCalendar() {
        return lastDayInCalendar;
    }

    /**
     * Returns a Calendar set to the last day of the month one month prior to the passed in
     * month, keeping the time of day.
     *
     * @return Calendar.
     */
    private Calendar getLastDayOfPreviousMonth(Calendar calendar) {

        // Works on a copy so the passed Calendar is not moved. month is always on the 1st here, so
        // stepping back a month cannot clamp the day.
        Calendar prevMonth = Calendar.getInstance();
        prevMonth.setTime(calendar.getTime());
        prevMonth.add(Calendar.MONTH, -1);

        prevMonth.set(Calendar.DAY_OF_MONTH, prevMonth.getActualMaximum(Calendar.DAY_OF_MONTH));

        return prevMonth;
    }

    public Date getSelectedDateForEventSearch() {
        return selectedDateForEventSearch;
    }

    public View getSelectedDayView() {
        return selectedDayView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.item_calendar, null);
        }

        TextView day = (TextView) v.findViewById(R.id.date);

        if (days.get(position).disabled) {
            // Assign the disabled look.
            v.setBackgroundResource(R.drawable.list_item_background);
            day.setTextColor(disabledDayColor);

        } else {

            // Rebuilt from the cell's midnight date so it can be compared with selectedDate, which
            // zeroTime moves to midnight in place; Calendar.equals also compares calendar settings
            // such as the time zone.
            Calendar currentDayCal = Calendar.getInstance();
            currentDayCal.setTime(days.get(position).calDate);

            //Detect the selected day
            if (currentDayCal.equals(zeroTime(selectedDate))) {
                // Current day being iterated is the selected day.  Assign the selected look.
                v.setBackgroundResource(R.color.pss_calendar_selected_bg_cell_color);
                day.setTextColor(selectedDayColor);

                //Set the selected view
                selectedDayView = v;
                selectedDateForEventSearch = days.get(position).calDate;

            } else {
                // Current day being iterated neither disabled nor selected, set default look.
                v.setBackgroundResource(R.drawable.list_item_background);
                day.setTextColor(enabledDayColor);
            }
        }

        day.setText(days.get(position).dayValue);

        /**
         * Determine whether to show an indicator that
         * there is an item for the given day.
         */
        Date currentDate = days.get(position).calDate;
        ImageView iv = (ImageView) v.findViewById(R.id.icon_calendar_item);

        // Event counts are keyed by server dates, so the cell's device-midnight date is converted
        // before the lookup; a null map shows no icons.
        if (dateEventCounts != null && dateEventCounts.containsKey(translateDeviceDateToServerDate(currentDate))) {
            days.get(position).showIcon = true;
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(R.drawable.icon_calendar_item);

            if (days.get(position).disabled) {
                // Padding cells from other months get no spoken description.
                day.setContentDescription("");
            } else {
                day.setContentDescription(getCalendarCellContentDescription(days.get(position).dayValue, days.get(position).calDate, dateEventCounts.get(translateDeviceDateToServerDate(currentDate))));
            }

        } else {
            iv.setVisibility(View.INVISIBLE);

            if (days.get(position).disabled) {
                day.setContentDescription("");
            } else {
                day.setContentDescription(getCalendarCellContentDescription(days.get(position).dayValue, days.get(position).calDate, 0));
            }
        }

        // setImportantForAccessibility exists from API level 16, so on older versions this step is
        // skipped.
        if (days.get(position).disabled && Build.VERSION.SDK_INT >= 16) {
            v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            day.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else if (!days.get(position).disabled && Build.VERSION.SDK_INT >= 16) {
            v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            day.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }

        return v;
    }

    public void refreshDays() {

        items.clear();
        dateEventCounts.clear();
        days.clear();


        // DAY_OF_WEEK of the 1st, with Sunday = 1, gives the number of leading cells. Example: a
        // 31-day month starting on Saturday has 6 leading cells and 37 in all, rounded up to 42; a
        // 28-day February starting on Sunday fills exactly 28.
        int daysInMonth = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int firstDayOfMonth = month.get(Calendar.DAY_OF_WEEK);

        //Calendar's days of week use Sunday = 1, Monday = 2, etc.  Translate that to 0-based values.
        int leadingDays = firstDayOfMonth - 1;

        int previousMonthStartDay = 1;

        //28, 35, or 42
        int totalDays;

        if (firstDayOfMonth == Calendar.SUNDAY) {
            //Rare case where month starts on Sunday.  Need to account for offset from starting on Sunday.
            totalDays = daysInMonth + FIRST_DAY_OF_WEEK;
        } else {
            totalDays = daysInMonth + leadingDays;
        }

        // Round up to whole weeks: exactly 28 keeps four rows, 29 to 35 become five rows and
        // anything larger becomes six; fewer than 28 cannot occur.
        if (totalDays == TWENTY_EIGHT_DAY_SLOTS) {
            totalDays = TWENTY_EIGHT_DAY_SLOTS;
        } else if (totalDays > THIRTY_FIVE_DAY_SLOTS) {
            totalDays = FORTY_TWO_DAY_SLOTS;
        } else {
            totalDays = THIRTY_FIVE_DAY_SLOTS;
        }

        Calendar prevMonth = getLastDayOfPreviousMonth(month);
        int lastDayOfPreviousMonth = prevMonth.get(Calendar.DAY_OF_MONTH);

        //Figure out which dates in the previous month are needed to pad the start day of the month.
        int previousMonthPaddingStartDay = previousMonthStartDay + leadingDays;
        // The loop below adds leadingDays + 1 cells and then drops the last, so the padding starts
        // leadingDays - 1 days before the previous month's last day. Example: a month starting on
        // Wednesday after a 30-day month gives leadingDays 3 and padding 28, 29, 30; the fourth
        // cell added is labelled 31, is dated the current 1st, and is removed.
        int previousMonthPaddingEnd = lastDayOfPreviousMonth - (previousMonthPaddingStartDay - 2);
        prevMonth.add(Calendar.DATE, -(previousMonthPaddingStartDay - 2));
        // When the month starts on Sunday the step above moves forward one day, so the first cell
        // is the 1st itself.
        firstDayInCalendar = zeroTime((Calendar) prevMonth.clone());


        int index = 0;
        int calendarDay = previousMonthPaddingEnd;

        if (firstDayOfMonth > 1) {
            for (; index < previousMonthPaddingStartDay; calendarDay++, index++) {
                days.add(index, new DayHolder(Integer.toString(calendarDay), true, false, (zeroTime(prevMonth)).getTime()));
                prevMonth.add(Calendar.DATE, 1);
            }

            //Remove the last padding entry from the end of the list; its slot is used again,
            index--;
            days.remove(index);
        }

        calendarDay = 1;
        // Current-month cells are enabled. The break after the last day skips the loop's own
        // increment, so index is bumped by hand to point at the next free slot.
        Calendar cal = (Calendar) month.clone();
        for (; index < totalDays; index++) {

            days.add(index, new DayHolder(Integer.toString(calendarDay), false, false, (zeroTime(cal)).getTime()));
            calendarDay++;
            cal.add(Calendar.DATE, 1);

            if (calendarDay > daysInMonth) {
                //move to the next month
                index++;
                break;
            }

        }

        calendarDay = 1;
        cal = (Calendar) month.clone();
        cal.add(Calendar.MONTH, 1);

        // Remaining slots are disabled days from the next month, starting at its 1st; none are
        // added when the month ends on the last row.
        for (; index < totalDays; calendarDay++, index++) {
            days.add(index, new DayHolder(Integer.toString(calendarDay), true, false, (zeroTime(cal)).getTime()));
            cal.add(Calendar.DATE, 1);
        }

        // cal has moved one day past the last cell, so step back; with no trailing cells this
        // gives the month's last day.
        cal.add(Calendar.DATE, -1);
        lastDayInCalendar = zeroTime(cal);
    }

    /**
     * Replaces the current map, which the next refreshDays empties; getView treats a null map as
     * having no events.
     */
    public void setDateEventCounts(Map<Date, Integer> dateEventCounts) {
        this.dateEventCounts = dateEventCounts;
    }

    /**
     * Restyles the previous and new selected cells directly, without a full redraw. The previous
     * view must already be set, which happens once getView has drawn the selected day;
     * selectedDate is not changed here.
     */
    public void setSelectedDayView(View selectedDayView) {
        View oldSelectedDayView = this.selectedDayView;

        TextView oldSelectedTV = (TextView) oldSelectedDayView.findViewById(R.id.date);
        TextView newSelectedTV = (TextView) selectedDayView.findViewById(R.id.date);

        oldSelectedDayView.setBackgroundResource(R.drawable.list_item_background);
        oldSelectedTV.setTextColor(enabledDayColor);

        selectedDayView.setBackgroundResource(R.color.pss_calendar_selected_bg_cell_color);
        newSelectedTV.setTextColor(selectedDayColor);

        this.selectedDayView = selectedDayView;
    }

    /**
     * Sets the time to the start of the day in place and returns the same Calendar, so callers
     * holding that Calendar see it changed.
     */
    public Calendar zeroTime(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, cal.getActualMinimum(Calendar.HOUR_OF_DAY));
        cal.set(Calendar.MINUTE, cal.getActualMinimum(Calendar.MINUTE));
        cal.set(Calendar.SECOND, cal.getActualMinimum(Calendar.SECOND));
        cal.set(Calendar.MILLISECOND, cal.getActualMinimum(Calendar.MILLISECOND));

        return cal;
    }

    public void setSelectedDate(Calendar selectedDate) {
        // Cloned so later changes to the caller's Calendar do not move the selection; getView
        // later moves this copy to midnight.
        this.selectedDate = (Calendar) selectedDate.clone();
    }

    public Date translateDeviceDateToServerDate(Date deviceDate) {

        // Adding the device offset turns the instant into its device wall-clock reading, counted
        // as UTC. Subtracting the offset of a zone using the server's raw offset then finds the
        // instant at which the server's clock shows that same reading. Example: with the device at
        // UTC-5, the server at UTC+1 and no daylight saving, a cell's midnight is 05:00 UTC,
        // localMillis is 00:00 UTC, and the result is 23:00 UTC the day before, which is midnight
        // at the server.
        long localMillis = deviceDate.getTime() + TimeZone.getDefault().getOffset(deviceDate.getTime());

        TimeZone serverTZ = TimeZone.getDefault();
        // The value is applied as milliseconds, the unit setRawOffset takes.
        serverTZ.setRawOffset((int) preferenceManager.getServerRawOffset());
        long serverMillis = localMillis - serverTZ.getOffset(localMillis);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(serverMillis);

        return cal.getTime();
    }

    /**
     * Builds the spoken text for a cell: an optional today label, then weekday, month name, the
     * day with the suffix from getDayOfMonthSuffix, and a no, one or many events phrase. An empty
     * day gives an empty string, and the names come from SimpleDateFormat in the default locale.
     */
    private String getCalendarCellContentDescription(String day, Date currentDate, int numEvents) {

        StringBuilder calendarCellItemDescription = new StringBuilder();

        if (StringUtils.hasLength(day)) {

            String month = (new SimpleDateFormat("MMMM")).format(currentDate);
            String dayOfWeek = (new SimpleDateFormat("EEEE")).format(currentDate);

            // Today is found by comparing midnight of the current time with the cell's midnight
            // date, both produced by zeroTime.
            if ((zeroTime(Calendar.getInstance())).getTime().equals(currentDate)) {
                calendarCellItemDescription.append(mContext.getString(R.string.today_label));
                calendarCellItemDescription.append(". ");
            }

            calendarCellItemDescription.append(dayOfWeek);
            calendarCellItemDescription.append(" ");
            calendarCellItemDescription.append(month);
            calendarCellItemDescription.append(" ");
            calendarCellItemDescription.append(day);
            // day is the numeric text stored by refreshDays, so it parses as the day of the month.
            calendarCellItemDescription.append(GalraTorDateUtilities.getDayOfMonthSuffix(Integer.parseInt(day)));
            calendarCellItemDescription.append(". ");

            if (numEvents == 0) {
                calendarCellItemDescription.append(mContext.getString(R.string.calendar_item_description_no_events));
            } else if (numEvents == 1) {
                calendarCellItemDescription.append(mContext.getString(R.string.calendar_item_description_one));
            } else {
                calendarCellItemDescription.append(mContext.getString(R.string.calendar_item_description, numEvents));
            }
        }

        return calendarCellItemDescription.toString();
    }

    /**
     * One grid cell: its day-of-month label, its date at midnight, whether it is padding from
     * another month, and whether an event icon was shown.
     */
    public class DayHolder {

        Date calDate = new Date();
        String dayValue = "";
        boolean disabled = false;
        boolean showIcon = false;

        public DayHolder(String day, boolean disabled, boolean showIcon, Date date) {

            dayValue = day;
            this.disabled = disabled;
            this.showIcon = showIcon;
            calDate = date;
        }
    }
}
