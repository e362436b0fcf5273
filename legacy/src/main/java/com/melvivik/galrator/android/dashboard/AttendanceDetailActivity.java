/*
 * Shows one student's attendance list by putting an AttendanceListFragment into the content
 * container and handing it identifiers copied from the launching intent, plus a fixed dashboard
 * marker.
 */
package com.melvivik.galrator.android.dashboard;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.melvivik.galrator.android.attendance.list.AttendanceListFragment;
import com.melvivik.galrator.android.common.BaseActivity;
import com.melvivik.galrator.android.common.R;

public class AttendanceDetailActivity extends BaseActivity {

    /**
     * An instance field despite its constant-style name; its value 1 reaches the fragment as a
     * long under the key dashboardAttendance.
     */
    private final long KEY_INTENT_DASHBOARD_ATTENDANCE = 1L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before the transaction executes, because R.id.contentContainer has to
        // exist in the view hierarchy to receive the fragment.
        setContentView(R.layout.act_dashboard_attendance_details);

        // Only the listed keys are copied. A key missing from the extras becomes 0 from getLong or
        // null from getString.
        Bundle bundle = getIntent().getExtras();
        Bundle args = new Bundle();
        args.putLong("studentDcid", bundle.getLong("studentDcid"));
        args.putLong("studentId", bundle.getLong("studentId"));
        args.putLong("schoolId", bundle.getLong("schoolId"));
        args.putLong("sectionId", bundle.getLong("sectionId"));
        args.putLong("dashboardAttendance", KEY_INTENT_DASHBOARD_ATTENDANCE);
        args.putString("newRelicInteractionName", bundle.getString("newRelicInteractionName"));

        AttendanceListFragment fragment = new AttendanceListFragment();
        fragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Because this is a replace, any fragment already in contentContainer is removed rather
        // than stacked under the new one, such as one restored during super.onCreate.
        transaction.replace(R.id.contentContainer, fragment, null);
        transaction.commit();
    }
}
