/*
 * Starts the current grade tab's filter screen for a result, with request code 100, from the tabs
 * fragment so the answer comes back through that fragment.
 */
package com.melvivik.galrator.android.grade.list;

import android.content.Intent;
import android.view.View;

/**
 * Opens the filter screen of the current grade tab.
 *
 */
class FilterClickListener implements View.OnClickListener
{

    final GradeTabsFragment  fragment;

    FilterClickListener(final GradeTabsFragment fragment)
    {
        this.fragment = fragment;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View v)
    {
        // The current tab must implement FilterableListFragmentTab or this cast throws
        // ClassCastException.
        FilterableListFragmentTab tabFrag = (FilterableListFragmentTab) fragment.getCurrentFragmentTab();
        Intent intent = tabFrag.getFilterIntent();
        fragment.startActivityForResult(intent, 100);
    }

}
