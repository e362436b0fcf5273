package com.galrator.powerui.views.popup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.galrator.powerdata.models.Student
import com.galrator.powerui.databinding.CellGlobalSelectableStudentBinding
import com.galrator.powerui.utils.StudentDiffCallback

/**
 * The ListAdapter responsible for providing the RecyclerView implementation for the
 * [StudentSelectorPopupWindow].
 *
 * @param clickHandler A function with the [View] that was clicked and the [Student] that was
 * selected.
 */
internal class StudentSelectorRecyclerViewAdapter(
    private val clickHandler: (View, Student) -> Unit
) : ListAdapter<Student, StudentSelectorRecyclerViewAdapter.ViewHolder>(
    StudentDiffCallback()
) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    // attachToRoot is false because RecyclerView attaches the item view itself.
    val binding = CellGlobalSelectableStudentBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
    return ViewHolder(binding)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val item = getItem(position)
    // A new listener is created for each bind, so a recycled holder never keeps the previous
    // item's Student.
    holder.bind(createOnClickListener(item), item)
  }

  /**
   * This function creates a [View.OnClickListener] responsible for passing the [View]'s click event
   * along with the appropriate [Student] to the function specified within this adapters
   * constructor.
   *
   * @param student The [Student] associated with the [View].
   */
  private fun createOnClickListener(student: Student): View.OnClickListener {
    return View.OnClickListener {
      clickHandler.invoke(
          it,
          student
      )
    }
  }

  /*
   * ViewHolder class used to create and contain a View representation.
   */
  class ViewHolder(
      private val binding: CellGlobalSelectableStudentBinding
  ) : RecyclerView.ViewHolder(binding.root) {

    /**
     * This function invokes the [CellGlobalSelectableStudentBinding]'s function responsible for
     * binding a [Student] and its associated [View.OnClickListener].
     *
     * @param listener This is the function provided from the [createOnClickListener] function which
     * takes a [View] object and calls the [clickHandler].
     * @param item The [Student] associated with the [View].
     */
    fun bind(listener: View.OnClickListener, item: Student) {
      binding.apply {
        clickListener = listener
        student = item
        // Executing bindings at once keeps a recycled row from briefly showing the old student
        // before the next frame.
        executePendingBindings()
      }
    }
  }
}
