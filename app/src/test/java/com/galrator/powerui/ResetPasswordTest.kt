package com.galrator.powerui

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.galrator.powerdata.models.service.UserType
import com.galrator.powerui.fragments.FullScreenDialogFragment
import com.galrator.powerui.ui.onboarding.forgotpassword.ResetPasswordFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Reset password with the e-mailed recovery code: the district server's complexity rules are
 * listed, a password that breaks them is refused with the server's reason, a confirmation that
 * differs is refused before sending, and a good one changes the password.
 */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordTest {
    private val host = OnboardingHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun resetPasswordEnforcesTheComplexityRules() {
        val signIn = host.signInScreen()
        // The request goes through the data layer here, not the forgot dialog, and only the
        // e-mailed code is needed.
        host.powerData.loginRepository.sendPasswordRecoveryEmail(UserType.PARENT, "parent", "parent@example.org") {}
        host.waitFor("the recovery code e-mail") { host.districtServer.outbox.any { "recovery code" in it } }
        // Reads the latest mail, so the recovery mail must be the last one sent. "...recovery code
        // is 123456" gives "123456".
        val code = host.districtServer.outbox.last().substringAfter("recovery code is ").trim()

        // The link in that e-mail opens this screen (nothing in the app shows it yet).
        FullScreenDialogFragment.display(
            FullScreenDialogFragment.Options(ResetPasswordFragment.newInstance(code), null, null, R.style.Theme_GalraTor_Onboarding_Dialog_FullScreen),
            signIn.parentFragmentManager
        )
        host.idle()
        val view = (host.dialogContent() as ResetPasswordFragment).requireView()
        fun shown(id: Int) = view.findViewById<TextView>(id).visibility == View.VISIBLE
        // The rules come from the server after the screen opens, so each row shows only once they
        // are fetched.
        host.waitFor("the complexity rules") { shown(R.id.passwordMinLength) }
        assertEquals("At least 8 characters", view.findViewById<TextView>(R.id.passwordMinLength).text.toString())
        // For this account: at least 8 characters, mixed case, letters and numbers, but no special
        // character.
        assertTrue(shown(R.id.passwordMixedCase) && shown(R.id.passwordLettersNumbers) && !shown(R.id.passwordSpecialCharacter))

        // The username is typed again on every try because a refusal clears it. Done on the
        // confirmation field sends the form.
        fun send(newPassword: String, confirmation: String = newPassword) {
            view.findViewById<TextView>(R.id.usernameInput).text = "parent"
            view.findViewById<TextView>(R.id.newPasswordTextInput).text = newPassword
            val confirm = view.findViewById<TextView>(R.id.confirmPasswordTextInput)
            confirm.text = confirmation
            confirm.onEditorAction(EditorInfo.IME_ACTION_DONE)
            host.idle()
        }

        // Nine characters with letters and digits but no capital, so only the mixed-case rule
        // fails.
        send("green2027")
        host.waitFor("the refusal") { host.alertText()?.first == "Mixed Case Required" }
        // The username and the new password are cleared for another try.
        assertEquals("", view.findViewById<TextView>(R.id.newPasswordTextInput).text.toString())
        host.dismissAlert()

        // The two entries differ, so this is refused before anything is sent.
        send("Greenview2027", "Greenview2028")
        host.waitFor("the mismatch") { host.alertText()?.first == "Passwords do not match" }
        host.dismissAlert()

        // Thirteen characters, mixed case, letters and digits: every listed rule holds.
        send("Greenview2027")
        host.waitFor("the password change") { host.alertText()?.first == "Password Changed" }
        host.waitFor("the reset dialog to close") { host.dialogContent() == null }
    }
}
