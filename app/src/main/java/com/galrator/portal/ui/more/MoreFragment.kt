/*
 * Builds the More screen as a NavigationView with a header showing the user type and the current
 * student's email, then fills its menu from a list of MoreMenuItem values. The list has fixed
 * entries, an optional Forms entry, entries from the MFE page-type map, and four trailing fixed
 * entries. Ids come from a running counter so that each entry's id follows its position. Clicks
 * are matched first by title and then by menu item id, and each leads to a navigation destination
 * or the account activity. If a pending chat notification flag is set on LauncherActivity, the
 * screen first jumps straight to the chat MFE.
 */
package com.galrator.portal.ui.more

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.google.android.material.navigation.NavigationView
import com.galrator.common.PowerPreferences
import com.galrator.common.utils.AccessibilityUtils
import com.galrator.common.utils.AppUtils
import com.galrator.portal.LauncherActivity
import com.galrator.portal.R
import com.galrator.portal.databinding.ViewMoreHeaderBinding
import com.galrator.portal.ui.account.AccountSettingsActivity
import com.galrator.portal.ui.mfe.MoreMenuItem
import com.galrator.powerui.fragments.BaseFragment
import com.galrator.powerui.utils.extensions.navigateSafe
import timber.log.Timber
import java.util.ArrayList

class MoreFragment : BaseFragment() {
    private lateinit var navigationView: NavigationView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_more, container, false)

        val customViewBinding: ViewMoreHeaderBinding =
            ViewMoreHeaderBinding.inflate(inflater, container, false)
        // Splits the user type name on spaces, lowercases and capitalizes each word, and joins the
        // words with no separator, so "ABC DEF" becomes "AbcDef".
        customViewBinding.userType = powerData.userType?.name?.split(" ")?.joinToString("") { it.toLowerCase().capitalize() }
        val currentStudent = powerData.studentRepository.currentStudent
        customViewBinding.emailAddress = currentStudent?.emailAlert?.primaryEmail
        navigationView = root.findViewById<NavigationView>(R.id.navigationView)
        // The header is inflated without being attached, so that it can be added to the
        // NavigationView here.
        navigationView.addHeaderView(customViewBinding.getRoot())

        // Accessibility
        AccessibilityUtils.announce(context, getString(com.galrator.common.R.string.global_more))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The flag is a static field on LauncherActivity. It is cleared before navigating so that
        // the chat screen opens only once per notification.
        val loadChatFragment = LauncherActivity.notificationTitleMessaging == "loadChatFragment"
        if (loadChatFragment) {
            LauncherActivity.notificationTitleMessaging = null
            triggerChatMfeAutoClick()
        }

        //Menu Item
        val menuItemList = ArrayList<MoreMenuItem>()
        // Tools always takes id 0.
        menuItemList.add(MoreMenuItem(0, getString(R.string.tools),"","tools_icon_active"))
        // The counter holds the last id handed out. It becomes 1 when Forms is added, and each MFE
        // key then raises it by one.
        var index = 0
        // Calling equals on a nullable string is a safe call here, so a missing student or missing
        // custom pages simply leaves Forms out.
        if (powerData.studentRepository.currentStudent?.customPages?.formTitle.equals("Forms")) {
            menuItemList.add(MoreMenuItem(1, getString(R.string.forms),"","forms_icon"))
            index = 1
        }
        val currentStudent = powerData.studentRepository.currentStudent
        val mfeEndPointUrl = powerData.mfeSessionUrlRepository.getListMFEPageType()
        Timber.e("PaymentMFE - MoreFragment : listMFEPageType = ${mfeEndPointUrl?.size}")
        val mfeDisabled = context?.let { PowerPreferences(it).isMFEEnabled }
        Timber.e("PaymentMFE - MoreFragment : mfeDisabled = $mfeDisabled")
        if (mfeEndPointUrl != null) {
            for (key in mfeEndPointUrl.keys) {
                val mfeKey = key.toString()
                // Each value in the map is the endpoint that is later passed to the MFE screens as
                // "mfeType".
                val mfeUrlValue = mfeEndPointUrl[key].toString()
                Timber.e("PaymentMFE - MoreFragment : Key = $mfeKey :::::: Value = $mfeUrlValue")
                //Title & Icon
                val mfeTitle = when (mfeKey) {
                    "msg" -> getString(R.string.ps_messenger)
                    "smc" -> getString(R.string.school_messenger)
                    "pay" -> getString(R.string.payment)
                    "News Feed" -> getString(R.string.news_feed)
                    else -> mfeKey
                }
                val mfeIcon = when (mfeKey) {
                    "msg" -> "ps_messenger"
                    "smc" -> "sm_messenger"
                    "pay" -> "fees_icon_android_default"
                    "News Feed" -> "newsfeed"
                    else -> "about_tb"
                }
                // The counter rises before the skip checks and before the student null check, so
                // skipped keys still use up an id. For example, with Forms present and keys msg
                // and pay, where pay is skipped, msg gets id 2, pay's id 3 goes unused, and
                // Account becomes 4.
                index += 1
                //Menu Item
                if (currentStudent != null) {
                    // The payment entry is left out for the Canadian facade, when payments are
                    // disabled, or when both meals and fees are disabled.
                    if(mfeKey == "pay") {
                        val facadeHelper = powerData.facadeHelper
                        if (facadeHelper.isUsingCanadianFacade()) {
                            Timber.d("paymentMFE - MoreFragment : Skipped Payment MFE")
                            continue
                        }
                        if (currentStudent.school?.disabledPayments == true) {
                            Timber.d("paymentMFE - MoreFragment : Skipped Payment MFE")
                            continue
                        }

                        if (currentStudent.school?.disabledMeals == true && currentStudent.school?.disabledFees == true) {
                            Timber.d("paymentMFE - MoreFragment : Skipped Payment MFE")
                            continue
                        }
                    }
                    // Entries are added only when a current student exists, although the ids still
                    // advance without one.
                    menuItemList.add(MoreMenuItem(index, mfeTitle,mfeUrlValue,mfeIcon))
                }
            }
        }

        // The four fixed entries take the next four ids after the last counter value.
        menuItemList.add(MoreMenuItem(index + 1, getString(R.string.ios_account),"","ic_account_black_24dp"))
        menuItemList.add(MoreMenuItem(index + 2, getString(R.string.ios_school),"","ic_school_black_24dp"))
        menuItemList.add(MoreMenuItem(index + 3, getString(R.string.ios_help),"","ic_help_black_24dp"))
        menuItemList.add(MoreMenuItem(index + 4, getString(R.string.ios_about),"","about_tb"))
        //Add Menu Item
        for (i in 0 until menuItemList.size) {
            val id: Int = menuItemList[i].menuItemId
            val name: String? = menuItemList[i].menuItemName
            val endPoint: String = menuItemList[i].menuItemEndPoint.toString()
            // Icons are stored as drawable names and resolved to resource ids at runtime against
            // this app's package.
            val resId = resources.getIdentifier(menuItemList[i].menuItemIcon,  "drawable", requireContext().packageName)

            Timber.e("PaymentMFE - MoreFragment : Id = $id :::::: Title = $name :::::: EndPoint = $endPoint  :::::: Icon = $resId")

            // The entry id becomes the menu item id, which the click handler's fallback uses to
            // find the endpoint again.
            navigationView.menu.add(Menu.NONE, id, Menu.NONE,  name).setIcon(resId)
        }

        //Menu Item click
        navigationView.setNavigationItemSelectedListener { menuItem ->
            if (menuItem.title == "Tools") {
                // Tools is matched against a literal title, while the other fixed entries are
                // matched against their string resources.
                findNavController().navigateSafe(R.id.customFragment)
            } else if (menuItem.title == getString(R.string.forms)) {
                findNavController().navigateSafe(R.id.formFragment)
            } else if (menuItem.title == getString(R.string.payment)) {
                val bundle = Bundle()
                // Payment opens the meals view when fees are disabled for the school, and the fees
                // view otherwise.
                val mfeType = if (currentStudent?.school?.disabledFees == true) "meals" else "fees"
                bundle.putString("mfeType", mfeType)
                bundle.putBoolean("background", false)
                findNavController().navigateSafe(R.id.paymentFragment, bundle)
            } else if (menuItem.title == getString(R.string.ios_account)) {
                // The account screen is started for a result with
                // AppUtils.ACCOUNT_ACTIVTY_REQUEST, so the result comes back to this fragment.
                startActivityForResult(Intent(activity, AccountSettingsActivity::class.java), AppUtils.ACCOUNT_ACTIVTY_REQUEST, null)
            } else if (menuItem.title == getString(R.string.ios_school)) {
                findNavController().navigateSafe(R.id.schoolFragment)
            } else if (menuItem.title == getString(R.string.ios_help)) {
                findNavController().navigateSafe(R.id.helpFragment)
            } else if (menuItem.title == getString(R.string.ios_about)) {
                findNavController().navigateSafe(R.id.action_moreFragment_to_about_nav_graph)
            } else {
                // Any title not matched above is looked up by id among entries that have a
                // non-empty endpoint. Fixed entries have empty endpoints and are never matched
                // here.
                for (index in 0 until (menuItemList.size)) {
                    if (menuItemList[index].menuItemId == menuItem.itemId
                        && !menuItemList[index].menuItemEndPoint.isNullOrEmpty()) {
                        // The two messenger titles go to the chat MFE destination, and every other
                        // MFE goes to the generic MFE destination.
                        if ((menuItemList[index].menuItemName == getString(R.string.ps_messenger)) || (menuItemList[index].menuItemName == (getString(R.string.school_messenger)))) {
                            val bundle = navigateToMFEFragment(menuItemList[index].menuItemEndPoint,
                                menuItemList[index].menuItemName)
                            findNavController().navigateSafe(R.id.chatMFEFragment, bundle)
                        } else {
                            val bundle = navigateToMFEFragment(menuItemList[index].menuItemEndPoint,
                                menuItemList[index].menuItemName)
                            findNavController().navigateSafe(R.id.mfeFragment, bundle)
                        }
                        // MFE entries are not shown as the selected item
                        return@setNavigationItemSelectedListener false
                    }
                }
            }
            // This is also reached when no entry matched, and it marks the item as selected.
            true
        }
    }

    /**
     * Only builds the arguments and does not navigate. The endpoint is stored under "mfeType",
     * next to the title, with "background" set to false.
     */
    private fun navigateToMFEFragment(mfeType: String?, mfeTitle: String?): Bundle {
        val bundle = Bundle()
        bundle.putString("mfeType", mfeType)
        bundle.putString("mfeTitle", mfeTitle)
        bundle.putBoolean("background", false)
        return bundle
    }

    /**
     * Uses fixed inbox arguments in place of a menu entry, so it does not depend on the MFE map.
     */
    private fun triggerChatMfeAutoClick() {
        val bundle = Bundle()
        bundle.putBoolean("background", false)
        bundle.putString("mfeTitle", "Messaging")
        bundle.putString("mfeType", "messenger-inbox")
        findNavController().navigateSafe(R.id.chatMFEFragment, bundle)
    }
}
