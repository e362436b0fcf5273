/*
 * Shows one class section's details for a chosen term: a data-bound header, a tab layout that
 * switches a single recycler view between assignments, attendance and standards, and a term
 * selector popup. onCreate configures the view model from the navigation arguments, routes adapter
 * clicks to EventHandler and feeds the term list into the popup. onCreateView inflates the binding
 * and stores the view references that onViewCreated and later callbacks rely on. Choosing a term
 * reconfigures the view model, rebinds the header and reloads the current tab. The MotionLayout's
 * end state is kept in the view model so a recreated view reopens the same way.
 */
package com.galrator.portal.ui.classdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.app.SharedElementCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.TransitionInflater
import com.google.android.material.tabs.TabLayout
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.common.utils.AppUtils
import com.galrator.common.utils.EmailUtils
import com.galrator.portal.R
import com.galrator.portal.databinding.FragmentClassDetailsBinding
import com.galrator.powerdata.models.Assignment
import com.galrator.powerdata.models.StandardGrade
import com.galrator.powerui.adapters.base.SectionDividerDecoration
import com.galrator.powerui.fragments.BaseFragment
import com.galrator.powerui.utils.extensions.navigateSafe
import com.galrator.powerui.views.popup.TermSelectorPopupWindow

class ClassDetailsFragment : BaseFragment(false) {

    /**
     * The layout gets this handler as its eventHandler variable, and the adapter click lambdas
     * also call it. It reaches the fragment's args, view model and popup through their internal
     * visibility.
     */
    class EventHandler(
        private val fragment: ClassDetailsFragment
    ) {

        fun onClickClose() {
            fragment.findNavController().popBackStack()
        }

        fun onClickTeacherComment() {
            // Nothing happens when there is no selected term, no final grade or no teacher
            // comment.
            val teacherComment = fragment.viewModel.term?.finalGrade?.teacherComment ?: return
            ClassDetailsFragmentDirections.actionClassDetailsFragmentToClassDetailsTeacherCommentFragment(
                fragment.args.sectionGuid,
                fragment.args.termGuid,
                teacherComment
            ).let(fragment.findNavController()::navigateSafe)
        }

        fun onClickEmailTeacher() {
            val context = fragment.context ?: return
            // Without an attached context or a teacher email the method returns early, so no
            // analytics event is recorded either.
            val teacherEmail = fragment.viewModel.section?.teacher?.email ?: return
            EmailUtils.createIntent(context, arrayOf(teacherEmail))
            AnalyticsUtils.recordButton(AnalyticsUtils.Button.EmailTeacherButton.name)
        }

        fun onClickAssignment(assignment: Assignment) {
            ClassDetailsFragmentDirections.actionClassDetailsFragmentToAssignmentNavGraph(
                assignment.guid
            ).let(fragment.findNavController()::navigateSafe)
        }

        fun onClickTermSelector() {
            // The anchor is looked up from the root of the whole view hierarchy rather than from
            // the fragment's own view.
            fragment.termSelectorPopupWindow.showAsDropDown(fragment.view?.rootView?.findViewById(R.id.termSelectorButton))
            AnalyticsUtils.recordButton(AnalyticsUtils.Button.TermSelectorButton.name)
        }

        fun onClickStandards(standards: StandardGrade) {
            // A missing comment or grade gets placeholder text, for example a null grade is sent
            // as "NA", but a missing title cancels the navigation. The title fills both of the
            // first two arguments.
            val standardDescription = standards.teacherComment ?: "No Comments"
            val standardGrade = standards.grade ?: "NA"
            val standardTitle = standards.title ?: return

            ClassDetailsFragmentDirections.actionClassDetailsFragmentToStandardsFragment(
                standardTitle, standardTitle, standardDescription, standardGrade
            ).let(fragment.findNavController()::navigateSafe)
        }

    }

    /**
     * This is created with the fragment, so it already exists when onCreateView hands it to the
     * binding.
     */
    private val eventHandler = EventHandler(this)

    internal val args: ClassDetailsFragmentArgs by navArgs()
    /**
     * The view model is scoped to this fragment, so it keeps its state while the view is destroyed
     * and rebuilt.
     */
    internal val viewModel by lazy {
        ViewModelProviders.of(this).get(ClassDetailsViewModel::class.java)
    }
    /**
     * The adapter reads its rows from the view model and does not hold a copy of the data.
     */
    private val adapter by lazy {
        ClassDetailsRecyclerViewAdapter(viewModel)
    }
    /**
     * The popup is lazy because requireContext only works once the fragment is attached. Picking a
     * term keeps the same section, rebinds every header expression and reloads whichever tab is
     * selected.
     */
    internal val termSelectorPopupWindow by lazy {
        TermSelectorPopupWindow(requireContext()) { term ->
            viewModel.configure(args.sectionGuid, term.guid)
            binding?.invalidateAll()
            refreshAdapter(tabLayout.selectedTabPosition)
        }
    }
    /**
     * Assigned in onCreateView. The popup callback treats it as nullable.
     */
    private var binding: FragmentClassDetailsBinding? = null
    /**
     * These lateinit views are assigned in onCreateView and must not be touched before it runs.
     */
    private lateinit var content: MotionLayout
    private lateinit var recyclerView: RecyclerView
    lateinit var tabLayout: TabLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must be configured before the first refresh. Assignments is the default,
        // matching tab 0.
        viewModel.configure(args.sectionGuid, args.termGuid)
        adapter.refresh(ClassDetailsRecyclerViewAdapter.DataType.ASSIGNMENTS)

        adapter.assignmentClickHandler = { _, assignment ->
            eventHandler.onClickAssignment(assignment)
        }

        adapter.standardClickHandler = { _, standards ->
            eventHandler.onClickStandards(standards)
        }

        // The observer uses the fragment as its lifecycle owner, not the view, so it stays active
        // while the view is recreated. The current term's label goes to the popup along with the
        // list.
        viewModel.termsLiveData.observe(this, Observer { terms ->
            termSelectorPopupWindow.submitList(viewModel.term?.label, terms)
        })
        setEnterSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(
                names: MutableList<String>?,
                sharedElements: MutableMap<String, View>?
            ) {
                super.onMapSharedElements(names, sharedElements)
                // Only a leaving fragment changes the mapping. On entry the framework's default
                // mapping is kept.
                if (!isRemoving) return

                if (sharedElements == null) return

                // If any of the three views or their transition names is missing, the method
                // returns and leaves the mapping unchanged.
                val grade = view?.findViewById<AppCompatTextView>(R.id.gradeTextView) ?: return
                val progress =
                    view?.findViewById<ProgressBar>(R.id.percentageProgressBar) ?: return
                val percentage =
                    view?.findViewById<AppCompatTextView>(R.id.percentageTextView) ?: return

                val gradeTransition = grade.transitionName ?: return
                val progressTransition = progress.transitionName ?: return
                val percentageTransition = percentage.transitionName ?: return

                // Visibility is forced so these views take part in the transition even if the
                // layout had hidden them.
                grade.visibility = View.VISIBLE
                progress.visibility = View.VISIBLE
                percentage.visibility = View.VISIBLE

                // Each entry is keyed by the view's own transition name and replaces any view the
                // framework had mapped to that name.
                sharedElements[gradeTransition] = grade
                sharedElements[progressTransition] = progress
                sharedElements[percentageTransition] = percentage
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The shared element transition is set again each time a view is created.
        sharedElementEnterTransition = TransitionInflater.from(requireContext())
            .inflateTransition(com.galrator.powerui.R.transition.details_transition)

        // The binding is kept so the term popup can rebind it. The root is not attached here
        // because the fragment manager attaches it.
        return FragmentClassDetailsBinding.inflate(inflater, container, false).also {
            binding = it
            it.eventHandler = eventHandler
            it.viewModel = viewModel
            it.lifecycleOwner = this
            tabLayout = it.tabLayout
            recyclerView = it.recyclerView
            content = it.content
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureTabLayout()
        // The listener only reacts to later selections, so the list is loaded here for the tab
        // that is already selected.
        refreshAdapter(tabLayout.selectedTabPosition)

        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(SectionDividerDecoration(recyclerView.context))

        // Only completed transitions are recorded: the end state saves 1 and the start state saves
        // 0. Progress in between is never stored.
        content.setTransitionListener(object : MotionLayout.TransitionListener {

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                if (currentId == R.id.end) {
                    viewModel.contentMotionLayoutProgress = 1f
                } else if (currentId == R.id.start) {
                    viewModel.contentMotionLayoutProgress = 0f
                }
            }

            override fun onTransitionTrigger(
                p0: MotionLayout?,
                p1: Int,
                p2: Boolean,
                p3: Float
            ) {
            }

            override fun onTransitionChange(p0: MotionLayout?, p1: Int, p2: Int, p3: Float) {
            }

            override fun onTransitionStarted(p0: MotionLayout?, p1: Int, p2: Int) {}
        })
        // This restores the last completed state saved by the listener above.
        content.progress = viewModel.contentMotionLayoutProgress
        enterTransition = Fade()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a fragment field that outlives the view, so it is detached from the old
        // recycler view here.
        recyclerView.adapter = null
    }

    private fun configureTabLayout() {
        // The selected-tab indicator and every tab icon take the section classification's end
        // colour. Each icon's tint is a state list built from that colour and gray.
        val sectionClassification = viewModel.makeSectionClassification()
        val sectionClassificationColor =
            sectionClassification.makeEndColor(context)

        tabLayout.setSelectedTabIndicatorColor(sectionClassificationColor)

        // set tab layout colors
        (0 until tabLayout.tabCount).forEach { tabIndex ->
            tabLayout.getTabAt(tabIndex)?.let { tab ->
                tab.icon?.let { icon ->
                    icon.setTintList(
                        AppUtils.colorStateList(
                            requireContext(),
                            sectionClassificationColor,
                            com.galrator.powerui.R.color.gray
                        )
                    )
                }
            }
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Position 0 is logged as the assignments tab and 1 as the attendance tab. Any
                // other position is logged as the standards tab.
                when (tab?.position) {
                    0 -> {
                        AnalyticsUtils.recordScreenView(
                            this@ClassDetailsFragment,
                            AnalyticsUtils.ScreenName.ClassDetailsAssignmentsTab.name
                        )
                    }
                    1 -> {
                        AnalyticsUtils.recordScreenView(
                            this@ClassDetailsFragment,
                            AnalyticsUtils.ScreenName.ClassDetailsAttendanceTab.name
                        )
                    }
                    else -> {
                        AnalyticsUtils.recordScreenView(
                            this@ClassDetailsFragment,
                            AnalyticsUtils.ScreenName.ClassDetailsStandardsTab.name
                        )
                    }
                }
                refreshAdapter(tab?.position)
            }
        })
    }

    /**
     * Position 1 shows attendance and 2 shows standards. Anything else, including 0, null or 3,
     * falls back to assignments.
     */
    internal fun refreshAdapter(tabPosition: Int?) {
        when (tabPosition) {
            1 -> adapter.refresh(ClassDetailsRecyclerViewAdapter.DataType.ATTENDANCE)
            2 -> adapter.refresh(ClassDetailsRecyclerViewAdapter.DataType.STANDARDS)
            else -> adapter.refresh(ClassDetailsRecyclerViewAdapter.DataType.ASSIGNMENTS)
        }
    }

}
