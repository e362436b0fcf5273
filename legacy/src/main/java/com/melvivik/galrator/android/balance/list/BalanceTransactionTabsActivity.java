/*
 * Hosts a BalanceTransactionTabsFragment in the placeholder layout and hands it the intent's
 * extras as its arguments.
 */
package com.melvivik.galrator.android.balance.list;

import android.os.Bundle;

import com.melvivik.galrator.android.common.BaseActivity;
import com.melvivik.galrator.android.common.R;

/**
 * The balance tabs on their own screen, for the student of the intent (studentDcid, schoolId).
 */
public class BalanceTransactionTabsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.placeholder_layout);
		// The fragment is created only on first start; after recreation the fragment manager
		// restores the one already there.
		if (savedInstanceState == null) {
			BalanceTransactionTabsFragment balanceTransactionTabsFragment = new BalanceTransactionTabsFragment();
			balanceTransactionTabsFragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().replace(R.id.placeHolderLayout, balanceTransactionTabsFragment).commit();
		}
	}
}
