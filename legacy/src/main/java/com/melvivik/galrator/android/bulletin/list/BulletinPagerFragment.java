/*
 * Shows bulletins as swipeable pages. One CursorLoader queries the bulletin table, and
 * CursorPagerAdapter turns each row into a BulletinContentFragment page. onLoadFinished then picks
 * the page indicator by row count. The query is chosen from the fragment arguments. The selected
 * page index is kept in currentPagePosition: page-change listeners update it, and it is saved
 * across recreation so the same page is selected again after the reload.
 */
package com.melvivik.galrator.android.bulletin.list;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvivik.galrator.android.common.BaseFragment;
import com.melvivik.galrator.android.common.CursorPagerAdapter;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.data.projection.BulletinListProjection;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;
import com.viewpagerindicator.CirclePageIndicator;

public class BulletinPagerFragment extends BaseFragment
  implements LoaderManager.LoaderCallbacks<Cursor> {

  /**
   * Keeps bulletins whose school is not flagged as disabled, and a NULL flag counts as enabled.
   */
  public static final String DISABLED_SCHOOL_SELECTION_CLAUSE
    = "(schoolDisabled IS NULL OR schoolDisabled = 0)";

  private static final String SCHOOL_FILTER
    = "bulletinSchoolId = ? OR bulletinSchoolId = 0 AND (schoolDisabled IS NULL OR schoolDisabled = 0)";

  /**
   * Matches a single bulletin by its id.
   */
  private static final String BULLETIN_ID_FILTER = "b._id = ?";

  private static final int BULLETIN_LIST_LOADER = 0;

  public static final String INTENT_EXTRA_FILTER_BY_SCHOOL = "filterBySchool";

  /**
   * Passed both to the loader and to the pager adapter. Its column names match the argument keys
   * that BulletinContentFragment reads, such as bulletinName, startDate and body.
   */
  private static final String[] BULLETIN_CONTENT_PROJECTION = {
    "_id", "endDate",
    "bulletinName", "schoolName",
    "startDate", "body",
    "bulletinSchoolId", "schoolDisabled"
  };

  private static final String SAVED_STATE_CURRENT_PAGE_POSITION = "SAVED_STATE_CURRENT_PAGE_POSITION";

  CursorPagerAdapter<BulletinContentFragment> bulletinPagerAdapter;

  private ViewPager bulletinPager;
  CirclePageIndicator bulletinPagerIndicator;
  TextView bulletinPagerAlternateIndicator;
  TextView emptyView;

  private View bulletinPagerContainer;

  private Uri bulletinUri;
  private int currentPagePosition;


  public BulletinPagerFragment() {

  }

  @Override
  public Intent getFilterIntent() {
    return null;
  }

  @Override
  public void showMenu(boolean show) {}

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

    final View view = inflater.inflate(R.layout.frag_bulletin_pager, container, false);

    view.setOnClickListener(this);
    bulletinPagerContainer = view.findViewById(R.id.bulletinPagerContainer);
    bulletinPager = (ViewPager) view.findViewById(R.id.bulletinPager);
    bulletinPager.setOnClickListener(this);
    bulletinPagerIndicator = (CirclePageIndicator) view.findViewById(R.id.bulletinPagerIndicator);
    bulletinPagerIndicator.setOnClickListener(this);
    emptyView = (TextView) view.findViewById((android.R.id.empty));
    emptyView.setOnClickListener(this);
    bulletinPagerAlternateIndicator = (TextView) view.findViewById(R.id.bulletinPagerAlternateIndicator);
    bulletinPagerAlternateIndicator.setOnClickListener(this);

    return view;
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {

    super.onActivityCreated(savedInstanceState);

    // Init fields
    ServiceCallAnalyticsUtil.setInteractionName("Announcement");
    bulletinUri = BulletinListProjection.getTableUri(getString(R.string.galrator_authority));
    // The adapter starts with no cursor; pages appear only after onLoadFinished swaps in the query
    // result.
    bulletinPagerAdapter = new CursorPagerAdapter<BulletinContentFragment>(getChildFragmentManager(), BulletinContentFragment.class, BULLETIN_CONTENT_PROJECTION, null);
    bulletinPager.setAdapter(bulletinPagerAdapter);
    // Restores the page chosen before recreation, or page 0 on a fresh start. It takes effect once
    // the next load finishes.
    currentPagePosition = (savedInstanceState != null) ? savedInstanceState.getInt(SAVED_STATE_CURRENT_PAGE_POSITION, 0) : 0;

    // After recreation, initLoader reuses the existing loader and its data instead of building a
    // new query.
    getLoaderManager().initLoader(BULLETIN_LIST_LOADER, null, this);

    setTitle(getString(R.string.announcements));
  }

  @Override
  public void onSaveInstanceState(final Bundle outState) {

    super.onSaveInstanceState(outState);

    outState.putInt(SAVED_STATE_CURRENT_PAGE_POSITION, currentPagePosition);
  }

  @Override
  public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {

    final CursorLoader cursorLoader;
    // filterBySchool takes precedence over bulletinId. With no arguments both are off, and every
    // bulletin from an enabled school is listed.
    final boolean filterBySchool
      = (getArguments() != null) && getArguments().getBoolean(INTENT_EXTRA_FILTER_BY_SCHOOL);
    // A missing bulletinId key reads as 0, which falls through to the show-all branch.
    final long bulletinID = (getArguments() != null) ? getArguments().getLong("bulletinId") : 0L;

    if (filterBySchool) {
      // Filter by school ID, including bulletins with school ID 0
      final String[] selectionArgs = { String.valueOf(getArguments().getLong(
        "schoolId")) };
      cursorLoader = new CursorLoader(
        getActivity(), bulletinUri, BULLETIN_CONTENT_PROJECTION,
          SCHOOL_FILTER, selectionArgs, BulletinListProjection.SORT_OPTIONS[0]);
    }
    else if (bulletinID > 0) {
      // Filter by bulletinID
      final String[] selectionArgs = { String.valueOf(bulletinID) };
      // A single matching row needs no sort order, so none is passed.
      cursorLoader = new CursorLoader(
        getActivity(), bulletinUri, BULLETIN_CONTENT_PROJECTION, 
          BULLETIN_ID_FILTER, selectionArgs, null);
    }
    else {
      // Filter only by schoolDisabled - show all
      cursorLoader = new CursorLoader(
        getActivity(), bulletinUri, BULLETIN_CONTENT_PROJECTION,
          DISABLED_SCHOOL_SELECTION_CLAUSE, null, BulletinListProjection.SORT_OPTIONS[0]);
    }

    return cursorLoader;
  }

  @Override
  public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {

    // The cursor is swapped in first so that the pager has its pages before setCurrentItem below
    // selects one.
    bulletinPagerAdapter.swapCursor(data);
    final int bulletinCount = data.getCount();

    if (bulletinCount > 0) {

      emptyView.setVisibility(View.GONE);
      bulletinPagerContainer.setVisibility(View.VISIBLE);

      // A single page needs no indicator, so both are hidden.
      if (bulletinCount == 1) {
        bulletinPagerIndicator.setVisibility(View.GONE);
        bulletinPagerAlternateIndicator.setVisibility(View.GONE);
      }
      else if (bulletinCount > 20) {
        // Show text view for page indicator
        bulletinPagerIndicator.setVisibility(View.INVISIBLE);
        // Past 20 bulletins, the text indicator replaces the circles. The circle view is made
        // INVISIBLE rather than GONE, so it still keeps its space in the layout.
        bulletinPagerAlternateIndicator.setVisibility(View.VISIBLE);

        // In this branch the circle indicator is not bound to the pager, so the listener goes
        // straight on the pager. Each selection updates the saved position, the text, the content
        // description and a spoken announcement.
        bulletinPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

          @Override
          public void onPageScrollStateChanged(final int state) {}

          @Override
          public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {}

          @Override
          public void onPageSelected(final int position) {
        	  
            currentPagePosition = position;
            updateAlternatePagerIndicator(currentPagePosition, bulletinCount);
            bulletinPagerIndicator.setContentDescription(getString(R.string.frag_bulletin_alternate_pager_indicator_template, currentPagePosition + 1, bulletinCount) 
            	+ "." + getString(R.string.announcement_navigation_info));
            
            // announceForAccessibility exists from API level 16, so older devices get only the
            // content description.
            if (Build.VERSION.SDK_INT >= 16) {
              bulletinPagerContainer.announceForAccessibility(
                  getString(R.string.frag_bulletin_alternate_pager_indicator_template, 
                      currentPagePosition + 1, bulletinCount) + "."
                          + getString(R.string.announcement_navigation_info));
            }
          }
        });

        // Example: with 25 bulletins and position 3 restored, the text reads position 4 of 25 and
        // the pager moves to that page.
        updateAlternatePagerIndicator(currentPagePosition, bulletinCount);
        bulletinPager.setCurrentItem(currentPagePosition);
        bulletinPagerIndicator.setContentDescription(getString(R.string.frag_bulletin_alternate_pager_indicator_template, currentPagePosition + 1, bulletinCount) 
            + "." + getString(R.string.announcement_navigation_info));
        
        if (Build.VERSION.SDK_INT >= 16) {
          bulletinPagerContainer.announceForAccessibility(
              getString(R.string.frag_bulletin_alternate_pager_indicator_template, 
                  currentPagePosition + 1, bulletinCount) + "."
                      + getString(R.string.announcement_navigation_info));
        }
      }
      else { // bulletinCount between 2 and 20
        // Show normal circle page indicator
        bulletinPagerIndicator.setVisibility(View.VISIBLE);
        bulletinPagerAlternateIndicator.setVisibility(View.INVISIBLE);
        // Binds the circles to the pager. The page listener is then set on the indicator rather
        // than on the pager. The text view is hidden in this branch, so it is not updated.
        bulletinPagerIndicator.setViewPager(bulletinPager);
        bulletinPagerIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

          @Override
          public void onPageScrollStateChanged(final int state) {}

          @Override
          public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {}

          @Override
          public void onPageSelected(final int position) {
        	  
            currentPagePosition = position;
            bulletinPagerIndicator.setContentDescription(getString(R.string.frag_bulletin_alternate_pager_indicator_template, currentPagePosition + 1, bulletinCount) 
                + "." + getString(R.string.announcement_navigation_info));
            
            if (Build.VERSION.SDK_INT >= 16) {
              bulletinPagerContainer.announceForAccessibility(
                  getString(R.string.frag_bulletin_alternate_pager_indicator_template, 
                      currentPagePosition + 1, bulletinCount) + "."
                          + getString(R.string.announcement_navigation_info));
            }
          }
        });

        // Selects the restored page through the indicator, which was bound to the pager above.
        bulletinPagerIndicator.setCurrentItem(currentPagePosition);
        bulletinPagerIndicator.setContentDescription(getString(R.string.frag_bulletin_alternate_pager_indicator_template, currentPagePosition + 1, bulletinCount) 
            + "." + getString(R.string.announcement_navigation_info));
        
        if (Build.VERSION.SDK_INT >= 16) {
          bulletinPagerContainer.announceForAccessibility(
              getString(R.string.frag_bulletin_alternate_pager_indicator_template, 
                  currentPagePosition + 1, bulletinCount) + "."
                      + getString(R.string.announcement_navigation_info));
        }
      }
    }
    else { // bulletinCount <= 0
      // Zero rows hide the pager and show the empty view in its place.
      bulletinPagerContainer.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onLoaderReset(final Loader<Cursor> loader) {
    // Drops the adapter's cursor before the loader closes it.
    bulletinPagerAdapter.swapCursor(null);
  }

  /**
   * Turns the zero-based position into a one-based one for display. For example, position 0 with a
   * max of 25 fills the template with 1 and 25.
   */
  private void updateAlternatePagerIndicator(final int position, final int max) {

    bulletinPagerAlternateIndicator.setText(
      getString(R.string.frag_bulletin_alternate_pager_indicator_template, position + 1, max));
  }
}
