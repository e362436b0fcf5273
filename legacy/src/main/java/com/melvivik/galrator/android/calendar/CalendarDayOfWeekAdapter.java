/*
 * Supplies the seven weekday header cells shown above the month grid, Sunday first to match the
 * day grid's columns. The labels are read from string resources once in the constructor. getView
 * then places one label per position, reusing a recycled view when one is given.
 */
package com.melvivik.galrator.android.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivik.galrator.android.common.R;

public class CalendarDayOfWeekAdapter extends BaseAdapter {

    private final Context daysOfWeekContext;
    private String[] daysOfWeek;

    public CalendarDayOfWeekAdapter(Context context) {
        daysOfWeekContext = context;
        buildAbbreviatedDaysOfWeek();
    }

    /**
     * The order must stay Sunday to Saturday, because getView uses the position directly as the
     * index.
     */
    private void buildAbbreviatedDaysOfWeek() {
        daysOfWeek = new String[7];
        daysOfWeek[0] = daysOfWeekContext.getString(R.string.sun);
        daysOfWeek[1] = daysOfWeekContext.getString(R.string.mon);
        daysOfWeek[2] = daysOfWeekContext.getString(R.string.tue);
        daysOfWeek[3] = daysOfWeekContext.getString(R.string.wed);
        daysOfWeek[4] = daysOfWeekContext.getString(R.string.thu);
        daysOfWeek[5] = daysOfWeekContext.getString(R.string.fri);
        daysOfWeek[6] = daysOfWeekContext.getString(R.string.sat);
    }

    @Override
    public int getCount() {
        return daysOfWeek.length;
    }

    /**
     * Returning false for every position means the header cells cannot be selected or clicked.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        // A new row view is inflated only when no recycled view is passed in.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) daysOfWeekContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.item_calendar_day_of_week, null);
        }

        TextView calendarDayOfWeek = (TextView) v.findViewById(R.id.dayOfWeek);
        calendarDayOfWeek.setText(daysOfWeek[position]);

        return v;
    }
}
