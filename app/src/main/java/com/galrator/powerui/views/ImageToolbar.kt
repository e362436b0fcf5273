package com.galrator.powerui.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import com.galrator.powerdata.tensorflow.SectionClassificationResult
import com.galrator.powerui.R

/**
 * A toolbar drawn over a background (colour, drawable or a section's gradient; the primary colour
 * by default) with a decorative image, and an optional custom title and subtitle inside the toolbar.
 */
class ImageToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val toolbar: Toolbar
    val customContainer: View
    val customTitle: TextView
    val customSubtitle: TextView
    private val backgroundImageView: ImageView
    val imageView: ImageView get() = backgroundImageView

    /**
     * A section's classification gives the background gradient and the image.
     */
    var classification: SectionClassificationResult? = null
        set(value) {
            // A null classification is stored, but the current background and image stay as they
            // are.
            field = value
            value ?: return
            setBackgroundResource(value.makeGradientDrawableRes())
            backgroundImageView.setImageResource(value.makeIconDrawableRes())
        }

    init {
        // Inflated before the lookups below, which need these child views to exist.
        LayoutInflater.from(context).inflate(R.layout.view_image_toolbar, this, true)
        toolbar = findViewById(R.id.toolbar)
        customContainer = findViewById(R.id.toolbarCustomContainer)
        customTitle = findViewById(R.id.toolbarCustomTitle)
        customSubtitle = findViewById(R.id.toolbarCustomSubtitle)
        backgroundImageView = findViewById(R.id.backgroundImageView)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageToolbar, defStyleAttr, 0)
        // A background drawable attribute wins over the background colour attribute.
        if (typedArray.hasValue(R.styleable.ImageToolbar_imageToolbarBackground)) {
            background = typedArray.getDrawable(R.styleable.ImageToolbar_imageToolbarBackground)
        } else {
            // By default the white titles stand on the primary colour.
            setBackgroundColor(typedArray.getColor(R.styleable.ImageToolbar_imageToolbarBackgroundColor, context.getColor(R.color.primary)))
        }
        // Without the attribute, the view's current elevation is kept.
        elevation = typedArray.getDimension(R.styleable.ImageToolbar_imageToolbarElevation, elevation)
        backgroundImageView.setImageDrawable(typedArray.getDrawable(R.styleable.ImageToolbar_imageToolbarImageSrc))
        // Fully opaque unless set otherwise.
        backgroundImageView.alpha = typedArray.getFloat(R.styleable.ImageToolbar_imageToolbarImageAlpha, 1f)
        // Without the attribute, no tint is applied and the image keeps its own colours.
        if (typedArray.hasValue(R.styleable.ImageToolbar_imageToolbarImageTint)) {
            backgroundImageView.imageTintList =
                ColorStateList.valueOf(typedArray.getColor(R.styleable.ImageToolbar_imageToolbarImageTint, 0))
        }
        // A scaleX of -1 mirrors the image horizontally.
        backgroundImageView.scaleX = typedArray.getFloat(R.styleable.ImageToolbar_imageToolbarScaleX, 1f)
        // Recycled only after the last read; reading afterwards is not allowed.
        typedArray.recycle()
    }
}

/**
 * Makes the image toolbar's toolbar the action bar of the activity, when it is an AppCompatActivity;
 * a shown custom title is then the only title (the action bar's own would show the activity's label).
 */
fun FragmentActivity.setSupportActionBar(imageToolbar: ImageToolbar) {
    (this as? AppCompatActivity)?.run {
        // Activities that are not AppCompatActivity are left unchanged.
        setSupportActionBar(imageToolbar.toolbar)
        // Visibility is checked only at this call, so showing the custom container later leaves
        // the action bar title on.
        if (imageToolbar.customContainer.visibility == View.VISIBLE) supportActionBar?.setDisplayShowTitleEnabled(false)
    }
}
