/*
 * Turns an EditText into a four-box code field: the text the keyboard edits is mirrored into
 * `code`, and onDraw paints one rounded square per slot with its character centred and a
 * highlighted outline on the next slot to fill. Input filters cap the length at four, upper-case
 * letters and cut pasted or typed text at the first character outside districtCodeCharArray. Data
 * binding goes through DistrictCodeInputBinder: setCode writes `code`, and the setter reports
 * every change through bindingListener so two-way binding can read the value back. A touch release
 * calls showKeyboard, and any editor action calls Listener.onSubmit.
 */
package com.galrator.powerui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.InputFilter
import android.text.InputType
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.EditorInfo

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.InverseBindingMethod
import androidx.databinding.InverseBindingMethods

import com.galrator.common.alphabetCharArray
import com.galrator.powerui.R
import com.galrator.powerui.utils.extensions.showKeyboard

import kotlin.math.min
import kotlin.math.roundToInt

internal class DistrictCodeInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Corner radius and the stroke fallback are raw pixels passed straight to the canvas, while
     * BOX_SPACING is in dp and is scaled by density in init.
     */
    companion object {
        private const val CORNER_RADIUS = 15f
        private const val DEFAULT_STROKE_WIDTH = 2f
        private const val TEXT_SIZE_SCALE = 0.75f
        private const val BOX_SPACING = 7
    }

    /**
     * Invoked from onEditorAction after every editor action, not only Done.
     */
    fun interface Listener {
        fun onSubmit()
    }

    private interface BindingListener {
        fun onCodeChange(code: String)
    }

    @InverseBindingMethods(
        InverseBindingMethod(type = DistrictCodeInput::class, attribute = "districtCode", method = "getCode")
    )
    /**
     * Two-way binding reads the value through getCode, the Kotlin getter of `code`, and learns of
     * changes through the listener set here.
     */
    object DistrictCodeInputBinder {

        @BindingAdapter(value = ["districtCodeAttrChanged"])
        @JvmStatic
        fun setListener(districtCodeInput: DistrictCodeInput, listener: InverseBindingListener?) {
            // A null listener returns early and leaves any earlier bindingListener in place.
            if (listener == null) return

            // The code argument is ignored; onChange makes data binding pull the value itself
            // through getCode.
            districtCodeInput.bindingListener = object : BindingListener {
                override fun onCodeChange(code: String) {
                    listener.onChange()
                }
            }
        }

        @BindingAdapter(value = ["districtCode"])
        @JvmStatic
        fun setCode(districtCodeInput: DistrictCodeInput, code: String?) {
            // A null bound value is ignored rather than clearing the field, so the current code
            // survives a null from the binding. An unchanged code is not set again: setting it
            // reports a change, which would rebind the same value without end.
            if (code == null || code == districtCodeInput.code) return

            districtCodeInput.code = code
        }
    }

    private var bindingListener: BindingListener? = null

    var listener: Listener? = null

    /**
     * This one value drives the length filter, the textWidths size, the layout maths and the draw
     * loop.
     */
    private val numberOfBoxes = 4

    private val strokeColor: Int
    private val selectedStrokeColor: Int
    private val textColor: Int
    private val strokeWidth: Float
    private val boxColor: Int
    private val boxSpacing: Float
    private val boxPaint = Paint()
    private val boxStrokePaint = Paint()
    private val boxSelectedStrokePaint = Paint()
    private val textPaint = TextPaint()
    /**
     * getTextWidths fills one entry per drawn character, so the array has one slot per box.
     */
    private val textWidths = FloatArray(numberOfBoxes)
    /**
     * The allowed set is alphabetCharArray plus '*'; the custom input filter checks every incoming
     * character against it.
     */
    private val districtCodeCharArray = alphabetCharArray + '*'
    var code = ""
        set(newCode) {
            // The field is assigned before the replace below, so the onTextChanged that the
            // replace triggers finds text equal to code and returns instead of recursing. The
            // input filters also run on that replace, so a bound value longer than four characters
            // is cut to four.
            field = newCode
            // Make sure the base class reflects any changes.
            text?.replace(0, text?.length ?: 0, newCode)
            // This fires for every assignment, including ones that come from typing through
            // onTextChanged.
            bindingListener?.onCodeChange(newCode)
            invalidate()
        }

    init {
        // In the layout editor, preview colours are fixed and no theme attributes are read.
        if (isInEditMode) {
            strokeColor = Color.parseColor("#33FFFFFF")
            selectedStrokeColor = Color.WHITE
            textColor = Color.WHITE
            strokeWidth = DEFAULT_STROKE_WIDTH
            boxColor = Color.parseColor("#33FFFFFF")
        } else {
            // The getColor and getDimension indexes below follow the order of this array, so
            // reordering it means renumbering them.
            val attr = context.obtainStyledAttributes(
                attrs,
                intArrayOf(
                    R.attr.districtCodeStrokeColor,
                    R.attr.districtCodeSelectedStrokeColor,
                    R.attr.districtCodeTextColor,
                    android.R.attr.strokeWidth
                )
            )

            strokeColor = attr.getColor(
                0,
                ResourcesCompat.getColor(resources, R.color.transparent, null)
            )
            selectedStrokeColor = attr.getColor(
                1,
                ResourcesCompat.getColor(resources, R.color.white, null)
            )
            textColor = attr.getColor(
                2,
                ResourcesCompat.getColor(resources, R.color.white, null)
            )
            // getDimension returns pixels; the fallback is used as pixels without density scaling.
            strokeWidth = attr.getDimension(3, DEFAULT_STROKE_WIDTH)

            attr.recycle()

            boxColor = ResourcesCompat.getColor(
                resources,
                R.color.onboarding_input_background,
                null
            )
        }
        // For example, a density of 2.0 turns 7 dp into 14 px between boxes.
        boxSpacing = BOX_SPACING * resources.displayMetrics.density

        // Called last because the paints read the colours and stroke width assigned above.
        init()
    }

    private fun init() {
        // The view draws its own boxes, so text selection and long press are switched off.
        setTextIsSelectable(false)
        isFocusableInTouchMode = true
        isFocusable = true
        isLongClickable = false
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        imeOptions = EditorInfo.IME_ACTION_DONE
        // Filters run in array order: the length is capped at four first, then the text is
        // upper-cased, then it is checked against the allowed set.
        filters = arrayOf(
            InputFilter.LengthFilter(numberOfBoxes),
            InputFilter.AllCaps(),
            InputFilter { source, start, end, _, _, _ ->
                // start / end are the indexes for the input received. If the
                // string is being deleted from the end, both of these values
                // are zero, which we should ignore
                if (end - start == 0) return@InputFilter null

                for (i in start until end) {
                    if (!districtCodeCharArray.contains(source[i])) {
                        // The result keeps source from its beginning up to the bad character, so
                        // with start 0 a pasted "AB1C" keeps "AB" if A and B are in the set.
                        return@InputFilter source.removeRange(i, source.length)
                    }
                }
                return@InputFilter source
            }
        )
        setDefaultFocusHighlightEnabled(false)

        boxPaint.style = Paint.Style.FILL
        boxPaint.color = boxColor

        boxStrokePaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = strokeColor
            strokeWidth = this@DistrictCodeInput.strokeWidth
        }

        boxSelectedStrokePaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = selectedStrokeColor
            strokeWidth = this@DistrictCodeInput.strokeWidth
        }

        textPaint.apply {
            isAntiAlias = true
            color = textColor
            style = Paint.Style.FILL
        }
    }

    /**
     * On finger release any pending long press is cancelled before the keyboard is requested; the
     * event is still passed to the base class.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.actionMasked == MotionEvent.ACTION_UP) {
            cancelLongPress()
            showKeyboard()
        }

        return super.onTouchEvent(event)
    }

    override fun onTextChanged(
        text: CharSequence?,
        start: Int,
        lengthBefore: Int,
        lengthAfter: Int
    ) {
        val newCode = text.toString()
        // This guard ends the loop with the code setter, whose text replace calls back here with
        // the same text.
        if (newCode == code) return
        code = newCode
    }

    override fun onEditorAction(actionCode: Int) {
        super.onEditorAction(actionCode)
        listener?.onSubmit()
    }

    /**
     * EXACTLY returns the spec size, AT_MOST the smaller of default and spec (default 300 with
     * AT_MOST 200 gives 200), and UNSPECIFIED the default.
     */
    private fun measureDimension(defaultSize: Int, measureSpec: Int): Int {
        var result: Int
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize
        } else {
            result = defaultSize
            if (specMode == MeasureSpec.AT_MOST) {
                result = min(result, specSize)
            }
        }

        return result
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The default width is only the minimum width plus padding, so the width mostly comes from
        // the parent, and the height is then derived from it.
        val widthRequested = measureDimension(
            suggestedMinimumWidth + paddingLeft + paddingRight,
            widthMeasureSpec
        )

        // Height is one box side plus two stroke widths: width 400, no padding, 14 px spacing and
        // 2 px stroke give 400 - 42 - 4 = 354, a box of 88.5 and a height of 92.5, rounded to 93.
        val height =
            measureDimension(
                (getBoxSize(getAvailableWidth(widthRequested)) + strokeWidth.times(2))
                    .roundToInt(), heightMeasureSpec
            )

        setMeasuredDimension(widthRequested, height)
    }

    override fun onDraw(canvas: Canvas) {
        // Box size is recomputed from the actual laid-out width, so it matches onMeasure only when
        // the parent granted the requested width.
        val boxSize = getBoxSize(getAvailableWidth(width))
        val y = height / 2

        // The first box starts one stroke width in so its outline has room on the left edge.
        var startX = paddingLeft + strokeWidth
        val boxHalfSize = boxSize / 2.0f
        val boxTop = y - boxHalfSize
        val boxBottom = y + boxHalfSize

        textPaint.textSize = TEXT_SIZE_SCALE * boxSize

        val textCode = code
        val codeLength = textCode.length
        textPaint.getTextWidths(textCode, 0, codeLength, textWidths)
        // The line height from the font metrics is used below to lower the baseline so the glyph
        // sits roughly centred.
        val textHeight =
            textPaint.fontMetrics.bottom - textPaint.fontMetrics.top + textPaint.fontMetrics.leading

        for (i in 0 until numberOfBoxes) {
            val endX = startX + boxSize
            // Draw the background of the box
            canvas.drawRoundRect(
                startX, boxTop, endX, boxBottom,
                CORNER_RADIUS, CORNER_RADIUS, boxPaint
            )

            // Draw the normal outline
            canvas.drawRoundRect(
                startX, boxTop, endX, boxBottom,
                CORNER_RADIUS, CORNER_RADIUS, boxStrokePaint
            )

            // Draw the selected stroke around the next active box
            val isFinalBox = i == numberOfBoxes - 1 && codeLength == numberOfBoxes
            // With focus and code "AB" box 2 gets the highlight; once all four are filled, index 4
            // has no box, so the last box keeps it.
            val shouldHaveCursor = hasFocus() && (i == textCode.length || isFinalBox)
            if (shouldHaveCursor) {
                canvas.drawRoundRect(
                    startX,
                    boxTop,
                    endX,
                    boxBottom,
                    CORNER_RADIUS,
                    CORNER_RADIUS,
                    boxSelectedStrokePaint
                )
            }

            if (textCode.length > i) {
                // Each character is centred horizontally in its box using its own measured width.
                val textStartX = startX + boxHalfSize - textWidths[i] / 2f
                canvas.drawText(
                    textCode,
                    i, i + 1,
                    textStartX,
                    y + textHeight / 4f,
                    textPaint
                )
            }

            startX = endX + boxSpacing
        }
    }

    /**
     * Screen readers get the label alone when the code is empty, otherwise the label followed by
     * the current code.
     */
    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)

        val districtCodeString = context.getString(R.string.content_description_district_code_input)
        info?.text = if (code.isEmpty()) {
            districtCodeString
        } else {
            "$districtCodeString, $code"
        }
    }

    /**
     * Subtracts both paddings, the three gaps between four boxes and one stroke width on each
     * side.
     */
    private fun getAvailableWidth(calculatedWidth: Int): Float {
        return (calculatedWidth - paddingRight - paddingLeft
                - (numberOfBoxes - 1) * boxSpacing
                - 2f * strokeWidth)
    }

    /**
     * Boxes are squares; onDraw uses this one value for both width and height.
     */
    private fun getBoxSize(availableWidth: Float) = (availableWidth / numberOfBoxes)
}
