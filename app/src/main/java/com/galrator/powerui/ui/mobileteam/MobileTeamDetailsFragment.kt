/*
 * Shows one team member's name, role, bio and photo, chosen by the section and position arguments.
 * It reads the member from the MobileTeamViewModel scoped to the host activity, so it gets the
 * same instance that MobileTeamFragment filled. The shared-element transition names are copied
 * from the arguments so these views can pair with the list's views.
 */
package com.galrator.powerui.ui.mobileteam

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import androidx.transition.Fade
import androidx.transition.TransitionInflater

import com.galrator.common.extensions.drawableFromAsset
import com.galrator.powerui.R
import com.galrator.powerui.adapters.base.SectionedRecyclerViewAdapter

import de.hdodenhof.circleimageview.CircleImageView

class MobileTeamDetailsFragment : Fragment( ) {
    private var viewModel : MobileTeamViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, not this fragment, so the team loaded by MobileTeamFragment is
        // visible here.
        viewModel = ViewModelProviders.of(requireActivity()).get(MobileTeamViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set before the view is returned so the transition is in place when the fragment's views
        // enter.
        sharedElementEnterTransition = TransitionInflater.from(requireContext()).inflateTransition(R.transition.mobile_team_shared_enter)
        return inflater.inflate(R.layout.fragment_mobile_team_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navController = NavHostFragment.findNavController(this)

        view.findViewById<Toolbar>(R.id.toolbar).setupWithNavController(navController)
        // The ?: 0 only covers a null arguments Bundle, because getInt already returns 0 for a
        // missing key. For example, section 1 and position 3 give IndexPath(1, 3).
        val section = arguments?.getInt("section") ?: 0
        val position = arguments?.getInt("position") ?: 0
        val indexPath = SectionedRecyclerViewAdapter.IndexPath(section, position)

        // If no member matches the index path, the views keep their layout defaults and no fade
        // enter transition is set.
        viewModel?.teamMemberForIndexPath(indexPath)?.let{teamMember ->
            with(view) {
                val nameTextView = findViewById<TextView>(R.id.nameTextView)
                val roleTextView = findViewById<TextView>(R.id.roleTextView)

                nameTextView.text = teamMember.fullName
                roleTextView.text = teamMember.roleRes

                findViewById<TextView>(R.id.bioTextView).text = teamMember.bio

                // One Drawable is loaded and then set on both the toolbar image and the circular
                // image.
                val photoResource = getPhotoResource(teamMember.photoResource)

                val teamMemberCircleImage = view.findViewById<CircleImageView>(R.id.teamMemberCircleImage)

                view.findViewById<ImageView>(R.id.teamMemberToolbarPhoto).setImageDrawable(photoResource)
                teamMemberCircleImage.setImageDrawable(photoResource)

                // A name absent from the arguments leaves null here, so that view is not paired
                // with the list's views.
                teamMemberCircleImage.transitionName = arguments?.getString("transImageName")
                nameTextView.transitionName = arguments?.getString("transTextName")
                roleTextView.transitionName = arguments?.getString("transRoleName")
            }

            enterTransition = Fade()
        }
    }

    private fun getPhotoResource(loc : String?) : Drawable? {
        // A null location skips the asset lookup, and a fragment with no context also yields null.
        if (loc == null) { return null }

        return context?.drawableFromAsset(loc)
    }
}
