/*
 * Shows a feedback menu on a NavigationView. Once the view exists, it titles the header's toolbar,
 * ties that toolbar to navigation and announces the screen for accessibility. A menu selection
 * either navigates to the send-feedback destination and records a screen view, or records a button
 * press and opens the app's store listing. The listing is opened with the store package first, and
 * if that fails with no package restriction.
 */
package com.galrator.portal.ui.feedback

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.navigation.NavigationView
import com.galrator.common.utils.AccessibilityUtils
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.portal.R
import com.galrator.powerui.fragments.BaseFragment
import com.galrator.powerui.views.ImageToolbar

class FeedbackFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_feedback, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navigationView = view.findViewById<NavigationView>(R.id.navigationView)

        // The first header view is used. If it is null, the safe call skips both the toolbar setup
        // and the accessibility announcement.
        navigationView.getHeaderView(0)?.apply {
            val imageToolbar = findViewById<ImageToolbar>(R.id.imageToolbar)

            imageToolbar?.apply {
                // Qualified with the fragment because inside these apply blocks `this` is the
                // header view and then the ImageToolbar, not the fragment.
                toolbar.setupWithNavController(this@FeedbackFragment.findNavController())
                toolbar.title = resources.getString(com.galrator.common.R.string.global_feedback)
            }

            // Runs even when the header has no ImageToolbar, because it sits outside the inner
            // apply.
            AccessibilityUtils.announce(
                this@FeedbackFragment.context,
                this@FeedbackFragment.resources.getString(com.galrator.common.R.string.global_feedback)
            )
        }

        // Returning true marks the item as handled; ids not matched here return false.
        navigationView.setNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.sendFeedbackFragment -> {
                    findNavController().navigate(R.id.sendFeedbackFragment)
                    // Inside this lambda `this` is the fragment, so the fragment itself is passed
                    // as the screen.
                    AnalyticsUtils.recordScreenView(
                        this,
                        AnalyticsUtils.ScreenName.SendFeedbackEmail.name
                    )
                    true
                }
                R.id.reviewFragment -> {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.galrator.portal")
                    // Restricting the intent to the store package means startActivity throws
                    // ActivityNotFoundException on devices without that app installed, so the
                    // launch is retried without the package restriction.
                    intent.setPackage("com.android.vending")

                    // Recorded before any launch attempt, so the press is counted even when no app
                    // can open the listing.
                    AnalyticsUtils.recordButton(AnalyticsUtils.Button.WriteReview.name)
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // With the package cleared, any app that handles the https link can take
                        // the intent.
                        intent.setPackage(null)
                        try {
                            startActivity(intent)
                        } catch (e2: ActivityNotFoundException) {
                            // No app can open the store listing.
                        }
                    }
                    // Reported as handled whether or not an activity was started.
                    true
                }
                else -> false
            }
        }
    }
}
