package com.galrator.powerui

import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.galrator.powerui.ui.onboarding.authentication.ForgotAccountBottomSheetFragment
import com.galrator.powerui.ui.onboarding.forgotpassword.ForgotPasswordFragment
import com.galrator.powerui.ui.onboarding.forgotusername.ForgotUsernameFragment
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * "Forgot?" on the sign-in screen: the parent's username and password recovery send their
 * requests to the district server, which e-mails the account.
 */
@RunWith(RobolectricTestRunner::class)
class ForgotAccountTest {
    private val host = OnboardingHost()

    @After
    fun tearDown() = host.close()

    /**
     * Opens the Forgot sheet from the sign-in screen and runs menu item [item] as a tap would. The
     * sheet is a bottom sheet, not a navigation destination, so it is looked for among all
     * fragments, taking the one still added.
     */
    private fun pick(item: Int) {
        host.currentFragment!!.requireView().findViewById<TextView>(R.id.forgotButton).performClick()
        host.idle()
        val sheet = host.allFragments().filterIsInstance<ForgotAccountBottomSheetFragment>().first { it.isAdded }
        sheet.requireView().findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(item, 0)
        host.idle()
    }

    /** Types into the last field and presses the keyboard's Done, as these dialogs send. */
    private fun send(field: TextView, text: String) {
        field.text = text
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        host.idle()
    }

    @Test
    fun forgotUsernameAndPasswordSendTheirRequests() {
        host.signInScreen()

        pick(R.id.recoverUsernameParent)
        val username = host.dialogContent() as ForgotUsernameFragment
        send(username.requireView().findViewById(R.id.emailRecoverInput), "parent@example.org")
        // Outbox entries start with the recipient and a "|", so this checks that the mail went to
        // the address typed.
        host.waitFor("the username e-mail") { host.districtServer.outbox.any { it.startsWith("parent@example.org|") } }
        // The next pick clicks the forgot button on the current screen, so this dialog has to be
        // gone first.
        host.waitFor("the username dialog to close") { host.dialogContent() == null }
        // One request, one e-mail: the app asks the V2 service only when the V1 reply has no results.
        assertEquals(1, host.districtServer.outbox.count { "Your username" in it })

        pick(R.id.resetPasswordParent)
        val password = host.dialogContent() as ForgotPasswordFragment
        // Set before send(), because Done on the e-mail field is what sends the request.
        password.requireView().findViewById<TextView>(R.id.usernameRecoverInput).text = "parent"
        send(password.requireView().findViewById(R.id.emailRecoverInput), "parent@example.org")
        host.waitFor("the recovery code e-mail") { host.districtServer.outbox.any { "recovery code" in it } }
        // The username e-mail is still counted beside the recovery code e-mail.
        assertTrue(host.districtServer.outbox.size >= 2)
    }
}
