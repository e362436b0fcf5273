/*
 * Shows a popup list with one switch row per EditDashboardItem. Each toggle is passed to the
 * callback with its preference and new state.
 */
package com.galrator.portal.ui.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galrator.common.R
import com.galrator.portal.databinding.CellDashboardEditSwitchBinding
import com.galrator.powerdata.utils.StudentPreferences.Preference
import com.galrator.powerui.views.popup.BaseRecyclerViewPopupWindow

class EditDashboardPopupWindow(
        context: Context,
        items: List<EditDashboardItem>,
        fragment: Fragment,
        callback: (Preference, Boolean) -> Unit
) : BaseRecyclerViewPopupWindow(context) {
    init {
        recyclerView?.adapter = EditDashboardAdapter(items, fragment, callback)
        headerTextView?.text = context.getString(R.string.global_edit_dashboard)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    class EditDashboardAdapter(
            private val items: List<EditDashboardItem>,
            private val fragment: Fragment,
            private val callback: (Preference, Boolean) -> Unit
    ) : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = CellDashboardEditSwitchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Data binding observes the item's checked LiveData only with a lifecycle owner, so
            // this lets the switch follow it.
            binding.lifecycleOwner = fragment
            return ViewHolder(binding, callback)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(items[position])
        }
    }

    class ViewHolder(
            private val binding: CellDashboardEditSwitchBinding,
            private val callback: (Preference, Boolean) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(dashItem: EditDashboardItem) {
            binding.also {
                // Set again on every bind, so a recycled holder reports the preference of the item
                // it now shows.
                it.setCheckedListener { _, checked ->
                    callback.invoke(dashItem.preference, checked)
                }

                it.item = dashItem
                // Each root view is tagged with its preference's name, for example SHOW_FEES.
                it.root.tag = dashItem.preference.name
                // When disabled is true the message is appended, so title "GPA" with message "Off"
                // gives "GPA, Off"; null or false disabled uses the title alone.
                it.editDashboardSwitch.contentDescription = dashItem.title.let { title ->
                    if (dashItem.disabled == true) "$title, ${dashItem.disabledMessage}" else title
                }
                // Applies the bindings now rather than on the next frame, so a recycled cell does
                // not briefly show the previous item.
                it.executePendingBindings()
            }
        }

    }
}
