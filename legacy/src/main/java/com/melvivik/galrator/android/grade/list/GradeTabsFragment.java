package com.melvivik.galrator.android.grade.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.melvivik.galrator.android.common.BaseFragment;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.utilities.UIUtils;

/**
 * The grade tabs (final grades, standards, citizenship) as a portal content screen: the same tabs
 * as GradeTabsActivity, for the student of the arguments; the filter opens the current tab's
 * filter.
 */
public class GradeTabsFragment extends BaseFragment {

	private static final int MENU_ID_FILTER = 0;

	private FragmentTabHost gradesTabHost;

	Fragment getCurrentFragmentTab() {
		return getChildFragmentManager().findFragmentByTag(gradesTabHost.getCurrentTabTag());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragmentRootView = inflater.inflate(R.layout.frag_grade_tabs, container, false);
		gradesTabHost = (FragmentTabHost) fragmentRootView.findViewById(android.R.id.tabhost);
		gradesTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
		Bundle args = getArguments();
		gradesTabHost.addTab(gradesTabHost.newTabSpec("finalGrades").setIndicator(getString(R.string.final_grades)), FinalGradeListFragment.class, args);
		gradesTabHost.addTab(gradesTabHost.newTabSpec("standards").setIndicator(getString(R.string.frag_standards_list_title)), StandardGradeListFragment.class, args);
		gradesTabHost.addTab(gradesTabHost.newTabSpec("citizenship").setIndicator(getString(R.string.frag_citizenship_list_title)), CitizenshipGradeListFragment.class, args);
		return fragmentRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		UIUtils.styleTabs(gradesTabHost, getActivity());
		setHasOptionsMenu(true);
		setTitle(getString(R.string.frag_grades_list_title));
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.add(Menu.NONE, MENU_ID_FILTER, 1, R.string.filter).setIcon(R.drawable.icon_menu_settings);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_ID_FILTER) {
			new FilterClickListener(this).onClick(null);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getCurrentFragmentTab().onActivityResult(requestCode, resultCode, data);
	}
}
