/*
 * Supplies the shared frame for dashboard widgets: a subclass calls inflateBase once from its init
 * block, which binds the subclass's widgetInfo into the base layout and starts loading
 * notifications. Loading changes then switch widgetContainer between loading and content states,
 * and the disabled message is written through the same binding.
 */
package com.galrator.portal.ui.dashboard.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import com.galrator.portal.R
import com.galrator.portal.databinding.WidgetBaseBinding
import com.galrator.portal.utils.Loadable
import com.galrator.powerdata.PowerData
import com.galrator.powerui.views.state.StatefulFrameLayout
import com.galrator.powerui.views.state.ViewState

/**
 * Abstract base class for all widgets
 */
abstract class Widget(
    context: Context,
    private val lifecycleOwner: LifecycleOwner
) : FrameLayout(context), Loadable {

    abstract val widgetType: WidgetType
    abstract val widgetInfo: Info

    private val powerData
        get() = PowerData.getInstance()
    /**
     * Set only by inflateBase; configureDisabledMessage checks it, so calls made earlier do
     * nothing.
     */
    private lateinit var binding: WidgetBaseBinding

    override fun onLoadingChanged(isLoading: Boolean) {
        val state = if (isLoading) {
            ViewState.LOADING
        } else {
            ViewState.CONTENT
        }
        // The safe call ignores loading changes that arrive before inflateBase has added
        // widgetContainer.
        findViewById<StatefulFrameLayout>(R.id.widgetContainer)?.transition(state, animated = true)
    }

    fun inflateBase(rootView: ViewGroup): WidgetBaseBinding {
        // attachToRoot is true, so the base layout becomes a child of rootView.
        binding = WidgetBaseBinding.inflate(LayoutInflater.from(context), rootView, true).apply {
            info = widgetInfo
            executePendingBindings()
        }

        // Update the loading UI if this widget ever enters a loading state
        subscribeToInitialLoadingNotifications(powerData, lifecycleOwner)

        return binding
    }

    fun configureDisabledMessage(message: String?) {
        if (::binding.isInitialized) {
            // A null message is written as an empty string.
            binding.disabledMessage = message.orEmpty()
            binding.executePendingBindings()
        }
    }

    data class Info(
        @StringRes val titleRes: Int,
        @DrawableRes val iconRes: Int,
        @LayoutRes val containerRes: Int
    )

}
