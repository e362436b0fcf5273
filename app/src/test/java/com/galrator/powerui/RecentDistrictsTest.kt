package com.galrator.powerui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.galrator.powerdata.models.service.HttpSecurityType
import com.galrator.powerdata.models.service.parseDistrictInfo
import com.galrator.powerui.ui.onboarding.recentdistricts.RecentDistrictsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Recent districts, from the sign-in screen's toolbar: a swipe takes one off the list (kept once
 * saved), and a pick looks the district up again and closes the list.
 */
@RunWith(RobolectricTestRunner::class)
class RecentDistrictsTest {
    private val host = OnboardingHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun aRecentDistrictIsPickedAndOneSwipedAway() {
        // Two districts signed in to before, as the data layer keeps them.
        val repository = host.powerData.districtRepository
        repository.saveRecentDistrict(parseDistrictInfo("""{"code": "GRVW", "name": "Greenview Unified School District"}"""))
        val lakeside = parseDistrictInfo("""{"code": "LKSD", "name": "Lakeside School District", "server": {"serverAddress": "sis.lakeside.invalid"}}""")
        // A server without SSL is unsecured, whether or not it names a port.
        assertEquals(HttpSecurityType.UNSECURED, lakeside.securityType)
        repository.saveRecentDistrict(lakeside)
        host.signInScreen()

        val menu = host.currentFragment!!.requireView().findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue(menu.findItem(R.id.recentDistricts).isVisible)
        menu.performIdentifierAction(R.id.recentDistricts, 0)
        host.idle()
        val recent = host.dialogContent() as RecentDistrictsFragment
        val list = recent.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!
        assertEquals("Lakeside School District", row(1).itemView.findViewById<TextView>(R.id.recentDistrictTitle).text.toString())

        // The swipe callback that the list's ItemTouchHelper holds, as a left swipe ends.
        val touchHelper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(touchHelper) as ItemTouchHelper.Callback
        callback.onSwiped(row(1), ItemTouchHelper.LEFT)
        host.idle()
        assertEquals(1, list.adapter!!.itemCount)
        // Nothing is removed until the list is saved.
        assertEquals(2, repository.recentDistricts.size)
        host.confirmDialog()
        assertEquals(listOf("GRVW"), repository.recentDistricts.map { it.code })

        list.layout(0, 0, 1080, 1920)
        row(0).itemView.performClick()
        host.waitFor("the recent districts to close") { host.dialogContent() == null }
        assertEquals("GRVW", host.powerData.preferences.districtCode)
        // One district left: the toolbar no longer offers the list.
        assertFalse(menu.findItem(R.id.recentDistricts).isVisible)
    }
}
