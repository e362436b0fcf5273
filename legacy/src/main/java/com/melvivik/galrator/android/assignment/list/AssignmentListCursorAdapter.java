/*
 * Shows one row per assignment cursor row, with the score, letter grade, spoken descriptions for
 * accessibility and up to two info lines, reusing an AssignmentItemViewHolder kept in each row
 * view's tag. In list mode the info lines and the group headers depend on the grouping column set
 * through setGroupByColumnName. A header appears on the first row of each group, found by peeking
 * at the previous row. Rows whose assignment or score changed after the student's last dashboard
 * visit get a highlight. Tapping a row opens AssignmentDetailActivity with the row's ids and
 * student names.
 */
package com.melvivik.galrator.android.assignment.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.melvivik.galrator.android.assignment.detail.AssignmentDetailActivity;
import com.melvivik.galrator.android.common.BaseCursorAdapter;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.utilities.AccessibilityUtils;
import com.melvivik.galrator.android.utilities.GalraTorDateUtilities;
import com.melvivik.galrator.android.utilities.StudentUtils;
import com.melvivik.galrator.android.viewholder.AssignmentItemViewHolder;

public class AssignmentListCursorAdapter extends BaseCursorAdapter {

    /**
     * Either VIEW_MODE_ASSIGNMENT_LIST or VIEW_MODE_DETAIL_SCREEN; group headers and
     * grouping-dependent info lines only apply in list mode.
     */
    private final int viewMode;

    private final PreferenceManager preferenceManager;

    /**
     * Stays null until the setter runs; it is compared against "assignmentDueDate", "sectionTitle"
     * and "sectionExpression".
     */
    private String groupByColumnName;

    public static final int VIEW_MODE_ASSIGNMENT_LIST = 1;

    public static final int VIEW_MODE_DETAIL_SCREEN = 2;

    /**
     * Kept so the score and date helpers can resolve strings outside of bindView.
     */
    private final Context context;

    public AssignmentListCursorAdapter(final Context context, final int viewMode, final int layout,
                                       final Cursor cursor, final int flags, final PreferenceManager preferenceManager) {

        super(context, layout, cursor, flags);

        this.viewMode = viewMode;
        this.preferenceManager = preferenceManager;
        this.context = context;

    }

    /**
     * Item fields are bound before the header because isNewGroup moves the cursor and relies on
     * returning it to the current row.
     */
    @Override public void bindView(final View view, final Context context, final Cursor cursor) {
        super.bindView(view, context, cursor);

        // Recycled views already carry a holder, so child lookups happen once per view and not on
        // every bind.
        AssignmentItemViewHolder holder = (AssignmentItemViewHolder) view.getTag();
        if (holder == null) {
            holder = new AssignmentItemViewHolder(view);
            view.setTag(holder);
        }
        bindAssigmentItemView(context, cursor, holder);
        bindGroupHeaderView(cursor, holder);
    }

    private void bindAssigmentItemView(final Context context, final Cursor cursor,
                                       final AssignmentItemViewHolder holder) {

        holder.assignmentCategory.setText(cursor.getString(cursor.getColumnIndexOrThrow("assignmentCategoryName")));

        // Only a value of 1 shows a score; any other value shows the "not published" text.
        boolean showScore = cursor.getInt(cursor.getColumnIndexOrThrow("publishScores")) == 1;

        if (showScore) {
            String scoreText = cursor.getString(cursor.getColumnIndexOrThrow("assignmentScore"));
            double pointsPossible = cursor.getDouble(cursor.getColumnIndexOrThrow("assignmentPointsPossible"));
            // A null or blank score shows three dashes, e.g. a null score with 10.0 points
            // possible displays dashes, the divider and "10". Points are cast to int, so 9.5 shows
            // as 9.
            if (scoreText == null || scoreText.trim().length() <= 0) {
                scoreText = context.getResources().getString(R.string.blank_three_dashes);
                holder.assignmentScore.setContentDescription(this.context.getString(R.string.score_not_available) + " " +
                        this.context.getString(R.string.out_of) + " " + (int) pointsPossible + ".");
            } else {
                // A stored two-dash score is still shown as text, but it is announced as not
                // available.
                if (scoreText.trim().equals(this.context.getString(R.string.blank_two_dashes))) {
                    holder.assignmentScore.setContentDescription(this.context.getString(R.string.score_not_available) +
                            this.context.getString(R.string.out_of) + " " + (int) pointsPossible + ".");
                } else {
                    holder.assignmentScore.setContentDescription(scoreText.trim() + this.context.getString(R.string.out_of) + " " + (int) pointsPossible + ".");
                }
            }
            // Example: score " 8 " with 10.0 points gives "8" plus the divider plus "10".
            holder.assignmentScore.setText(scoreText.trim() + context.getResources().getString(R.string.frag_assignment_list_score_divider) + (int) pointsPossible);
        } else {
            holder.assignmentScore.setText(context.getString(R.string.not_published));
        }

        holder.assignmentTitle.setText(cursor.getString(cursor.getColumnIndexOrThrow("assignmentName")));

        // Populate grade, if available
        String grade = cursor.getString(cursor.getColumnIndexOrThrow("assignmentLetterGrade"));
        // A blank grade shows three dashes; a real grade gets a spoken form from
        // AccessibilityUtils.
        if (grade != null && grade.trim().length() > 0) {
            holder.letterGrade.setContentDescription(AccessibilityUtils.getCorrectedGradeForAccessibility(grade, this.context, true));
        } else {
            grade = context.getResources().getString(R.string.blank_three_dashes);
            holder.letterGrade.setContentDescription(this.context.getString(R.string.grade_not_available));
        }
        holder.letterGrade.setText(grade);

        // Due-date grouping moves the date into the header, so the info lines show the section
        // title and expression instead. Section-title grouping and the detail screen show only the
        // due date. Expression grouping shows the due date plus the expression.
        if (viewMode == VIEW_MODE_ASSIGNMENT_LIST
                && "assignmentDueDate".equals(groupByColumnName)) {

            holder.assignmentInfo1.setText(cursor.getString(cursor.getColumnIndexOrThrow("sectionTitle")));
            populateSectionExpression(context, cursor, holder);

        } else if ((viewMode == VIEW_MODE_DETAIL_SCREEN)
                || (viewMode == VIEW_MODE_ASSIGNMENT_LIST && "sectionTitle".equals(groupByColumnName))) {

            holder.assignmentInfo1.setText(geFormattedAssignmentDueDate(cursor));
            // Cleared explicitly because a recycled view may still hold an expression from an
            // earlier row.
            holder.assignmentInfo2.setText("");

        } else if (viewMode == VIEW_MODE_ASSIGNMENT_LIST
                && "sectionExpression".equals(groupByColumnName)) {

            holder.assignmentInfo1.setText(geFormattedAssignmentDueDate(cursor));
            populateSectionExpression(context, cursor, holder);

        }

        // Row values are copied into the holder because the click listener reads them at click
        // time, not at bind time.
        holder.studentDcid = cursor.getLong(cursor.getColumnIndexOrThrow("assignmentStudentDcid"));

        holder.assignmentId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

        holder.studentFirstName = cursor.getString(cursor.getColumnIndexOrThrow("studentFirstName"));

        holder.studentPreferredName = cursor.getString(cursor.getColumnIndexOrThrow("studentPreferredName"));

        // A fresh listener is set on every bind so it captures the holder of this bind; the view's
        // context has to be an Activity or the cast fails.
        holder.assignmentContainerView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {

                final Activity activity = (Activity) view.getContext();
                final Intent intent = new Intent(activity, AssignmentDetailActivity.class);
                intent.putExtra("studentDcid", holder.studentDcid);
                intent.putExtra("assignmentId", holder.assignmentId);
                intent.putExtra("com.melvivik.galrator.android.intent.extra.STUDENT_FIRST_NAME", holder.studentFirstName);
                intent.putExtra("com.melvivik.galrator.android.intent.extra.STUDENT_PREFERRED_NAME", holder.studentPreferredName);
                activity.startActivity(intent);

            }
        });

        long assignmentChangedDate = cursor.getLong(cursor.getColumnIndexOrThrow("assignmentDashBoardStatusChangedDate"));
        long scoreChangedDate = cursor.getLong(cursor.getColumnIndexOrThrow("assignmentScoreDashBoardStatusChangedDate"));
        long lastAssignmentDashBoardViewedDate = StudentUtils.getLastAssignmentDashBoardViewedDate(context, holder.studentDcid);

        // Either timestamp newer than the stored last-viewed time triggers the highlight. Both
        // branches set both layers because recycled views keep their old colour.
        if (assignmentChangedDate > lastAssignmentDashBoardViewedDate || scoreChangedDate > lastAssignmentDashBoardViewedDate) {

            holder.backGroundLayer1.setColor(context.getResources().getColor(R.color.pearson_light_blue_bg_highlight));
            holder.backGroundLayer3.setColor(context.getResources().getColor(R.color.pearson_light_blue_bg_highlight));

        } else {

            holder.backGroundLayer1.setColor(context.getResources().getColor(R.color.pss_white));
            holder.backGroundLayer3.setColor(context.getResources().getColor(R.color.pss_white));

        }
    }

    /**
     * Outside list mode, or within a group, the header is set to GONE so a recycled view does not
     * keep a stale header.
     */
    private void bindGroupHeaderView(final Cursor cursor, final AssignmentItemViewHolder holder) {

        if (viewMode == VIEW_MODE_ASSIGNMENT_LIST && isNewGroup(cursor)) {

            holder.groupHeaderView.setVisibility(View.VISIBLE);
            if ("assignmentDueDate".equals(groupByColumnName)) {

                holder.groupHeaderView.setText(geFormattedAssignmentDueDate(cursor));

            } else if ("sectionTitle".equals(groupByColumnName)) {

                // Header text is title then expression, e.g. "Algebra - 2"; expression grouping
                // reverses the order.
                String text = cursor.getString(cursor.getColumnIndexOrThrow("sectionTitle")) + " - "
                        + cursor.getString(cursor.getColumnIndexOrThrow("sectionExpression"));

                holder.groupHeaderView.setText(text);


            } else if ("sectionExpression".equals(groupByColumnName)) {

                String text = cursor.getString(cursor.getColumnIndexOrThrow("sectionExpression")) + " - "
                        + cursor.getString(cursor.getColumnIndexOrThrow("sectionTitle"));

                holder.groupHeaderView.setText(text);

            }

        } else {

            holder.groupHeaderView.setVisibility(View.GONE);
        }
    }

    /**
     * Formats the due-date column with the date pattern resource, shifted by the server raw offset
     * stored in preferences.
     */
    private String geFormattedAssignmentDueDate(final Cursor cursor) {

        long time = cursor.getLong(cursor.getColumnIndexOrThrow("assignmentDueDate"));
        return GalraTorDateUtilities.getFormattedDate(
                time, context.getString(R.string.date_format_eee_mmm_dd_yyyy),
                preferenceManager.getServerRawOffset());
    }

    /**
     * Row 0 always starts a group. Otherwise the cursor steps back one row to read the key and
     * steps forward again, so it is back on the current row before the caller reads header text.
     * Example: due dates 100, 100, 200 give headers on rows 0 and 2.
     */
    private boolean isNewGroup(final Cursor cursor) {

        int position = cursor.getPosition();
        boolean newGroup = true;

        if (position > 0) {

            String previousGroup;
            String nextGroup;

            if (cursor.moveToPrevious()) {

                if ("assignmentDueDate".equals(groupByColumnName)) {

                    // Due dates are compared as the string form of the long value; any other
                    // grouping compares section title and expression concatenated.
                    previousGroup = String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(groupByColumnName)));
                    cursor.moveToNext();
                    nextGroup = String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(groupByColumnName)));
                } else {

                    previousGroup = cursor.getString(cursor.getColumnIndexOrThrow("sectionTitle"))
                            + cursor.getString(cursor.getColumnIndexOrThrow("sectionExpression"));
                    cursor.moveToNext();
                    nextGroup = cursor.getString(cursor.getColumnIndexOrThrow("sectionTitle"))
                            + cursor.getString(cursor.getColumnIndexOrThrow("sectionExpression"));
                }
                newGroup = previousGroup == null || !previousGroup.equals(nextGroup);
            }
        }
        return newGroup;
    }

    /**
     * Writes the label, ": " and the section expression into the second info line.
     */
    private void populateSectionExpression(final Context context, final Cursor cursor,
                                           final AssignmentItemViewHolder holder) {

        holder.assignmentInfo2.setText(context.getResources().getString(R.string.frag_assignment_list_expression_label)
                + ": " + cursor.getString(cursor.getColumnIndexOrThrow("sectionExpression")));
    }

    /**
     * The fragment calls this before swapCursor, so the new grouping is in place by the time rows
     * bind.
     */
    public void setGroupByColumnName(final String groupByColumnName) { this.groupByColumnName = groupByColumnName; }

}
