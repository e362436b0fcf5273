/*
 * Binds standard grade rows: the grade or a placeholder, the standard name, the teacher name and
 * one info line whose content depends on the view mode and the grouping column. In list mode a row
 * that starts a new group also shows a group header, found by comparing the group column with the
 * previous row; the detail screen mode never shows headers. The caller sets the grouping column,
 * which must name a cursor column whenever list mode binds a row after the first.
 */
package com.melvivik.galrator.android.grade.list;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.melvivik.galrator.android.common.BaseCursorAdapter;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.utilities.GalraTorDateUtilities;
import com.melvivik.galrator.android.viewholder.StandardGradeItemViewHolder;

public class StandardGradeListCursorAdapter extends BaseCursorAdapter
{

    /**
     * List mode shows group headers and picks the info line by grouping column; detail mode hides
     * headers and always shows the reporting term line.
     */
    public static final int VIEW_MODE_STANDARD_GRADE_LIST = 1;
    public static final int VIEW_MODE_DETAIL_SCREEN = 2;

    private final int viewMode;
    /**
     * Column used both to detect group changes and to choose header and info text;
     * reportingTermAbbreviation and sectionTitle are the values with their own handling.
     */
    private String groupByColumnName;
    private final PreferenceManager preferenceManager;
    private Context context;

    public StandardGradeListCursorAdapter(final Context context, final int viewMode, final int layout, final Cursor c, final int flags, final PreferenceManager preferenceManager)
    {
        super(context, layout, c, flags);
        this.viewMode = viewMode;
        this.preferenceManager = preferenceManager;
        this.context = context;
    }

    private void bindGroupHeaderView(final Context context, final Cursor cursor, final StandardGradeItemViewHolder viewHolder)
    {
        boolean showGroupHeader = viewMode == VIEW_MODE_STANDARD_GRADE_LIST && isNewGroup(cursor);

        if (showGroupHeader)
        {
            viewHolder.groupHeaderView.setVisibility(View.VISIBLE);

            // Term headers show the abbreviation with start and end dates formatted using the
            // server's raw offset, plus a separate spoken string built from the same values.
            if ("reportingTermAbbreviation".equals(groupByColumnName))
            {
                final long startDate = cursor.getLong(cursor.getColumnIndexOrThrow("reportingTermStartDate"));
                final String formattedStartDate = GalraTorDateUtilities.getFormattedDate(startDate, context.getString(R.string.date_format_mm_dd_yyyy), preferenceManager.getServerRawOffset());
                final long endDate =  cursor.getLong(cursor.getColumnIndexOrThrow("reportingTermEndDate"));
                final String formattedEndDate = GalraTorDateUtilities.getFormattedDate(endDate, context.getString(R.string.date_format_mm_dd_yyyy), preferenceManager.getServerRawOffset());
                final String termAbbreviation = cursor.getString(cursor.getColumnIndexOrThrow("reportingTermAbbreviation"));
                final String displayString = context.getString(R.string.frag_grades_list_reporting_term_group_header_label, termAbbreviation, formattedStartDate, formattedEndDate);
                final String accessibilityString = context.getString(R.string.frag_grades_list_reporting_term_group_header_label_for_accessiblity, termAbbreviation, formattedStartDate, formattedEndDate);
                viewHolder.groupHeaderView.setText(displayString);
                viewHolder.groupHeaderView.setContentDescription(accessibilityString);

            }
            else if ("sectionTitle".equals(groupByColumnName))
            {
                viewHolder.groupHeaderView.setText(cursor.getString(cursor.getColumnIndexOrThrow("sectionTitle")));
                // Section headers are read as shown, so any description left on the recycled view
                // is cleared.
                viewHolder.groupHeaderView.setContentDescription(null);
            }
        }
        else
        {
            // Every non-header row hides the header explicitly because its view may be recycled
            // from a header row.
            viewHolder.groupHeaderView.setVisibility(View.GONE);
        }
    }

    private void bindStandardGradeItemView(final Context context, final Cursor cursor, final StandardGradeItemViewHolder viewHolder)
    {
        bindStandardGradeResults(context, cursor, viewHolder);
        final String standardName = cursor.getString(cursor.getColumnIndexOrThrow("standardName"));
        viewHolder.standardGradeTitle.setText(standardName);
        populateTeacherName(cursor, viewHolder);


        // Grouped by term, the info line names the section as "Title - Expression"; grouped by
        // section, or on the detail screen, it names the term as the label, a colon and the
        // abbreviation; any other case clears it.
        final boolean showSectionTitleAndExpresssion = viewMode == VIEW_MODE_STANDARD_GRADE_LIST && "reportingTermAbbreviation".equals(groupByColumnName);

        if (showSectionTitleAndExpresssion)
        {
            final String rawSectionTitle = cursor.getString(cursor.getColumnIndexOrThrow("sectionTitle"));
            final String rawSectionExpression = cursor.getString(cursor.getColumnIndexOrThrow("sectionExpression"));
            viewHolder.standardGradeInfo1.setText(rawSectionTitle + " - " + rawSectionExpression);
        }
        else if (viewMode == VIEW_MODE_DETAIL_SCREEN || (viewMode == VIEW_MODE_STANDARD_GRADE_LIST && "sectionTitle".equals(groupByColumnName)))
        {
            final String reportingTermAbbreviation = cursor.getString(cursor.getColumnIndexOrThrow("reportingTermAbbreviation"));
            final String rawReportingTermAbbreviation = context.getString(R.string.frag_grades_list_reporting_term_label) + ": " + reportingTermAbbreviation;
            viewHolder.standardGradeInfo1.setText(rawReportingTermAbbreviation);
        }
        else
        {
            viewHolder.standardGradeInfo1.setText("");
        }
        // Kept on the holder so code that has the row view can read the row's grade scale id.
        viewHolder.gradeScaleId = cursor.getLong(cursor.getColumnIndexOrThrow("gradeScaleId"));
    }

    private void bindStandardGradeResults(final Context context, final Cursor cursor, final StandardGradeItemViewHolder viewHolder)
    {
        final String standardGrade = cursor.getString(cursor.getColumnIndexOrThrow("standardGrade"));

        // Null, empty or whitespace-only grades such as "  " count as missing.
        final boolean gradeExists = (standardGrade != null && standardGrade.trim().length() > 0);

        if (gradeExists)
        {
            viewHolder.standardGrade.setText(standardGrade);
            // The description is reset to empty so a recycled row does not keep the not-available
            // text from an earlier row.
            viewHolder.standardGrade.setContentDescription("");

        }
        else
        {
            viewHolder.standardGrade.setText(context.getString(R.string.blank_two_dashes));
            viewHolder.standardGrade.setContentDescription(this.context.getString(R.string.grade_not_available));
        }
    }

    /*
     * (non-Javadoc)
     * @see android.widget.CursorAdapter#bindView(android.view.View, android.content.Context, android.database.Cursor)
     */
    @Override
    public void bindView(final View view, final Context context, final Cursor cursor)
    {
        super.bindView(view, context, cursor);
        StandardGradeItemViewHolder viewHolder = (StandardGradeItemViewHolder) view.getTag();
        if (viewHolder == null)
        {
            viewHolder = new StandardGradeItemViewHolder(view);
            view.setTag(viewHolder);
        }
        // Item fields bind first; isNewGroup then moves the cursor back one row and forward again,
        // so it ends on the row being bound.
        bindStandardGradeItemView(context, cursor, viewHolder);

        bindGroupHeaderView(context, cursor, viewHolder);
    }

    /**
     * Compares the group column of the current row with the previous row.
     */
    private boolean isNewGroup(final Cursor cursor)
    {
        final int cursorPosition = cursor.getPosition();

        boolean isNewGroup = true;

        // Row 0 always starts a group; if moveToPrevious fails the position has not changed and
        // the row also counts as new.
        if (cursorPosition > 0)
        {
            if (cursor.moveToPrevious())
            {
                final String prevGroup = cursor.getString(cursor.getColumnIndexOrThrow(groupByColumnName));
                cursor.moveToNext();
                final String currGroup = cursor.getString(cursor.getColumnIndexOrThrow(groupByColumnName));
                // A null previous value counts as a new group; otherwise "Q1" then "Q1" gives
                // false, and "Q1" then "Q2" gives true.
                isNewGroup = prevGroup == null ? true : !prevGroup.equals(currGroup);
            }
        }
        return isNewGroup;
    }

    private void populateTeacherName(final Cursor cursor, final StandardGradeItemViewHolder viewHolder)
    {
        final String firstName = cursor.getString(cursor.getColumnIndexOrThrow("teacherFirstName"));
        final String lastName = cursor.getString(cursor.getColumnIndexOrThrow("teacherLastName"));
        // First and last name joined by one space.
        final String teacherName = firstName + " " + lastName;
        viewHolder.standardGradeInfo2.setText(teacherName);
    }

    /**
     * @param groupByColumnName the groupByColumnName to set
     */
    public void setGroupByColumnName(final String groupByColumnName)
    {
        this.groupByColumnName = groupByColumnName;
    }

}
