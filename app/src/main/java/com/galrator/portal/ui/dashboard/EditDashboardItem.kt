/*
 * One toggle row for the edit-dashboard list: its preference, a live checked state and optional
 * title and disabled text.
 */
package com.galrator.portal.ui.dashboard

import androidx.lifecycle.LiveData
import com.galrator.powerdata.utils.StudentPreferences.Preference

data class EditDashboardItem(
        val preference: Preference,
        val checked: LiveData<Boolean>,
        val title: String?,
        val disabled: Boolean?,
        val disabledMessage: String?
)
