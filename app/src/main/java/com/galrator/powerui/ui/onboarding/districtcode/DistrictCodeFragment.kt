/*
 * Starts onboarding. The fragment inflates its binding, gives the layout an EventHandler for
 * clicks and the shared onboarding view model, and observes three streams from that model.
 * District changes navigate to authentication, error events show a dialog, and view states drive
 * the stateful layout. Continue never gets a district back directly: it asks the view model to
 * look one up, and the result arrives later through districtChangedEvent.
 */
package com.galrator.powerui.ui.onboarding.districtcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.galrator.common.extensions.nonNull
import com.galrator.powerui.EdgeToEdge
import com.galrator.powerui.R
import com.galrator.powerui.databinding.FragmentDistrictCodeBinding
import com.galrator.powerui.fragments.BaseFragment
import com.galrator.powerui.utils.Dialogs
import com.galrator.powerui.utils.HoneyBadger
import com.galrator.powerui.utils.extensions.hideKeyboard
import com.galrator.powerui.utils.extensions.navigateSafe
import com.galrator.powerui.views.state.StatefulLayout

/**
 * The start of onboarding: the district's code is typed here (or found through the find-district
 * sheet), looked up, and a found district leads on to the sign-in screen.
 */
class DistrictCodeFragment : BaseFragment() {

    /**
     * EventHandler holds the fragment, so layout click expressions reach the fragment's view
     * model, activity and fragment managers through it.
     */
    private val eventHandler = EventHandler(this)
    /**
     * This is nullable because observers outlive the view, so getStatefulLayout and the view-state
     * observer reach it through safe calls.
     */
    private var binding: FragmentDistrictCodeBinding? = null

    class EventHandler(private val fragment: DistrictCodeFragment) {
        fun onClickLogo() {
            HoneyBadger.poke(fragment.activity)
        }

        fun onClickFindDistrictCode() {
            // The sheet is shown on the parent fragment manager, next to this fragment rather than
            // inside it.
            FindDistrictCodeBottomSheetFragment().show(fragment.parentFragmentManager, null)
        }

        fun onClickContinue() {
            fragment.view?.hideKeyboard()
            // The code is read from the view model's live data, and when that holds no value
            // nothing is looked up.
            val code = fragment.onboardingViewModel.districtCodeLiveData.value ?: return
            fragment.onboardingViewModel.districtByCode(code)
        }

        fun onClickNeedAccount() {
            Dialogs.display(
                fragment.context,
                title = fragment.getString(R.string.onboarding_districtcode_need_account_title),
                message = fragment.getString(R.string.onboarding_districtcode_need_account_message)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdge.enable(requireActivity())
        // Observers are registered in onCreate with the fragment as owner. They therefore survive
        // view recreation and are not added again each time the view is rebuilt.
        subscribeToViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentDistrictCodeBinding.inflate(inflater, container, false)
        binding.eventHandler = eventHandler
        binding.viewModel = onboardingViewModel
        // A lifecycle owner lets LiveData used in the layout's expressions update the views.
        binding.lifecycleOwner = this
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onboardingViewModel.onDistrictCodeFragmentCreated()
    }

    override fun getStatefulLayout(): StatefulLayout? = binding?.statefulLayout

    private fun subscribeToViewModel() {
        // A district found by code, by search, by server address or from the recent list leads on
        // to sign in.
        onboardingViewModel.districtChangedEvent.observe(this, { event ->
            event.handle() ?: return@observe
            findNavController().navigateSafe(R.id.action_districtCodeFragment_to_authenticationFragment)
        })

        onboardingViewModel.errorEvent.observe(this, { event ->
            val error = event.handle() ?: return@observe
            // The dialog is shown on the parent fragment manager, the same one the find-district
            // sheet uses.
            Dialogs.display(context, error, parentFragmentManager)
        })

        onboardingViewModel.viewStateLiveData.nonNull().observe(this, { viewState ->
            binding?.statefulLayout?.transition(viewState)
        })
    }
}
