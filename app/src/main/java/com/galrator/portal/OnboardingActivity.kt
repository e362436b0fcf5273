package com.galrator.portal

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController
import com.galrator.portal.databinding.ActivityOnboardingBinding
import com.galrator.portal.utils.NavigationUtils
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.models.service.ConnectivityState
import com.galrator.powerui.OnboardingNavGraphDirections
import com.galrator.powerui.ui.onboarding.OnboardingViewModel
import com.galrator.powerui.viewmodels.ErrorStateViewModel

/**
 * Hosts the onboarding screens (district code, sign in, recovery); the fragments read the
 * "districtInfo" extra. A sign-in goes on to MainActivity, a hand-back to the Flutter app; without
 * a network or internet the offline screen shows.
 * The identity provider's redirect (manifest intent filter) brings the single sign-on's code.
 */
class OnboardingActivity : AppCompatActivity() {

    private val onboardingViewModel by lazy {
        ViewModelProviders.of(this).get(OnboardingViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        onboardingViewModel.application = application
        // The sign-in screen reads the error state's errors, built here as MainActivity does.
        ViewModelProviders.of(this).get(ErrorStateViewModel::class.java).initialize(application)
        super.onCreate(savedInstanceState)
        setContentView(ActivityOnboardingBinding.inflate(layoutInflater).root)

        onboardingViewModel.authenticatedEvent.observe(this, Observer { event ->
            event.handle() ?: return@Observer
            NavigationUtils.navigateOnAuthentication(this)
        })
        onboardingViewModel.callBackToFlutter.observe(this, Observer { isBack ->
            if (isBack) NavigationUtils.startFlutterApp(this)
        })
        // Observed with the nav host as owner: it navigates only once the host has its start destination.
        PowerData.getInstance().connectivityLiveData.observe(supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!, Observer { state ->
            if (state == ConnectivityState.NO_ACTIVE_NETWORK || state == ConnectivityState.NO_INTERNET) {
                findNavController(R.id.nav_host_fragment).navigate(OnboardingNavGraphDirections.actionGlobalOfflineFragment())
            }
        })
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.data?.getQueryParameter("code")?.let { onboardingViewModel.ssoLogin(application, it) }
    }
}
