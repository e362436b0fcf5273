/*
 * Binds final-grade rows from a cursor into list items, either in a grouped list mode or in a
 * detail-screen mode. Each bind fills a view holder kept in the view's tag. The grade and percent
 * text follow the row's suppression flags, and the title and teacher line follow the mode and the
 * group column. The background and trend icon follow the dashboard dates, and a click opens the
 * grade detail screen with the row's ids. In list mode a group header appears on the first row of
 * each run of equal values in the group column.
 */
package com.melvivik.galrator.android.grade.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.view.View;

import com.melvivik.galrator.android.common.BaseCursorAdapter;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.config.util.GalraTorTextUtilities;
import com.melvivik.galrator.android.grade.detail.FinalGradeDetailActivity;
import com.melvivik.galrator.android.utilities.AccessibilityUtils;
import com.melvivik.galrator.android.utilities.DashBoardUtils;
import com.melvivik.galrator.android.utilities.GalraTorDateUtilities;
import com.melvivik.galrator.android.utilities.StudentUtils;
import com.melvivik.galrator.android.viewholder.FinalGradeItemViewHolder;

public class FinalGradeListCursorAdapter extends BaseCursorAdapter {

    public static final int VIEW_MODE_FINAL_GRADE_LIST = 1;
    public static final int VIEW_MODE_DETAIL_SCREEN = 2;

    /**
     * Holds VIEW_MODE_FINAL_GRADE_LIST or VIEW_MODE_DETAIL_SCREEN; only list mode shows group
     * headers and uses groupByColumnName for the title.
     */
    private final int viewMode;
    private final PreferenceManager preferenceManager;
    private Context context;
    /**
     * Cursor column that rows are grouped by. The binding code handles "reportingTermAbbreviation"
     * and "sectionTitle", and this value decides both the item title and the header text.
     */
    private String groupByColumnName;

    public FinalGradeListCursorAdapter(Context context, int viewMode, int layout, Cursor c, int flags, PreferenceManager preferenceManager) {
        super(context, layout, c, flags);
        this.viewMode = viewMode;
        this.preferenceManager = preferenceManager;
        this.context = context;
    }

    /**
     * In list mode grouped by term, the header already shows the term, so the title shows the
     * section: "Algebra" and "3(A)" give "Algebra - 3(A)". In detail mode, or when grouped by
     * section, the title shows the term label and abbreviation instead.
     */
    private void bindFinalGradeItemView(Context context, Cursor cursor, final FinalGradeItemViewHolder holder) {

        bindfinalGradeResults(context, cursor, holder);

        // if grade list bind to section title
        if (viewMode == VIEW_MODE_FINAL_GRADE_LIST && "reportingTermAbbreviation".equals(groupByColumnName)) {
            String sectionTitle = cursor.getString(cursor.getColumnIndexOrThrow("sectionTitle")) + " - " +
                    cursor.getString(cursor.getColumnIndexOrThrow("sectionExpression"));

            holder.finalGradeTitle.setText(sectionTitle);

            populateTeacherName(cursor, holder);

        // else bind to reporting term title
        } else if (viewMode == VIEW_MODE_DETAIL_SCREEN ||
                (viewMode == VIEW_MODE_FINAL_GRADE_LIST && "sectionTitle".equals(groupByColumnName))) {

            final String rtTitle = context.getString(R.string.reporting_term_abbreviated_label)
                    + ": " + cursor.getString(cursor.getColumnIndexOrThrow("reportingTermAbbreviation"));
            holder.finalGradeTitle.setText(rtTitle);
            holder.finalGradeTitle.setContentDescription(this.context.getString(R.string.final_grade_detail_reporting_term_label));

            populateTeacherName(cursor, holder);
        }

        // The ids and names are copied into the holder because the click listener reads them from
        // there at click time, when the cursor has moved on.
        holder.finalGradeId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        holder.sectionId = cursor.getLong(cursor.getColumnIndexOrThrow("sectionId"));
        holder.studentDcId = cursor.getLong(cursor.getColumnIndexOrThrow("finalGradeStudentDcId"));
        holder.studentFirstName = cursor.getString(cursor.getColumnIndexOrThrow("studentFirstName"));
        holder.studentPreferredName = cursor.getString(cursor.getColumnIndexOrThrow("studentPreferredName"));
        holder.reportingTermId = cursor.getLong(cursor.getColumnIndexOrThrow("reportingTermId"));
        // The listener captures the holder rather than this row's values, so a rebound recycled
        // view opens the row it shows at the moment of the click. The cast needs the view's
        // context to be an Activity.
        holder.finalGradeContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = (Activity) v.getContext();
                Intent displayDetailedDataIntent = new Intent(activity, FinalGradeDetailActivity.class);
                displayDetailedDataIntent.putExtra("finalGradeId", holder.finalGradeId);
                displayDetailedDataIntent.putExtra("studentDcid", holder.studentDcId);
                displayDetailedDataIntent.putExtra("sectionId", holder.sectionId);
                displayDetailedDataIntent.putExtra("reportingTermId", holder.reportingTermId);
                displayDetailedDataIntent.putExtra("com.melvivik.galrator.android.intent.extra.STUDENT_FIRST_NAME", holder.studentFirstName);
                displayDetailedDataIntent.putExtra("com.melvivik.galrator.android.intent.extra.STUDENT_PREFERRED_NAME", holder.studentPreferredName);
                activity.startActivity(displayDetailedDataIntent);
            }
        });

        final boolean areGradesSuppressed = cursor.getInt(cursor.getColumnIndexOrThrow("suppressGrades")) != 0;

        final long dashBoardStatusChangedDate = cursor.getLong(cursor.getColumnIndexOrThrow("dashBoardStatusChangedDate"));
        final long finalGradeItemLastViewed = StudentUtils.getLastFinalGradesDashBoardViewedDate(context, holder.studentDcId);
        // A row is highlighted only when its grades are shown and its dashboard status changed
        // after the student's final grades were last viewed. For example, changed at 1000 and
        // viewed at 900 gives the highlight, while a view at 1000 or later gives white.
        if (areGradesSuppressed || (dashBoardStatusChangedDate <= finalGradeItemLastViewed)) {
            holder.backGroundLayer1.setColor(context.getResources().getColor(R.color.pss_white));
            holder.backGroundLayer3.setColor(context.getResources().getColor(R.color.pss_white));
        } else {
            holder.backGroundLayer1.setColor(context.getResources().getColor(R.color.pearson_light_blue_bg_highlight));
            holder.backGroundLayer3.setColor(context.getResources().getColor(R.color.pearson_light_blue_bg_highlight));
        }

        // The icon shows only when the trending preference is on, grades are not suppressed, and
        // DashBoardUtils reports a trend change. A positive status shows the up icon, a negative
        // one the down icon, and zero or any failed check hides it. INVISIBLE keeps the icon's
        // space, so rows line up either way.
        if (this.preferenceManager.isDisplayGradeTrendingEnabled() && !areGradesSuppressed && DashBoardUtils.hasTrendChanged(dashBoardStatusChangedDate)) {

            int trendStatus = cursor.getInt(cursor.getColumnIndexOrThrow("dashBoardTrendStatus"));
            if (trendStatus == 0) {
                holder.finalGradeListItemTrendIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.finalGradeListItemTrendIcon.setImageDrawable((trendStatus > 0) ? context.getResources().getDrawable(R.drawable.icon_trend_up_circle): context.getResources().getDrawable(R.drawable.icon_trend_down_circle));
                holder.finalGradeListItemTrendIcon.setContentDescription((trendStatus > 0) ? this.context.getString(R.string.grade_is_trending_up) : this.context.getString(R.string.grade_is_trending_down));
                holder.finalGradeListItemTrendIcon.setVisibility(View.VISIBLE);
            }
        } else {
            holder.finalGradeListItemTrendIcon.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * A null finalPercent is read as 0.0, so the checks below treat a missing percent like a real
     * zero. A grade equal to the two-dash placeholder together with 0.0 is shown as dashes with a
     * "not available" description.
     */
    private void bindfinalGradeResults(Context context, Cursor cursor, FinalGradeItemViewHolder holder) {

        final int finalPercentIndex = cursor.getColumnIndexOrThrow("finalPercent");

        double finalPercent;
        if (!cursor.isNull(finalPercentIndex)) {
            finalPercent = cursor.getDouble(finalPercentIndex);
        } else {
            finalPercent = 0.0d;
        }

        String finalGrade = cursor.getString(cursor.getColumnIndexOrThrow("finalGrade"));
        boolean areGradesSuppressed = cursor.getInt(cursor.getColumnIndexOrThrow("suppressGrades")) != 0;
        boolean arePercentsSuppressed = cursor.getInt(cursor.getColumnIndexOrThrow("suppressPercents")) != 0;

        String blankDashes = context.getString(R.string.blank_two_dashes);

        // configure display based on 4 permutations of grades and percents suppression
        if (areGradesSuppressed && arePercentsSuppressed) {
            // neither grade nor percent value is available
            holder.finalGradeResultDisplayValueMiddle.setText(context.getString(R.string.frag_final_grade_letter_grade_not_applicable));
            holder.finalGradeResultDisplayValueBottom.setText("");
        } else if (areGradesSuppressed) {
            // With grades hidden and percents allowed, the raw percent goes in the middle line
            // through String.valueOf (87.5 shows as "87.5" without formatting), and the bottom
            // line is cleared.
            if((blankDashes.equals(finalGrade)) && (finalPercent == 0.0d)) {
                holder.finalGradeResultDisplayValueMiddle.setText(blankDashes);
                holder.finalGradeResultDisplayValueMiddle.setContentDescription(this.context.getString(R.string.grade_not_available));
                // setImportantForAccessibility exists only from API level 16, so older platforms
                // skip these calls.
                if(Build.VERSION.SDK_INT >= 16) {
                    // Takes the grade type view out of accessibility while only dashes are shown.
                    // The other branches set it back to important, which matters because holders
                    // are reused across rows.
                    holder.finalGradeType.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                }
            } else {
                holder.finalGradeResultDisplayValueMiddle.setText(String.valueOf(finalPercent));
                holder.finalGradeResultDisplayValueMiddle.setContentDescription("");
                if(Build.VERSION.SDK_INT >= 16) {
                    holder.finalGradeType.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                }
            }
            holder.finalGradeResultDisplayValueBottom.setText("");
        } else {
            // grade is visible, but need to check if percent should be shown
            if((blankDashes.equals(finalGrade)) && (finalPercent == 0.0d)) {
                holder.finalGradeResultDisplayValueMiddle.setText(blankDashes);
                holder.finalGradeResultDisplayValueMiddle.setContentDescription(this.context.getString(R.string.grade_not_available));
                if(Build.VERSION.SDK_INT >= 16) {
                    holder.finalGradeType.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                }
                holder.finalGradeResultDisplayValueBottom.setText("");
            } else {
                // The letter grade goes in the middle with a spoken form from AccessibilityUtils,
                // and the formatted percent goes below unless percents are suppressed.
                holder.finalGradeResultDisplayValueMiddle.setText(finalGrade);
                holder.finalGradeResultDisplayValueMiddle.setContentDescription(AccessibilityUtils.getCorrectedGradeForAccessibility(finalGrade, this.context, true));
                if(Build.VERSION.SDK_INT >= 16) {
                    holder.finalGradeType.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                }
                holder.finalGradeResultDisplayValueBottom.setText(arePercentsSuppressed ? "" : GalraTorTextUtilities.formatNumber(finalPercent, 5));
            }
        }
    }

    /**
     * isNewGroup runs only in list mode, so the cursor is never moved here in detail mode.
     */
    private void bindGroupHeaderView(Context context, Cursor cursor, FinalGradeItemViewHolder holder) {

        // only the list mode shows the group header view
        if (viewMode == VIEW_MODE_FINAL_GRADE_LIST && isNewGroup(cursor)) {
            holder.groupHeaderView.setVisibility(View.VISIBLE);

            // if grades by reporting term abbreviation
            if ("reportingTermAbbreviation".equals(groupByColumnName)) {

                // Term dates are formatted as month/day/year, shifted by the server raw offset
                // stored in preferences.
                String startDate = GalraTorDateUtilities.getFormattedDate(cursor.getLong(cursor.getColumnIndexOrThrow("reportingTermStartDate")), context.getString(R.string.date_format_mm_dd_yyyy), this.preferenceManager.getServerRawOffset());
                String endDate = GalraTorDateUtilities.getFormattedDate(cursor.getLong(cursor.getColumnIndexOrThrow("reportingTermEndDate")), context.getString(R.string.date_format_mm_dd_yyyy), this.preferenceManager.getServerRawOffset());

                String abbreviation = cursor.getString(cursor.getColumnIndexOrThrow("reportingTermAbbreviation"));
                String reportingTermHeaderText =  context.getString(R.string.frag_grades_list_reporting_term_group_header_label, abbreviation, startDate, endDate);
                String reportingTermHeaderTextForAccessibility = context.getString(R.string.frag_grades_list_reporting_term_group_header_label_for_accessiblity, abbreviation, startDate, endDate);

                holder.groupHeaderView.setText(reportingTermHeaderText);
                holder.groupHeaderView.setContentDescription(reportingTermHeaderTextForAccessibility);

            // if grades by section title
            } else if ("sectionTitle".equals(groupByColumnName)) {
                // Section grouping shows only the title and clears any content description left on
                // this reused view by an earlier term header.
                holder.groupHeaderView.setText(cursor.getString(cursor.getColumnIndexOrThrow("sectionTitle")));
                holder.groupHeaderView.setContentDescription(null);
            }
        } else {
            // GONE hides the header on rows that continue a group and on every row in detail mode,
            // leaving no empty space.
            holder.groupHeaderView.setVisibility(View.GONE);
        }
    }


    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The holder is created once per view and kept in its tag, so later binds of a recycled
        // view skip the view lookups.
        super.bindView(view, context, cursor);

        FinalGradeItemViewHolder holder = (FinalGradeItemViewHolder) view.getTag();
        if (holder == null) {
            holder = new FinalGradeItemViewHolder(view);
            view.setTag(holder);
        }

        bindFinalGradeItemView(context, cursor, holder);
        bindGroupHeaderView(context, cursor, holder);

    }

    /**
     * Compares the previous row's group value with this row's. Position 0 always starts a group,
     * and a null previous value also counts as a new group; for example, Q1, Q1, Q2 give headers
     * at positions 0 and 2. The cursor moves back and then forward again, so the caller finds it
     * on the row being bound. groupByColumnName must name a cursor column, or
     * getColumnIndexOrThrow throws.
     */
    private boolean isNewGroup (Cursor cursor) {
        final int position = cursor.getPosition();

        if (position > 0 && cursor.moveToPrevious()) {
            String previousGroup = cursor.getString(cursor.getColumnIndexOrThrow(this.groupByColumnName));
            cursor.moveToNext();
            String currentGroup = cursor.getString(cursor.getColumnIndexOrThrow(this.groupByColumnName));
            return (null == previousGroup || !previousGroup.equals(currentGroup));
        }
        return true;
    }

    /**
     * Joins the first and last names with one space and puts them in the first info line.
     */
    private void populateTeacherName(Cursor cursor, FinalGradeItemViewHolder holder) {
        String sectionTeacherName = cursor.getString(cursor.getColumnIndexOrThrow("teacherFirstName")) + " " +
                cursor.getString(cursor.getColumnIndexOrThrow("teacherLastName"));
        holder.finalGradeInfo1.setText(sectionTeacherName);
    }

    /**
     * Must be called before rows are bound in list mode, since the title, header and grouping code
     * read this value on every bind.
     */
    public void setGroupByColumnName(String groupByColumnName) {
        this.groupByColumnName = groupByColumnName;
    }

}
