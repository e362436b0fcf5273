/*
 * Walks the hidden debug screen from unlock to a server override and its reset, on one onboarding
 * host that is closed after each test. Ten logo taps open a password prompt. The password turns
 * debugEnabled on and starts DebugActivity, which is then built from that intent. Choosing the
 * second facade entry writes it to the debug overrides and shows it as the summary, and the clear
 * preference removes it again.
 */
package com.galrator.powerui

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.EditText
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.galrator.powerui.ui.debug.DebugActivity
import com.galrator.powerui.ui.debug.DebugFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The hidden debug screen: ten taps on the logo and the password open it, and its server settings
 * go into PowerData's debug overrides until cleared.
 */
@RunWith(RobolectricTestRunner::class)
class DebugScreenTest {
    private val host = OnboardingHost()

    @After
    fun tearDown() = host.close()

    /**
     * Searches the view tree depth-first and returns the first EditText found, so the prompt's
     * input is reached without relying on an id.
     */
    private fun editTextIn(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editTextIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theLogoUnlocksTheDebugScreenWhoseSettingsOverrideTheServers() {
        // debugEnabled is reset first, so the taps must unlock the screen rather than finding it
        // already on.
        host.powerData.debug.debugEnabled = false
        val logo = host.currentFragment!!.requireView().findViewById<View>(R.id.logoImageView)
        repeat(10) { logo.performClick() }
        // idle() lets the dialog show before it is read as the latest dialog.
        host.idle()
        val prompt = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("What's the password?", prompt.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        editTextIn(prompt.window!!.decorView)!!.setText("honeybadger")
        // The positive button checks the typed password; the next steps need both the flag it sets
        // and the activity it starts.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        host.idle()
        assertTrue(host.powerData.debug.debugEnabled)
        val started = shadowOf(host.activity).nextStartedActivity
        assertEquals(DebugActivity::class.java.name, started.component!!.className)

        // The activity is built from the very intent the prompt started, so any extras it carries
        // are kept.
        val controller = Robolectric.buildActivity(DebugActivity::class.java, started).setup()
        val debug = controller.get()
        host.idle()
        val fragment = debug.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as DebugFragment
        val facade = fragment.findPreference<ListPreference>("facade_server")!!
        // Setting the value is enough to write the override; the next two lines check it without
        // any save step.
        facade.value = facade.entryValues[1].toString()
        assertEquals(facade.entryValues[1].toString(), host.powerData.debug.facadeServerUrl)
        assertEquals(facade.entryValues[1].toString(), facade.summary.toString())

        fragment.findPreference<Preference>("facade_server_clear")!!.performClick()
        assertNull(host.powerData.debug.facadeServerUrl)
        assertTrue(facade.summary.toString().startsWith("Not overridden."))
        // The controller is taken through pause, stop and destroy, so the activity does not
        // outlive the test.
        controller.pause().stop().destroy()
    }
}
