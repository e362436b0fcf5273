package com.melvivik.galrator.android.feed;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.melvivik.galrator.android.common.BaseActivity;
import com.melvivik.galrator.android.common.R;

/**
 * Which event types the live feed and the calendar show: one switch per type, saved at once.
 */
public class LiveFeedSettingsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Index i is the CheckBox tag and the case in isEnabled and onCheckedChanged; the last label
	 * is the default of both, so a new type needs new cases in both and a place before it.
	 */
	private static final int[] LABELS = {R.string.announcements, R.string.assignments_title, R.string.live_feed_assignment_scores,
			R.string.attendance, R.string.calendar, R.string.frag_citizenship_list_title, R.string.live_feed_fee_transactions,
			R.string.final_grades, R.string.live_feed_meal_transactions, R.string.frag_standards_list_title};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle(getString(R.string.display_settings));
		LinearLayout switches = new LinearLayout(this);
		switches.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < LABELS.length; i++) {
			CheckBox checkBox = new CheckBox(this);
			checkBox.setText(LABELS[i]);
			checkBox.setTag(i);
			// Checked before the listener is set, so opening the screen writes no preference.
			checkBox.setChecked(isEnabled(i));
			checkBox.setOnCheckedChangeListener(this);
			switches.addView(checkBox);
		}
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(switches);
		setContentView(scrollView);
	}

	/**
	 * type is the LABELS index, not an event type.
	 */
	private boolean isEnabled(int type) {
		switch (type) {
			case 0: return preferenceManager.isLiveFeedAnnouncementsEnabled();
			case 1: return preferenceManager.isLiveFeedAssignmentsDueEnabled();
			case 2: return preferenceManager.isLiveFeedAssignmentScoresEnabled();
			case 3: return preferenceManager.isLiveFeedAttendanceEnabled();
			case 4: return preferenceManager.isLiveFeedCalendarEventsEnabled();
			case 5: return preferenceManager.isLiveFeedCitizenshipGradesEnabled();
			case 6: return preferenceManager.isLiveFeedFeeTransactionsEnabled();
			case 7: return preferenceManager.isLiveFeedFinalGradesEnabled();
			case 8: return preferenceManager.isLiveFeedMealTransactionsEnable();
			default: return preferenceManager.isLiveFeedStandardGradesEnabled();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean enabled) {
		// Each change is saved at once; there is no save step.
		switch ((Integer) button.getTag()) {
			case 0: preferenceManager.setLiveFeedAnnouncementsEnabled(enabled); break;
			case 1: preferenceManager.setLiveFeedAssignmentsDueEnabled(enabled); break;
			case 2: preferenceManager.setLiveFeedAssignmentScoresEnabled(enabled); break;
			case 3: preferenceManager.setLiveFeedAttendanceEnabled(enabled); break;
			case 4: preferenceManager.setLiveFeedCalendarEventsEnabled(enabled); break;
			case 5: preferenceManager.setLiveFeedCitizenshipGradesEnabled(enabled); break;
			case 6: preferenceManager.setLiveFeedFeeTransactionsEnabled(enabled); break;
			case 7: preferenceManager.setLiveFeedFinalGradesEnabled(enabled); break;
			case 8: preferenceManager.setLiveFeedMealTransactionsEnabled(enabled); break;
			default: preferenceManager.setLiveFeedStandardGradesEnabled(enabled);
		}
	}
}
