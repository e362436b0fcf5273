package com.melvivik.galrator.android.grade.list;

import android.content.Intent;

/**
 * Allows for various list fragments to have the same title bar filtering/query preferences.
 */
public interface FilterableListFragmentTab {

    /**
     * Request code used to start the filter screen for a result.
     */
    public int FILTER_OPTIONS_REQUEST_CODE = 100;
    public Intent getFilterIntent();
    public boolean isFeatureDisabled();
}
