/*
 * Shows one announcement picked by a navigation argument. The guid from AnnouncementFragmentArgs
 * is passed into an AnnouncementViewModel. Each announcement the view model emits fills the title,
 * date range and body views and is marked viewed. Views are bound in onCreateView and the toolbar
 * is wired to navigation in onViewCreated.
 */
package com.galrator.portal.ui.announcement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.NavigationUI
import com.galrator.common.extensions.toMediumDateString
import com.galrator.portal.R
import com.galrator.powerui.fragments.BaseFragment
import com.galrator.powerui.viewmodels.BaseViewModelFactory
import com.galrator.powerui.views.ImageToolbar
import com.galrator.powerui.views.setSupportActionBar
import com.galrator.powerui.views.web.BulletinView

class AnnouncementFragment : BaseFragment(false) {

    private val args: AnnouncementFragmentArgs by navArgs()

    /**
     * The view model is first touched in onCreate, so args must already be readable there. The
     * factory lambda passes the guid because AnnouncementViewModel takes a constructor argument.
     */
    private val viewModel: AnnouncementViewModel by lazy {
        ViewModelProviders.of(this, BaseViewModelFactory {
            AnnouncementViewModel(args.announcementGuid)
        }).get(AnnouncementViewModel::class.java)
    }

    private lateinit var imageToolbar: ImageToolbar
    private lateinit var titleTextView: TextView
    private lateinit var dateTextView: TextView
    private lateinit var announcementView: BulletinView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With the fragment as lifecycle owner, updates arrive only once it is started, which is
        // after onCreateView has assigned the lateinit views.
        viewModel.announcementLiveData.observe(this) {
            // Null means no student is loaded or no announcement has this guid, and the views then
            // keep what they showed.
            if (it == null)
                return@observe
            // Runs on every emission, so the item is marked viewed again each time the student
            // data changes.
            powerData.itemStateRepository.setViewed(it.guid)
            titleTextView.text = it.title
            val startDate = it.startDate?.toMediumDateString()
            val endDate = it.endDate?.toMediumDateString()
            // A missing start or end date is interpolated as the literal text null.
            dateTextView.text = "$startDate - $endDate"
            it.body?.let { body -> announcementView.loadData(body) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_announcement, container, false)
        imageToolbar = view.findViewById(R.id.imageToolbar)
        titleTextView = view.findViewById(R.id.titleTextView)
        dateTextView = view.findViewById(R.id.dateTextView)
        announcementView = view.findViewById(R.id.announcementView)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setSupportActionBar(imageToolbar)
        NavigationUI.setupWithNavController(imageToolbar.toolbar, findNavController())
    }
}
