/*
 * Lets the user type a server address and look up a district by it, inside a full-screen dialog.
 * The fragment shares an activity-scoped OnboardingViewModel, subscribes to its events in
 * onCreate, and binds the inflated layout to that view model. Either the keyboard action or the
 * confirm button runs getDistrict, which stores the address, asks the view model to search by URL
 * and records analytics. Results come back through LiveData: a district change dismisses the
 * dialog through the stored controller, errors open a dialog, and view states drive the stateful
 * layout.
 */
package com.galrator.powerui.ui.onboarding.enterserveraddress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.common.utils.AppUtils
import com.galrator.powerui.databinding.FragmentEnterServerAddressBinding
import com.galrator.powerui.fragments.FullScreenDialogContent
import com.galrator.powerui.fragments.FullScreenDialogController
import com.galrator.powerui.ui.onboarding.OnboardingViewModel
import com.galrator.powerui.utils.AuthenticationHelper
import com.galrator.powerui.utils.Dialogs
import com.galrator.powerui.utils.TextViews
import com.galrator.powerui.utils.extensions.hideKeyboard
import com.galrator.powerui.views.state.StatefulConstraintLayout
import com.galrator.powerui.R

/**
 * Launches a dialog that facilitates searching for a district by its GalraTor server address
 */
class EnterServerAddressFragment : Fragment(), FullScreenDialogContent {
    /**
     * Taken from the activity's ViewModelProvider, so every fragment under the same activity gets
     * the same instance; it stays null until onCreate runs.
     */
    private var viewModel: OnboardingViewModel? = null
    /**
     * Stored by onDialogCreated; while it is still null, the district-change observer cannot
     * dismiss the dialog.
     */
    private var dialogController: FullScreenDialogController? = null

    private var serverAddressInput: TextView? = null
    private var statefulLayout: StatefulConstraintLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelProviders.of(requireActivity()).get(OnboardingViewModel::class.java)
        // This call must come after viewModel is assigned, because subscribeToViewModel returns
        // early when viewModel is null.
        subscribeToViewModel()
        AnalyticsUtils.recordScreenView(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentEnterServerAddressBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Giving the binding a lifecycle owner lets layout expressions that read LiveData from the
        // view model update as the values change.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        serverAddressInput = view.findViewById<TextView>(R.id.serverAddressInput)
        statefulLayout = view.findViewById(R.id.statefulLayout)

        // Setup keyboard action listener to init search
        TextViews.makePositiveEditorActionListener(block = { getDistrict() })
            .also {
                // Pressing the keyboard action runs the same search as the confirm button.
                serverAddressInput?.setOnEditorActionListener(it)
            }
    }

    override fun onDialogCreated(dialogController: FullScreenDialogController) {
        this.dialogController = dialogController
    }

    /**
     * Returning true lets the controller dismiss the dialog.
     */
    override fun onDiscardClick(dialogController: FullScreenDialogController): Boolean {
        // Do nothing
        return true
    }

    override fun onConfirmClick(dialogController: FullScreenDialogController): Boolean {
        getDistrict()
        // Returns true right after starting the search, without waiting for its result.
        return true
    }

    private fun subscribeToViewModel() {
        val viewModel = viewModel ?: return
        // Discard dialog when a district is selected
        viewModel.districtChangedEvent.observe(
            this,
            Observer { _ ->
                dialogController?.discard()
            }
        )
        // All three observers use the fragment as their lifecycle owner, so they stop receiving
        // events along with it.
        viewModel.errorEvent.observe(
            this,
            Observer { event ->
                val error = event.handle() ?: return@Observer
                Dialogs.display(context, error, parentFragmentManager)
            }
        )
        viewModel.viewStateLiveData.observe(
            this,
            Observer { state ->
                if (state == null) return@Observer
                statefulLayout?.transition(state)
            }
        )
    }

    private fun getDistrict() {
        view?.let { it.hideKeyboard() }
        AuthenticationHelper.configureAnalyticsUserProperties(
            districtCode = null,
            districtState = null
        )
        val serverAddress = serverAddressInput?.text.toString()
        // Saves the address as the last district with a null code, because this lookup knows only
        // the URL.
        AppUtils.setLastDistrict(context = context, code = null, url = serverAddress)
        viewModel?.districtByUrl(serverAddress)
        AnalyticsUtils.recordSearch(fragment = this, searchTerm = serverAddress)
    }
}
