/*
 * Completes a credential migration in a callback chain. A district is looked up by code or URL,
 * saved as the recent district, and the stored migration username and decrypted password are used
 * to log in. Any failure along the chain, including missing credentials, is reported through
 * errorEvent. A successful login clears the old preferences and fires authenticatedEvent.
 */
package com.galrator.powerui.viewmodels

import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.common.utils.MigrateUtils
import com.galrator.powerdata.models.service.District
import com.galrator.powerui.utils.UiEventLiveData
import com.galrator.powerui.utils.UiSimpleEventLiveData
import timber.log.Timber

class MigrateViewModel : BaseViewModel() {
    val errorEvent = UiEventLiveData<PowerError>()
    val authenticatedEvent = UiSimpleEventLiveData()

    fun districtByCode(districtCode: String) {
        powerData.districtRepository.districtByCode(districtCode) { result ->
            handleDistrictResult(result)
        }
    }

    fun districtByUrl(districtUrl: String) {
        // The URL is passed to districtCode(), and the result goes to the same handler as the code
        // lookup.
        powerData.districtRepository.districtCode(districtUrl) { result ->
            handleDistrictResult(result)
        }
    }

    private fun updateDistrict(district: District) {
        powerData.districtRepository.saveRecentDistrict(district)
        Timber.d("MigrateActivity: Saved recent district $district")

        // If decrypt returns null or no username is stored, the flow stops with an error instead
        // of attempting a login.
        val password = MigrateUtils.decrypt(powerData.migrationRepository.password)
        val username = powerData.migrationRepository.username

        if (password != null && username != null) {
            login(username, password)
        } else {
            Timber.d("MigrateActivity: Error no username or password")
            errorEvent.trigger(PowerError(Error("No username or password")))
        }
    }

    private fun handleDistrictResult(result: Result<District>) {
        when (result) {
            is Result.Success -> updateDistrict(result.value)
            is Result.Failure -> errorEvent.trigger(result.error)
        }
    }

    private fun handleLogin(result: Result<*>) {
        when (result) {
            is Result.Success -> {
                Timber.i("MigrateActivity: Login Successful")
                // Old preferences are removed only after a successful login, so a failed attempt
                // leaves them in place for another try.
                powerData.migrationRepository.removeOldPreferences()
                authenticatedEvent.trigger()
            }
            is Result.Failure -> {
                Timber.e("MigrateActivity: Login Failed ${result.error}")
                errorEvent.trigger(result.error)
            }
        }
    }

    private fun login(username: String, password: String) {
        Timber.d("MigrateActivity: Performing login")
        // The username is trimmed both when saved and when sent to login, while the password is
        // used unchanged.
        powerData.loginRepository.saveCredentials(username.trim(), password)
        val loginRepository = powerData.loginRepository
        loginRepository.login(username.trim(), password) { result ->
            handleLogin(result)
        }
    }
}
