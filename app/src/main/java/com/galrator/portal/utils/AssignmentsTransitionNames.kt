/*
 * Builds matching shared-element transition names and the navigation extras that pair a card's
 * views with those names.
 */
package com.galrator.portal.utils

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorExtras
import com.galrator.portal.R

object  AssignmentsTransitionNames  {

    @JvmStatic
    fun makeBackgroundTransitionName(cardType: String): String {
        // For example, cardType "grades" gives "background-grades", which keeps it distinct from
        // the card-name transition name "grades".
        return "background-$cardType"
    }

    fun makeCardNameTransitionName(cardType: String): String {
        return cardType
    }

    /**
     * The view must contain both cardName and cardViewContainer. Each view is paired with its
     * current transitionName, which must already be set.
     */
    fun makeNavigationExtras(view: View): FragmentNavigator.Extras {
        val cardNameView: AppCompatTextView = view.findViewById(R.id.cardName)
        val backgroundView: ConstraintLayout = view.findViewById(R.id.cardViewContainer)
        return FragmentNavigatorExtras(
                cardNameView to cardNameView.transitionName,
                backgroundView to backgroundView.transitionName
        )
    }
}
