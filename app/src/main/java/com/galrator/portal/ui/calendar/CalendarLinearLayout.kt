package com.galrator.portal.ui.calendar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A calendar day cell: as tall as it is wide, so the month grid stays square.
 */
class CalendarLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is passed as the height spec, so the height always equals the width and
        // the parent's height constraint is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
