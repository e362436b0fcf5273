/*
 * Shows a horizontal strip of up to three summary tiles for one student: GPA, meal balance and
 * fees. The binding adapter copies the student, the dashboard preference flags and the MFE
 * settings from PowerPreferences into the view. Every property is delegated through
 * autoInvalidate, so each assignment calls invalidate, which removes all children and inflates the
 * tiles again. When payment MFE is enabled and preloaded and payments are not disabled, the meal
 * and fee tiles become clickable. A click then either opens the payment destination or shows an
 * error dialog whose Retry button opens it with retry set to true.
 */
package com.galrator.portal.ui.dashboard

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import androidx.navigation.findNavController
import com.galrator.common.PowerPreferences
import com.galrator.portal.utils.DialogButtonType
import com.galrator.portal.utils.DialogCallBack
import com.galrator.portal.utils.alertDialogWithTwoButtons
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.models.Student
import com.galrator.powerui.R
import com.galrator.powerui.utils.extensions.navigateSafe
import java.text.NumberFormat
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import timber.log.Timber

// A missing preferences array or a missing entry counts as enabled.
@BindingAdapter("dashboardHeaderStudent", "dashboardHeaderPreferences")
fun configureDashboardHeaderView(
        view: DashboardHeaderView,
        currentStudent: Student?,
        dashboardPreferences: Array<Boolean?>?,
) {
        // Each of the ten assignments below rebuilds every tile through autoInvalidate. The final
        // state therefore comes from the last one, showFees, and intermediate rebuilds may use
        // values not yet updated.
        view.student = currentStudent
        view.isMFEEnabled = PowerPreferences(view.context).isMFEEnabled
        view.isPaymentMFEEnabled = PowerPreferences(view.context).isPaymentMFEEnabled
        view.isMFEPreLoaded = PowerPreferences(view.context).mfePreLoaded
        view.isMFESessionApiError = PowerPreferences(view.context).isMFESessionApiError
        view.mfeErrorMessage = PowerPreferences(view.context).mfeErrorMessage
        // term is null when currentStudent is null, and the GPA tile then falls back to the plain
        // title.
        view.term = currentStudent?.calculateCurrentTerm()

        // Index 0 governs GPA. If the flag is true, the tile shows unless disabledGPA is exactly
        // true, because a null student, school or flag makes `?.not() != false` true. For example,
        // a true flag with disabledGPA true gives false, and a false flag gives false through
        // takeIf.
        view.showGpa = (dashboardPreferences?.getOrNull(0) ?: true).takeIf { it }
                ?.let { view.student?.school?.disabledGPA?.not() != false } ?: false
        // Index 1 applies the same rule against disabledMeals.
        view.showMealBalance = (dashboardPreferences?.getOrNull(1) ?: true).takeIf { it }
                ?.let { view.student?.school?.disabledMeals?.not() != false } ?: false
        // Index 2 applies the same rule against disabledFees.
        view.showFees = (dashboardPreferences?.getOrNull(2) ?: true).takeIf { it }
                ?.let { view.student?.school?.disabledFees?.not() != false } ?: false
}

class DashboardHeaderView : LinearLayout {

    companion object {
        /**
         * Used when the student has no threshold. Balances above zero and up to this value,
         * inclusive, turn orange.
         */
        const val THRESHOLD_DEFAULT = 10.0
        const val GPA_TAG = "GPA_TAG"
        const val MEAL_BALANCE_TAG = "MEAL_BALANCE_TAG"
        const val FEES_TAG = "FEES_TAG"
        /**
         * The meal tile gets this extra weight only when all three tiles are shown, which makes
         * the middle tile slightly wider than its neighbours.
         */
        const val MEAL_BALANCE_WEIGHT = 1.1f
        const val ELEVATION = 4F
        const val MFE_MEALS = "meals"
        const val MFE_FEES = "fees"
    }

    /**
     * Reads PowerData.instance on every access rather than holding a reference.
     */
    private val powerData: PowerData get() = PowerData.instance

    /**
     * Shared by the GPA and fee tiles. Zero width with weight 1 splits the free width evenly among
     * the tiles.
     */
    private val widgetLayoutParams = LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
        weight = 1.0f
        gravity = Gravity.CENTER
    }

    /**
     * Every set calls invalidate, even when the new value equals the old one.
     */
    var student: Student?                by autoInvalidate(null)
    var showGpa: Boolean                 by autoInvalidate(true)
    var term: String?                    by autoInvalidate(null)
    var showMealBalance: Boolean         by autoInvalidate(true)
    var showFees: Boolean                by autoInvalidate(true)
    var isMFEEnabled: Boolean            by autoInvalidate(false)
    var isPaymentMFEEnabled: Boolean     by autoInvalidate(false)
    var isMFEPreLoaded: Boolean          by autoInvalidate(false)
    var isMFESessionApiError: Boolean?   by autoInvalidate(null)
    var mfeErrorMessage: String?         by autoInvalidate(null)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {

        // Ui Configuration

        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // With this enabled, weighted children are measured at least as large as the largest
        // child.
        isMeasureWithLargestChildEnabled = true
        dividerDrawable = context.getDrawable(R.drawable.linear_layout_vertical_divider)
        showDividers = SHOW_DIVIDER_MIDDLE
        background = ResourcesCompat.getDrawable(resources, R.color.white, null)
        elevation = ELEVATION
    }

    /**
     * ObservableProperty calls afterChange after every assignment. The delegate therefore ties
     * each property write to a full rebuild.
     */
    private fun <T : Any?> autoInvalidate(initialValue: T) = object : ObservableProperty<T>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
            invalidate()
        }
    }

    /**
     * Overridden so that any invalidate, including one from the framework, rebuilds the children.
     * removeAllViews runs first so that tiles never pile up across rebuilds.
     */
    override fun invalidate() {
        super.invalidate()

        // Reset
        removeAllViews()

        configureViews()
    }

    private fun configureViews() {
        // Without a student the whole strip is hidden and stays empty.
        if (student == null) {
            visibility = View.GONE
            return
        }

        val layoutInflater = LayoutInflater.from(context)
        // A null or blank currentGPA falls back to the no-GPA string. Otherwise the raw GPA string
        // is passed on unchanged.
        val gpa = student?.currentGPA?.takeIf { it.isNotBlank() }?.let { student?.currentGPA?: resources.getString(com.galrator.portal.R.string.ios_no_gpa) } ?: resources.getString(com.galrator.portal.R.string.ios_no_gpa)
        // Null balances become 0.0, which formats as zero currency and is coloured black.
        val feeBalance = student?.feeBalance?: 0.0
        val mealBalance = student?.mealBalance?: 0.0
        // If all three tiles are off, the strip is hidden before anything is inflated.
        if (!showGpa && !showMealBalance && !showFees) {
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }

        val amountOfEnabledWidgets = listOf(showGpa, showMealBalance, showFees).count { it }
        // A lone tile uses a separate single-item layout. Two or three tiles share the regular
        // item layout.
        val itemLayout = if (amountOfEnabledWidgets == 1) {
            com.galrator.portal.R.layout.include_dashboard_header_single_item
        } else {
            com.galrator.portal.R.layout.include_dashboard_header_item
        }

        // The order of the checks below fixes the left-to-right order: GPA, then meals, then fees.
        if (showGpa) {
            addGpaWidget(layoutInflater, itemLayout, gpa)
        }

        if (showMealBalance) {
            addMealBalanceWidget(layoutInflater, itemLayout, mealBalance)
        }

        if (showFees) {
            addFeesWidget(layoutInflater, itemLayout, feeBalance)
        }
    }

    private fun addGpaWidget(layoutInflater: LayoutInflater, layoutId: Int, gpaParameter: String) {
        // A numeric GPA is shown with three decimals, so "3.5" becomes "3.500", in the default
        // locale's format. Non-numeric text, such as the no-GPA string, passes through unchanged.
        val gpa = gpaParameter.toFloatOrNull()?.let { String.format("%.3f", it) } ?: gpaParameter
        val headerItem = layoutInflater.inflate(layoutId, this, false)
        val iconImageView = headerItem.findViewById<ImageView>(com.galrator.portal.R.id.iconImageView)
        val titleTextView = headerItem.findViewById<TextView>(com.galrator.portal.R.id.titleTextView)
        val valueTextView = headerItem.findViewById<TextView>(com.galrator.portal.R.id.valueTextView)
        val loadingPanel = headerItem.findViewById<RelativeLayout>(com.galrator.portal.R.id.loadingPanel)
        headerItem.tag = GPA_TAG
        loadingPanel.visibility = View.GONE
        iconImageView.setImageDrawable(ResourcesCompat.getDrawable(headerItem.resources, R.drawable.ic_dashboard_gpa, null))
        // A non-empty term goes into both the visible title and the spoken description. Otherwise
        // both use the generic GPA label.
        if (!term.isNullOrEmpty()) {
            titleTextView.text = headerItem.resources.getString(com.galrator.portal.R.string.ios_template_string_gpa, term)
            titleTextView.contentDescription = headerItem.resources.getString(com.galrator.portal.R.string.ios_template_string_gpa_widget_term, term)
        } else {
            titleTextView.text = headerItem.resources.getString(com.galrator.common.R.string.global_gpa)
            titleTextView.contentDescription = headerItem.resources.getString(com.galrator.common.R.string.global_gpa)
        }
        valueTextView.text = gpa
        // This calls addView(child, index, params). LayoutParams.MATCH_PARENT is -1 here, and
        // index -1 appends the tile at the end.
        addView(headerItem, LayoutParams.MATCH_PARENT, widgetLayoutParams)
    }

    private fun addMealBalanceWidget(layoutInflater: LayoutInflater, layoutId: Int, mealBalance: Double) {
        // TODO: Use BigDecimal for accuracy.
        val formattedMealBalance = NumberFormat.getCurrencyInstance().format(mealBalance)
        val headerItem = layoutInflater.inflate(layoutId, this, false)
        val iconImageView = headerItem.findViewById<ImageView>(com.galrator.portal.R.id.iconImageView)
        val titleTextView = headerItem.findViewById<TextView>(com.galrator.portal.R.id.titleTextView)
        val valueTextView = headerItem.findViewById<TextView>(com.galrator.portal.R.id.valueTextView)
        val loadingPanel = headerItem.findViewById<RelativeLayout>(com.galrator.portal.R.id.loadingPanel)
        val imageViewArrow = headerItem.findViewById<ImageView>(com.galrator.portal.R.id.imageViewArrow)
        headerItem.tag = MEAL_BALANCE_TAG
        // The loading panel keeps its inflated visibility only when isUsingCanadianFacade is
        // false, both MFE flags are on and disabledPayments is not true. In every other case it is
        // hidden.
        loadingPanel.visibility =
            if (!powerData.facadeHelper.isUsingCanadianFacade() && isMFEEnabled && isPaymentMFEEnabled) {
                if (student?.school?.disabledPayments == true) View.GONE else loadingPanel.visibility
            } else {
                View.GONE
            }
        iconImageView.setImageDrawable(
            ResourcesCompat.getDrawable(
                headerItem.resources,
                R.drawable.ic_dashboard_meal,
                null
            )
        )
        titleTextView.text = headerItem.resources.getString(com.galrator.portal.R.string.ios_meal_balance)

        val disabledPayments = student?.school?.disabledPayments
        Timber.d("disabledPayments meal: $disabledPayments ")

        // The tile becomes clickable only when all three MFE flags are true and disabledPayments
        // is exactly false, so a null value does not count. If MFE is enabled but not preloaded,
        // the loading panel may stay visible from the step above.
        if (isMFEEnabled && isPaymentMFEEnabled && isMFEPreLoaded) {
            if (student?.school?.disabledPayments == false) {
                imageViewArrow.visibility = View.VISIBLE
                loadingPanel.visibility = View.GONE
                headerItem.setOnClickListener {
                    // The check runs at click time and uses the view's current values. An
                    // expired-ticket message or a session API error opens the dialog. Anything
                    // else navigates with retry false.
                    if (mfeErrorMessage?.contains("Service Ticket Expired") == true || isMFESessionApiError == true) {
                        showAlert(MFE_MEALS)
                    } else {
                        navigateToMFE("meals", false)
                    }
                }
            }
        }

        valueTextView.text = formattedMealBalance
        // For meals a positive balance is money available, so a negative balance turns red and a
        // balance above the threshold turns green.
        valueTextView.setTextColor(calculateBalanceColor(mealBalance, student?.mealThreshold, positiveMeansCredit = true))
        // A negative balance is described through the minus template before being wrapped in the
        // remaining-balance text.
        valueTextView.contentDescription = when {
            mealBalance < 0 -> valueTextView.resources.getString(com.galrator.common.R.string.global_remaining, valueTextView.resources.getString(com.galrator.portal.R.string.ios_template_string_minus_num, formattedMealBalance))
            else -> valueTextView.resources.getString(com.galrator.common.R.string.global_remaining, formattedMealBalance)
        }
        val mealBalanceWidgetLayoutParams = LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            weight = if (showGpa && showFees) MEAL_BALANCE_WEIGHT else 1f
            gravity = Gravity.CENTER
        }
        // The index is again -1, so the meal tile follows the GPA tile if one was added.
        addView(headerItem, ViewGroup.LayoutParams.MATCH_PARENT, mealBalanceWidgetLayoutParams)
    }

    /**
     * background is left at its default of false. The nav controller is looked up from this view's
     * hierarchy when the method is called.
     */
    private fun navigateToMFE(mfeType: String, retry: Boolean) {
        val direction = DashboardFragmentDirections
            .actionDashboardFragmentToPaymentFragment(mfeType, retry = retry)
        findNavController().navigateSafe(direction)
    }

    private fun addFeesWidget(layoutInflater: LayoutInflater, layoutId: Int, feeBalance: Double) {
        val headerItem = layoutInflater.inflate(layoutId, this, false)
        val iconImageView = headerItem.findViewById<ImageView>(com.galrator.portal.R.id.iconImageView)
        val titleTextView = headerItem.findViewById<TextView>(com.galrator.portal.R.id.titleTextView)
        val valueTextView = headerItem.findViewById<TextView>(com.galrator.portal.R.id.valueTextView)
        val loadingPanel = headerItem.findViewById<RelativeLayout>(com.galrator.portal.R.id.loadingPanel)
        val imageViewArrow = headerItem.findViewById<ImageView>(com.galrator.portal.R.id.imageViewArrow)
        headerItem.tag = FEES_TAG
        // Uses the same loading-panel rule as the meal tile.
        loadingPanel.visibility =
            if (!powerData.facadeHelper.isUsingCanadianFacade() && isMFEEnabled && isPaymentMFEEnabled) {
                if (student?.school?.disabledPayments == true) View.GONE else loadingPanel.visibility
            } else {
                View.GONE
            }
        iconImageView.setImageDrawable(
            ResourcesCompat.getDrawable(
                headerItem.resources,
                R.drawable.ic_dashboard_fees,
                null
            )
        )
        titleTextView.text = headerItem.resources.getString(com.galrator.portal.R.string.ios_fees)

        Timber.d("isMFEEnabled: $isMFEEnabled, isPaymentMFEEnabled: $isPaymentMFEEnabled, isMFEPreLoaded: $isMFEPreLoaded, mfeErrorMessage: $mfeErrorMessage, isMFESessionApiError: $isMFESessionApiError")

        // Uses the same gating as the meal tile. The click handler passes MFE_FEES both to the
        // dialog and to navigation.
        if (isMFEEnabled && isPaymentMFEEnabled && isMFEPreLoaded) {
            if (student?.school?.disabledPayments == false) {
                imageViewArrow.visibility = View.VISIBLE
                loadingPanel.visibility = View.GONE
                headerItem.setOnClickListener {
                    if (mfeErrorMessage?.contains("Service Ticket Expired") == true || isMFESessionApiError == true) {
                        showAlert(MFE_FEES)
                    } else {
                        navigateToMFE(MFE_FEES, false)
                    }
                }
            }
        }

        // TODO: Use BigDecimal for accuracy.
        val formattedFeeBalance = NumberFormat.getCurrencyInstance().format(feeBalance)
        valueTextView.text = formattedFeeBalance
        // For fees a positive balance is an amount owed, so the colours are the reverse of the
        // meal tile's.
        valueTextView.setTextColor(calculateBalanceColor(feeBalance, student?.feeThreshold, positiveMeansCredit = false))
        // A negative fee balance is described as a credit. Zero or more is described as owed.
        valueTextView.contentDescription = if (feeBalance < 0) {
            valueTextView.resources.getString(com.galrator.common.R.string.global_credit, formattedFeeBalance)
        } else {
            valueTextView.resources.getString(com.galrator.common.R.string.global_you_owe, formattedFeeBalance)
        }
        addView(headerItem, LayoutParams.MATCH_PARENT, widgetLayoutParams)
    }

    private fun showAlert(mfeType: String) {
        // The dialog text comes from powerData.preferences, not from this view's mfeErrorMessage.
        // When that value is null no dialog appears, and the click does nothing.
        val errorMessage = powerData.preferences.mfeErrorMessage
        if (errorMessage != null) {
            val alertTitle = context.getString(com.galrator.common.R.string.error_text_alert_title)
            alertDialogWithTwoButtons(context,
                alertTitle,
                errorMessage,
                object : DialogCallBack {
                    override fun onDialogButtonClicked(type: DialogButtonType, alertDialog: DialogInterface) {
                        // Positive retries the navigation for the same mfeType, Negative dismisses
                        // the dialog, and any other button type is ignored.
                        when (type) {
                            // Retry navigates to the payment screen with retry set to true.
                            DialogButtonType.Positive -> {
                                navigateToMFE(mfeType, true)
                                Timber.d("PaymentMFE- PaymentVM : Clicked on Retry button")
                            }
                            DialogButtonType.Negative -> {
                                alertDialog.dismiss()
                                Timber.d("PaymentMFE- PaymentVM : Clicked on Cancel button")
                            }
                            else -> {}
                        }
                    }
                })
        }
    }

    /**
     * With a null threshold the limit is 10.0. For meals, -3 gives red, 0 gives black, 5 gives
     * orange and 25 gives green. For fees, -3 gives green, 0 gives black, 10 gives orange because
     * the comparison is inclusive, and 25 gives red.
     */
    private fun calculateBalanceColor(balance: Double, threshold: Double?, positiveMeansCredit: Boolean): Int {
        val limit = threshold?: THRESHOLD_DEFAULT
        val colorRes = when {
            balance < 0 -> if (positiveMeansCredit) R.color.dashboard_header_red else R.color.dashboard_header_green
            balance == 0.0 -> R.color.black
            balance <= limit -> R.color.dashboard_header_orange
            else -> if (positiveMeansCredit) R.color.dashboard_header_green else R.color.dashboard_header_red
        }
        // The colour is resolved against the context theme, so themed colour resources follow the
        // current theme.
        return ResourcesCompat.getColor(resources, colorRes, context.theme)
    }

}
