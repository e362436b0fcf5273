/*
 * Checks under Robolectric that PowerPreferences writes the username and password to its
 * shared-preferences file only in transformed form, that a new instance built over the same file
 * reads them back, and that an entry it cannot decode reads as null and is removed. A further test
 * checks that a PearsonRestPowerError fills its description from app text with the given length.
 */
package com.galrator.common

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.galrator.common.error.PearsonRestPowerError
import com.galrator.stubs.AndroidKeyStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PowerPreferencesTest {
    private val application: Application = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test, ahead of any PowerPreferences being built.
     */
    @Before
    fun installKeyStore() = AndroidKeyStoreProvider.install()

    @Test
    fun credentialsAreStoredEncryptedAndReadBack() {
        val preferences = PowerPreferences(application)
        preferences.username = "parent1"
        preferences.password = "s3cret"

        // Reads the raw file directly, with mode 0 (private): the stored password must differ from
        // its plain text, while fresh PowerPreferences instances, which share only the file with
        // the writer, still return both values.
        val stored = application.getSharedPreferences(PowerPreferences.Keys.FILE_NAME, 0)
        assert(stored.getString(PowerPreferences.Keys.PASSWORD, null) != "s3cret")
        assertEquals("parent1", PowerPreferences(application).username)
        assertEquals("s3cret", PowerPreferences(application).password)

        // Setting the password to null must read back as null from a new instance.
        preferences.password = null
        assertNull(PowerPreferences(application).password)
    }

    @Test
    fun unreadableCredentialIsCleared() {
        // Plants a plain string where an encoded value is expected, and commit() writes it before
        // PowerPreferences is built.
        application.getSharedPreferences(PowerPreferences.Keys.FILE_NAME, 0).edit()
            .putString(PowerPreferences.Keys.USERNAME, "not a cipher text").commit()
        assertNull(PowerPreferences(application).username)
        assert(!application.getSharedPreferences(PowerPreferences.Keys.FILE_NAME, 0).contains(PowerPreferences.Keys.USERNAME))
    }

    @Test
    fun errorsReadTheirTextFromResources() {
        // The 8 passed in has to appear in the message, so the length is inserted into the text
        // rather than fixed.
        val error = PearsonRestPowerError.PasswordMinimumLengthValidationFailure(application, 8)
        assertEquals("The password must be at least 8 characters long.", error.localizedDescription)
    }
}
