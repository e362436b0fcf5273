/*
 * Shows dashboard widgets from a DashboardViewModel that is shared at activity scope, and
 * refreshes them with a swipe that syncs the student repository. Observers are registered in
 * onCreate, before any view exists, so they reach views only through nullable fields that
 * onCreateView fills in. Each current-student emission rebuilds the edit-dashboard popup, marking
 * features the school disabled. The options menu opens that popup, toggles write preferences
 * through the view model, and a trending-grade toggle restarts the activity. Leftover log, support
 * and profile-image files in old storage locations are deleted along the way.
 */
package com.galrator.portal.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.AutoTransition
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galrator.common.extensions.getOldLastRunLogFile
import com.galrator.common.extensions.getOldLogFile
import com.galrator.common.extensions.getOldProfileImage
import com.galrator.common.extensions.getOldSupportInfoFile
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.portal.R
import com.galrator.portal.databinding.FragmentDashboardBinding
import com.galrator.portal.ui.dashboard.widgets.WidgetType
import com.galrator.portal.utils.Loadable
import com.galrator.powerdata.repositories.LoginType
import com.galrator.powerdata.utils.StudentPreferences
import com.galrator.powerui.fragments.BaseFragment
import com.galrator.powerui.views.ImageToolbar
import com.galrator.powerui.views.setSupportActionBar
import com.galrator.powerui.views.state.StatefulFrameLayout
import com.galrator.powerui.views.state.StatefulLayout

/**
 * A fragment that displays the user's dashboard widgets and provides a pane for
 * editing which widgets should be displayed or hidden.
 */
class DashboardFragment : BaseFragment(), Loadable {

    /**
     * Handed to the data binding so the layout can call back into the fragment.
     */
    class EventHandler(private val fragment: DashboardFragment) {
        fun onClickMealBalance() {

        }
    }

    private val eventHandler = EventHandler(this)
    /**
     * Looked up with requireActivity(), so the instance and its LiveData are shared by everything
     * in the same activity; lazy because requireActivity() throws before the fragment is attached.
     */
    private val viewModel: DashboardViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(DashboardViewModel::class.java)
    }
    /**
     * Created on first access, which is in onViewCreated.
     */
    private val adapter by lazy { DashboardRecyclerViewAdapter(this, viewModel) }

    /**
     * These view references are null until onCreateView runs, so observer updates that arrive
     * earlier become no-ops through the null-safe calls.
     */
    private var dashboardWidgetRecyclerView: RecyclerView? = null
    /**
     * Stays null until the first current-student emission, so tapping the edit action before then
     * does nothing.
     */
    private var editDashboardPopupWindow: EditDashboardPopupWindow? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var statefulLayout: StatefulFrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate rather than after the view exists, so the observers below are tied to
        // the fragment's lifecycle, not the view's.
        subscribeToViewModel()
        setHasOptionsMenu(true)
        deleteOldLogFileFromExternalStorage()
        // With the Pearson REST login type and no stored username, the user is told to sign out
        // and back in; the button only dismisses the dialog.
        if (powerData.loginRepository.username == null && powerData.loginRepository.loginType == LoginType.PEARSON_REST) {
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(resources.getString(R.string.please_sign_out_of_the_app_and_sign_back_in))
                .setPositiveButton(com.galrator.common.R.string.global_ok) { _, _ ->
                }.show()
        }
        exitTransition = AutoTransition()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Paired with startPostponedEnterTransition in the pre-draw callback below, so the
        // transition waits until the list has laid out.
        postponeEnterTransition()
        val binding = FragmentDashboardBinding.inflate(inflater, container, false)
        val view = binding.root
        binding.eventHandler = eventHandler
        binding.viewModel = viewModel
        // Lets LiveData used in binding expressions update the layout while the fragment is
        // active.
        binding.lifecycleOwner = this
        dashboardWidgetRecyclerView = binding.dashboardWidgetRecyclerView
        refreshLayout = binding.refreshLayout
        statefulLayout = binding.statefulLayout
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dashboardWidgetRecyclerView?.setHasFixedSize(true)
        dashboardWidgetRecyclerView?.layoutManager = LinearLayoutManager(activity)
        dashboardWidgetRecyclerView?.adapter = adapter

        // This only starts a sync; the spinner is turned off through onLoadingChanged when loading
        // ends.
        refreshLayout?.setOnRefreshListener { powerData.studentRepository.sync() }

        val imageToolbar = view.findViewById<ImageToolbar>(R.id.imageToolbar)

        imageToolbar?.toolbar?.title = resources.getString(com.galrator.common.R.string.global_dashboard)

        // Requires the inflated layout to contain imageToolbar, because the !! throws if it is
        // missing.
        activity?.let {
            it.setSupportActionBar(imageToolbar!!)
        }

        (view.parent as? ViewGroup)?.doOnPreDraw {
            startPostponedEnterTransition()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_dashboard_fragment, menu)
        // The edit icon is tinted white using the activity theme, or no theme if the fragment is
        // detached.
        menu.findItem(R.id.action_edit_dashboard)?.icon?.setTint(
            ResourcesCompat.getColor(resources, com.galrator.powerui.R.color.white, activity?.theme)
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_edit_dashboard -> {
                // The popup is anchored to the window's root view.
                editDashboardPopupWindow?.showAsToolbarMenu(requireActivity().window.decorView.rootView)
                AnalyticsUtils.recordScreenView(
                    this,
                    AnalyticsUtils.ScreenName.EditDashboard.name
                )
                // Returning true consumes the edit action; other items fall through as unhandled.
                true
            }
            else -> false
        }
    }

    private fun subscribeToViewModel() {
        // Passes this fragment as the Loadable that receives loading changes.
        subscribeToSyncLoadingNotifications(powerData, this)

        viewModel.currentStudentLiveData.observe(this, viewModel.getRefreshPreferenceObserver())

        // The adapter is read from the RecyclerView rather than the lazy property, so nothing is
        // created or updated before the list is attached; it!! throws if a null value is emitted.
        viewModel.showAnnouncementsLiveData.observe(this) {
            val adapter =
                (dashboardWidgetRecyclerView?.adapter as? DashboardRecyclerViewAdapter)
            adapter?.updateWidgetList(WidgetType.ANNOUNCEMENTS, it!!)
        }

        // Each flag defaults to false when the student or school is null. For example, a school
        // with disabledGPA = true maps the GPA label to true.
        viewModel.currentStudentLiveData.observe(this) { student ->


            val disabledFeatures = mapOf(
                context?.getString(com.galrator.common.R.string.global_gpa) to (student?.school?.disabledGPA
                    ?: false),
                context?.getString(R.string.ios_meal_balance) to (student?.school?.disabledMeals
                    ?: false),
                context?.getString(R.string.ios_fees) to (student?.school?.disabledFees ?: false)
            )
            // Replaces any previous popup, so its items always reflect the latest student.
            createEditDashboardPopupWindow(viewModel, disabledFeatures)
            // Runs only when the student has a guid.
            student?.guid?.let { deleteOldProfilePicFromExternalStorage(it) }
        }
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        // Mirrors sync loading into the pull-to-refresh spinner.
        refreshLayout?.isRefreshing = isLoading
    }

    override fun getStatefulLayout(): StatefulLayout? = statefulLayout

    private fun createEditDashboardPopupWindow(
        dashboardViewModel: DashboardViewModel,
        disabledFeatures: Map<String?, Boolean>
    ) {
        // The lambda runs for every toggle and stores the preference through the view model before
        // any restart.
        editDashboardPopupWindow = EditDashboardPopupWindow(
            requireContext(),
            makeEditDashboardItems(dashboardViewModel, disabledFeatures),
            this
        ) { preference, isChecked ->
            viewModel.setPreference(preference, isChecked)

            if (preference == StudentPreferences.Preference.SHOW_TRENDING_GRADE) {
                // Refresh activity to account for changes made to trending grade preferences
                val intent = requireActivity().intent
                // The same launch intent is captured before finish, so the activity restarts in
                // its current configuration.
                requireActivity().finish()
                requireActivity().startActivity(intent)
            }
        }
    }

    /**
     * Only the GPA entry reads disabledFeatures, looked up by the same localized string used as
     * its key; if the labels differ, the lookup yields null. The other two entries are never
     * disabled and have an empty disabled message.
     */
    private fun makeEditDashboardItems(
        dashboardViewModel: DashboardViewModel,
        disabledFeatures: Map<String?, Boolean>
    ): List<EditDashboardItem> {
        return listOf(
            EditDashboardItem(
                StudentPreferences.Preference.SHOW_GPA,
                dashboardViewModel.showGpaLiveData,
                context?.getString(com.galrator.common.R.string.global_gpa),
                disabledFeatures[context?.getString(com.galrator.common.R.string.global_gpa)],
                resources.getString(com.galrator.common.R.string.global_gpa_disabled_by_school)
            ),
            EditDashboardItem(
                StudentPreferences.Preference.SHOW_ANNOUNCEMENTS,
                dashboardViewModel.showAnnouncementsLiveData,
                context?.getString(R.string.ios_school_bulletin),
                false,
                ""
            ),
            EditDashboardItem(
                StudentPreferences.Preference.SHOW_TRENDING_GRADE,
                dashboardViewModel.showTrendingGradeLiveData,
                context?.getString(R.string.ios_school_tending_grade),
                false,
                ""
            )
        )
    }

    /**
     * Each file is deleted only if the activity is present and the file exists; the result of
     * delete() is ignored.
     */
    private fun deleteOldLogFileFromExternalStorage() {
        val oldLogFile = activity?.getOldLogFile()
        val oldLastRunLog = activity?.getOldLastRunLogFile()
        val oldSupportInfo = activity?.getOldSupportInfoFile()

        if (oldLogFile != null && oldLogFile.exists()) {
            oldLogFile.delete()
        }

        if (oldLastRunLog != null && oldLastRunLog.exists()) {
            oldLastRunLog.delete()
        }

        if (oldSupportInfo != null && oldSupportInfo.exists()) {
            oldSupportInfo.delete()
        }
    }

    /**
     * Removes the profile image stored at the old location for the given student guid, if one
     * exists.
     */
    private fun deleteOldProfilePicFromExternalStorage(studentGuid: String) {
        val oldProfilePic = activity?.getOldProfileImage(studentGuid)
        if (oldProfilePic != null && oldProfilePic.exists()) {
            oldProfilePic.delete()
        }
    }
}
