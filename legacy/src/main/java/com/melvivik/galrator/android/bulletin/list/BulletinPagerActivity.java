/*
 * Hosts a BulletinPagerFragment that shows a single bulletin, chosen by the bulletinId extra of
 * the launching intent.
 */
package com.melvivik.galrator.android.bulletin.list;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.melvivik.galrator.android.common.BaseActivity;
import com.melvivik.galrator.android.common.R;

public class BulletinPagerActivity extends BaseActivity
  implements View.OnClickListener {

  private BulletinPagerFragment bulletinPagerFragment;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    // Build Layout
    setContentView(R.layout.placeholder_layout);

    bulletinPagerFragment = new BulletinPagerFragment();
    final Bundle bulletinPagerFragmentBundle = new Bundle();
    // The launching intent must carry extras. A bulletinId above 0 makes the pager query just that
    // one row, while an absent id reads as 0 and lists all bulletins.
    bulletinPagerFragmentBundle.putLong(
      "bulletinId", this.getIntent().getExtras().getLong("bulletinId"));
    bulletinPagerFragmentBundle.putBoolean("sliderEnabled", false);
    bulletinPagerFragment.setArguments(bulletinPagerFragmentBundle);

    final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.replace(R.id.placeHolderLayout, bulletinPagerFragment);
    fragmentTransaction.commit();
  }
}
