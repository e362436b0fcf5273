/*
 * Shows one standard's title, grade and comment, taken from navigation arguments, in three
 * TextViews. onCreateView inflates the layout and fills the text. onViewCreated then links the
 * toolbar to the navigation controller and sends focus events to the toolbar's first child so
 * screen readers start there.
 */
package com.galrator.portal.ui.standards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import com.galrator.portal.R
import com.galrator.powerui.views.ImageToolbar

class StandardsFragment : Fragment() {

    /**
     * Resolved lazily from the fragment's arguments on first access; a missing or null required
     * key throws at that point.
     */
    private val args: StandardsFragmentArgs by navArgs<StandardsFragmentArgs>()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_standards, container, false)
        val title = view.findViewById<TextView>(R.id.standardTitleTextView)
        val grade = view.findViewById<TextView>(R.id.standardGradeTextView)
        val comments = view.findViewById<TextView>(R.id.standardteacherCommentView)
        title.text = args.standardTitle
        grade.text = args.standardGrade
        comments.text = args.standardComment
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val imageToolbar = view.findViewById<ImageToolbar>(R.id.imageToolbar)
        // This runs before the focus events because setupWithNavController may change the
        // toolbar's children.
        imageToolbar.toolbar.setupWithNavController(findNavController())

        // Move accessibility focus to the toolbar's first child
        if (imageToolbar.toolbar.getChildAt(0) != null)
            imageToolbar.toolbar.getChildAt(0).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        if (imageToolbar.toolbar.getChildAt(0) != null)
            imageToolbar.toolbar.getChildAt(0).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)

    }
}
