/*
 * Shows the team as a two-column grid under an image toolbar. It also loads the team into the
 * activity-scoped MobileTeamViewModel that the details screen reads later. The enter transition is
 * postponed while the view is inflated and is started from a one-shot pre-draw listener on the
 * parent. The adapter's item view types decide how many of the two spans each item takes.
 */
package com.galrator.powerui.ui.mobileteam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition

import com.galrator.common.utils.AccessibilityUtils
import com.galrator.powerui.R
import com.galrator.powerui.adapters.base.SectionedRecyclerViewAdapter
import com.galrator.powerui.views.ImageToolbar

class MobileTeamFragment : Fragment( ) {

    private var viewModel :  MobileTeamViewModel?
    private var teamAdapter : MobileTeamRecyclerViewAdapter? = null
    private var teamGridLayoutManager: GridLayoutManager? = null

    init {
        viewModel = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(requireActivity()).get(MobileTeamViewModel::class.java)
        // Runs in onCreate so the model is filled before onViewCreated reads viewModel?.team for
        // the adapter.
        viewModel?.loadFromJson(context)

        exitTransition = AutoTransition()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Paired with startPostponedEnterTransition in the pre-draw listener at the end of
        // onViewCreated, which starts the transition.
        postponeEnterTransition()
        return inflater.inflate(R.layout.fragment_mobile_team, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageToolbar>(R.id.imageToolbar).let{
            val navController = findNavController()

            it.toolbar.setupWithNavController(navController)
            it.toolbar.title = it.resources.getString(R.string.mobile_team_mobile_team)

            AccessibilityUtils.announce(context, resources.getString(R.string.mobile_team_mobile_team))
        }


        teamGridLayoutManager = GridLayoutManager(context, 2).apply {
           spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // For example, a header followed by three members lays out as a full-width header,
                // then a row of two members, then one member alone. A null adapter or any other
                // view type takes the full row through the else branch.
                override fun getSpanSize(position: Int): Int {
                    // View type -1 spans the whole row, -3 takes one of the two columns
                    return when(teamAdapter?.getItemViewType(position)) {
                        SectionedRecyclerViewAdapter.SECTION_HEADER -> { teamGridLayoutManager?.spanCount ?: 2 }
                        -3 -> 1
                        else -> 2 }
                }
            }
        }

        view.findViewById<RecyclerView>(R.id.recyclerView).also { recyclerView ->
            teamAdapter = MobileTeamRecyclerViewAdapter(viewModel?.team  ?: listOf())
            recyclerView.adapter = teamAdapter
            recyclerView.layoutManager = teamGridLayoutManager
        }

        // Start the postponed enter transition once the parent is about to draw
        (view.parent as? ViewGroup)?.let{
            // Runs once on the parent's next pre-draw, after the RecyclerView has its adapter and
            // layout manager, and then removes itself.
            OneShotPreDrawListener.add(it) {
                startPostponedEnterTransition()
            }
        }
    }
}
