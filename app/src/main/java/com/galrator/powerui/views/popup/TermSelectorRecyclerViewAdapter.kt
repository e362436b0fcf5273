package com.galrator.powerui.views.popup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.galrator.powerdata.models.Term
import com.galrator.powerui.databinding.CellGlobalSelectableTermBinding
import com.galrator.powerui.utils.TermDiffCallback

/**
 * The ListAdapter responsible for providing the RecyclerView implementation for the
 * [TermSelectorPopupWindow].
 *
 * @param clickHandler A function with the [View] that was clicked and the [Term] that was
 * selected.
 */
internal class TermSelectorRecyclerViewAdapter(
    private val clickHandler: (View, Term) -> Unit
) : ListAdapter<Term, TermSelectorRecyclerViewAdapter.ViewHolder>(
    TermDiffCallback()
) {

  /**
   * Selection is matched by label, so two terms with the same label are both shown as selected,
   * and null selects none unless a term's label is null too.
   */
  var selectedTermLabel: String? = null

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val binding = CellGlobalSelectableTermBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
    return ViewHolder(binding)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val item = getItem(position)
    // This value is read only when a row binds; changing the label alone does not redraw rows
    // until the data set is notified.
    val isSelected = selectedTermLabel == item.label
    holder.bind(createOnClickListener(item), item, isSelected)
  }

  /**
   * This function creates a [View.OnClickListener] responsible for passing the [View]'s click event
   * along with the appropriate [Term] to the function specified within this adapters constructor.
   *
   * @param term The [Term] associated with the [View].
   */
  private fun createOnClickListener(term: Term): View.OnClickListener {
    return View.OnClickListener {
      clickHandler.invoke(it, term)
      // The label is updated after clickHandler returns, and the popup's handler calls
      // notifyDataSetChanged inside clickHandler, so the rows it queues for rebinding pick up the
      // new label when they bind.
      selectedTermLabel = term.label
    }
  }

  /*
   * ViewHolder class used to create and contain a View representation.
   */
  class ViewHolder(
      private val binding: CellGlobalSelectableTermBinding
  ) : RecyclerView.ViewHolder(binding.root) {

    /**
     * This function invokes the [CellGlobalSelectableTermBinding]'s function responsible for
     * binding a [Term] and its associated [View.OnClickListener].
     *
     * @param listener This is the function provided from the [createOnClickListener] function which
     * takes a [View] object and calls the [clickHandler].
     * @param item The [Term] associated with the [View].
     * @param isTermSelected Whether the [Term] is the currently selected one.
     */
    fun bind(
        listener: View.OnClickListener,
        item: Term,
        isTermSelected: Boolean) {
      binding.apply {
        clickListener = listener
        term = item
        isSelected = isTermSelected
        executePendingBindings()
      }
    }
  }
}
