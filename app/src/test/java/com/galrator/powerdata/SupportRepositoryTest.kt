/*
 * Checks that a support email built by the support repository goes out wrapped in a started intent
 * carrying a send intent, whose attachment is served by the app's file provider. The server URL is
 * set before sending because the attachment text reports its host and port. The test opens that
 * attachment through the content resolver to read it.
 */
package com.galrator.powerdata

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import com.galrator.stubs.AndroidKeyStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SupportRepositoryTest {
    private val application: Application = RuntimeEnvironment.getApplication()

    @Test
    fun supportEmailAttachesTheSupportInformationThroughTheFileProvider() {
        AndroidKeyStoreProvider.install()
        val powerData = PowerData.initializeForTest(application)
        // The URL names no port, and the report is expected to give 443, the https default.
        powerData.preferences.lastSisServerUrlString = "https://sis.example"

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        powerData.supportRepository.sendSupportEmail(activity, "Help", sendLogs = false)

        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does, so the
        // email is read from there.
        val email = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        assertEquals("Help", email.getStringExtra(Intent.EXTRA_SUBJECT))
        val attachment = email.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.galrator.portal.fileprovider", attachment.authority)
        // Reading it back through the resolver checks that the URI resolves to the written report,
        // not only that a URI was built.
        val text = application.contentResolver.openInputStream(attachment)!!.bufferedReader().readText()
        assertTrue(text, text.contains("Server Address: sis.example") && text.contains("Server Port: 443"))
    }
}
