/*
 * Shows the student's classes as a grid in a RecyclerView, with rows from sectionsLiveData and
 * term columns from termLabelsLiveData. A sticky column, a sticky row and a sticky corner are
 * drawn as item decorations, and all of them share one Scroller with the layout manager. The
 * ViewModel observers are registered in onCreate, so the fields tied to the view are nullable and
 * are reached with safe calls. The section and student observers both end in
 * transitionOnLoadingFinished, which shows either the content or the first error message.
 * Pull-to-refresh starts a repository sync, and the Loadable callbacks turn the spinner off again.
 */
package com.galrator.portal.ui.classgrid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.galrator.portal.R
import com.galrator.powerui.fragments.BaseFragment
import com.galrator.powerui.utils.extensions.navigateSafe
import com.galrator.powerui.viewmodels.ClassGridViewModel
import com.galrator.powerui.views.ImageToolbar
import com.galrator.powerui.views.setSupportActionBar
import com.galrator.powerui.views.classgrid.sticky.ClassGridStickyColumn
import com.galrator.powerui.views.classgrid.sticky.ClassGridStickyCorner
import com.galrator.powerui.views.classgrid.sticky.ClassGridStickyDecoration
import com.galrator.powerui.views.classgrid.sticky.ClassGridStickyRow
import com.galrator.powerui.views.state.StatefulConstraintLayout
import com.galrator.powerui.views.state.StatefulLayout
import com.galrator.powerui.views.state.ViewState

import com.galrator.portal.utils.Loadable

class ClassGridFragment :
    BaseFragment(),
    Loadable {

    private val viewModel: ClassGridViewModel by lazy {
        ViewModelProviders.of(this).get(ClassGridViewModel::class.java)
    }

    /**
     * This one instance goes to the layout manager and to all three sticky decorations so they
     * agree on scroll offsets. The touch listener reads its horizontalOffset and verticalOffset.
     */
    private val scroller = ClassGridStickyDecoration.Scroller()

    private var rowAdapter: ClassGridRowAdapter? = null
    private var rowLayoutManager: ClassGridRowLayoutManager? = null
    private var stickyColumn: ClassGridStickyColumn? = null
    private var stickyRow: ClassGridStickyRow? = null
    private var stickyCorner: ClassGridStickyCorner? = null

    /**
     * This flag and noClasses are set by different observers but read together in
     * getErrorMessages. Whichever observer fires last therefore sees both current values.
     */
    private var finalGradesDisabled: Boolean = false
    private var noClasses: Boolean = false

    private lateinit var imageToolbar: ImageToolbar
    private var refreshLayout: SwipeRefreshLayout? = null
    private var statefulLayout: StatefulConstraintLayout? = null
    private var innerStatefulLayout: StatefulConstraintLayout? = null
    private var classGridRecyclerView: RecyclerView? = null


    /**
     * Subscribing here rather than in onViewCreated adds the observers once for each fragment
     * instance, not again each time the view is recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Subscribe to the viewmodel
        subscribeToViewModel()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view =  inflater.inflate(R.layout.fragment_class_grid, container, false)

        imageToolbar = view.findViewById(R.id.imageToolbar)
        classGridRecyclerView = view.findViewById(R.id.classGridRecyclerView)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        statefulLayout = view.findViewById(R.id.statefulLayout)
        innerStatefulLayout = view.findViewById(R.id.innerStatefulLayout)

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set the fragment title in the toolbar and activity
        val title = resources.getString(com.galrator.common.R.string.global_classes)
        imageToolbar.toolbar.title = title
        activity?.let {
            it.setSupportActionBar(imageToolbar)
        }

        // Setup the recycler view and related layout managers / item decorations
        rowAdapter = ClassGridRowAdapter(viewModel)
        // The layout manager and the sticky decorations built below receive the same scroller, so
        // they stay aligned as the grid scrolls in both directions.
        rowLayoutManager = ClassGridRowLayoutManager(requireContext(), scroller)

        stickyColumn = ClassGridStickyColumn(requireContext(), scroller)
        stickyRow = ClassGridStickyRow(requireContext(), scroller)
        stickyCorner = ClassGridStickyCorner(requireContext(), scroller)

        classGridRecyclerView?.apply {
            adapter = rowAdapter
            layoutManager = rowLayoutManager

            addItemDecoration(
                ClassGridRowDividerDecoration(context)
            )

            // RecyclerView draws decorations in the order they were added, so the corner is drawn
            // after the row and the column.
            stickyColumn?.let(::addItemDecoration)
            stickyRow?.let(::addItemDecoration)
            stickyCorner?.let(::addItemDecoration)

            // This listener swallows any gesture that starts on a sticky header while grid content
            // is scrolled underneath it, so that cells hidden behind the header cannot be tapped.
            addOnItemTouchListener(object: RecyclerView.OnItemTouchListener {
                private var touchedDownOnSticky = false

                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    return when (e.action) {
                        MotionEvent.ACTION_DOWN -> {
                            val stickyColumnWidth = stickyColumn?.stickyLayoutWidth ?: 0f
                            val stickyRowHeight = stickyRow?.stickyLayoutHeight ?: 0f
                            // A header counts only when its axis is scrolled. For example, with
                            // horizontalOffset 120 and a column width of 200f, a tap at x=150 is
                            // intercepted. With horizontalOffset 0, the same tap passes through to
                            // the cell.
                            touchedDownOnSticky = (scroller.horizontalOffset != 0 && e.x < stickyColumnWidth)
                                || (scroller.verticalOffset != 0 && e.y < stickyRowHeight)
                            touchedDownOnSticky
                        } else -> {
                            // After a DOWN that was not intercepted, this keeps returning false
                            // for the rest of that gesture.
                            touchedDownOnSticky
                        }
                    }
                }

                // Once a DOWN has been intercepted, the gesture's later events arrive here and are
                // dropped, so the grid neither scrolls nor registers a click.
                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) { /* ignore */ }
                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) { /* ignore */ }
            })
        }

        // Setup refresh
        refreshLayout?.setOnRefreshListener {
            // The refresh spinner is not cleared here. It follows the loading state through
            // onLoadingChanged.
            powerData.studentRepository.sync()
        }

        // The insets are requested again after the toolbar becomes the action bar, so that the new
        // view hierarchy receives them.
        requireActivity().window.decorView.requestApplyInsets()
    }

    // This is required by the Loadable interface and is used for refresh purposes
    override fun getStatefulLayout(): StatefulLayout? = statefulLayout

    // This is required by the Loadable interface and is used for refresh purposes
    override fun onLoadingChanged(isLoading: Boolean) {
        refreshLayout?.isRefreshing = isLoading
    }


    /**
     * Subscribe to viewmodel livedata
     */
    private fun subscribeToViewModel() {
        subscribeToSyncLoadingNotifications(powerData, this)

        // Section List
        viewModel.sectionsLiveData.observe(this, Observer {
            // An empty list sets noClasses to true, which later puts the "no classes" message into
            // the error state.
            rowAdapter?.sections = it!!
            noClasses = it.isNullOrEmpty()
            stickyColumn?.onSectionsChanged(it!!)
            stickyCorner?.changeVisibility(noClasses)
            // This runs on every update, so the displayed state is re-evaluated against the latest
            // flags each time.
            transitionOnLoadingFinished()
        })

        // Term Header Labels
        viewModel.termLabelsLiveData.observe(this, Observer {
            rowAdapter?.termLabels = it!!
            stickyRow?.onTermLabelsChanged(it!!)
        })

        // Current Student Info
        viewModel.currentStudentLiveData.observe(this, Observer {
            // A missing student or school is treated as final grades being enabled.
            finalGradesDisabled = it?.school?.disabledFinalGrades ?: false
            val currentTerm = it?.school?.currentSchedulingTerm?.abbreviation
            rowAdapter?.currentTerm = currentTerm
            stickyRow?.onCurrentTermChanged(currentTerm)
            rowLayoutManager?.onStudentChanged()
            transitionOnLoadingFinished()
        })

        // Section Click Events
        viewModel.sectionClickLiveData.observe(this, Observer { event ->
            val content = event.content

            // The clicked cell supplies both the section guid and the term guid, so the details
            // screen opens for that exact section and term.
            val sectionGuid = content.item.section.guid
            val termGuid = content.item.term.guid
            val directions = ClassGridFragmentDirections.actionClassGridFragmentToClassDetailsFragment(sectionGuid, termGuid)
            findNavController().navigateSafe(directions)
        })
    }


    /**
     * After all the livedata observers have pushed unfiltered data, transition the stateful layouts appropriately
     */
    private fun transitionOnLoadingFinished() {
        // Only the first message is shown. If grades are disabled and there are no classes, the
        // list holds both messages and the grades-disabled one is displayed.
        val errorMessages = getErrorMessages()
        if (errorMessages.isEmpty()) {
            innerStatefulLayout?.transition(ViewState.CONTENT)
        } else {
            // If the error layout has no errorText view, the text is left unchanged but the layout
            // still switches to ERROR.
            val errorText = innerStatefulLayout?.errorLayout?.findViewById<TextView>(R.id.errorText)
            errorText?.text = errorMessages.first()
            innerStatefulLayout?.transition(ViewState.ERROR)
        }
    }


    /**
     * Gather any error messages that should be displayed
     */
    private fun getErrorMessages(): List<String> {
        val messageList = mutableListOf<String>()

        if (finalGradesDisabled) {
            messageList.add(resources.getString(com.galrator.common.R.string.global_grades_disabled))
        }

        if (noClasses) {
            messageList.add(resources.getString(R.string.ios_no_classes))
        }

        return messageList
    }
}
