package com.galrator.powerui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.galrator.powerui.ui.onboarding.districtcode.FindDistrictCodeBottomSheetFragment
import com.galrator.powerui.ui.onboarding.districtsearch.DistrictSearchFragment
import com.galrator.powerui.ui.onboarding.enterserveraddress.EnterServerAddressFragment
import com.galrator.powerui.ui.onboarding.OnboardingViewModel
import com.galrator.powerui.ui.onboarding.authentication.AuthenticationFragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * "Find district code" on the district code screen: a search on the facade stand-in lists the
 * districts, and a pick fills the code and leads to sign in; a server address typed instead is
 * looked up on the facade and leads to sign in too.
 */
@RunWith(RobolectricTestRunner::class)
class FindDistrictTest {
    /**
     * A new host per test, closed after each one.
     */
    private val host = OnboardingHost()

    @After
    fun tearDown() = host.close()

    /** Opens "find district code" and picks [item] of its sheet. */
    private fun pick(item: Int) {
        // The district code screen's button opens the sheet; it shows once the host has idled.
        host.currentFragment!!.requireView().findViewById<View>(R.id.findDistrictCodeButton).performClick()
        host.idle()
        // A sheet that was dismissed may still be listed, so the one still added is taken.
        val sheet = host.allFragments().filterIsInstance<FindDistrictCodeBottomSheetFragment>().first { it.isAdded }
        // Runs the menu item's action as a tap on it would.
        sheet.requireView().findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(item, 0)
        host.idle()
    }

    @Test
    fun aDistrictSearchShowsResultsAndAPickFillsTheCode() {
        pick(R.id.districtSearch)

        // The picked screen opens as the content of a dialog.
        val search = host.dialogContent() as DistrictSearchFragment
        // The query is not submitted; typing alone starts the search.
        search.requireView().findViewById<SearchView>(R.id.searchView).setQuery("green", false)
        val results = search.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // A header row for the state, then the district.
        host.waitFor("the search results") { (results.adapter?.itemCount ?: 0) >= 2 }
        // RecyclerView makes view holders only after measure and layout, otherwise
        // findViewHolderForAdapterPosition returns null. Position 1 is the district, after the
        // header row.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        results.layout(0, 0, 1080, 1920)
        results.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        host.waitFor("the sign-in screen") { host.currentFragment is AuthenticationFragment }
        // The view model is scoped to the activity, so it is the one the onboarding fragments
        // share.
        val viewModel = ViewModelProviders.of(host.activity).get(OnboardingViewModel::class.java)
        assertEquals("GRVW", viewModel.districtCodeLiveData.value)
    }

    @Test
    fun aServerAddressLeadsToSignIn() {
        pick(R.id.enterServerAddress)
        val enter = host.dialogContent() as EnterServerAddressFragment
        // The district server stand-in's address, as the facade's data names GRVW's server.
        enter.requireView().findViewById<TextView>(R.id.serverAddressInput).text = host.districtServer.url.replace("localhost", "127.0.0.1")
        // Confirming the dialog starts the lookup of the typed address.
        host.confirmDialog()

        host.waitFor("the sign-in screen") { host.currentFragment is AuthenticationFragment }
        val signIn = host.currentFragment!!.requireView()
        assertEquals("Greenview Unified School District", signIn.findViewById<TextView>(R.id.schoolNameTextView).text.toString())
        // The district code is stored from the facade's answer for this address.
        assertEquals("GRVW", host.powerData.preferences.districtCode)
    }
}
