/*
 * Groups district search results into one section per uppercased state name and shows them in a
 * sectioned list. Each section has a header with the state key, followed by one cell per district.
 * submitResult rebuilds the section list and refreshes the whole view. The base adapter then asks
 * for section and item counts, creates holders by view type and binds through onBindViewHolder
 * with an IndexPath. District taps are passed to clickHandler.
 */
package com.galrator.powerui.ui.onboarding.districtsearch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrator.common.alphabetCharArray
import com.galrator.powerdata.models.service.District
import com.galrator.powerdata.models.service.DistrictSearch
import com.galrator.powerui.R
import com.galrator.powerui.adapters.base.BindingViewHolder
import com.galrator.powerui.adapters.base.SectionedRecyclerViewAdapter
import com.galrator.powerui.databinding.CellDistrictsearchDistrictBinding

class DistrictSearchRecyclerViewAdapter : SectionedRecyclerViewAdapter() {

    /**
     * The default does nothing, so taps are ignored until a caller assigns a handler.
     */
    var clickHandler: (view: View, item: District) -> Unit = { _, _ -> }

    /**
     * One section. key is the header text. index is the position of the key's first character in
     * alphabetCharArray, or -1 if it is not found. districts keeps the order in which the
     * districts arrived.
     */
    private data class State(
        val key: String,
        val index: Int,
        val districts: ArrayList<District>
    )

    /**
     * Sections appear in the order their state is first seen, not sorted. For example, states
     * "by", "nrw", "by" give BY with 2 districts, then NRW with 1.
     */
    private val states: ArrayList<State> = ArrayList()

    fun submitResult(result: DistrictSearch?) {
        /**
         * Previous results are dropped, so a null result or null districts list leaves the list
         * empty.
         */
        states.clear()
        result?.districts?.forEach { district ->
            // Add state if it doesn't exist yet
            val state = district.state?.uppercase() ?: "Other"

            if (states.none { it.key == state }) {
                states.add(State(state, alphabetCharArray.indexOf(state.first()), arrayListOf()))
            }

            // Add district to state
            states.first { it.key.lowercase() == state.lowercase() }.districts.add(district)
        }

        /**
         * The whole list is refreshed, because the section layout may change completely.
         */
        notifyDataSetChanged()
    }

    override fun numberOfSections(): Int {
        return states.size
    }

    override fun numberOfItemsInSection(section: Int): Int {
        return states[section].districts.size
    }

    override fun sectionHasHeader(section: Int): Boolean {
        return true
    }

    override fun sectionHasFooter(section: Int): Boolean {
        return false
    }

    override fun itemTypeForSection(section: Int): Int {
        // -3 must match the district-cell branch in onCreateSectionedViewHolder.
        return -3
    }

    override fun onCreateSectionedViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        val inflater = LayoutInflater.from(parent.context)

        return when(viewType) {
            // Section header
            -1 -> {
                val view = inflater.inflate(R.layout.cell_districtsearch_header, parent, false)
                HeaderViewHolder(view)
            }

            // District cell
            -3 -> {
                val binding = CellDistrictsearchDistrictBinding.inflate(inflater, parent, false)
                ViewHolder(binding)
            }

            else -> return null
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, viewType: Int, indexPath: IndexPath) {
        // Headers and items both look up their section through indexPath.section.
        val state = states[indexPath.section]

        when (holder) {
            is HeaderViewHolder -> {
                holder.textView.text = state.key
            }

            is ViewHolder -> {
                // indexPath.position indexes into this section's districts.
                val district = state.districts[indexPath.position]
                holder.bind(View.OnClickListener { clickHandler(it, district) }, district)
            }
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.textView)
    }

    class ViewHolder(private val binding: CellDistrictsearchDistrictBinding) :
            BindingViewHolder<District>(binding.root) {

        data class Model(
                val title: String?,
                val subtitle: String?
        )

        override fun bind(listener: View.OnClickListener, item: District) {
            /**
             * The subtitle is the location with the zip added when one exists, so "Springfield"
             * with zip "12345" becomes "Springfield, 12345".
             */
            var sub = item.location

            if (!item.zip.isNullOrEmpty()) {
                sub = "${sub}, ${item.zip}"
            }

            val model = Model(item.name, sub)

            binding.clickListener = listener
            binding.model = model
            /**
             * Applies the bindings now, so a recycled cell does not briefly show the previous
             * district.
             */
            binding.executePendingBindings()
        }
    }
}
