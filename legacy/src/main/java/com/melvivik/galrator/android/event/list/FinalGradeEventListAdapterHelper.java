/*
 * Fills one reused row of the event list for a final grade event from the cursor's current row.
 * Two flag columns decide whether the grade shows as a number, a letter, a placeholder or a
 * not-applicable text. The remaining columns supply the title, the term line and the identifiers
 * the tap handler needs. bindView keeps no state of its own; everything a row needs later is
 * copied onto its view holder, so it must run on every bind with the cursor already on the row
 * being shown.
 */
package com.melvivik.galrator.android.event.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.config.util.GalraTorTextUtilities;
import com.melvivik.galrator.android.grade.detail.FinalGradeDetailActivity;
import com.melvivik.galrator.android.utilities.AccessibilityUtils;
import com.melvivik.galrator.android.utilities.DashBoardUtils;
import com.melvivik.galrator.android.viewholder.FinalGradeItemViewHolder;

/**
 * Binds a final grade row and its trend icon; assumes the view's tag holds a
 * FinalGradeItemViewHolder.
 */
public final class FinalGradeEventListAdapterHelper {

	/**
	 * Every column is looked up with getColumnIndexOrThrow, so each name read here must be in the
	 * cursor's projection or binding throws. Middle and bottom grade text are set on every path,
	 * so a reused row never keeps the previous row's grade text.
	 */
	public static void bindView(final View view, final Context context, final Cursor cursor, final PreferenceManager preferenceManager) {
		final FinalGradeItemViewHolder finalGradeItemViewHolder = (FinalGradeItemViewHolder)view.getTag();

		// Any nonzero value counts as set. Example: both flags 1 gives the not-applicable text;
		// only tinyIntData1 set shows the number; tinyIntData1 of 0 shows the letter, with or
		// without the number depending on tinyIntData2.
		final boolean isPassPreference =
				(cursor.getInt(cursor.getColumnIndexOrThrow("tinyIntData1")) != 0) ? true : false;
		final boolean isUseGradeScalePreference =
				(cursor.getInt(cursor.getColumnIndexOrThrow("tinyIntData2")) != 0) ? true : false;

		// The same two-dash string is both what is displayed for a missing grade and what the
		// stored letter is compared against to detect one.
		final String notAvailableGradeString = view.getContext().getString(R.string.blank_two_dashes);
		final double storedNumericFinalGrade =
				cursor.getDouble(cursor.getColumnIndexOrThrow("doubleData1"));
		final String storedLetterGrade =
				cursor.getString(cursor.getColumnIndexOrThrow("stringData1"));
		
		// When both flags are set, a "not applicable" text is shown and no grade value is
		// displayed.
		if (isPassPreference && isUseGradeScalePreference) {
			finalGradeItemViewHolder.finalGradeResultDisplayValueMiddle.setText(view.getContext().getString(R.string.frag_final_grade_letter_grade_not_applicable));
			finalGradeItemViewHolder.finalGradeResultDisplayValueBottom.setText("");
		}
		else if (isPassPreference) {
			
			// A grade counts as missing only when the letter equals the two-dash placeholder and
			// the number is 0. Either value alone still shows the number.
			if (!(notAvailableGradeString.equals(storedLetterGrade)) || (storedNumericFinalGrade != 0)) {
				// String.valueOf prints the raw double, so 85 shows as "85.0", unlike the
				// formatNumber call used in the letter branch.
				finalGradeItemViewHolder.finalGradeResultDisplayValueMiddle.setText(String.valueOf(storedNumericFinalGrade));
				finalGradeItemViewHolder.finalGradeResultDisplayValueMiddle.setContentDescription("");
				// setImportantForAccessibility exists only from API level 16, so older devices
				// skip it.
				if (Build.VERSION.SDK_INT >= 16) {
					finalGradeItemViewHolder.finalGradeType.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
				}
			} else {
				finalGradeItemViewHolder.finalGradeResultDisplayValueMiddle.setText(notAvailableGradeString);
				// The screen reader hears the "not available" description instead of the dashes,
				// and the grade type label is hidden from accessibility.
				finalGradeItemViewHolder.finalGradeResultDisplayValueMiddle.setContentDescription(context.getString(R.string.grade_not_available));
				if (Build.VERSION.SDK_INT >= 16) {
					finalGradeItemViewHolder.finalGradeType.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				}
			}
			finalGradeItemViewHolder.finalGradeResultDisplayValueBottom.setText("");

		} else {

			// Same missing-grade test as the pass branch. Example: letter "--" with a number of
			// 85.0 fails it, so "--" is shown as the letter and 85.0 is formatted below it when
			// the grade scale flag is off.
			if (notAvailableGradeString.equals(storedLetterGrade) && (storedNumericFinalGrade == 0)) {
				finalGradeItemViewHolder.finalGradeResultDisplayValueMiddle.setText(notAvailableGradeString);
				finalGradeItemViewHolder.finalGradeResultDisplayValueMiddle.setContentDescription(context.getString(R.string.grade_not_available));
				if (Build.VERSION.SDK_INT >= 16) {
					finalGradeItemViewHolder.finalGradeType.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				}
				finalGradeItemViewHolder.finalGradeResultDisplayValueBottom.setText("");

			} else {
				finalGradeItemViewHolder.finalGradeResultDisplayValueMiddle.setText(storedLetterGrade);
				// The spoken text for the letter comes from AccessibilityUtils rather than the raw
				// letter.
				finalGradeItemViewHolder.finalGradeResultDisplayValueMiddle.setContentDescription(AccessibilityUtils.getCorrectedGradeForAccessibility(storedLetterGrade, context, true));
				if (Build.VERSION.SDK_INT >= 16) {
					finalGradeItemViewHolder.finalGradeType.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
				}
				// With grade scale in use, only the letter is shown; otherwise the number is also
				// shown, formatted with 5 as its second argument.
				finalGradeItemViewHolder.finalGradeResultDisplayValueBottom.setText((isUseGradeScalePreference) ? "" : GalraTorTextUtilities.formatNumber(storedNumericFinalGrade, 5));
			}
		}

		// String concatenation turns a null column into the text "null" in the title.
		final String oldFormatSectionTitle =
				cursor.getString(cursor.getColumnIndexOrThrow("stringData2")) +
				" - " +
				cursor.getString(cursor.getColumnIndexOrThrow("stringData3"));
		finalGradeItemViewHolder.finalGradeTitle.setText(oldFormatSectionTitle);

		final String reportingTermName = cursor.getString(cursor.getColumnIndexOrThrow(
						"stringData4"));
		final String abbreviatedDateInfo = cursor.getString(cursor.getColumnIndexOrThrow(
				"stringData5"));
		
		// The term name and date text are joined with a single space; either can be null and would
		// then appear as "null".
		finalGradeItemViewHolder.finalGradeInfo1.setText(reportingTermName + " " + abbreviatedDateInfo);

		final long finalGradeEntityId = cursor.getLong(cursor.getColumnIndexOrThrow(
				"eventEntityId"));
		// The values are stored on the view holder, and the click handler reads them from there
		// when the row is tapped. The holder is reused for other rows, so these values must be set
		// on every bind.
		finalGradeItemViewHolder.finalGradeId = finalGradeEntityId;

		final long sectionId = cursor.getLong(cursor.getColumnIndexOrThrow(
				"longData1"));
		finalGradeItemViewHolder.sectionId = sectionId;

		final long studentDcId = cursor.getLong(cursor.getColumnIndexOrThrow(
				"eventStudentDcid"));
		finalGradeItemViewHolder.studentDcId = studentDcId;

		final String studentFirstName = cursor.getString(cursor.getColumnIndexOrThrow(
				"eventStudentFirstName"));
		finalGradeItemViewHolder.studentFirstName = studentFirstName;

		final String studentPreferredName = cursor.getString(cursor.getColumnIndexOrThrow(
				"eventStudentPreferredName"));
		finalGradeItemViewHolder.studentPreferredName = studentPreferredName;

		final long reportingTermId = cursor.getLong(cursor.getColumnIndexOrThrow(
				"longData2"));
		finalGradeItemViewHolder.reportingTermId = reportingTermId;

		// Setting a listener replaces the one from the row's previous bind, so only one handler is
		// attached to the container at a time.
		finalGradeItemViewHolder.finalGradeContainerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The row's view must carry an Activity context, or this cast throws.
				final Activity activity = (Activity)view.getContext();
				final Intent intent = new Intent(activity, FinalGradeDetailActivity.class);
				
				// All extras come from the holder fields at click time, so they reflect whichever
				// row was bound last into this holder.
				intent.putExtra("finalGradeId", finalGradeItemViewHolder.finalGradeId);
				intent.putExtra("studentDcid", finalGradeItemViewHolder.studentDcId);
				intent.putExtra("sectionId", finalGradeItemViewHolder.sectionId);
				intent.putExtra("reportingTermId", finalGradeItemViewHolder.reportingTermId);
				intent.putExtra("com.melvivik.galrator.android.intent.extra.STUDENT_FIRST_NAME", finalGradeItemViewHolder.studentFirstName);
				intent.putExtra("com.melvivik.galrator.android.intent.extra.STUDENT_PREFERRED_NAME", finalGradeItemViewHolder.studentPreferredName);
				activity.startActivity(intent);
			}
		});
		

		// The icon is left INVISIBLE whenever trending display is off, the grade uses the pass
		// display, or the trend date is not treated as changed, so a reused row never keeps an old
		// icon visible.
		if (preferenceManager.isDisplayGradeTrendingEnabled()) {
			final long dashboardStatusDateInMillis = cursor.getLong(cursor.getColumnIndexOrThrow(
					"dashBoardStatusChangedDate"));

			// Trend icons are skipped for pass/fail grades and for trend dates that DashBoardUtils
			// does not treat as changed.
			if (!(isPassPreference) && (DashBoardUtils.hasTrendChanged(dashboardStatusDateInMillis))) {
				final int dashBoardTrendStatus = cursor.getInt(cursor.getColumnIndexOrThrow(
						"dashBoardTrendStatus"));

				if (dashBoardTrendStatus == 0) {
					// INVISIBLE rather than GONE keeps the row layout the same whether or not an
					// icon shows.
					finalGradeItemViewHolder.finalGradeListItemTrendIcon.setVisibility(View.INVISIBLE);
				} else {
					// The sign of the status picks both the icon and its spoken description: 2
					// gives the up icon and "trending up", and -1 gives the down icon and
					// "trending down".
					final Drawable iconImage = 
							(dashBoardTrendStatus > 0) ? context.getResources().getDrawable(R.drawable.icon_trend_up_circle) :
								context.getResources().getDrawable(R.drawable.icon_trend_down_circle);
					finalGradeItemViewHolder.finalGradeListItemTrendIcon.setImageDrawable(iconImage);
					finalGradeItemViewHolder.finalGradeListItemTrendIcon.setContentDescription
					((dashBoardTrendStatus > 0) ? context.getString(R.string.grade_is_trending_up) : context.getString(R.string.grade_is_trending_down));
					finalGradeItemViewHolder.finalGradeListItemTrendIcon.setVisibility(View.VISIBLE);
				}
			} else {
				finalGradeItemViewHolder.finalGradeListItemTrendIcon.setVisibility(View.INVISIBLE);
			}
		} else {
			finalGradeItemViewHolder.finalGradeListItemTrendIcon.setVisibility(View.INVISIBLE);
		}
	}
}
