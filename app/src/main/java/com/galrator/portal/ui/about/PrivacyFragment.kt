/*
 * Builds the privacy screen. It inflates the binding, makes its toolbar the action bar, links that
 * toolbar to the nav controller, and starts loading the page before returning the view.
 */
package com.galrator.portal.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI

import com.galrator.portal.databinding.FragmentPrivacyBinding
import com.galrator.powerui.fragments.BaseFragment
import com.galrator.powerui.views.setSupportActionBar

/**
 * Shows the privacy page that ships in res/raw.
 */
class PrivacyFragment: BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentPrivacyBinding.inflate(inflater, container, false)
        // Nothing is set when no activity is attached.
        activity?.setSupportActionBar(binding.imageToolbar)
        // Keeps the toolbar title and Up arrow matching the current navigation destination.
        NavigationUI.setupWithNavController(binding.imageToolbar.toolbar, findNavController())
        binding.privacyView.loadData()
        return binding.root
    }
}
