/*
 * A district search runs as content inside a full-screen dialog. Each change to the search text
 * goes to DistrictSearchViewModel, and the fragment observes three streams from it. Results go to
 * the adapter with a spoken count. Errors open a dialog. View states switch the stateful layout
 * between its child views. Tapping a district stores it as the last district, passes it to
 * onboardingViewModel and discards the dialog. When there are no results, the empty state offers a
 * link that opens the find-on-portal dialog.
 */
package com.galrator.powerui.ui.onboarding.districtsearch

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrator.common.extensions.nonNull
import com.galrator.common.utils.AccessibilityUtils
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.common.utils.AppUtils
import com.galrator.powerui.R
import com.galrator.common.R as CommonR
import com.galrator.powerui.adapters.base.SectionDividerDecoration
import com.galrator.powerui.fragments.BaseFragment
import com.galrator.powerui.fragments.FullScreenDialogContent
import com.galrator.powerui.fragments.FullScreenDialogController
import com.galrator.powerui.fragments.FullScreenDialogFragment
import com.galrator.powerui.ui.onboarding.findonportal.FindOnPortalFragment
import com.galrator.powerui.utils.Dialogs
import com.galrator.powerui.views.state.StatefulFrameLayout
import com.galrator.powerui.views.state.StatefulLayout
import com.galrator.powerui.views.state.ViewState

class DistrictSearchFragment :
    BaseFragment(),
    SearchView.OnQueryTextListener,
    FullScreenDialogContent {

    private val adapter = DistrictSearchRecyclerViewAdapter()

    private lateinit var searchView: SearchView
    private lateinit var recyclerView: RecyclerView
    private lateinit var statefulLayout: StatefulFrameLayout

    /**
     * The lazy delegate unwraps _viewModel the first time it is read, so reading it before
     * onCreate assigns _viewModel throws.
     */
    private val viewModel: DistrictSearchViewModel by lazy { _viewModel!! }
    private var _viewModel: DistrictSearchViewModel? = null

    /**
     * This is set only by onDialogCreated. While it is null, a tapped district is still saved, but
     * no dialog is discarded.
     */
    private var dialogController: FullScreenDialogController? = null

    override fun onDialogCreated(dialogController: FullScreenDialogController) {
        this.dialogController = dialogController
    }

    // region Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model must be assigned before subscribeToViewModel, because that is where the
        // lazy viewModel is first read.
        _viewModel = ViewModelProviders.of(this).get(DistrictSearchViewModel::class.java)
        subscribeToViewModel()
        AnalyticsUtils.recordScreenView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_district_search, container, false)
        searchView = root.findViewById(R.id.searchView)
        recyclerView = root.findViewById(R.id.recyclerView)
        statefulLayout = root.findViewById(R.id.statefulLayout)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        searchView.setOnQueryTextListener(this)
        searchView.requestFocus()

        val layoutManager = LinearLayoutManager(context)
        val sectionDecoration = SectionDividerDecoration(recyclerView.context, inset = true)

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(sectionDecoration)

        // The order matters: save the code and server address, pass the district to
        // onboardingViewModel, then close the dialog. The view-model update therefore happens
        // before this content goes away.
        adapter.clickHandler = { _, district ->
            AppUtils.setLastDistrict(context, district.code, district.serverAddress)
            onboardingViewModel.selectNewDistrict(district)
            dialogController?.discard()
        }

        // The empty view is filled in once here. It only appears later, when the layout
        // transitions to ViewState.EMPTY.
        configureEmptyState(statefulLayout)
    }

    // endregion

    // region SearchView.OnQueryTextListener

    override fun onQueryTextChange(query: String): Boolean {
        // Every text change, including clearing the field, is forwarded to the view model.
        // Returning true marks the change as handled.
        viewModel.queryUpdated(query)
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        AnalyticsUtils.recordSearch(this, query)
        // A submit is only recorded for analytics. Returning false leaves the SearchView's own
        // submit handling in place.
        return false
    }

    // endregion

    // region FullScreenDialogContent

    override fun onConfirmClick(dialogController: FullScreenDialogController): Boolean {
        // Confirm returns false and discard returns true. What each value means is decided by the
        // dialog that calls these.
        return false
    }

    override fun onDiscardClick(dialogController: FullScreenDialogController): Boolean {
        return true
    }

    // endregion

    // region Private

    private fun configureEmptyState(statefulLayout: StatefulLayout) {
        // viewForState may give null. Every lookup below uses safe calls, so in that case nothing
        // is set.
        val emptyView = statefulLayout.viewForState(ViewState.EMPTY)

        val titleTextView = emptyView?.findViewById<TextView>(R.id.textView)
        titleTextView?.text = getString(CommonR.string.global_no_results)

        val spannableString = SpannableString(getString(R.string.onboarding_districtsearch_find_on_website))
        // The span opens the portal dialog in the parent fragment manager. The search dialog stays
        // open underneath.
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val fragment = FindOnPortalFragment()
                val options = FullScreenDialogFragment.Options(
                    fragment,
                    getString(R.string.onboarding_finddistrictcodebottomsheet_portal),
                    null,
                    R.style.Theme_GalraTor_Onboarding_Dialog_FullScreen
                )
                FullScreenDialogFragment.display(options, parentFragmentManager)
            }

            override fun updateDrawState(ds: TextPaint) {
                // Only the colour is set, and super is not called. The link is therefore drawn in
                // R.color.link without ClickableSpan's default underline.
                ds.color = ResourcesCompat.getColor(resources, R.color.link, context?.theme)
            }
        }
        // The span covers the whole text, from 0 to its length, so any tap on the subtitle opens
        // the portal.
        spannableString.setSpan(clickableSpan, 0, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        val subtitleTextView = emptyView?.findViewById<TextView>(R.id.subtitleTextView)
        subtitleTextView?.text = spannableString
        // Without LinkMovementMethod, taps on the TextView are not passed to the ClickableSpan.
        subtitleTextView?.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun subscribeToViewModel() {
        // The observers are bound to the fragment's lifecycle, not the view's. A null result is
        // skipped, so neither the announcement nor the adapter is touched.
        viewModel.districtSearchLiveData.observe(this, Observer { districtSearch ->
            if (districtSearch == null) return@Observer
            // The announcement is formatted with the result total. For example, a total of 3 is
            // read out with the number 3 in the string.
            val announcement = context?.getString(
                    R.string.accessibility_view_state_district_search_content,
                    districtSearch.total
                )
            AccessibilityUtils.announce(context, announcement)
            adapter.submitResult(districtSearch)
        })

        viewModel.errorEvent.observe(this, Observer { event ->
            val error = event.handle() ?: return@Observer
            Dialogs.display(context, error, parentFragmentManager)
        })

        // Each state drives transition, which picks the layout's visible view. ViewState.EMPTY,
        // for example, shows the view configured in configureEmptyState.
        viewModel.viewStateLiveData.nonNull().observe(this, Observer { viewState ->
            statefulLayout.transition(viewState!!)
        })
    }

    // endregion

}
