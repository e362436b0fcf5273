/*
 * Shows a teacher's comment for a class section in a TeacherCommentView under an image toolbar.
 * onCreate configures this fragment's ClassDetailsViewModel with the section and term ids from the
 * navigation arguments. This has to happen before onViewCreated asks the view model for the
 * section classification that styles the toolbar. The comment text comes directly from the
 * arguments, not from the view model.
 */
package com.galrator.portal.ui.classdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.NavigationUI

import com.galrator.portal.R
import com.galrator.powerui.fragments.BaseFragment
import com.galrator.powerui.views.ImageToolbar
import com.galrator.powerui.views.setSupportActionBar
import com.galrator.powerui.views.web.TeacherCommentView

class ClassDetailsTeacherCommentFragment: BaseFragment() {

    /**
     * The ViewModel is scoped to this fragment and created lazily, on first access in onCreate.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(ClassDetailsViewModel::class.java)
    }

    private val args: ClassDetailsTeacherCommentFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.configure(args.sectionGuid, args.termGuid)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_class_details_teacher_comment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar: ImageToolbar = view.findViewById(R.id.imageToolbar)
        val teacherCommentView: TeacherCommentView = view.findViewById(R.id.teacherCommentView)
        // The toolbar becomes the activity's action bar and is then tied to the navigation
        // controller, so its title and up button follow navigation.
        activity?.setSupportActionBar(toolbar)
        NavigationUI.setupWithNavController(toolbar.toolbar, findNavController())
        teacherCommentView.loadData(args.teacherComment)
        // This depends on configure having run in onCreate, so the classification matches the
        // section and term that were passed in.
        toolbar.classification = viewModel.makeSectionClassification()
    }

}
