/*
 * Hosts three grade tabs, for final, standards and citizenship grades, in a FragmentTabHost,
 * giving each tab fragment the same argument bundle from the launching intent. A filter menu
 * action asks the current tab for its filter intent and starts it for a result, and each result
 * the activity receives is passed on to the tab that is showing, found by its tab tag.
 */
package com.melvivik.galrator.android.grade.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.melvivik.galrator.android.common.BaseActivity;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.utilities.UIUtils;

/**
 * Sets up the base activity that contains a tab host for multiple instances of a single fragment.
 *
 */
public class GradeTabsActivity extends BaseActivity
{

    /**
     * Intent extra holding the bundle given as arguments to every tab fragment.
     */
    public static final String EXTRA_GRADE_LIST_ARGS = "gradeListArgs";

    private static final int MENU_ID_FILTER = 0;

    private FragmentTabHost gradesTabHost;
    private View fragmentRootView;

    private Fragment getCurrentFragmentTab()
    {
        FragmentManager fm = getSupportFragmentManager();

        // FragmentTabHost adds each tab's fragment under its tab spec tag, so the current tab tag
        // finds the fragment being shown.
        return fm.findFragmentByTag(gradesTabHost.getCurrentTabTag());
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Results of startActivityForResult called on the activity arrive here, not in the
        // fragment, so forwarding lets the tab apply the filter choices.
        getCurrentFragmentTab().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.frag_grade_tabs);
        fragmentRootView = findViewById(R.id.gradeTabsContainer);

        getSupportActionBar().setTitle(getString(R.string.frag_grades_list_title));

        gradesTabHost = (FragmentTabHost) fragmentRootView.findViewById(android.R.id.tabhost);
        // setup must come before addTab; tab contents go into the android.R.id.tabcontent
        // container.
        gradesTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

        // add the fragments

        Bundle args = getIntent().getBundleExtra(GradeTabsActivity.EXTRA_GRADE_LIST_ARGS);

        // The same bundle instance goes to all three tabs, and it is null when the intent lacks
        // the extra.
        gradesTabHost.addTab(gradesTabHost.newTabSpec("finalGrades").setIndicator(getString(R.string.final_grades)), FinalGradeListFragment.class, args);

        gradesTabHost.addTab(gradesTabHost.newTabSpec("standards").setIndicator(getString(R.string.frag_standards_list_title)), StandardGradeListFragment.class, args);

        gradesTabHost.addTab(gradesTabHost.newTabSpec("citizenship").setIndicator(getString(R.string.frag_citizenship_list_title)), CitizenshipGradeListFragment.class, args);

        UIUtils.styleTabs(gradesTabHost, this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        gradesTabHost = null;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        super.onCreateOptionsMenu(menu);

        // Item id 0 is matched in onOptionsItemSelected; 1 is its order among the menu items.
        MenuItem filterMenuItem = menu.add(Menu.NONE, MENU_ID_FILTER, 1, R.string.filter);

        filterMenuItem.setIcon(R.drawable.icon_menu_settings);
        MenuItemCompat.setShowAsAction(filterMenuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        boolean itemHandled = false;

        switch (item.getItemId())
        {
            case MENU_ID_FILTER:

                // get the appropriate filter intent from the current
                // tab and show it

                FilterableListFragmentTab tabFrag = (FilterableListFragmentTab) getCurrentFragmentTab();

                Intent intent = tabFrag.getFilterIntent();

                // Request code 100 is the same one FilterClickListener uses.
                startActivityForResult(intent, 100);
                itemHandled = true;
                break;
            default:
                itemHandled = super.onOptionsItemSelected(item);
                break;
        }
        return itemHandled;
    }

}
