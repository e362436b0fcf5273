/*
 * Builds a tab host with one meal tab, whose LunchTransactionListFragment gets this fragment's
 * arguments unchanged. Once the activity is created, the tabs are styled and the title is set.
 */
package com.melvivik.galrator.android.balance.list;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvivik.galrator.android.common.BaseFragment;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.utilities.UIUtils;

/**
 * The balances of the student of the arguments, as tabs; the meal transactions tab lists the meal
 * account with its current balance.
 */
public class BalanceTransactionTabsFragment extends BaseFragment {

	private FragmentTabHost balanceTabHost;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout must contain the platform tabhost and tabcontent ids that the lines below
		// look up.
		View fragmentRootView = inflater.inflate(R.layout.frag_grade_tabs, container, false);
		balanceTabHost = (FragmentTabHost) fragmentRootView.findViewById(android.R.id.tabhost);
		// setup must run before addTab, and the child fragment manager keeps the tab fragments
		// nested inside this one.
		balanceTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
		balanceTabHost.addTab(balanceTabHost.newTabSpec("meals").setIndicator(getString(R.string.live_feed_meal_transactions)),
				LunchTransactionListFragment.class, getArguments());
		return fragmentRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		UIUtils.styleTabs(balanceTabHost, getActivity());
		setTitle(getString(R.string.balances_title));
	}
}
