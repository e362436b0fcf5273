/*
 * Shows the assignments behind one dashboard card, with the card kind taken from a navigation
 * argument and an optional three-tab bar for the status view. onCreateView turns the argument into
 * viewModel.cardType, hides the tabs for UPCOMING and RECENT, and records a screen view.
 * onViewCreated wires the list, click navigation and toolbar; once a student is present it sets
 * the title and, for other kinds, builds the tabs. Tab changes rewrite cardType, reload the
 * adapter and save the tab index in the view model, and leaving a tab or the view marks the
 * current type as viewed.
 */
package com.galrator.portal.ui.dashboard.widgets.assignments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.NavigationUI
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.TransitionInflater
import com.google.android.material.tabs.TabLayout
import com.galrator.common.R as CommonR
import com.galrator.common.utils.AccessibilityUtils.announce
import com.galrator.common.utils.AnalyticsUtils.ScreenName
import com.galrator.common.utils.AnalyticsUtils.recordScreenView
import com.galrator.common.utils.AppUtils.colorStateList
import com.galrator.portal.databinding.FragmentAssignmentsBinding
import com.galrator.powerdata.models.Assignment
import com.galrator.powerui.R
import com.galrator.powerui.fragments.BaseFragment
import com.galrator.powerui.utils.extensions.navigateSafe
import com.galrator.powerui.views.ImageToolbar
import com.galrator.powerui.views.setSupportActionBar
import timber.log.Timber

class AssignmentsFragment : BaseFragment(false) {

    /**
     * Scoped to this fragment's ViewModel store, so cardType and the saved tab index outlive a
     * recreated view.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(AssignmentsViewModel::class.java)
    }

    /**
     * Lazy, so it is first built in onViewCreated and is handed the same view model the fragment
     * uses.
     */
    private val adapter by lazy {
        AssignmentsSectionRecycleViewAdapter(viewModel)
    }

    private lateinit var binding: FragmentAssignmentsBinding
    /**
     * cardType must match an AssignmentsViewModel.Type constant name exactly, because valueOf
     * throws IllegalArgumentException for any other string.
     */
    private val args: AssignmentsFragmentArgs by navArgs()

    private lateinit var tabLayout: TabLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var imageToolbar: ImageToolbar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Set before the layout is inflated so that it applies to this fragment's entry.
        sharedElementEnterTransition = TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.details_transition)
        binding = FragmentAssignmentsBinding.inflate(inflater, container, false)
        val root = binding.root

        binding.viewModel = viewModel
        // Lets LiveData used by the layout bindings update the views.
        binding.lifecycleOwner = this

        tabLayout = binding.tabLayout
        recyclerView = binding.recyclerView
        imageToolbar = binding.imageToolbar

        // Get card type from passed argument
        viewModel.cardType = AssignmentsViewModel.Type.valueOf(args.cardType)

        // Configure the TabLayout depending on the Type passed by argument
        if (viewModel.cardType == AssignmentsViewModel.Type.UPCOMING ||
                viewModel.cardType == AssignmentsViewModel.Type.RECENT) {
            // Hide TabLayout
            tabLayout.visibility = View.GONE
        } else {
            // Show TabLayout
            tabLayout.visibility = View.VISIBLE
        }

        // Analytics
        when (viewModel.cardType) {
            AssignmentsViewModel.Type.UPCOMING -> {
                recordScreenView(this, ScreenName.UpcomingAssignments.name)
            }
            AssignmentsViewModel.Type.RECENT -> {
                recordScreenView(this, ScreenName.RecentAssignments.name)
            }
            // Only these three kinds are recorded here; the STATUS_* kinds are recorded by the tab
            // listener each time a tab is selected.
            AssignmentsViewModel.Type.STATUS -> {
                recordScreenView(this, ScreenName.AssignmentStatus.name)
            }
            else -> {}
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Configure the RecyclerView adapter
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter is a fragment field that outlives the view, so onDestroyView detaches it
        // again.
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))

        // Configure the clickable adapter handler
        adapter.assignmentClickHandler = { _, assignment: Assignment ->
            val action = AssignmentsFragmentDirections.actionAssignmentsFragmentToAssignmentNavGraph(assignment.guid)
            findNavController().navigateSafe(action)
        }

        // Configure the accessibility card name
        var assignmentCardName: String? = ""

        // Observe the current student
        viewModel.currentStudentLiveData.observe(viewLifecycleOwner) {
            // Check if student is selected
            if (it == null) {
                // With no student, the title and tabs are left as they were.
                return@observe
            }

            // Resolve the card name for the current type
            assignmentCardName = when (viewModel.cardType) {
                // Once configureTabLayout has run, cardType holds a STATUS_* value, so a later
                // emission for the status card takes the else branch.
                AssignmentsViewModel.Type.UPCOMING -> {
                    context?.resources?.getString(CommonR.string.global_upcoming_assignments)
                }
                AssignmentsViewModel.Type.RECENT -> {
                    context?.resources?.getString(CommonR.string.global_recent_assignments)
                }
                AssignmentsViewModel.Type.STATUS -> {
                    context?.resources?.getString(CommonR.string.global_assignment_status)
                }
                else -> {
                    context?.resources?.getString(CommonR.string.global_assignments)
                }
            }

            // Accessibility card name
            announce(context, assignmentCardName)
            // The view lifecycle is not started when the observer is registered, so the title
            // assignment after it runs first with the empty starting value, and this line replaces
            // it once an emission arrives.
            imageToolbar.toolbar.title = assignmentCardName

            // Configure and select default tab
            if (viewModel.cardType != AssignmentsViewModel.Type.UPCOMING &&
                    viewModel.cardType != AssignmentsViewModel.Type.RECENT) {
                // Runs again on every non-null student emission; configureTabLayout clears old
                // listeners first so they do not pile up.
                configureTabLayout()
            }
        }

        // Configure ImageToolbar and support action bar
        imageToolbar.toolbar.title = assignmentCardName
        activity?.setSupportActionBar(imageToolbar)

        // Configure the navigation controller
        NavigationUI.setupWithNavController(imageToolbar.toolbar, findNavController())

        // Applies when the fragment's view enters.
        enterTransition = Fade()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // cardType may by now be a STATUS_* value set by the tabs, so the type of the last shown
        // tab is the one marked.
        viewModel.markAsViewed(viewModel.cardType)
        // Drops the destroyed RecyclerView's hold on the adapter.
        recyclerView.adapter = null
    }

    private fun configureTabLayout() {
        // Configure and select default tab
        tabLayout.clearOnTabSelectedListeners()
        // The index is stored as a string; null, meaning no tab saved yet, gives tab 0. For
        // example, a saved "2" selects the third tab.
        val selectedTab = viewModel.lastTabSelectedAssignmentStatus?.toInt() ?: 0
        // The listener is attached only at the end of this method, so this selection fires no
        // onTabSelected: no refresh and no tab analytics come from it. An index out of range
        // returns null, and the selection stays as it is.
        tabLayout.getTabAt(selectedTab)?.select()

        // Tab layout color indicator
        when (tabLayout.selectedTabPosition) {
            // Mirrors the listener's mapping by hand, because it is not attached yet. A saved "1"
            // gives the incomplete colour and STATUS_INCOMPLETE, and -1 (no tabs) falls to else.
            0 -> {
                tabLayout.setSelectedTabIndicatorColor(context?.getColor(R.color.assignment_status_no_missing) ?: 0)
                viewModel.cardType = AssignmentsViewModel.Type.STATUS_MISSING
            }
            1 -> {
                tabLayout.setSelectedTabIndicatorColor(context?.getColor(R.color.assignment_status_no_incomplete) ?: 0)
                viewModel.cardType = AssignmentsViewModel.Type.STATUS_INCOMPLETE
            }
            2 -> {
                tabLayout.setSelectedTabIndicatorColor(context?.getColor(R.color.assignment_status_no_late) ?: 0)
                viewModel.cardType = AssignmentsViewModel.Type.STATUS_LATE
            }
            else -> {
                tabLayout.setSelectedTabIndicatorColor(context?.getColor(R.color.assignment_status_no_missing) ?: 0)
                viewModel.cardType = AssignmentsViewModel.Type.STATUS_MISSING
            }
        }

        // Tab layout Icon Tint List
        tabLayout.getTabAt(0)?.icon?.setTintList(
            colorStateList(
                requireContext(),
                context?.getColor(R.color.assignment_status_no_missing) ?: 0,
                R.color.gray
            )
        )
        // Like tab 0, tabs 1 and 2 get their status colour paired with gray; a missing tab or icon
        // is skipped by the safe calls.
        tabLayout.getTabAt(1)?.icon?.setTintList(
            colorStateList(
                requireContext(),
                context?.getColor(R.color.assignment_status_no_incomplete) ?: 0,
                R.color.gray
            )
        )
        tabLayout.getTabAt(2)?.icon?.setTintList(
            colorStateList(
                requireContext(),
                context?.getColor(R.color.assignment_status_no_late) ?: 0,
                R.color.gray
            )
        )

        // Added last, so only selections made by the user or later code reach it.
        tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // The order is reload, save the index, then set the colour and cardType. A null tab
            // yields a null position, which refreshAdapter and the when below both treat as the
            // missing tab.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                Timber.d("Selected tab: ${tab?.position}")

                // Refresh adapter with a new list of Assignments
                refreshAdapter(tab?.position)

                // Remember the selected tab
                viewModel.lastTabSelectedAssignmentStatus = tab?.position.toString()

                // Tab layout color indicator
                when (tab?.position) {
                    // Index 1 is the incomplete tab, matching refreshAdapter and the colour used
                    // in configureTabLayout.
                    1 -> {
                        tabLayout.setSelectedTabIndicatorColor(context?.getColor(R.color.assignment_status_no_incomplete) ?: 0)
                        viewModel.cardType = AssignmentsViewModel.Type.STATUS_INCOMPLETE

                        // Analytics
                        recordScreenView(this@AssignmentsFragment, ScreenName.AssignmentStatusIncompleteTab.name)
                    }
                    // Index 2 is the late tab.
                    2 -> {
                        tabLayout.setSelectedTabIndicatorColor(context?.getColor(R.color.assignment_status_no_late) ?: 0)
                        viewModel.cardType = AssignmentsViewModel.Type.STATUS_LATE

                        // Analytics
                        recordScreenView(this@AssignmentsFragment, ScreenName.AssignmentStatusLateTab.name)
                    }
                    else -> {
                        // Covers index 0 and a null tab, both mapped to STATUS_MISSING.
                        tabLayout.setSelectedTabIndicatorColor(context?.getColor(R.color.assignment_status_no_missing) ?: 0)
                        viewModel.cardType = AssignmentsViewModel.Type.STATUS_MISSING

                        // Analytics
                        recordScreenView(this@AssignmentsFragment, ScreenName.AssignmentStatusMissingTab.name)
                    }
                }
            }
            // TabLayout calls this for the old tab before onTabSelected for the new one, so
            // cardType still holds the type of the tab being left.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Mark the current type as viewed
                viewModel.markAsViewed(viewModel.cardType)
            }
            // Tapping the current tab again does not reload the list.
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * Repeats the position-to-type mapping used in the listener and in configureTabLayout, so
     * changing tab order means changing all three. Null or out-of-range positions load
     * STATUS_MISSING.
     */
    private fun refreshAdapter(tabPosition: Int?) {
        when (tabPosition) {
            0 -> {
                adapter.refresh(AssignmentsViewModel.Type.STATUS_MISSING)
            }
            1 -> {
                adapter.refresh(AssignmentsViewModel.Type.STATUS_INCOMPLETE)
            }
            2 -> {
                adapter.refresh(AssignmentsViewModel.Type.STATUS_LATE)
            }

            else -> adapter.refresh(AssignmentsViewModel.Type.STATUS_MISSING)
        }
    }
}
