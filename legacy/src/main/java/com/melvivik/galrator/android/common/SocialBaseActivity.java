/*
 * Forwards each lifecycle step of the activity to one SocialActionProvider, which onCreate builds
 * and onCreateOptionsMenu attaches to a share item. Steps on the way up call the superclass first
 * and then the provider; steps on the way down do the reverse.
 */
package com.melvivik.galrator.android.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.melvivik.galrator.android.social.SocialActionProvider;

/**
 * A portal screen with a share action: the provider gets the activity's lifecycle.
 */
public abstract class SocialBaseActivity extends BaseActivity {

	/**
	 * Created in onCreate, so it exists before the options menu is built and before any other
	 * callback here uses it.
	 */
	protected SocialActionProvider socialActionProvider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		socialActionProvider = new SocialActionProvider(this);
		socialActionProvider.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// A new share item is added each time the menu is created, and the provider is bound to it
		// so that the provider handles the item.
		MenuItem shareItem = menu.add(Menu.NONE, R.id.share_menu_item, Menu.NONE, R.string.social_app_title);
		MenuItemCompat.setShowAsAction(shareItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		MenuItemCompat.setActionProvider(shareItem, socialActionProvider);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		socialActionProvider.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		socialActionProvider.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		socialActionProvider.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		// The provider is told before the superclass on the way down, the mirror of onResume and
		// onCreate.
		socialActionProvider.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		socialActionProvider.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		socialActionProvider.onDestroy();
		super.onDestroy();
	}
}
