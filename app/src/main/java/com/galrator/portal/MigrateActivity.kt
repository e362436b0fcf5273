/*
 * Starts a sign-in migration by handing a previously stored district code or URL to the view model
 * for lookup. The view model's error and authenticated events then drive the fail or
 * authentication navigation. Both observers are registered before the lookup begins. If nothing is
 * stored, old preferences are cleared and the fail navigation runs at once.
 */
package com.galrator.portal

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galrator.portal.utils.NavigationUtils
import com.galrator.powerdata.PowerData
import com.galrator.powerui.viewmodels.MigrateViewModel

class MigrateActivity : AppCompatActivity() {

    /**
     * Created lazily on first use, when the activity can already supply a provider scope.
     */
    private val migrateViewModel: MigrateViewModel by lazy { ViewModelProviders.of(this).get(MigrateViewModel::class.java) }

    /**
     * Fetches the singleton on each access instead of storing it.
     */
    private val powerData: PowerData
        get() = PowerData.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_migrate)

        // setup the toolbar/actionbar for hte activity
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        migrateViewModel.errorEvent.observe(this, Observer {
            NavigationUtils.navigateOnMigrateFail(this)
        })

        migrateViewModel.authenticatedEvent.observe(this, Observer {
            NavigationUtils.navigateOnAuthentication(this)
        })

        val districtCode = powerData.migrationRepository.districtCode
        val districtUrl = powerData.migrationRepository.districtUrl

        // A stored code wins over a stored URL when both exist.
        if (districtCode != null) {
            migrateViewModel.districtByCode(districtCode)
        } else if (districtUrl != null) {
            migrateViewModel.districtByUrl(districtUrl)
        } else {
            // no previous ps logins
            powerData.migrationRepository.removeOldPreferences()
            NavigationUtils.navigateOnMigrateFail(this)
        }
    }
}
