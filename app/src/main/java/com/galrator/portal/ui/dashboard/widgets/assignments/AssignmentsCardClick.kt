/*
 * Carries which assignments card was tapped, as its view-model Type.
 */
package com.galrator.portal.ui.dashboard.widgets.assignments

data class AssignmentsCardClick (val cardType: AssignmentsViewModel.Type)
