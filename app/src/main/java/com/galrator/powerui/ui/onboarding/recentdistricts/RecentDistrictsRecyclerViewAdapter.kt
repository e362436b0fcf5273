/*
 * Shows the recent districts as a clickable list in which rows can be removed before the change is
 * committed. The list is copied from the district repository once, at construction. removeAt drops
 * a row only from that copy and records it, and save() later removes each recorded district from
 * the repository. Tapping a row selects it in the onboarding view model and stores it as the last
 * district. A row is marked selected when it matches the view model's current district.
 */
package com.galrator.powerui.ui.onboarding.recentdistricts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galrator.common.utils.AppUtils
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.models.service.District
import com.galrator.powerui.adapters.base.ClickData
import com.galrator.powerui.adapters.base.ClickableRecyclerViewAdapter
import com.galrator.powerui.databinding.CellRecentdistrictsDistrictBinding
import com.galrator.powerui.ui.onboarding.OnboardingViewModel
import com.galrator.powerui.utils.AuthenticationHelper

class RecentDistrictsRecyclerViewAdapter(private val context: Context? = null,
                                         private val viewModel: OnboardingViewModel) : RecyclerView.Adapter<RecentDistrictsRecyclerViewAdapter.ViewHolder>(), ClickableRecyclerViewAdapter<District> {

    /**
     * Looked up from the PowerData singleton on every access rather than kept in a field.
     */
    private val data: PowerData
        get() = PowerData.getInstance()

    /**
     * Holds the districts removed by removeAt, in removal order, until save() applies them to the
     * repository.
     */
    private val removedDistricts = arrayListOf<District>()
    private val districts = mutableListOf<District>()

    init {
        // This copies the references, so later changes to the repository's recent list do not
        // reach the adapter.
        districts.addAll(data.districtRepository.recentDistricts)
    }

    /**
     * Selects the tapped district, saves its code and server address as the last district, and
     * sets analytics user properties from its code and state.
     */
    override var clickHandler: (ClickData<District>) -> Unit = { clickData ->
        viewModel.selectNewDistrict(clickData.item)
        AppUtils.setLastDistrict(context, clickData.item.code, clickData.item.serverAddress)
        AuthenticationHelper.configureAnalyticsUserProperties(clickData.item.code, clickData.item.state)
    }

    /**
     * Lets the caller skip save() when no row was removed.
     */
    val hasRemovedDistricts: Boolean
        get() = removedDistricts.isNotEmpty()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CellRecentdistrictsDistrictBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return districts.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val district = districts[position]
        holder.bind(makeOnClickListener(district), district, viewModel)
    }

    /**
     * The position must be in 0 until itemCount, or removeAt throws. Removing position 1 of [A, B,
     * C] leaves [A, C], and notifyItemRemoved(1) shifts C up to position 1.
     */
    fun removeAt(position: Int) {
        val district = districts.removeAt(position)
        removedDistricts.add(district)
        notifyItemRemoved(position)
    }

    /**
     * The repository changes only here; rows removed but never saved stay in its recent list.
     */
    fun save() {
        removedDistricts.forEach { data.districtRepository.removeRecentDistrict(it) }
    }

    class ViewHolder(private val binding: CellRecentdistrictsDistrictBinding) : RecyclerView.ViewHolder(binding.getRoot()) {

        fun bind(listener: View.OnClickListener, district: District, viewModel: OnboardingViewModel) {
            // If the view model holds no district yet, the value is null and the row shows as not
            // selected.
            val selected = (viewModel.districtLiveData.value)?.simpleCompare(district) ?: false
            val model = Model(district.name, selected)
            binding.setClickListener(listener)
            binding.setModel(model)
            // Applies the binding now, so a recycled holder does not briefly show its previous
            // district.
            binding.executePendingBindings()
        }

        data class Model(val title: String?,val selected:Boolean)
    }
}
