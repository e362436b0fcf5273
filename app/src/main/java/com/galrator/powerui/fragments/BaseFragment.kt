/*
 * Base fragment that can record a screen view when created and, once its view exists, reacts to
 * error state shared across the hosting activity. Each emitted error set is walked so every known
 * error type fills in the StatefulLayout's ErrorView, and the layout then moves to ERROR or
 * CONTENT with an accessibility announcement. Sync error events go through a separate observer and
 * may open a dialog. Subclasses supply the layout through getStatefulLayout, and a null layout
 * skips only the layout work, not the dialogs.
 */
package com.galrator.powerui.fragments

import android.os.Bundle
import android.view.View
import androidx.collection.ArraySet
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.galrator.common.error.FacadeError
import com.galrator.common.utils.AccessibilityUtils
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.powerdata.PowerData
import com.galrator.powerui.ui.onboarding.OnboardingViewModel
import com.galrator.powerui.utils.Dialogs
import com.galrator.powerui.viewmodels.ErrorStateViewModel
import com.galrator.powerui.views.ErrorView
import com.galrator.powerui.views.state.StatefulLayout
import com.galrator.powerui.views.state.ViewState
import timber.log.Timber

/**
 * JvmOverloads also generates a no-argument constructor, which the framework needs to re-create
 * the fragment, so by default analytics logging is on.
 */
open class BaseFragment @JvmOverloads constructor(private val logAnalytics: Boolean = true) : Fragment() {

    /**
     * The singleton is looked up on every access rather than being cached in a field.
     */
    protected val powerData: PowerData
        get() = PowerData.getInstance()

    /**
     * Shared with the hosting activity, so every fragment of that activity sees the same error state.
     */
    protected val errorStateViewModel: ErrorStateViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(ErrorStateViewModel::class.java)
    }

    /**
     * Scoped to the activity like the error state; here it is read only for the district when a
     * public-portal-disabled error arrives.
     */
    protected val onboardingViewModel: OnboardingViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(OnboardingViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every creation of the fragment, including when the framework re-creates it.
        if (logAnalytics) {
            AnalyticsUtils.recordScreenView(this)
        }
    }

    /**
     * Override this if you'd like to handle the [StatefulLayout] specially when errors
     * occur.  The value should be null if this Fragment's [View] will not inflate a [StatefulLayout].
     */
    open fun getStatefulLayout(): StatefulLayout? {
        return null
    }

    /**
     * Set the layout state based on error count, and announce it appropriately for accessibility
     */
    private fun transitionOnLoadingFinished(errorCount: Int) {
        // An empty set gives CONTENT and a set of two errors gives ERROR; the count alone decides
        // the state.
        val state = if (errorCount > 0) ViewState.ERROR else ViewState.CONTENT
        // The announcement text is computed before the transition and spoken in its completion
        // callback, and both null-safe calls are skipped when there is no layout.
        val stateAccessibilityAnnouncement = getStatefulLayout()?.getDefaultAccessibilityString(context, state)
        getStatefulLayout()?.transition(state, false) {
            AccessibilityUtils.announce(context, stateAccessibilityAnnouncement)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tying the observer to viewLifecycleOwner detaches it when the view is destroyed, and
        // each emission re-walks the whole error set.
        errorStateViewModel.errorsLiveData.observe(viewLifecycleOwner, { errors: ArraySet<FacadeError> ->
            val errorView = getStatefulLayout()?.errorLayout as? ErrorView
            errors.forEach { facadeError ->
                val student = powerData.studentRepository.currentStudent
                when (facadeError) {
                    is FacadeError.SchoolDisabled -> {
                        errorView?.configureSchoolDisabledMessage(facadeError, student, parentFragmentManager)
                    }
                    is FacadeError.GuardianAccessDisabled -> {
                        errorView?.configureGuardianAccessDisabledMessage(facadeError, student)
                    }
                    is FacadeError.PublicPortalDisabled -> {
                        val district = onboardingViewModel.districtLiveData.value
                        val message = powerData.loginRepository.serverInfo.publicPortalDisabledMessage
                        errorView?.configureDistrictDisabledMessage(facadeError, district, message, parentFragmentManager)
                    }
                    else -> {
                        Timber.e("Unhandled error: $facadeError")
                    }
                }
            }

            // The transition runs after the configuring so that the error view already holds its
            // message when it is shown.
            transitionOnLoadingFinished(errors.size)
        })

        errorStateViewModel.syncErrorEvent.observe(viewLifecycleOwner, { event ->
            val syncError = event.handle() ?: return@observe

            if (errorStateViewModel.shouldDisplayDialog(syncError)) {
                Dialogs.display(context, syncError, parentFragmentManager)
            }
        })
    }
}
