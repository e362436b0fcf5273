/*
 * Checks that the district repository stores recent districts and the selected code so that a
 * second data layer built on the same application reads them back. The Keystore provider is
 * installed before each test because the stored preferences need it. The district carries one
 * sign-in option and a security type, so both are checked after the round trip.
 */
package com.galrator.powerdata

import android.app.Application
import com.galrator.powerdata.models.service.District
import com.galrator.powerdata.models.service.HttpSecurityType
import com.galrator.powerdata.models.service.MultipleauthConfig
import com.galrator.stubs.AndroidKeyStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DistrictRepositoryTest {
    private val application: Application = RuntimeEnvironment.getApplication()

    @Before
    fun installKeyStore() = AndroidKeyStoreProvider.install()

    @Test
    fun recentDistrictsAreStoredAndReadBackWithTheirSignInOptions() {
        val idp = MultipleauthConfig(authType = "AppSwitcher", idPUrl = "https://idp.example/", redirectUrl = "portal://sso", clientId = "client-1")
        val district = District(code = "ABCD", name = "Maple Grove", serverAddress = "https://sis.example",
            multipleAuthConfigList = listOf(idp), securityType = HttpSecurityType.SECURE)
        PowerData.initializeForTest(application).districtRepository.apply {
            saveRecentDistrict(district)
            // The same code again changes nothing.
            saveRecentDistrict(district.copy(name = "Renamed"))
            districtCode = "ABCD"
        }

        // A new initializeForTest builds a fresh data layer, so what it reads comes from storage
        // rather than from the first instance.
        val restored = PowerData.initializeForTest(application).districtRepository

        assertEquals(listOf("Maple Grove"), restored.recentDistricts.map { it.name })
        val selected = restored.district!!
        assertEquals(HttpSecurityType.SECURE, selected.securityType)
        assertEquals(listOf("AppSwitcher" to "client-1"), selected.multipleAuthConfigList?.map { it.authType to it.clientId })
    }
}
