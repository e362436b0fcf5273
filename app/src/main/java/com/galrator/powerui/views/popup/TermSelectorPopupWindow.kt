package com.galrator.powerui.views.popup

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galrator.common.R
import com.galrator.powerdata.models.Term
import com.galrator.powerui.utils.Metrics

/**
 * The [PopupWindow] class used to display a list of [Term] models which can be selected.
 *
 * @param context The context for which this [PopupWindow] is being created.
 * @param callback The function that is called once a [Term] is selected.
 */
class TermSelectorPopupWindow(
    context: Context,
    private val callback: (Term) -> Unit
) : BaseRecyclerViewPopupWindow(context) {

  /** The [RecyclerView.Adapter] used to provide a hook to the RecyclerView declared in the parent. */
  private val adapter: TermSelectorRecyclerViewAdapter =
      TermSelectorRecyclerViewAdapter { _: View, term: Term ->
        callback.invoke(term)
        // A full refresh redraws every row, so the selection highlight moves even though the term
        // list itself is unchanged.
        this.recyclerView?.adapter?.notifyDataSetChanged()
        dismiss()
      }

  init {
    recyclerView?.adapter = adapter
    headerTextView?.text =
        context.getString(
            R.string.global_term_selector)
    // This overrides the base width of 80% of the display with a fixed 165dp.
    width = Metrics.getPxFromDp(context, 165)
  }

  fun submitList(
      selectedTermLabel: String?,
      terms: List<Term>) {
    // The label is set before submitting; rows bound by the diff then use the new selection.
    adapter.selectedTermLabel = selectedTermLabel
    adapter.submitList(terms)
  }
}
