/*
 * Shows the details of one assignment, chosen by the guid passed in the navigation arguments,
 * which keys the view model. onCreate subscribes to the view model's assignment LiveData,
 * onCreateView inflates the layout and caches its views in nullable fields, and onViewCreated sets
 * up the toolbar, the badge list's layout manager and the first accessibility focus. Each non-null
 * assignment the LiveData emits marks that assignment as viewed, rebuilds the badge adapter, fills
 * the texts, shows or hides the description and comment sections, and rebuilds the container's
 * spoken description.
 */
package com.galrator.portal.ui.assignment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.NavigationUI
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galrator.common.R as AppSharedR
import com.galrator.portal.R as PortalR
import com.galrator.powerdata.models.Assignment
import com.galrator.powerui.R as AppUiR
import com.galrator.powerui.fragments.BaseFragment
import com.galrator.powerui.utils.Grades
import com.galrator.powerui.utils.Localization
import com.galrator.powerui.viewmodels.BaseViewModelFactory
import com.galrator.powerui.views.ImageToolbar
import com.galrator.powerui.views.setSupportActionBar
import com.galrator.powerui.views.web.TeacherCommentView

class AssignmentFragment : BaseFragment() {

    private lateinit var imageToolbar: ImageToolbar
    private val args: AssignmentFragmentArgs by navArgs()
    /**
     * Lazy, so the factory first runs on use in onCreate and reads the assignment guid from the
     * navigation arguments at that point.
     */
    private val viewModel: AssignmentViewModel by lazy {
        ViewModelProviders.of(this, BaseViewModelFactory {
            AssignmentViewModel(
                args.assignmentGuid
            )
        }).get(AssignmentViewModel::class.java)
    }

    /**
     * These fields stay null until onCreateView runs, so the observer writes to them through safe
     * calls.
     */
    private var assignmentContainer: ConstraintLayout? = null
    private var assignmentDescriptionContainer: LinearLayout? = null
    private var assignmentDescriptionView: TeacherCommentView? = null
    private var dueTextView: TextView? = null
    private var gradeTextView: TextView? = null
    private var pointsTextView: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var sectionAndCategoryTextView: TextView? = null
    private var teacherCommentContainer: LinearLayout? = null
    private var teacherCommentView: TeacherCommentView? = null
    private var titleTextView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The observer is bound to the fragment's lifecycle, so LiveData delivers values only
        // while the fragment is at least started, which is after onCreateView has filled the view
        // fields.
        viewModel.assignmentLiveData.observe(this, Observer { assignment ->
            if (assignment == null) return@Observer
            // A fragment that is detached from its host has no context, so the update is skipped.
            val context = this.context ?: return@Observer

            powerData.itemStateRepository.setViewed(assignment.guid)

            // A new adapter is built for each emission because the adapter fixes its badge list
            // when it is constructed; the list is hidden when the assignment has no badges.
            AssignmentAttributesRecyclerViewAdapter(assignment).apply {
                recyclerView?.adapter = this
                recyclerView?.visibility = if (itemCount == 0) GONE else VISIBLE
                recyclerView?.contentDescription =
                    context.getString(AppSharedR.string.global_marked_as)
            }

            dueTextView?.text = Localization.getDueLabel(resources, assignment)
            gradeTextView?.text = assignment.score
            pointsTextView?.text = Grades.makePointsLabel(context, assignment)
            titleTextView?.text = assignment.title

            if (sectionAndCategoryTextView != null)
                sectionAndCategoryTextView?.text =
                    "${assignment.section?.name} - ${assignment.category}"

            configureAssignmentContainerContentDescription(context, assignment)

            // The description and the comment are copied to local values so the null checks
            // smart-cast them before loadData; a null value hides its whole container.
            val descriptionValue = assignment.descriptionValue
            if (descriptionValue != null) {
                assignmentDescriptionContainer?.visibility = VISIBLE
                assignmentDescriptionView?.loadData(descriptionValue)
            } else {
                assignmentDescriptionContainer?.visibility = GONE
            }

            val teacherComment = assignment.teacherComment
            if (teacherComment != null) {
                teacherCommentContainer?.visibility = VISIBLE
                teacherCommentView?.loadData(teacherComment)
            } else {
                teacherCommentContainer?.visibility = GONE
            }

            // Without a section, the toolbar keeps whatever classification it already had.
            assignment.section?.let { imageToolbar.classification = it.sectionClassifier() }
        })
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(PortalR.layout.fragment_assignment, container, false).apply {
            recyclerView = findViewById(AppUiR.id.recyclerView)
            dueTextView = findViewById(PortalR.id.dueTextView)
            gradeTextView = findViewById(PortalR.id.gradeTextView)
            pointsTextView = findViewById(PortalR.id.pointsTextView)
            titleTextView = findViewById(PortalR.id.titleTextView)
            sectionAndCategoryTextView = findViewById(PortalR.id.sectionAndCategoryTextView)

            assignmentDescriptionContainer = findViewById(PortalR.id.assignmentDescriptionContainer)
            teacherCommentContainer = findViewById(PortalR.id.teacherCommentContainer)
            assignmentContainer = findViewById(PortalR.id.assignmentContainer)
            assignmentDescriptionView = findViewById(PortalR.id.assignmentDescriptionView)
            teacherCommentView = findViewById(PortalR.id.teacherCommentView)

            imageToolbar = findViewById(PortalR.id.imageToolbar)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.setSupportActionBar(imageToolbar)
        // Lets the navigation controller set the toolbar's title and handle its up navigation.
        NavigationUI.setupWithNavController(imageToolbar.toolbar, findNavController())

        // Horizontal with reverse layout, so position 0 sits at the end edge. Combined with the
        // adapter's reversed list, the badges read from the start edge in the order the adapter
        // adds them, for example Late then Missing.
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true)

        // Move accessibility focus to the toolbar's first child
        imageToolbar.toolbar.getChildAt(0)?.apply {
            // Both focus event types are sent; if the toolbar has no children, getChildAt returns
            // null and nothing is sent.
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        }
    }

    /**
     * Joins, with commas, the parts a screen reader announces for the whole container: the title
     * and due label always, then the grade, points, class name and category only where they are
     * present. With only the title and due label, the result is "<title>, <due label>". A
     * non-empty score adds the grade word and the grade's accessibility label as one part.
     */
    private fun configureAssignmentContainerContentDescription(context: Context, assignment: Assignment) {
        var assignmentContentDescription = "${assignment.title}, ${Localization.getDueLabel(context.resources, assignment)}"
        if (!assignment.score.isNullOrEmpty())
            assignmentContentDescription += ", ${context.getString(AppSharedR.string.global_grade)} ${Grades.makeGradeAccessibilityLabel(
                context,
                assignment.score
            )}"

        // Each optional part is appended only when its helper returns a non-null label.
        Grades.makePointsAccessibilityLabel(
            context,
            assignment.pointsPossible,
            assignment.pointsEarned
        )?.let { assignmentContentDescription += ", $it" }

        Localization.getClassNameLabel(context.resources, assignment.section)?.let { assignmentContentDescription += ", $it" }
        Localization.getCategoryLabel(context.resources, assignment)?.let { assignmentContentDescription += ", $it" }

        assignmentContainer?.contentDescription = assignmentContentDescription
    }
}
