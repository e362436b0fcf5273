/*
 * Binds citizenship grade rows, each showing a title made of code and description, the teacher
 * name, one info line and an optional group header. The view mode passed to the constructor and
 * the group-by column name set through setGroupByColumnName together choose the info line and the
 * header. In list mode, grouping by reporting term shows section info with a term header that has
 * start and end dates, and grouping by section title shows the term with a section header. Detail
 * mode always shows the term and never a header. Headers appear only on rows that start a new
 * group.
 */
package com.melvivik.galrator.android.grade.list;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.melvivik.galrator.android.common.BaseCursorAdapter;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.utilities.GalraTorDateUtilities;
import com.melvivik.galrator.android.viewholder.CitizenshipGradeItemViewHolder;

public class CitizenshipGradeListCursorAdapter extends BaseCursorAdapter {

    /**
     * Only these two values select any info line text. In any other mode the info line is left
     * unchanged and the header is hidden.
     */
    public static final int VIEW_MODE_CITIZENSHIP_GRADE_LIST = 1;
    public static final int VIEW_MODE_DETAIL_SCREEN = 2;
    private final int viewMode;

    /**
     * Null until setGroupByColumnName is called. In list mode only "reportingTermAbbreviation" and
     * "sectionTitle" choose an info line and header text. isNewGroup reads this column from the
     * cursor by name.
     */
    private String groupByColumnName;

    /**
     * Supplies the server raw offset used when formatting the reporting term dates.
     */
    private final PreferenceManager preferenceManager;

    public CitizenshipGradeListCursorAdapter(Context context, int viewMode, int resLayoutId, Cursor cursor, int flags, PreferenceManager preferenceManager) {

        super(context, resLayoutId, cursor, flags);
        this.viewMode = viewMode;
        this.preferenceManager = preferenceManager;

    }

    private void bindCitizenshipGradeItemView(final Context context, final Cursor cursor, final CitizenshipGradeItemViewHolder gradeViewHolder) {

        String citizenshipCode = cursor.getString(cursor.getColumnIndexOrThrow("citizenshipCode"));
        String citizenshipDescription = cursor.getString(cursor.getColumnIndexOrThrow("citizenshipDescription"));

        String gradeTitle = context.getString(R.string.frag_citizenship_grade_info_format, citizenshipCode, citizenshipDescription);
        gradeViewHolder.citizenshipGradeTitle.setText(gradeTitle);

        populateTeacherName(context, cursor, gradeViewHolder);

        // For example, in list mode grouped by "sectionTitle" this first test fails and the second
        // branch shows the reporting term. In detail mode the second branch is taken whatever the
        // grouping is.
        if ((viewMode == VIEW_MODE_CITIZENSHIP_GRADE_LIST) && "reportingTermAbbreviation".equals(groupByColumnName)) {

            String sectionTitle = cursor.getString(cursor.getColumnIndexOrThrow("sectionTitle"));
            String sectionExpression = cursor.getString(cursor.getColumnIndexOrThrow("sectionExpression"));
            String sectionInfo = context.getString(R.string.frag_grades_list_section_info_format, sectionTitle, sectionExpression);

            gradeViewHolder.citizenshipGradeInfo1.setText(sectionInfo);

        } else if ((viewMode == VIEW_MODE_DETAIL_SCREEN) ||
                ((viewMode == VIEW_MODE_CITIZENSHIP_GRADE_LIST) && "sectionTitle".equals(groupByColumnName))) {

            String reportingTermAbbreviation = cursor.getString(cursor.getColumnIndexOrThrow("reportingTermAbbreviation"));
            String reportingTermInfo = context.getString(R.string.frag_grades_list_reporting_term_info_format, reportingTermAbbreviation);

            gradeViewHolder.citizenshipGradeInfo1.setText(reportingTermInfo);
        }

    }

    private void bindGroupHeaderView(final Context context, final Cursor cursor, final CitizenshipGradeItemViewHolder gradeViewHolder) {

        // The header is made VISIBLE only in list mode on the first row of a group. Every other
        // row sets it to GONE, because a recycled row view may still show a header from an earlier
        // bind.
        if ((viewMode == VIEW_MODE_CITIZENSHIP_GRADE_LIST) && isNewGroup(cursor)) {

            gradeViewHolder.groupHeaderView.setVisibility(View.VISIBLE);

            if ("reportingTermAbbreviation".equals(groupByColumnName)) {

                // The start and end dates are stored as longs and formatted with the mm/dd/yyyy
                // format string and the server raw offset from the preference manager.
                long reportingTermStartDate = cursor.getLong(cursor.getColumnIndexOrThrow("reportingTermStartDate"));
                long reportingTermEndDate = cursor.getLong(cursor.getColumnIndexOrThrow("reportingTermEndDate"));
                String startDateString = GalraTorDateUtilities.getFormattedDate(reportingTermStartDate, context.getString(R.string.date_format_mm_dd_yyyy), preferenceManager.getServerRawOffset());
                String endDateString = GalraTorDateUtilities.getFormattedDate(reportingTermEndDate, context.getString(R.string.date_format_mm_dd_yyyy), preferenceManager.getServerRawOffset());

                String reportingTermAbbreviation  = cursor.getString(cursor.getColumnIndexOrThrow("reportingTermAbbreviation"));
                String labelText = context.getString(R.string.frag_grades_list_reporting_term_group_header_label, reportingTermAbbreviation, startDateString, endDateString);
                // A separate accessibility string becomes the content description. The section
                // branch clears it so a reused row does not keep a stale term description.
                String labelContentDescription = context.getString(R.string.frag_grades_list_reporting_term_group_header_label_for_accessiblity, reportingTermAbbreviation, startDateString, endDateString);
                gradeViewHolder.groupHeaderView.setText(labelText);
                gradeViewHolder.groupHeaderView.setContentDescription(labelContentDescription);

            } else if ("sectionTitle".equals(groupByColumnName)) {

                gradeViewHolder.groupHeaderView.setText(cursor.getString(cursor.getColumnIndexOrThrow("sectionTitle")));
                gradeViewHolder.groupHeaderView.setContentDescription(null);

            }

        } else {
            gradeViewHolder.groupHeaderView.setVisibility(View.GONE);
        }

    }

    @Override
    public void bindView(View rowView, Context context, Cursor cursor) {

        super.bindView(rowView, context, cursor);

        // The holder is created once per row view and stored in its tag, so later binds of a
        // recycled view reuse the looked-up child views.
        CitizenshipGradeItemViewHolder gradeViewHolder = (CitizenshipGradeItemViewHolder) rowView.getTag();

        if (gradeViewHolder == null){

            gradeViewHolder = new CitizenshipGradeItemViewHolder(rowView);
            rowView.setTag(gradeViewHolder);

        }

        bindCitizenshipGradeItemView(context, cursor, gradeViewHolder);
        bindGroupHeaderView(context, cursor, gradeViewHolder);

    }

    /**
     * Check to see if this row in Cursor is a new group.  A group is considered to be new if there is no previous row,
     * if the current value of the column to group the list items by is different than the previous one, or if there
     * are no rows in the Cursor to determine grouping to begin with
     *
     * @param cursor
     * @return
     */
    private boolean isNewGroup(Cursor cursor) {

        // The cursor is stepped back one row and then forward again. It must end at its starting
        // position, because the adapter binds the current row from it. For example, at position 3
        // with "T1" in row 2 and "T2" in row 3 the result is true, and with "T1" in both it is
        // false.
        final int currentPosition = cursor.getPosition();

        if ((currentPosition > 0) && (cursor.moveToPrevious())) {

            final String previousRowGroupValue = cursor.getString(cursor.getColumnIndexOrThrow(groupByColumnName));
            cursor.moveToNext(); // Move back to original position
            final String currentRowGroupValue = cursor.getString(cursor.getColumnIndexOrThrow(groupByColumnName));

            if ((previousRowGroupValue == null) || (! previousRowGroupValue.equals(currentRowGroupValue))) {
                return true;
            } else {
                return false;
            }

        } else {
            return true;
        }

    }

    /**
     * The second info line always shows the teacher name, in every mode and grouping.
     */
    private void populateTeacherName(final Context context, final Cursor cursor, final CitizenshipGradeItemViewHolder gradeViewHolder) {

        String teacherFirstName = cursor.getString(cursor.getColumnIndexOrThrow("teacherFirstName"));
        String teacherLastName = cursor.getString(cursor.getColumnIndexOrThrow("teacherLastName"));

        String teacherName = context.getString(R.string.frag_grades_list_teacher_name_format, teacherFirstName, teacherLastName);
        gradeViewHolder.citizenshipGradeInfo2.setText(teacherName);

    }

    /**
     * The new column takes effect at the next bind. Rows that are already bound keep their old
     * header and info line until they are bound again.
     */
    public void setGroupByColumnName(String groupByColumnName) {
        this.groupByColumnName = groupByColumnName;
    }
}
