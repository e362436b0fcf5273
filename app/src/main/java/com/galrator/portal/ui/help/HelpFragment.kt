/*
 * Builds the help screen. It inflates the binding, sets its toolbar as the action bar, connects
 * the toolbar to the nav controller, and starts loading the help page before returning the view.
 */
package com.galrator.portal.ui.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI

import com.galrator.portal.databinding.FragmentHelpBinding
import com.galrator.powerui.fragments.BaseFragment
import com.galrator.powerui.views.setSupportActionBar

/**
 * Shows the help page that ships in res/raw.
 */
class HelpFragment: BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentHelpBinding.inflate(inflater, container, false)
        // This call does nothing when the fragment has no activity.
        activity?.setSupportActionBar(binding.imageToolbar)
        // Keeps the toolbar title and Up button matching the current navigation destination.
        NavigationUI.setupWithNavController(binding.imageToolbar.toolbar, findNavController())
        binding.webView.loadData()
        return binding.root
    }
}
