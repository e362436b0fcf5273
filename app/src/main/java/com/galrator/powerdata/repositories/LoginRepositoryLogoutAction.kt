package com.galrator.powerdata.repositories

import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import com.galrator.powerdata.utils.StudentPreferences
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal class LoginRepositoryLogoutAction(
    private val callback: () -> Unit,
    private val repository: LoginRepository
    ) : () -> Unit {

    override fun invoke() {
        // Blocks until the launched unregister attempt finishes before the remaining steps run.
        runBlocking {
            launch {
                repository.logoutRunAction {
                    repository.unregisterDeviceToken()
                }
            }
        }

        runBlocking {
            repository.deregisterDeviceToken()
        }

        // Each step runs through logoutRunAction separately, so one failing step does not stop the
        // later ones.
        repository.logoutRunAction {
            repository.removeBirthdayNotifications()
        }

        repository.logoutRunAction {
            repository.powerData.syncQueue.clear()
        }

        repository.logoutRunAction {
            // Clears session and persistent web cookies, then flushes so the removal is written to
            // storage.
            CookieManager.getInstance().apply {
                removeSessionCookies(null)
                removeAllCookies(null)
                flush()
            }
        }

        // Session, cached settings and tables are cleared together after the network steps above.
        repository.logoutRunAction {

            repository.clearUserSession()

            // clear the current user type unless the user is designated to be remembered
            if(repository.powerData.loginRepository.rememberUserType == false)
                repository.userSelectedUserType = null

            // clear out the last selected student guid
            repository.powerData.studentRepository.currentStudentGuid = null

            repository.powerData.studentPreferences
                .clearByPreference(StudentPreferences.Preference.LAST_FULL_SYNC_DATE)

            // reset insecure connection flag
            repository.powerData.allowInsecureConnections = false

            // clear the current web service manager values
            repository.powerData.webServiceManager.clearCache()

            // clear current preferences in memory
            repository.powerData.preferences.clearCache()

            // destroy database contents
            repository.powerData.db.clearAllTables()

            // Unregistration is repeated one second later on the main thread, after the database
            // has been cleared.
            Handler(Looper.getMainLooper()).postDelayed({
                // perform unregistration AFTER database has been cleared
                repository.unregisterDeviceToken()
            }, 1_000)
        }

        // Called last, once every logout step has been attempted, including failed ones.
        callback.invoke()
    }
}
