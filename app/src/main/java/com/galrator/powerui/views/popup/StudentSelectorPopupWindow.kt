package com.galrator.powerui.views.popup

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galrator.common.R
import com.galrator.powerdata.models.Student

/**
 * The [PopupWindow] class used to display a list of [Student] models which can be selected.
 *
 * @param context The context for which this [PopupWindow] is being created.
 * @param callback The function that is called once a [Student] is selected.
 */
class StudentSelectorPopupWindow(
    context: Context,
    private val callback: (Student) -> Unit
) : BaseRecyclerViewPopupWindow(context) {

  /** The [RecyclerView.Adapter] used to provide a hook to the RecyclerView declared in the parent. */
  private val adapter: StudentSelectorRecyclerViewAdapter =
      StudentSelectorRecyclerViewAdapter { _: View, student: Student ->
        callback.invoke(student)
        // Runs after the callback and before dismiss, so the caller sees the selection while the
        // popup is still showing.
        this.recyclerView?.adapter?.notifyDataSetChanged()
        dismiss()
      }

  init {
    // The adapter is attached here because recyclerView is only assigned in the parent's init,
    // which runs first.
    this.recyclerView?.adapter = adapter
    this.headerTextView?.text =
        context.getString(
            R.string.global_student_selector)
  }

  fun submitList(students: List<Student>) {
    // A ListAdapter diffs against the previous list on a background thread; the same list instance
    // submitted again is ignored.
    this.adapter.submitList(students)
  }
}
