/*
 * Feeds a RecyclerView with one header row followed by one row per section, and binds every row to
 * the same term labels and current term. Section rows also receive the view model. Assigning
 * termLabels, currentTerm or sections rebinds the whole list, so callers only need to set these
 * properties.
 */
package com.galrator.portal.ui.classgrid

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galrator.powerdata.models.Section
import com.galrator.powerui.viewmodels.ClassGridViewModel
import com.galrator.powerui.views.classgrid.ClassGridHeaderLayout
import com.galrator.powerui.views.classgrid.ClassGridSectionLayout
import kotlin.properties.Delegates

class ClassGridRowAdapter(private val viewModel: ClassGridViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class HeaderRowViewHolder(val classGridHeaderLayout: ClassGridHeaderLayout) : RecyclerView.ViewHolder(classGridHeaderLayout)
    class ClassRowViewHolder(val classGridSection: ClassGridSectionLayout) : RecyclerView.ViewHolder(classGridSection)

    var termLabels: List<String> by autoNotify(emptyList())
    var currentTerm: String? by autoNotify(null)
    var sections: List<Section> by autoNotify(emptyList())

    /**
     * The observer runs on every assignment, even when the new value equals the old one, and each
     * run triggers a full notifyDataSetChanged.
     */
    private fun <T> autoNotify(initialValue: T) = Delegates.observable(initialValue) { _, _, _ -> notifyDataSetChanged() }

    /**
     * With no sections the header is hidden as well; otherwise the header adds one item, so 3
     * sections give 4 items.
     */
    override fun getItemCount() = if (sections.isEmpty()) 0 else sections.size + 1
    override fun getItemViewType(position: Int): Int {
        return if (position == 0)
            VIEW_TYPE_HEADER
        else
            VIEW_TYPE_SECTION
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_HEADER -> HeaderRowViewHolder(ClassGridHeaderLayout(parent.context))
        else -> ClassRowViewHolder(ClassGridSectionLayout(parent.context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (position) {
            // The safe casts skip binding when a holder's type does not match its position instead
            // of throwing.
            0 -> (holder as? HeaderRowViewHolder)?.classGridHeaderLayout?.initialize(termLabels, currentTerm)
            else -> {
                // Positions are shifted by one to account for the header, so position 1 binds
                // sections[0].
                val section = sections[position - 1]
                (holder as? ClassRowViewHolder)?.classGridSection?.initialize(section, termLabels, currentTerm, viewModel)
            }
        }
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_SECTION = 1
    }
}
