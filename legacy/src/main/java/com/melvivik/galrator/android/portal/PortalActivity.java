package com.melvivik.galrator.android.portal;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.melvivik.galrator.android.common.BaseActivity;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.dashboard.DashBoardFragment;
import com.melvivik.galrator.android.data.api.AllTablesContract;
import com.melvivik.galrator.android.data.projection.StudentListProjection;
import com.melvivik.galrator.android.menu.student.StudentMenuFragment;
import com.melvivik.galrator.android.onboarding.OnBoardingActivity;
import com.melvivik.galrator.android.social.SocialActionProvider;
import com.melvivik.galrator.android.utilities.NotificationUtils;

/**
 * The start of the app: without a valid sign-in it opens the onboarding (login) for a result; once
 * signed in it syncs, shows the student menu in the drawer and the first student's dashboard as
 * the content, and swaps the content for the screens the menu opens.
 */
public class PortalActivity extends BaseActivity implements PortalCallbackInterface, ObservableScrollViewCallbacks {

	private static final int REQUEST_CODE_ONBOARDING = 1;
	private static final int ONBOARDING_RESULT_SIGNED_IN = 1;
	private static final String MENU_FRAGMENT_TAG = "studentMenuFragment";
	private static final String CONTENT_FRAGMENT_TAG = "portalContentFragment";

	private DrawerLayout drawerLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_portal);
		drawerLayout = (DrawerLayout) findViewById(R.id.portalDrawer);
		if (savedInstanceState != null) {
			return;
		}
		if (!preferenceManager.isLoginValid()) {
			startActivityForResult(new Intent(this, OnBoardingActivity.class), REQUEST_CODE_ONBOARDING);
			return;
		}
		showPortal();
		if (NotificationUtils.isPushNotificationTap(preferenceManager, getIntent())) {
			NotificationUtils.handlePushNotificationTap(this, preferenceManager, getIntent());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_ONBOARDING) {
			if (resultCode == ONBOARDING_RESULT_SIGNED_IN) {
				showPortal();
			} else {
				finish();
			}
		}
	}

	/**
	 * The student menu, then a sync (a purge first when the user or server changed); the dashboard
	 * comes once the students are there.
	 */
	private void showPortal() {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.portalMenu, new StudentMenuFragment(), MENU_FRAGMENT_TAG).commit();
		showDashboard();
		boolean purgeRequired = preferenceManager.getDataPurgeRequired();
		syncData(true, purgeRequired);
		if (purgeRequired) {
			preferenceManager.setDataPurgeRequired(false);
		}
	}

	@Override
	protected void syncInProgress() {
		super.syncInProgress();
		StudentMenuFragment menu = (StudentMenuFragment) getSupportFragmentManager().findFragmentByTag(MENU_FRAGMENT_TAG);
		if (menu != null && menu.getView() != null) {
			menu.syncInProgress();
		}
	}

	@Override
	protected void syncComplete(Intent resultIntent) {
		super.syncComplete(resultIntent);
		StudentMenuFragment menu = (StudentMenuFragment) getSupportFragmentManager().findFragmentByTag(MENU_FRAGMENT_TAG);
		if (menu != null && menu.getView() != null) {
			menu.syncComplete();
		}
		showDashboard();
	}

	/**
	 * The first student's dashboard, unless a screen is already shown or no student is synced yet.
	 */
	private void showDashboard() {
		if (getSupportFragmentManager().findFragmentByTag(CONTENT_FRAGMENT_TAG) != null) {
			return;
		}
		Cursor cursor = getContentResolver().query(StudentListProjection.getTableUri(getString(R.string.galrator_authority)),
				new String[] {StudentListProjection.STUDENT_DCID, StudentListProjection.STUDENT_ID, StudentListProjection.SCHOOL_ID,
						StudentListProjection.FIRST_NAME},
				null, null, "firstName ASC, lastName ASC, gradeLevel ASC");
		try {
			if (cursor == null || !cursor.moveToFirst()) {
				return;
			}
			Bundle studentBundle = new Bundle();
			studentBundle.putLong("studentDcid", cursor.getLong(0));
			studentBundle.putLong("studentId", cursor.getLong(1));
			studentBundle.putLong("schoolId", cursor.getLong(2));
			studentBundle.putString("com.melvivik.galrator.android.intent.extra.STUDENT_FIRST_NAME", cursor.getString(3));
			DashBoardFragment dashBoardFragment = new DashBoardFragment();
			dashBoardFragment.setArguments(studentBundle);
			activateFragment(dashBoardFragment, false);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@Override
	public void activateFragment(Fragment fragment, boolean addToBackStack) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.portalContent, fragment, CONTENT_FRAGMENT_TAG);
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		transaction.commit();
		drawerLayout.closeDrawer(GravityCompat.START);
	}

	@Override
	public void activateFragment(Fragment fragment, int menuPosition, boolean addToBackStack) {
		activateFragment(fragment, addToBackStack);
	}

	/**
	 * Forgets the sign-in (the user name too, unless keepCredentials) and the synced data; with
	 * showLogin the login opens again, else the app closes.
	 */
	@Override
	public void logOutLocally(boolean keepCredentials, boolean showLogin) {
		String username = preferenceManager.getUsername();
		preferenceManager.clearLogin();
		if (keepCredentials && username != null) {
			preferenceManager.setUserName(username);
		}
		preferenceManager.setAppRegisteredWithGalraTor(false);
		getContentResolver().delete(AllTablesContract.getTableUri(getString(R.string.galrator_authority)), null, null);
		SocialActionProvider.logOutFromSocialNetworks();
		Fragment content = getSupportFragmentManager().findFragmentByTag(CONTENT_FRAGMENT_TAG);
		if (content != null) {
			getSupportFragmentManager().beginTransaction().remove(content).commit();
		}
		if (showLogin) {
			startActivityForResult(new Intent(this, OnBoardingActivity.class), REQUEST_CODE_ONBOARDING);
		} else {
			finish();
		}
	}

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
	}

	@Override
	public void onDownMotionEvent() {
	}

	/**
	 * After a scroll of the dashboard grid, the action bar hides when the grid moved up and comes
	 * back when it moved down.
	 */
	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
		if (scrollState == ScrollState.UP && getSupportActionBar().isShowing()) {
			getSupportActionBar().hide();
		} else if (scrollState == ScrollState.DOWN && !getSupportActionBar().isShowing()) {
			getSupportActionBar().show();
		}
	}
}
