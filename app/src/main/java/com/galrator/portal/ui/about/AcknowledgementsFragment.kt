/*
 * Builds the acknowledgements screen. It inflates the binding, makes the layout's toolbar the
 * action bar tied to the nav controller, and starts loading the page content before returning the
 * view.
 */
package com.galrator.portal.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI

import com.galrator.portal.databinding.FragmentAcknowledgementsBinding
import com.galrator.powerui.fragments.BaseFragment
import com.galrator.powerui.views.setSupportActionBar

/**
 * Shows the acknowledgements page that ships in res/raw.
 */
class AcknowledgementsFragment: BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentAcknowledgementsBinding.inflate(inflater, container, false)
        // This step is skipped when the fragment has no activity.
        activity?.setSupportActionBar(binding.imageToolbar)
        // Keeps the toolbar title and Up button in step with the current navigation destination.
        NavigationUI.setupWithNavController(binding.imageToolbar.toolbar, findNavController())
        binding.acknowledgementsView.loadData()
        return binding.root
    }
}
