/*
 * Shows an inflated error panel with a message and an optional refresh button. Each configure
 * method builds text from a FacadeError and a district or student, then either sets plain text
 * with setErrorText or, when there is an extra message, uses setMoreInfoErrorText, which appends a
 * coloured "More Info" and makes the text open a full-screen dialog. The refresh area is shown
 * only after enableRefresh sets the button titles; a tap switches to the spinner and loading title
 * and calls Listener.onRefresh, and stopLoading switches back. Refresh taps and More Info taps go
 * through one shared DebounceExecutor.
 */
package com.galrator.powerui.views

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager

import com.google.android.material.button.MaterialButton
import com.galrator.common.DebounceExecutor
import com.galrator.common.error.FacadeError
import com.galrator.powerdata.models.Student
import com.galrator.powerdata.models.service.District
import com.galrator.powerui.R
import com.galrator.powerui.fragments.FullScreenDialogFragment

import java.util.concurrent.TimeUnit

internal class ErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface Listener {
        fun onRefresh()
    }

    /**
     * Child views are looked up with findViewById on every access, not cached.
     */
    private val container: LinearLayout
        get() = findViewById(R.id.container)

    private val errorText: TextView
        get() = findViewById(R.id.errorText)

    private val refreshButton: MaterialButton
        get() = findViewById(R.id.refreshButton)

    private val refreshImage: ImageView
        get() = findViewById(R.id.refreshImage)

    private val refreshSpinner: ProgressBar
        get() = findViewById(R.id.refreshSpinner)

    /**
     * Both titles stay null until enableRefresh runs, so stopLoading before then sets the button
     * text to null.
     */
    private var refreshButtonTitle: String? = null
    private var refreshButtonLoadingTitle: String? = null

    var listener: Listener? = null
    private var message: String? = null

    /**
     * One instance with a 300 ms window wraps both the refresh tap and the More Info tap.
     */
    private val debounceExecutor = DebounceExecutor(300L, TimeUnit.MILLISECONDS)

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with this view as root attaches the layout's children here, which the
        // findViewById getters rely on.
        inflater.inflate(R.layout.view_error, this)
        setBackgroundColor(ResourcesCompat.getColor(resources, R.color.transparent, null))
        // Being clickable, the panel takes touches itself instead of letting them reach views
        // beneath it.
        isClickable = true
        refreshButton.setOnClickListener { onRefresh() }
    }

    fun configureDistrictDisabledMessage(
        error: FacadeError.PublicPortalDisabled,
        district: District?,
        message: String?,
        fragmentManager: FragmentManager?
    ) {
        // With no district or no fragment manager nothing changes; this is the only configure path
        // that shows the refresh button.
        if (district == null || fragmentManager == null) return

        // A missing district name becomes an empty string in the description.
        val messageText = error.makeLocalizedDescription(district.name ?: "", message)
        if (message.isNullOrEmpty()) {
            setErrorText(messageText)
        } else {
            setMoreInfoErrorText(messageText, message, fragmentManager)
        }

        enableRefresh()
    }

    fun configureGuardianAccessDisabledMessage(
        error: FacadeError.GuardianAccessDisabled,
        student: Student?
    ) {
        // Without a student nothing is shown; this path never offers More Info or refresh.
        if (student == null) return

        setErrorText(error.makeLocalizedDescription(student.firstName ?: "", student.school?.name ?: ""))
    }

    fun configureSchoolDisabledMessage(
        error: FacadeError.SchoolDisabled,
        student: Student?,
        fragmentManager: FragmentManager?
    ) {
        if (student == null || fragmentManager == null) return
        val schoolName = student.school?.name
        // Missing first name or school name become empty strings.
        val localizedDescription = error.makeLocalizedDescription(student.firstName ?: "", schoolName ?: "")
        val disabledMessage = student.school?.disabledSchoolMessage
        // The school's own disabled message, when present, becomes the More Info content.
        if (disabledMessage.isNullOrEmpty()) {
            setErrorText(localizedDescription)
        } else {
            setMoreInfoErrorText(localizedDescription, disabledMessage, fragmentManager)
        }
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it against the current theme.
     */
    fun setContainerColor(colorId: Int) {
        container.setBackgroundColor(ResourcesCompat.getColor(resources, colorId, null))
    }

    /**
     * @param [titleText] Title that'll show on the refresh button, defaults to the "check access" string
     * @param [loadingTitleText] Title that'll show on the refresh button while loading, defaults to the "checking access" string
     */
    fun enableRefresh(titleText: String? = null, loadingTitleText: String? = null) {
        refreshButtonTitle = titleText
            ?: resources.getString(com.galrator.common.R.string.global_check_access)
        refreshButtonLoadingTitle = loadingTitleText
            ?: resources.getString(com.galrator.common.R.string.global_checking_access)

        // Showing this container is what makes the refresh button visible; nothing in this class
        // hides it again.
        val refreshView = findViewById<View>(R.id.refreshConstraintLayout)
        refreshView.visibility = View.VISIBLE
        refreshButton.text = refreshButtonTitle
    }

    fun stopLoading() {
        refreshImage.visibility = View.VISIBLE
        refreshSpinner.visibility = View.GONE
        refreshButton.text = refreshButtonTitle
    }

    /**
     * Image and spinner swap and the loading title is set before the listener runs, so the
     * listener sees the loading state already shown.
     */
    private fun onRefresh() {
        debounceExecutor.execute {
            refreshImage.visibility = View.GONE
            refreshSpinner.visibility = View.VISIBLE
            refreshButton.text = refreshButtonLoadingTitle
            listener?.onRefresh()
        }
    }

    private fun setMoreInfoErrorText(error: String?, message: String?, activity: FragmentManager) {
        this.message = message
        // The message is stored before this check, so a null error keeps the previous text and
        // click handler.
        error ?: return

        errorText.apply {
            isClickable = true
            setOnClickListener {
                debounceExecutor.execute {
                    // A new dialog fragment carrying this call's message is built on each tap.
                    val options = FullScreenDialogFragment.Options(
                        fragment = MoreInfoWebViewFragment(message),
                        title = context.getString(com.galrator.common.R.string.global_access_disabled),
                        rightButtonText = context.getString(com.galrator.common.R.string.global_continue),
                        themeId = R.style.Theme_GalraTor_Dialog_FullScreen
                    )

                    FullScreenDialogFragment.display(options, activity)
                }
            }

            // The trailing space separates the error from the appended link text.
            val spanBuilder = SpannableStringBuilder("$error ")
            val moreInfoClickySpan = ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.link, null))
            val spanStart = spanBuilder.length
            spanBuilder.append("More Info")
            // The span only colours "More Info"; the click listener sits on the whole TextView.
            spanBuilder.setSpan(
                moreInfoClickySpan, spanStart, spanBuilder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            text = spanBuilder
        }
    }

    /**
     * Drops any stored More Info message and replaces the More Info click handler with an empty
     * one.
     */
    fun setErrorText(error: String?) {
        message = null
        errorText.apply {
            isClickable = false
            setOnClickListener { }
            text = error
        }
    }
}
