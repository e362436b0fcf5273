/*
 * Hosts a preference-based account settings screen in one fragment container and lets the user
 * move into nested preference screens. onCreate installs the root AccountSettingsFragment, then
 * onPreferenceStartFragment swaps in the fragment class named by a tapped preference and pushes it
 * on the back stack. The toolbar title follows that stack: it is set on each push and reset to the
 * account title by a back-stack listener whenever the stack becomes empty.
 */
package com.galrator.portal.ui.account

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.ViewModelProviders
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.galrator.portal.R
import com.galrator.powerui.utils.Metrics
import com.galrator.powerui.utils.Themes

/**
 * Account settings activity that displays a settings screen within a fragment container
 */
class AccountSettingsActivity : AppCompatActivity(), PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    private val accountViewModel: AccountViewModel by lazy { ViewModelProviders.of(this).get(AccountViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_settings)
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and replacing it again would discard the restored screen.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(com.galrator.powerui.R.id.fragmentContainer, AccountSettingsFragment())
                .commit()
        }
        val activity = this
        // Pushed screens replace the title, so when the last one is popped the root title has to
        // be put back here.
        supportFragmentManager.addOnBackStackChangedListener {
            if (activity.supportFragmentManager.backStackEntryCount == 0) {
                activity.title = activity.resources.getString(R.string.ios_account)
            }
        }

        val toolbar: Toolbar = this.findViewById(R.id.toolbar)
        val guideline: Guideline = this.findViewById(R.id.statusBarGuideline)
        setSupportActionBar(toolbar)
        // The status bar is made translucent below, so this offset keeps the toolbar from drawing
        // under it.
        guideline.setGuidelineBegin(Metrics.getStatusBarHeight(this))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = resources.getString(R.string.ios_account)
        Themes.setTranslucentStatusBar(this, true)
    }

    override fun onSupportNavigateUp():Boolean {
        // popBackStackImmediate returns true only when an entry was popped, so Up leaves a nested
        // screen first and only falls through to the default Up handling at the root.
        if (supportFragmentManager.popBackStackImmediate()) {
            return true
        }
        return super.onSupportNavigateUp()
    }

    override fun onPreferenceStartFragment(caller: PreferenceFragmentCompat, pref: Preference): Boolean {
        val extras = pref.extras
        val fragmentTag = pref.fragment
        // Returning false leaves the click to the preference library when the preference names no
        // fragment class.
        if (fragmentTag == null) {
            return false
        }

        // Instantiate the new Fragment
        val args = extras
        val fragmentFactory = supportFragmentManager.fragmentFactory
        val fragment = fragmentFactory.instantiate(
            classLoader, fragmentTag
        )
        fragment.arguments = args
        fragment.setTargetFragment(caller, 0)

        supportFragmentManager.beginTransaction()
            .replace(com.galrator.powerui.R.id.fragmentContainer, fragment)
            .addToBackStack(null)
            .commit()

        // EmailSettingsFragment gets a fixed string resource as its title; every other screen
        // takes the tapped preference's own title.
        if (fragment is EmailSettingsFragment) {
            title = resources.getString(R.string.ios_email_notifications)
        } else {
            title = pref.title
        }
        return true
    }
}
