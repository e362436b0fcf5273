package com.galrator.powerui

import android.widget.TextView
import com.galrator.powerui.ui.onboarding.districtcode.DistrictCodeFragment
import com.galrator.powerui.views.DistrictCodeInput
import com.google.android.material.button.MaterialButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start of onboarding: a district code typed on the district code screen is looked up on the
 * facade stand-in and leads to the sign-in screen with the district's name; a short or empty
 * code leaves continue off.
 */
@RunWith(RobolectricTestRunner::class)
class DistrictCodeFlowTest {
    /**
     * A new host per test, closed after each one.
     */
    private val host = OnboardingHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun aDistrictCodeLeadsToSignInWithTheDistrictsName() {
        val codeScreen = host.currentFragment as DistrictCodeFragment
        val view = codeScreen.requireView()
        val input = view.findViewById<DistrictCodeInput>(R.id.districtCodeInput)
        val continueButton = view.findViewById<MaterialButton>(R.id.continueButton)

        // An incomplete code is refused: continue stays off until all four characters are in.
        input.setText("GRV")
        // The host is idled after each change so the button state reflects the typed text.
        host.idle()
        assertFalse(continueButton.isEnabled)

        // Lowercase input; the code reads back upper-cased.
        input.setText("grvw")
        host.idle()
        assertEquals("GRVW", input.code)
        assertTrue(continueButton.isEnabled)
        // An empty code is refused the same way: continue goes off again.
        input.setText("")
        host.idle()
        assertFalse(continueButton.isEnabled)

        // The district name and the stored code come from the facade's answer; the code is stored
        // upper-case, as typed on the code screen.
        val signIn = host.signInScreen("grvw").requireView()
        assertEquals("Greenview Unified School District", signIn.findViewById<TextView>(R.id.schoolNameTextView).text.toString())
        assertEquals("GRVW", host.powerData.preferences.districtCode)
    }
}
