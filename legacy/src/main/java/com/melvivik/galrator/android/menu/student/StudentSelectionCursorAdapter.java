/*
 * Binds each row of a student cursor into a list item showing the student's name, a GPA or
 * access-status line and a photo, and fills a per-row Bundle with the student's ids and display
 * strings. bindView hands each row to bindStudentHeaderView, which reuses a view holder kept in
 * the view's tag and then calls populateStudentContextBundleArgs. The preference manager and the
 * guardian-access flag are static, so every instance shares them. The constructor overwrites the
 * manager, and populateStudentContextBundleArgs reads the flag left by the most recent bind, so it
 * must run after bindStudentHeaderView for the same row.
 */
package com.melvivik.galrator.android.menu.student;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.utilities.Deploymentutils;
import com.melvivik.galrator.android.utilities.StudentUtils;

public class StudentSelectionCursorAdapter extends ResourceCursorAdapter {

    private static final String TAG = "StudentSelectionCursorAdapter";
	
	/**
	 * Static, so the last constructed adapter's manager is the one every bind reads.
	 */
	private static PreferenceManager preferenceManager;
    /**
     * Written from the current row in bindStudentHeaderView and read afterwards in
     * populateStudentContextBundleArgs.
     */
    private static boolean guardianAccessDisabled;
	
	StudentSelectionCursorAdapter(Context context, Cursor cur, PreferenceManager pm) {
		super(context, R.layout.act_student_menu_item, cur, 0);
        preferenceManager = pm;
    }

	@Override
	public void bindView(View view, Context context, Cursor cur) {
		
		bindStudentHeaderView(view, context, cur);
	}
	
	/**
	 * Cached in the view's tag, so a recycled row keeps the same Bundle and each bind overwrites
	 * its keys rather than starting empty.
	 */
	static class StudentViewHolder {
		
		TextView studentNameText;
		TextView studentGpaTextView;
		ImageView studentPhotoIcon;
		Bundle studentContextBundle;
	}
	
	static void bindStudentHeaderView(View view, Context context, Cursor studentHeaderCursor) {
		
		// Recycled views already carry a holder, so the findViewById lookups and the Bundle are
		// created only once per inflated view.
		StudentViewHolder holder = (StudentViewHolder) view.getTag();
		
		if (holder == null) {
			
			holder = new StudentViewHolder();
			holder.studentNameText = (TextView) view.findViewById(R.id.studentNameText);
			holder.studentGpaTextView = (TextView) view.findViewById(R.id.studentMenuGpaText);
			holder.studentPhotoIcon = (ImageView) view.findViewById(R.id.studentPhotoIcon);
			holder.studentContextBundle = new Bundle();
			view.setTag(holder);
		}
		
		final long studentDcid = studentHeaderCursor.getLong(studentHeaderCursor.getColumnIndexOrThrow("_id")); // DCID

		holder.studentNameText.setText(StudentUtils.getStudentName(context, studentHeaderCursor, false, true, true));

		// Only the value 1 counts as disabled; any other value leaves GPA display on.
		final boolean isGpaDisabledBySchool = (studentHeaderCursor.getInt(studentHeaderCursor.getColumnIndexOrThrow("currentGPADisabled")) == 1);
		final String currentGpa = studentHeaderCursor.getString(studentHeaderCursor.getColumnIndexOrThrow("currentGPA"));

		final boolean isAccessDisabledBySchool = (studentHeaderCursor.getInt(studentHeaderCursor.getColumnIndexOrThrow("schoolDisabled")) == 1);
		// Unlike the school flag, any positive value counts as disabled here.
		guardianAccessDisabled = studentHeaderCursor.getInt(studentHeaderCursor.getColumnIndexOrThrow("guardianAccessDisabled")) > 0;
		
		// School-disabled access takes precedence, then guardian access for user type 1, then
		// school-disabled GPA, then a missing GPA; only the last branch shows a number.
		String displayText;

		//Hide Gpa for guardians (user type 1) whose access is disabled
        if (isAccessDisabledBySchool || ((preferenceManager.getUserType().intValue() == 1) && guardianAccessDisabled)) {
            displayText = context.getString(R.string.access_disabled_by_school);
        }
        else if (isGpaDisabledBySchool) {
            displayText = context.getString(R.string.gpa_disabled_by_school);
		}
		else if (TextUtils.isEmpty(currentGpa) || currentGpa.trim().length() == 0) {
			// Covers null, empty and whitespace-only GPA values alike.
			displayText = context.getString(R.string.gpa_not_available);
		} else {
			// With term "S1" and GPA "3.5" the result is the gpa label followed by "(S1): 3.5"; a
			// blank term drops the parentheses.
			displayText = context.getString(R.string.gpa);
			
			final String currentTerm = studentHeaderCursor.getString(studentHeaderCursor.getColumnIndexOrThrow("currentTerm"));
			if (!TextUtils.isEmpty(currentTerm) && currentTerm.trim().length() > 0)
				displayText += "(" + currentTerm + ")";
			
			displayText += ": " + currentGpa;

		}

		holder.studentGpaTextView.setText(displayText);

		Drawable photo = StudentUtils.getStudentPhotoListItemIcon(context, studentDcid);
		holder.studentPhotoIcon.setImageDrawable(photo);
		
		// Reads back the text just set, so the Bundle holds the name as formatted by StudentUtils.
		holder.studentContextBundle.putString("com.melvivik.galrator.android.intent.extra.STUDENT_NAME", holder.studentNameText.getText().toString());
		holder.studentContextBundle.putString("com.melvivik.galrator.android.intent.extra.STUDENT_GPA", displayText);
		populateStudentContextBundleArgs(studentHeaderCursor, holder.studentContextBundle);
	}

	/**
	 * Adds the row's ids and first name under fixed keys; the caller must have the cursor on the
	 * intended row, since every value comes from the current position.
	 */
	static void populateStudentContextBundleArgs(Cursor studentInfo, Bundle contextBundle) {

		contextBundle.putLong("studentDcid", studentInfo.getLong(studentInfo.getColumnIndexOrThrow("_id")));
		contextBundle.putLong("studentId", studentInfo.getLong(studentInfo.getColumnIndexOrThrow("studentId")));
		contextBundle.putLong("schoolId", studentInfo.getLong(studentInfo.getColumnIndexOrThrow("schoolId")));
		contextBundle.putString("com.melvivik.galrator.android.intent.extra.STUDENT_FIRST_NAME", studentInfo.getString(studentInfo.getColumnIndexOrThrow("firstName")));
		// The stored flag is passed on only for parent users; every other user type always gets
		// false.
		if (Deploymentutils.isParentUserType(preferenceManager)) {
            contextBundle.putBoolean("com.melvivik.galrator.android.intent.extra.GUARDIAN_ACCESS_DISABLED", guardianAccessDisabled);
        } else {
            contextBundle.putBoolean("com.melvivik.galrator.android.intent.extra.GUARDIAN_ACCESS_DISABLED", false);
        }
	}

}
