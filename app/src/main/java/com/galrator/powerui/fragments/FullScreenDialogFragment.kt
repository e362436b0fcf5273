package com.galrator.powerui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.galrator.powerui.R

/**
 * A dialog that fills the screen: a toolbar with a close button, a title and an optional confirm
 * action over a content fragment. When the content is a [FullScreenDialogContent] it is told of
 * the dialog and decides whether close and confirm dismiss it; other content is dismissed.
 */
class FullScreenDialogFragment : DialogFragment(), FullScreenDialogController {

    /**
     * @param fragment the content
     * @param rightButtonText the confirm action's text; null shows no confirm action
     * @param themeId the dialog's theme
     */
    data class Options(
        val fragment: Fragment,
        val title: String? = null,
        val rightButtonText: String? = null,
        @StyleRes val themeId: Int
    )

    /** Set by [display]; a recreated dialog finds its content in the child fragment manager. */
    private var pendingContent: Fragment? = null
    /**
     * Set only in onViewCreated and only when confirm text was given. Until then, and without that
     * text, setConfirmButtonEnabled does nothing.
     */
    private var confirmItem: MenuItem? = null

    /**
     * Looked up on every access rather than cached, so content that the child fragment manager
     * restored after recreation is still found.
     */
    private val content: Fragment?
        get() = childFragmentManager.findFragmentById(R.id.dialogContent)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the dialog was not built by display. A missing theme reads as
        // 0, which leaves the choice to the style.
        setStyle(STYLE_NORMAL, requireArguments().getInt(ARG_THEME))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_full_screen_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        val toolbar = view.findViewById<Toolbar>(R.id.internalToolbar)
        // A null title from Options leaves the toolbar untitled.
        toolbar.title = arguments.getString(ARG_TITLE)
        toolbar.setNavigationOnClickListener { onDiscard() }
        // A null rightButtonText is stored as null, so getString returns null and no confirm
        // action is added.
        arguments.getString(ARG_CONFIRM_TEXT)?.let { text ->
            confirmItem = toolbar.menu.add(text).apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setOnMenuItemClickListener {
                    onConfirm()
                    // Returning true marks the click as handled.
                    true
                }
            }
        }

        // pendingContent lives only in this instance and is null after recreation, when the child
        // fragment manager restores the content instead. commitNow puts the content in place
        // before the lookup below.
        pendingContent?.let {
            childFragmentManager.beginTransaction().replace(R.id.dialogContent, it).commitNow()
            pendingContent = null
        }
        (content as? FullScreenDialogContent)?.onDialogCreated(this)
    }

    override fun onStart() {
        super.onStart()
        // Runs once the dialog's window exists and is shown. Without it the window keeps the
        // theme's dialog size instead of filling the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun onDiscard() {
        val content = content as? FullScreenDialogContent
        // Content that is not FullScreenDialogContent is dismissed at once. Otherwise its return
        // value decides.
        if (content == null || content.onDiscardClick(this)) {
            dismiss()
        }
    }

    private fun onConfirm() {
        val content = content as? FullScreenDialogContent
        // Same rule as discard: only content that returns false keeps the dialog open.
        if (content == null || content.onConfirmClick(this)) {
            dismiss()
        }
    }

    override fun setConfirmButtonEnabled(enabled: Boolean) {
        confirmItem?.isEnabled = enabled
    }

    override fun discard() {
        dismiss()
    }

    override fun confirm(result: Bundle?) {
        dismiss()
    }

    companion object {
        private const val TAG = "FullScreenDialogFragment"
        private const val ARG_TITLE = "title"
        private const val ARG_CONFIRM_TEXT = "confirmText"
        private const val ARG_THEME = "themeId"

        fun display(options: Options, fragmentManager: FragmentManager) {
            FullScreenDialogFragment().apply {
                arguments = bundleOf(
                    ARG_TITLE to options.title,
                    ARG_CONFIRM_TEXT to options.rightButtonText,
                    ARG_THEME to options.themeId
                )
                // Kept on the instance, not in the arguments, since a Fragment cannot go into a
                // Bundle. It must be set before show so that onViewCreated finds it.
                pendingContent = options.fragment
            }.show(fragmentManager, TAG)
        }
    }
}
