/*
 * Builds the About screen from a NavigationView. Its header toolbar is tied to the nav controller
 * and the screen title is announced. Menu taps either navigate, open a web page in another app or
 * call HoneyBadger.poke. Two menu rows get title and value text in their action views.
 * navigationView is assigned in onCreateView and used in onViewCreated, so that order is required.
 * For each of the two rows, a one-shot layout listener installs an accessibility delegate so
 * screen readers hear title and value as a single description.
 */
package com.galrator.portal.ui.about

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.navigation.NavigationView
import com.galrator.common.utils.AccessibilityUtils
import com.galrator.portal.R
import com.galrator.powerui.fragments.BaseFragment
import com.galrator.powerui.utils.HoneyBadger
import com.galrator.powerui.utils.extensions.navigateSafe
import com.galrator.powerui.views.ImageToolbar

class AboutFragment : BaseFragment(false) {

    /**
     * lateinit and assigned in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navigationView: NavigationView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        val layout = inflater.inflate(R.layout.fragment_about, container, false)
        navigationView = layout.findViewById(R.id.navigationView)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only header index 0 is read; when getHeaderView yields null, both the toolbar setup and
        // the announcement are skipped.
        navigationView.getHeaderView(0)?.let { headerView ->
            headerView.findViewById<ImageToolbar>(R.id.imageToolbar)?.also { imageToolbar ->
                imageToolbar.toolbar.setupWithNavController(findNavController())
                // Set after setupWithNavController, so this string replaces any destination label
                // the controller puts on the toolbar.
                imageToolbar.toolbar.title =
                    imageToolbar.resources.getString(com.galrator.common.R.string.global_about)
            }

            AccessibilityUtils.announce(
                context,
                resources.getString(com.galrator.common.R.string.global_about)
            )
        }

        navigationView.setNavigationItemSelectedListener {
            // A true result marks the tap as handled and lets NavigationView show the item as
            // selected; every known id returns true and any other id returns false.
            return@setNavigationItemSelectedListener when (it.itemId) {
                R.id.feedbackFragment -> {
                    findNavController().navigateSafe(
                        R.id.action_aboutFragment_to_feedback_nav_graph
                    )
                    true
                }
                com.galrator.powerui.R.id.mobileTeamFragment  -> {
                    findNavController().navigateSafe(
                        R.id.action_moreFragment_to_mobile_team_nav_graph
                    )
                    true
                }
                R.id.acknowledgementFragment -> {
                    // This branch passes a destination id, not an action id, to navigateSafe.
                    findNavController().navigateSafe(
                        R.id.acknowledgementFragment
                    )
                    true
                }
                R.id.privacyFragment -> {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.vendor.example/privacy-statement-overview/")
                    )
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // ACTION_VIEW for the URI; the catch turns that into a tap that does nothing.
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // No app can open the link
                    }
                    true
                }
                R.id.versionNumber -> {
                    // The hosting activity, which is null once the fragment is detached, is passed
                    // as is.
                    HoneyBadger.poke(activity)
                    true
                }
                else -> false
            }
        }

        // The title is cleared so the row shows only the two text views in its action view.
        navigationView.menu.findItem(R.id.userType).also { menuItem ->
            menuItem.title = null

            val titleTextView: TextView? = menuItem.actionView?.findViewById(R.id.titleTextView)
            val valueTextView: TextView? = menuItem.actionView?.findViewById(R.id.valueTextView)

            titleTextView?.text = getString(com.galrator.powerui.R.string.about_view_galrator_mobile)
            valueTextView?.text = powerData.userType?.toString().toString()

            // The delegate is installed after the first layout, once the action view is attached
            // and has an accessibility parent; the listener removes itself on that first call so
            // it runs once.
            menuItem.actionView?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    // parentForAccessibility returns a ViewParent that need not be a View, so the
                    // safe cast skips non-View parents.
                    v.parentForAccessibility?.let {
                        (it as? View)?.also { parentView ->
                            // Announce title and value together as one item
                            ViewCompat.setAccessibilityDelegate(parentView, object : AccessibilityDelegateCompat() {
                                // Runs for every accessibility event from the row and rebuilds the
                                // description from the current text: title T and value V give "T,
                                // V".
                                override fun onPopulateAccessibilityEvent(
                                    host: View,
                                    event: AccessibilityEvent,
                                ) {
                                    super.onPopulateAccessibilityEvent(host, event)

                                    // On each event the host is forced to report as not clickable
                                    // and as enabled.
                                    host.isClickable = false
                                    host.isEnabled = true

                                    host.contentDescription = "${titleTextView?.text}, ${valueTextView!!.text}"
                                }
                            })
                        }
                    }
                }
            })
        }

        // Same setup as the user type row, but with the version strings, and the delegate leaves
        // isEnabled unchanged.
        navigationView.menu.findItem(R.id.versionNumber).also { menuItem ->
            menuItem.title = null

            val titleTextView: TextView? = menuItem?.actionView?.findViewById(R.id.titleTextView)
            val valueTextView: TextView? = menuItem?.actionView?.findViewById(R.id.valueTextView)

            titleTextView?.text = getString(com.galrator.powerui.R.string.about_view_version)
            valueTextView?.text = "26.4.0 (adfb4dcc)"

            menuItem.actionView?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    v.parentForAccessibility?.let {
                        (it as? View)?.also { parentView ->
                            // Announce title and value together as one item
                            ViewCompat.setAccessibilityDelegate(parentView, object : AccessibilityDelegateCompat() {
                                override fun onPopulateAccessibilityEvent(
                                    host: View,
                                    event: AccessibilityEvent,
                                ) {
                                    super.onPopulateAccessibilityEvent(host, event)

                                    // Unlike the user type row, only clickability is forced here.
                                    host.isClickable = false

                                    host.contentDescription = "${titleTextView?.text}, ${valueTextView?.text}"
                                }
                            })
                        }
                    }
                }
            })
        }
    }
}
