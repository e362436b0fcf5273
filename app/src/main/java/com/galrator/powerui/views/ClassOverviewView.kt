/*
 * Shows a user's classes as a grid of section cards under a row of term tabs, with an empty state
 * when there are no sections. The constructor inflates the layout and finds its views, and
 * initialize wires the adapters, the tab listener and the LiveData observers to a
 * ClassOverviewViewModel. Term labels flow from termLabelsLiveData into TermPagerAdapter, which
 * the TabLayout turns into tabs. Tab selection is written back to the view model as
 * selectedTermLabel. Section lists flow from termSectionsLiveData into SectionInfo items, which
 * RecyclerViewAdapter diffs and binds, and card clicks go back out through sectionClickLiveData.
 */
package com.galrator.powerui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.galrator.powerdata.models.Section
import com.galrator.powerdata.models.Term
import com.galrator.powerdata.tensorflow.SectionClassificationResult
import com.galrator.powerui.R
import com.galrator.powerui.adapters.base.BindingRecyclerViewAdapter
import com.galrator.powerui.adapters.base.BindingViewHolder
import com.galrator.powerui.adapters.base.ClickData
import com.galrator.powerui.databinding.CellClassoverviewSectionCardBinding
import com.galrator.powerui.utils.ClassDetailsTransitionNames
import com.galrator.powerui.utils.GridOffsetDecoration
import com.galrator.powerui.utils.Localization
import com.galrator.powerui.utils.Metrics
import com.galrator.powerui.utils.SectionClick
import com.galrator.powerui.viewmodels.ClassOverviewViewModel
import com.galrator.powerui.views.state.StatefulFrameLayout
import com.galrator.powerui.views.state.ViewState
import timber.log.Timber

class ClassOverviewView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Null until initialize runs, which is why later uses go through a safe call.
     */
    private var recyclerViewAdapter: RecyclerViewAdapter? = null
    private val termPagerAdapter = TermPagerAdapter()
    private val classOverviewViewPager: ViewPager
    private val classOverviewTabLayout: TabLayout
    private val classOverviewRecyclerView: RecyclerView
    private val statefulLayout: StatefulFrameLayout

    /**
     * newCount comes from viewModel.getNewCount and is used only by DiffCallback; bind ignores it.
     */
    data class SectionInfo(
            val section: Section,
            val term: Term?,
            val newCount: Int
    )

    init {
        val layoutInflaterService = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        val layoutInflater = layoutInflaterService as LayoutInflater
        /**
         * Inflates with attachToRoot true so the layout's views become children of this
         * LinearLayout; the findViewById calls below rely on that.
         */
        layoutInflater.inflate(R.layout.view_class_overview, this, true)
        classOverviewViewPager = findViewById(R.id.classOverviewViewPager)
        classOverviewTabLayout = findViewById(R.id.classOverviewTabLayout)
        classOverviewRecyclerView = findViewById(R.id.classOverviewRecyclerView)
        statefulLayout = findViewById(R.id.statefulLayout)
    }

    /**
     * Must be called once before the view shows data, because nothing is observed or adapted until
     * then.
     */
    fun initialize(lifecycleOwner: LifecycleOwner, viewModel: ClassOverviewViewModel) {
        val emptyView = statefulLayout.viewForState(ViewState.EMPTY)
        emptyView?.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.transparent, null))
        emptyView?.findViewById<TextView>(R.id.textView)?.text = Localization.getNoLabel(
                resources,
                com.galrator.common.R.string.global_classes
        )
        // A click classifies the section's name and forwards view, section, term and result as a
        // SectionClick only when the term is non-null; a section without a term logs an error and
        // emits nothing.
        recyclerViewAdapter = RecyclerViewAdapter().apply {
            clickHandler = { clickData: ClickData<SectionInfo> ->
                val (section: Section, term: Term?, _) = clickData.item

                val result = viewModel.classifySection(section.name)
                if (term != null) {
                    viewModel.sectionClickLiveData.trigger(
                        ClickData(
                            clickData.view,
                            SectionClick(
                                section,
                                term,
                                result
                            )
                        )
                    )
                } else {
                    Timber.e("Clicked section without a valid term!")
                }
            }
        }

        classOverviewViewPager.adapter = termPagerAdapter
        // Tabs are built from termPagerAdapter's page titles, so each tab's text is a term label.
        classOverviewTabLayout.setupWithViewPager(classOverviewViewPager)

        classOverviewTabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val label = tab?.text.toString()
                    // Records the visible term so the label observer can restore it after the tab
                    // list is rebuilt.
                    viewModel.selectedTermLabel = label
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            }
        )

        classOverviewRecyclerView.adapter = recyclerViewAdapter
        // One column when the text size is large, otherwise two.
        val maxColumnSpan = if (Metrics.isLargeTextSize(context)) 1 else 2
        classOverviewRecyclerView.layoutManager = GridLayoutManager(context, maxColumnSpan)
        classOverviewRecyclerView.addItemDecoration(
                GridOffsetDecoration(
                        context,
                        R.dimen.spacing_small
                )
        )

        subscribeToViewModel(lifecycleOwner, viewModel)
    }

    private fun subscribeToViewModel(
        lifecycleOwner: LifecycleOwner,
        viewModel: ClassOverviewViewModel
    ) {
        viewModel.termLabelsLiveData.observe(
            lifecycleOwner,
            Observer { termLabels: List<String>? ->
                val selectedTabText = viewModel.selectedTermLabel
                termPagerAdapter.onChangedLabels(termLabels)

                // More than six tabs scroll: 7 terms give MODE_SCROLLABLE, while 6 give
                // MODE_FIXED.
                classOverviewTabLayout.tabMode =
                    if (classOverviewTabLayout.tabCount > 6)
                        TabLayout.MODE_SCROLLABLE
                    else
                        TabLayout.MODE_FIXED

                for (i in 0 until classOverviewTabLayout.tabCount) {
                    val tab = classOverviewTabLayout.getTabAt(i)
                    // Cleared on every pass so a tab that is no longer the current scheduling term
                    // loses the highlighted layout.
                    tab?.customView = null
                    tab?.contentDescription = "${resources.getString(com.galrator.common.R.string.global_term)} ${tab?.text}"
                    // Only the current scheduling term gets the custom tab layout, with the tab's
                    // text copied into its title.
                    if (viewModel.isCurrentSchedulingTerm(tab?.text.toString())) {

                        val customSelectedTab = LayoutInflater.from(classOverviewTabLayout.context).inflate(R.layout.view_class_overview_current_term_tab, null)

                        customSelectedTab.findViewById<TextView>(R.id.title).text = tab?.text
                        tab?.customView = customSelectedTab

                        val tabsContainer = tab?.view as? ViewGroup

                        // Turning off clipping on the tab's view lets the custom tab content draw
                        // beyond the tab's bounds.
                        tabsContainer?.clipToPadding = false
                        tabsContainer?.clipChildren = false

                        tabsContainer?.contentDescription =
                            "${resources.getString(com.galrator.common.R.string.global_current_term)} ${tab?.text}"

                    }
                }

                // Selects the page whose title equals the remembered label; with duplicate labels
                // the last match wins, and with no match the current page stays.
                if (selectedTabText != null) {
                    for (i in 0 until termPagerAdapter.count) {
                        if (selectedTabText == termPagerAdapter.getPageTitle(i))
                            classOverviewViewPager.currentItem = i
                    }
                }
            }
        )

        viewModel.termSectionsLiveData.observe(
            lifecycleOwner,
            Observer { sectionInfoList: List<Pair<Section, Term?>> ->
                val recyclerViewSectionInfo = sectionInfoList.map { pair ->
                    SectionInfo(
                        pair.first,
                        pair.second,
                        viewModel.getNewCount(pair.first.guid)
                    )
                }
                // Submit the new items right before the next draw of the list
                OneShotPreDrawListener.add(classOverviewRecyclerView) {
                    recyclerViewAdapter?.onTermSectionsChanged(
                        recyclerViewSectionInfo
                    )
                }

                // The state follows the raw list: any section shows content, and none shows the
                // empty view set up in initialize.
                if (sectionInfoList.isNotEmpty())
                    statefulLayout.transition(ViewState.CONTENT)
                else
                    statefulLayout.transition(ViewState.EMPTY)
            }
        )
    }

    class DiffCallback : DiffUtil.ItemCallback<SectionInfo>() {
        /**
         * Identity is the section guid, so a card whose section keeps its guid is updated in place
         * instead of being removed and inserted.
         */
        override fun areItemsTheSame(oldItem: SectionInfo, newItem: SectionInfo): Boolean {
            return oldItem.section.guid == newItem.section.guid
        }

        override fun areContentsTheSame(oldItem: SectionInfo, newItem: SectionInfo): Boolean {
            // Uses equality on section and term plus newCount: a newCount going from 2 to 3 counts
            // as a content change and rebinds the card.
            return (oldItem.section == newItem.section &&
                    oldItem.term == newItem.term &&
                    oldItem.newCount == newItem.newCount)
        }
    }

    class RecyclerViewAdapter
        : BindingRecyclerViewAdapter<SectionInfo, RecyclerViewAdapter.ViewHolder>(
                DiffCallback()
        ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return ViewHolder(
                    CellClassoverviewSectionCardBinding.inflate(
                            layoutInflater,
                            parent,
                            false
                    )
            )
        }

        fun onTermSectionsChanged(results: List<SectionInfo>) {
            super.submitList(results)
        }

        class ViewHolder(private val binding: CellClassoverviewSectionCardBinding)
            : BindingViewHolder<SectionInfo>(binding.root) {

            data class Model(
                val section: Section,
                val term: Term?,
                val sectionClassificationResult: SectionClassificationResult?
            )

            override fun bind(listener: OnClickListener, item: SectionInfo) {
                val (section: Section, term: Term?, _) = item
                /**
                 * The model carries a classification of the section's name, with an empty string
                 * standing in when the name is null.
                 */
                val model = Model(section, term, powerData.sectionRepository.sectionClassifier?.classifySection(section.name ?: ""))
                /**
                 * Each name is built from the section by ClassDetailsTransitionNames, so a
                 * shared-element transition can match these views to views that get the same
                 * names.
                 */
                binding.gradeTextView.transitionName = ClassDetailsTransitionNames.makeGradeTransitionName(section)
                binding.percentageProgressBar.transitionName = ClassDetailsTransitionNames.makeProgressBarTransitionName(section)
                binding.percentageTextView.transitionName = ClassDetailsTransitionNames.makePercentageTransitionName(section)
                binding.sectionNameTextView.transitionName = ClassDetailsTransitionNames.makePeriodAndSectionNameTransitionName(section)
                binding.cardViewContainer.transitionName = ClassDetailsTransitionNames.makeBackgroundTransitionName(section)
                binding.run {
                    setClickListener(listener)
                    setModel(model)
                    // Applies the binding now rather than on the next frame, so a recycled card
                    // does not briefly show the previous section.
                    executePendingBindings()
                }
            }
        }
    }

    /**
     * Pages have no views of their own: each page's key object is its term label, which is also
     * stored as the container's tag.
     */
    private class TermPagerAdapter:  PagerAdapter() {
        private val termLabels = mutableListOf<String>()
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val termLabel = termLabels[position]
            container.tag  = termLabel
            return termLabel
        }

        /**
         * A view belongs to a page only when its tag equals that page's label.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean =
            view.tag == `object`

        override fun getCount(): Int = termLabels.count()

        override fun getPageTitle(position: Int): CharSequence? = termLabels[position]

        fun onChangedLabels(labels: List<String>?) {
            // Compares the stored labels with the incoming list, so an identical list leaves the
            // tabs untouched; a null list clears the labels and notifies.
            if (termLabels.toList() != labels) {
                termLabels.clear()
                labels?.let { termLabels.addAll(it) }
                notifyDataSetChanged()
            }
        }
    }

}
