/*
 * A bottom sheet offers three ways to find a district, each as a navigation-menu item. The layout
 * is inflated under the onboarding theme. Choosing an item builds FullScreenDialogFragment options
 * around a new search, portal or server-address fragment and shows that dialog through the parent
 * fragment manager. The sheet then dismisses itself. Only the portal path checks that the host
 * activity is still running before it shows the dialog.
 */
package com.galrator.powerui.ui.onboarding.districtcode

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.navigation.NavigationView
import com.galrator.powerui.R
import com.galrator.common.R as CommonR
import com.galrator.powerui.fragments.FullScreenDialogFragment
import com.galrator.powerui.ui.onboarding.districtsearch.DistrictSearchFragment
import com.galrator.powerui.ui.onboarding.enterserveraddress.EnterServerAddressFragment
import com.galrator.powerui.ui.onboarding.findonportal.FindOnPortalFragment

class FindDistrictCodeBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflater is cloned with the onboarding theme, so the sheet's views resolve
        // attributes from that theme and not from the context the sheet was given.
        val wrapper = ContextThemeWrapper(activity, R.style.Theme_GalraTor_Onboarding)
        return inflater
                .cloneInContext(wrapper)
                .inflate(R.layout.fragment_find_district_code_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navigationView: NavigationView = view.findViewById(R.id.navigationView)
        // Known ids open their dialog and return true, which consumes the selection. Any other id
        // returns false, so the menu is left to treat it as unhandled.
        navigationView.setNavigationItemSelectedListener { menuItem: MenuItem ->
            when (menuItem.itemId) {
                R.id.districtSearch -> onClickDistrictSearch()
                R.id.findOnPortal -> onClickFindOnPortal()
                R.id.enterServerAddress -> onClickEnterServerAddress()
                else -> return@setNavigationItemSelectedListener false
            }
            true
        }
    }

    private fun onClickDistrictSearch() {
        val fragment = DistrictSearchFragment()
        // The third option is null here. Only the server-address path passes a continue label in
        // that slot.
        val options = FullScreenDialogFragment.Options(
            fragment,
            getString(CommonR.string.global_search),
            null,
            R.style.Theme_GalraTor_Onboarding_Dialog_FullScreen
        )
        // The dialog is shown in the parent fragment manager, not as a child of this sheet, so
        // dismissing the sheet on the next line does not take the dialog with it.
        FullScreenDialogFragment.display(options, parentFragmentManager)
        dismiss()
    }

    private fun onClickFindOnPortal() {
        val fragment = FindOnPortalFragment()
        val options = FullScreenDialogFragment.Options(
            fragment,
            getString(R.string.onboarding_finddistrictcodebottomsheet_portal),
            null,
            R.style.Theme_GalraTor_Onboarding_Dialog_FullScreen
        )

        val activity = context as Activity
        // If the activity is finishing, the dialog is not shown, but the sheet is still dismissed
        // below.
        if (!activity.isFinishing) {
            FullScreenDialogFragment.display(options, parentFragmentManager)
        }
        dismiss()
    }

    private fun onClickEnterServerAddress() {
        val fragment = EnterServerAddressFragment()
        // This is the only path that passes a continue label as the third option.
        val options = FullScreenDialogFragment.Options(
            fragment,
            getString(R.string.onboarding_enterserveraddress_title),
            getString(CommonR.string.global_continue),
            R.style.Theme_GalraTor_Onboarding_Dialog_FullScreen
        )
        FullScreenDialogFragment.display(options, parentFragmentManager)
        dismiss()
    }

}
