package com.melvivik.galrator.android.grade.detail;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.common.SocialBaseActivity;
import com.melvivik.galrator.android.config.util.GalraTorTextUtilities;
import com.melvivik.galrator.android.data.projection.FinalGradeDetailProjection;

/**
 * One final grade (finalGradeId of the intent): course, reporting term, teacher, grade, percent
 * and the teacher's comment; suppressed grades and percents show as not applicable. The grade can
 * be shared.
 */
public class FinalGradeDetailActivity extends SocialBaseActivity {

	/**
	 * Positions here are the column indexes read in onCreate: 0 section title, 1 expression, 2
	 * term, 3 and 4 teacher names, 5 grade, 6 percent, 7 and 8 suppress flags, 9 comment.
	 * Reordering breaks those reads.
	 */
	private static final String[] COLUMNS = {FinalGradeDetailProjection.SECTION_TITLE, FinalGradeDetailProjection.SECTION_EXPRESSION,
			FinalGradeDetailProjection.REPORTING_TERM_ABBREVIATION, FinalGradeDetailProjection.TEACHER_FIRST_NAME,
			FinalGradeDetailProjection.TEACHER_LAST_NAME, FinalGradeDetailProjection.FINAL_GRADE, FinalGradeDetailProjection.FINAL_PERCENT,
			FinalGradeDetailProjection.SUPRESS_GRADES, FinalGradeDetailProjection.SUPRESS_PERCENTS, FinalGradeDetailProjection.TEACHER_COMMENT};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle(getString(R.string.final_grades));
		LinearLayout detailView = new LinearLayout(this);
		detailView.setOrientation(LinearLayout.VERTICAL);
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(detailView);
		setContentView(scrollView);

		// An intent without finalGradeId queries for id 0.
		Cursor cursor = getContentResolver().query(FinalGradeDetailProjection.getTableUri(getString(R.string.galrator_authority)),
				COLUMNS, FinalGradeDetailProjection.FINAL_GRADE_ID_FILTER + "=?",
				new String[] {String.valueOf(getIntent().getLongExtra("finalGradeId", 0))}, null);
		try {
			// No row: one no-data line, and the share action is never made visible.
			if (!cursor.moveToFirst()) {
				addLine(detailView, getString(R.string.no_final_grade_data));
				return;
			}
			String notApplicable = getString(R.string.frag_final_grade_letter_grade_not_applicable);
			String sectionTitle = cursor.getString(0);
			String teacherLastName = cursor.getString(4);
			// A nonzero suppress flag or a null grade shows not applicable.
			String grade = cursor.getInt(7) != 0 || cursor.getString(5) == null ? notApplicable : cursor.getString(5);
			// Likewise for the percent; otherwise a % sign follows the formatted number.
			String percent = cursor.getInt(8) != 0 || cursor.isNull(6) ? notApplicable
					: GalraTorTextUtilities.formatNumber(cursor.getDouble(6), 2) + "%";
			addLine(detailView, sectionTitle + " (" + cursor.getString(1) + ")");
			addLine(detailView, getString(R.string.final_grade_detail_reporting_term_label) + " " + cursor.getString(2));
			addLine(detailView, getString(R.string.first_last_name_template, cursor.getString(3), teacherLastName));
			addLine(detailView, getString(R.string.final_grade_detail_grade_label) + " " + grade);
			addLine(detailView, getString(R.string.final_grade_detail_percent_label) + " " + percent);
			// The comment line is left out when there is none.
			if (cursor.getString(9) != null) {
				addLine(detailView, cursor.getString(9));
			}
			// Shares the same grade and percent text as shown, so suppressed values stay not
			// applicable in the share.
			socialActionProvider.setFinalGradeShareContent(cursor.getString(2), grade, percent, sectionTitle, teacherLastName);
			socialActionProvider.setVisible(true);
		} finally {
			cursor.close();
		}
	}

	private void addLine(LinearLayout detailView, String text) {
		TextView line = new TextView(this);
		line.setText(text);
		// Padding is in pixels, not dp.
		line.setPadding(16, 8, 16, 8);
		detailView.addView(line);
	}
}
