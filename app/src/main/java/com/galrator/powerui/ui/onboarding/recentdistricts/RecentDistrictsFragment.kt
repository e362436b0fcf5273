/*
 * Shares the activity-scoped OnboardingViewModel, builds one adapter over it in onCreate, and
 * binds the view model into the data-binding layout. Swiping a row removes it through the adapter
 * and then re-checks the confirm button. The edits are written only when confirm calls
 * adapter.save(). The dialog closes when the view model fires districtChangedEvent, not as a
 * result of the confirm handler. onCreate must run before onCreateView and onViewCreated, because
 * those use the adapter and view model it creates.
 */
package com.galrator.powerui.ui.onboarding.recentdistricts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.galrator.common.extensions.nonNull
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.powerui.R
import com.galrator.powerui.databinding.FragmentRecentDistrictsBinding
import com.galrator.powerui.fragments.FullScreenDialogContent
import com.galrator.powerui.fragments.FullScreenDialogController
import com.galrator.powerui.ui.onboarding.OnboardingViewModel
import com.galrator.powerui.utils.SwipeToDeleteCallback
import com.galrator.powerui.views.state.StatefulFrameLayout

/**
 * Fragment that displays the districts that have been recently connected. Users can remove
 * districts they no longer want displayed.
 */
class RecentDistrictsFragment : Fragment(), FullScreenDialogContent {

   /**
    * Created once in onCreate and reused when the view is recreated, so whatever state it holds
    * lasts as long as the fragment.
    */
   internal var adapter: RecentDistrictsRecyclerViewAdapter? = null

   private var statefulLayout: StatefulFrameLayout? = null
   private var dialogController: FullScreenDialogController? = null
   private var viewModel: OnboardingViewModel? = null

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      this.viewModel = ViewModelProviders.of(this.requireActivity()).get(OnboardingViewModel::class.java)
      // The !! relies on the assignment just above; the adapter is built before any view exists
      // and is attached to the RecyclerView in onViewCreated.
      this.adapter = RecentDistrictsRecyclerViewAdapter(this.context, this.viewModel!!)

      // This has an effect only if a dialog controller is already stored; otherwise the ?. call
      // does nothing.
      this.configureDialog()
      this.subscribeToViewModel()
      AnalyticsUtils.recordScreenView(this)
   }

   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
      val binding = FragmentRecentDistrictsBinding.inflate(inflater, container, false)
      val view = binding.root
      binding.viewModel  = this.viewModel
      // Without a lifecycle owner, LiveData expressions in the layout would not update.
      binding.lifecycleOwner = this

      this.statefulLayout = view.findViewById(R.id.statefulLayout)

      return view
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
      recyclerView.addItemDecoration(DividerItemDecoration(this.requireContext(), DividerItemDecoration.VERTICAL))
      recyclerView.adapter = this.adapter

      val deleteCallback = object : SwipeToDeleteCallback(this.requireContext()) {
         override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // The swiped row's position is used to remove the item from the adapter.
            adapter?.removeAt(viewHolder.adapterPosition)
            // Re-checked after each swipe, so the first removal enables the confirm button.
            configureDialog()
         }
      }

      val callback = ItemTouchHelper(deleteCallback)
      callback.attachToRecyclerView(recyclerView)
   }

   override fun onDiscardClick(dialogController: FullScreenDialogController): Boolean {
      return true
   }

   override fun onDialogCreated(dialogController: FullScreenDialogController) {
      // Stored for configureDialog and for the districtChangedEvent observer that closes the
      // dialog.
      this.dialogController = dialogController
   }

   override fun onConfirmClick(dialogController: FullScreenDialogController): Boolean {
      this.adapter?.save()
      // Returns false and leaves closing to the districtChangedEvent observer, which runs once the
      // view model reports the change.
      return false
   }

   private fun subscribeToViewModel () {
      val viewModel = this.viewModel ?: return

      // nonNull() lets the lambda pass the state straight to transition without a null check.
      viewModel.viewStateLiveData.nonNull().observe(this) { event ->
         this.statefulLayout?.transition(event)
      }

      // The event's payload is ignored; any change closes the dialog.
      viewModel.districtChangedEvent.observe(this) {
         this.dialogController?.discard()
      }
   }

   // The confirm button is only enabled once at least one district has been removed.
   internal fun configureDialog() {
      val adapter = this.adapter ?: return
      this.dialogController?.setConfirmButtonEnabled(adapter.hasRemovedDistricts)
   }
}
