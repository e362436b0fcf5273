package com.galrator.powerui.views.popup

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrator.powerui.R
import com.galrator.powerui.utils.Attributes
import com.galrator.powerui.utils.Metrics
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The base class for a [RecyclerView] based [PopupWindow] to provide a mechanism and flexibility to
 * create a specific RecyclerView based [PopupWindow].
 *
 * @param context The context for which this [PopupWindow] is being created.
 */
open class BaseRecyclerViewPopupWindow
internal constructor(context: Context) :
    PopupWindow() {

  /** Used to determine the width of the [PopupWindow]. */
  private val widthFactor = 0.8f

  /** Used to determine the height of the [PopupWindow]. */
  private val heightFactor = 0.8f

  /**
   * Used in combination with the system's defined toolbar height to determine the visible top of
   * the toolbar.
   */
  private val actionBarHeightFactor = 1.33f

  /** Used to set the default height of the [PopupWindow]. */
  private val defaultHeight = 400

  /** Used to set the default elevation of the [PopupWindow]. */
  private val defaultElevation = 12

  /** The [TextView] displaying the header. */
  protected val headerTextView: TextView?

  /** The [RecyclerView] which contains the content to display. */
  protected val recyclerView: RecyclerView?

  init {
    // Inflated with a null parent, so the root's layout params are dropped and the popup's own
    // width and height below decide its size.
    this.contentView =
        LayoutInflater.from(context).inflate(R.layout.include_popup_recycler_view, null)
    this.width = calculateWidth(context)
    // The height is 80% of the display height, capped at 400dp; on a 2000px-tall display at 3x
    // density the result is min(1600, 1200) = 1200px.
    this.height =
        min(
            calculateHeight(context),
            Metrics.getPxFromDp(context, defaultHeight))
    this.elevation =
        Metrics.getPxFromDp(context, defaultElevation).toFloat()
    // Being focusable lets the popup take key events such as back; together with outside touch, a
    // tap outside dismisses it.
    this.isFocusable = true
    this.isOutsideTouchable = true
    this.animationStyle =
        R.style.Animation_GalraTor_PopUp

    // These lookups run after contentView is set; a layout without these ids leaves the properties
    // null, and every later use goes through a safe call.
    headerTextView = contentView?.findViewById(R.id.headerTextView)
    recyclerView = contentView?.findViewById(R.id.recyclerView)
    recyclerView?.layoutManager = LinearLayoutManager(context)
    // Fixed size means adapter changes never trigger a re-layout of the list bounds, and the popup
    // height is set explicitly.
    recyclerView?.setHasFixedSize(true)
  }

  /**
   * This function is used to display this [PopupWindow] at the top end of the window, offset
   * vertically so that it appears below the toolbar.
   *
   * @param parent The [View] whose window token is used to display the [PopupWindow].
   */
  fun showAsToolbarMenu(parent: View) {
    // The offset is 1.33 times the theme's action bar size, so a 56dp bar places the popup about
    // 74dp below the window top.
    val toolbarHeight = Attributes.getDimensionPixelSize(
        parent.context,
        androidx.appcompat.R.attr.actionBarSize
    )
    this.showAtLocation(
        parent,
        Gravity.TOP or Gravity.END,
        0,
        (actionBarHeightFactor * toolbarHeight).toInt())
  }

  /** Notifies the attached [RecyclerView] that the underlying data has changed. */
  fun notifyDataSetChanged() {
    recyclerView?.adapter?.notifyDataSetChanged()
  }

  /** Calculates the width of this [PopupWindow] from the display width. */
  private fun calculateWidth(context: Context?): Int {
    // Without a context the result is 0, and with a width of 0 the popup shows nothing.
    return context?.resources?.displayMetrics?.widthPixels?.times(widthFactor)?.roundToInt() ?: 0
  }

  /** Calculates the height of this [PopupWindow] from the display height. */
  private fun calculateHeight(context: Context?): Int {
    return context?.resources?.displayMetrics?.heightPixels?.times(heightFactor)?.roundToInt()
      ?: 0
  }
}
