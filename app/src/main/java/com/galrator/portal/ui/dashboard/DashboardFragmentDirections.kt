/*
 * Builds the navigation actions that leave the dashboard screen. Each private data class pairs one
 * fixed action id with a Bundle built from its constructor values. The companion's factory
 * functions are the only way to obtain these actions, and they return them typed as NavDirections.
 * The Bundle keys are the argument names that the Navigation library hands to the destination.
 */
package com.galrator.portal.ui.dashboard

import android.os.Bundle
import androidx.navigation.NavDirections
import com.galrator.portal.R

/**
 * The private constructor means this class is never instantiated. Only its companion functions are
 * used.
 */
class DashboardFragmentDirections private constructor() {
  private data class ActionDashboardFragmentToClassDetailsFragment(
    public val sectionGuid: String,
    public val termGuid: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_dashboardFragment_to_classDetailsFragment

    /**
     * Returns a new Bundle on each call. Each key must match the destination's argument name
     * exactly, or that argument arrives missing.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("sectionGuid", this.sectionGuid)
        result.putString("termGuid", this.termGuid)
        return result
      }
  }

  private data class ActionDashboardFragmentToAnnouncementFragment(
    public val announcementGuid: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_dashboardFragment_to_announcementFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("announcementGuid", this.announcementGuid)
        return result
      }
  }

  private data class ActionDashboardFragmentToAssignmentsFragment(
    public val cardType: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_dashboardFragment_to_assignmentsFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("cardType", this.cardType)
        return result
      }
  }

  private data class ActionDashboardFragmentToPaymentFragment(
    public val mfeType: String,
    public val background: Boolean = false,
    public val retry: Boolean = false
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_dashboardFragment_to_paymentFragment

    /**
     * background and retry are always written, even when false, so the destination always receives
     * all three keys.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("mfeType", this.mfeType)
        result.putBoolean("background", this.background)
        result.putBoolean("retry", this.retry)
        return result
      }
  }

  public companion object {
    public fun actionDashboardFragmentToClassDetailsFragment(sectionGuid: String, termGuid: String):
        NavDirections = ActionDashboardFragmentToClassDetailsFragment(sectionGuid,
        termGuid)

    public fun actionDashboardFragmentToAnnouncementFragment(announcementGuid: String): NavDirections
        = ActionDashboardFragmentToAnnouncementFragment(announcementGuid)

    public fun actionDashboardFragmentToAssignmentsFragment(cardType: String): NavDirections =
        ActionDashboardFragmentToAssignmentsFragment(cardType)

    /**
     * The defaults let callers supply only mfeType. For example, navigateToMFE passes retry by
     * name and leaves background false.
     */
    public fun actionDashboardFragmentToPaymentFragment(
      mfeType: String,
      background: Boolean = false,
      retry: Boolean = false
    ): NavDirections = ActionDashboardFragmentToPaymentFragment(mfeType, background,
        retry)
  }
}
