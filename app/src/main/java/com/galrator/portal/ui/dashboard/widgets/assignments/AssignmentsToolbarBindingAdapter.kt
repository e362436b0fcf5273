/*
 * Binds the assignments card toolbar from an AssignmentsViewModel through the data-binding
 * attribute assignmentsToolbarConfigure. The public adapter reads the model's cardType and passes
 * it to two private helpers. One picks the icon and gradient for the ImageToolbar's image. The
 * other sets the toolbar title to the card name and adds a white close icon with its content
 * description.
 */
package com.galrator.portal.ui.dashboard.widgets.assignments

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import com.galrator.portal.R
import com.galrator.powerui.utils.Drawables
import com.galrator.powerui.views.ImageToolbar
import com.galrator.common.R as CommonR
import com.galrator.powerui.R as UiR

@BindingAdapter("assignmentsToolbarConfigure")
fun assignmentsToolbarConfigure(view: ConstraintLayout, viewModel: AssignmentsViewModel) {
    configureBackground(view, viewModel.cardType)
    // The transition name includes the enum name, so RECENT gives content-RECENT and each card
    // type gets its own shared-element name.
    view.findViewById<ConstraintLayout>(R.id.content).transitionName =
        "content-${viewModel.cardType.name}"
    configureTextLabels(
        view,
        AssignmentsViewModel.cardName(
            view.context,
            viewModel.cardType
        )
    )
}

private fun configureBackground(view: ConstraintLayout, cardType: AssignmentsViewModel.Type) {
    // STATUS_MISSING, STATUS_INCOMPLETE and STATUS_LATE reach the else branch and reuse the
    // UPCOMING star icon and gradient.
    val (iconId, backgroundId) = when (cardType) {
        AssignmentsViewModel.Type.UPCOMING -> UiR.drawable.ic_uc_star to UiR.drawable.gradient_assignments_upcoming
        AssignmentsViewModel.Type.RECENT -> UiR.drawable.ic_uc_checkmark to UiR.drawable.gradient_assignments_recent
        AssignmentsViewModel.Type.STATUS -> UiR.drawable.ic_uc_exclamation to UiR.drawable.gradient_assignments_status
        else -> UiR.drawable.ic_uc_star to UiR.drawable.gradient_assignments_upcoming
    }

    view.findViewById<ImageToolbar>(R.id.imageToolbar).apply {
        imageView.setImageResource(iconId)
        imageView.setBackgroundResource(backgroundId)
    }
}

private fun configureTextLabels(view: ConstraintLayout, cardName: String) {
    view.findViewById<ImageToolbar>(R.id.imageToolbar).apply {
        toolbar.title = cardName
        toolbar.navigationIcon = Drawables.tint(
            view.context,
            UiR.drawable.ic_close_24dp,
            UiR.color.white
        )
        toolbar.navigationContentDescription = view.context.getString(CommonR.string.global_close)
    }
}
