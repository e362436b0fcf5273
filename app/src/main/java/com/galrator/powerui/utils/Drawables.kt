/*
 * Builds the app's avatar and icon drawables: circular student photos or initials, term badges, an
 * ellipsis marker for lists with several entries, and theme-tinted circle icons. Student drawables
 * pick a bitmap source in turn: an embedded Base64 photo when the student's useDefaultPhoto flag
 * is set, then an image file, then a generated initials bitmap. The chosen bitmap is wrapped in a
 * circular RoundedBitmapDrawable. Initials and term labels are cut out of a solid tinted square as
 * transparent text. Circle icons are layer-list resources whose two layers, found by ID, are
 * tinted separately with colors from theme attributes or color resources.
 */
package com.galrator.powerui.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.media.ExifInterface
import android.net.Uri
import android.text.TextPaint
import android.util.Base64
import android.util.TypedValue

import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.galrator.common.extensions.squareCropCenter
import com.galrator.powerdata.models.Student
import com.galrator.powerdata.models.Term
import com.galrator.powerui.R

import java.io.File

object Drawables {

    /**
     * Side in pixels of initials and term bitmaps when no resize is requested.
     */
    private const val DEFAULT_INITIALS_DIMENSION = 80
    /**
     * Side in pixels for profile-settings initials and for scaled photos; file photos always use
     * it, Base64 photos only when resize is true.
     */
    private const val DRAWABLE_RESIZE_DIMENSION = 150

    /**
     * Loads the drawable and sets its tint to the resolved color resource, so under the default
     * tint mode the icon is drawn in that single color.
     */
    fun tint(context: Context, drawableRes: Int, colorRes: Int): Drawable {
        val drawable = context.resources.getDrawable(drawableRes, context.theme)
        drawable.setTint(ResourcesCompat.getColor(context.resources, colorRes, context.theme))
        return drawable
    }

    /**
     * The three single-argument builders use the theme's colorPrimary for the circle and
     * colorAccent for the icon, and return null without a context.
     */
    fun makeCirclePersonDrawable(context: Context?): Drawable? = makeCircleDrawableAttr(context, R.drawable.ic_circle_person_24dp)

    fun makeCircleLocationOnDrawable(context: Context?): Drawable? = makeCircleDrawableAttr(context, R.drawable.ic_circle_location_on_24dp)

    fun makeCircleEmailDrawable(context: Context?): Drawable? = makeCircleDrawableAttr(context, R.drawable.ic_circle_email_24dp)

    fun makeCirclePersonDrawable(context: Context?, backgroundColorRes: Int, iconColorRes: Int): Drawable? =
            makeCircleDrawableRes(context, R.drawable.ic_circle_person_24dp, backgroundColorRes, iconColorRes)

    /**
     * Only resourceId of each resolved attribute is read, so both attributes must refer to color
     * resources rather than hold literal color values.
     */
    private fun makeCircleDrawableAttr(context: Context?,
                                       drawableId: Int,
                                       backgroundColorAttr: Int = androidx.appcompat.R.attr.colorPrimary,
                                       iconColorAttr: Int = androidx.appcompat.R.attr.colorAccent
    ): Drawable? {
        if (context == null) return null
        val resources = context.resources
        val theme = context.theme
        val backgroundTypedValue = TypedValue()
        theme.resolveAttribute(backgroundColorAttr, backgroundTypedValue, true)
        val backgroundColor = ResourcesCompat.getColor(resources, backgroundTypedValue.resourceId, theme)
        val iconTypedValue = TypedValue()
        theme.resolveAttribute(iconColorAttr, iconTypedValue, true)
        val iconColor = ResourcesCompat.getColor(resources, iconTypedValue.resourceId, theme)
        return makeCircleDrawable(context, drawableId, backgroundColor, iconColor)
    }

    private fun makeCircleDrawableRes(context: Context?,
                                      drawableId: Int,
                                      backgroundColorRes: Int,
                                      iconColorRes: Int
    ): Drawable? {
        if (context == null) return null
        val resources = context.resources
        val theme = context.theme
        val backgroundColor = ResourcesCompat.getColor(resources, backgroundColorRes, theme)
        val iconColor = ResourcesCompat.getColor(resources, iconColorRes, theme)
        return makeCircleDrawable(context, drawableId, backgroundColor, iconColor)
    }

    /**
     * Returns null when the resource is not a LayerDrawable; a missing icon or background layer is
     * left untinted rather than failing.
     */
    private fun makeCircleDrawable(context: Context, drawableId: Int, backgroundColor: Int, iconColor: Int): Drawable? {
        val drawable = ResourcesCompat.getDrawable(context.resources, drawableId, context.theme)
        val layer = drawable as? LayerDrawable
        val icon = layer?.findDrawableByLayerId(R.id.layerIcon)
        val iconBackground = layer?.findDrawableByLayerId(R.id.layerIconBackground)
        iconBackground?.setTint(backgroundColor)
        icon?.setTint(iconColor)
        return layer
    }

    /**
     * With hasMultipleStudents the round avatar is combined with the ellipsis icon by
     * makeEllipsisDrawable; otherwise it is returned alone.
     */
    fun makeStudentDrawable(
        context: Context,
        imageFile: File?,
        student: Student,
        hasMultipleStudents: Boolean,
        @ColorRes tintColorRes: Int = R.color.dashboard_blue
    ): Drawable {
        var drawable = createStudentDrawable(context, imageFile, student, false, tintColorRes)

        if (hasMultipleStudents) {
            drawable = makeEllipsisDrawable(context, drawable, tintColorRes)
        }

        return drawable
    }

    /**
     * Same as makeStudentDrawable without the ellipsis, but with resize set so Base64 photos and
     * initials use the 150 px size.
     */
    fun makeStudentDrawableForProfileSettings(
        context: Context,
        imageFile: File?,
        student: Student,
        @ColorRes tintColorRes: Int = R.color.dashboard_blue
    ): Drawable = createStudentDrawable(context, imageFile, student, true, tintColorRes)

    private fun createStudentDrawable(
        context: Context,
        imageFile: File?,
        student: Student,
        resize: Boolean,
        @ColorRes tintColorRes: Int
    ): Drawable {
        val useDefaultPhoto = student.useDefaultPhoto
        val base64PhotoData = student.photo?.photoData

        // The Base64 branch needs useDefaultPhoto and non-blank data; Base64.decode throws
        // IllegalArgumentException on malformed input, while undecodable image bytes give a null
        // bitmap and fall back to initials.
        val bitmap: Bitmap = if (useDefaultPhoto && base64PhotoData != null && base64PhotoData.isNotBlank()) {
            val imageByte = Base64.decode(base64PhotoData, Base64.DEFAULT)
            val decodedBitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.size)
            val resizedBitmap = if (resize) {
                decodedBitmap?.let {
                    Bitmap.createScaledBitmap(
                        it,
                        DRAWABLE_RESIZE_DIMENSION,
                        DRAWABLE_RESIZE_DIMENSION,
                        false
                    )
                }
            } else {
                decodedBitmap
            }

            // The cropped photo is used when decoding succeeded; a null decode falls through to
            // the initials bitmap.
            resizedBitmap?.squareCropCenter() ?: makeTextBitmap(context, student.initials, resize, tintColorRes)
        } else if (imageFile != null && imageFile.exists()) {
            val originalBitmap = BitmapFactory.decodeFile(imageFile.path)

            if (originalBitmap != null) {
                // File photos are scaled to 150 by 150 whatever resize says; filter false means no
                // bilinear filtering while scaling.
                val resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, DRAWABLE_RESIZE_DIMENSION, DRAWABLE_RESIZE_DIMENSION, false)
                resizedBitmap.squareCropCenter()

                // Orientation comes from the file's EXIF data, so the scaled bitmap is rotated to
                // match how the photo was taken.
                rotateImageIfRequired(resizedBitmap, Uri.fromFile(imageFile))
            } else {
                makeTextBitmap(context, student.initials, resize, tintColorRes)
            }
        } else {
            makeTextBitmap(context, student.initials, resize, tintColorRes)
        }

        // isCircular clips the bitmap to a circle fitted to the drawable bounds.
        return RoundedBitmapDrawableFactory.create(context.resources, bitmap).apply {
            isCircular = true
        }
    }

    /**
     * Draws the term's label the same way as initials, at 80 px, then adds the ellipsis tinted in
     * the same color, white by default.
     */
    fun makeTermDrawable(context: Context, term: Term, @ColorRes tintColorRes: Int = R.color.white): Drawable {
        val bitmap = makeTextBitmap(context, term.label, false, tintColorRes)
        val roundedDrawable = RoundedBitmapDrawableFactory.create(context.resources, bitmap)

        roundedDrawable.isCircular = true

        return makeEllipsisDrawable(context, roundedDrawable, tintColorRes)
    }

    private fun makeTextBitmap(context: Context, text: String?, resize: Boolean, @ColorRes tintColorRes: Int = R.color.dashboard_blue): Bitmap {
        val bitmapDimension = if (resize) DRAWABLE_RESIZE_DIMENSION else DEFAULT_INITIALS_DIMENSION

        val bitmap = Bitmap.createBitmap(bitmapDimension, bitmapDimension, Bitmap.Config.ARGB_8888)

        // The whole square starts filled with the tint color; the text is then punched out of it.
        bitmap.eraseColor(ResourcesCompat.getColor(context.resources, tintColorRes, context.theme))

        val canvas = Canvas(bitmap)
        val paint = TextPaint()

        paint.textAlign = Paint.Align.CENTER
        // Text size is half the side: 40 px at 80, 75 px at 150.
        paint.textSize = canvas.width.toFloat() / 2
        paint.color = Color.TRANSPARENT
        paint.isAntiAlias = true
        // DST_IN keeps the destination scaled by the source alpha, so with a fully transparent
        // paint the pixels under the glyphs become transparent and the rest keep the tint. A null
        // text draws nothing and leaves a solid square.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

        // Ascent is negative, so (height - descent - ascent) / 2 centers the glyph box vertically;
        // for example height 80 with ascent -37 and descent 10 puts the baseline at 53.5.
        canvas.drawText(
            text.orEmpty(),
            canvas.width.toFloat() / 2,
            (canvas.height - paint.descent() - paint.ascent()) / 2,
            paint
        )

        return bitmap
    }

    private fun makeEllipsisDrawable(context: Context, drawable: Drawable, @ColorRes tintColorRes: Int): Drawable {
        val ellipsisDrawable = context.resources.getDrawable(R.drawable.ic_more_vert_white_24dp, context.theme)

        ellipsisDrawable.setTint(ResourcesCompat.getColor(context.resources, tintColorRes, context.theme))

        // Offsets come from Metrics.getPxFromDp for 5 and 15.
        val hInset = Metrics.getPxFromDp(context, 5)
        val vInset = Metrics.getPxFromDp(context, 15)

        // Layer 0 is the avatar and layer 1 the ellipsis, drawn on top in that order.
        val ellipsisLayer = LayerDrawable(arrayOf(drawable, ellipsisDrawable))

        // Left inset -hInset and right inset hInset shift the avatar hInset to the left without
        // changing its width.
        ellipsisLayer.setLayerInset(
            0,
            -hInset,
            0,
            hInset,
            0
        )

        // The ellipsis is shifted vInset to the right the same way, so the two layers end up
        // offset from each other by hInset plus vInset.
        ellipsisLayer.setLayerInset(
            1,
            vInset,
            0,
            -vInset,
            0
        )

        return ellipsisLayer
    }

    /**
     * Reads the EXIF orientation from the file behind the Uri and rotates with Glide's
     * TransformationUtils by 90, 180 or 270 degrees. Any other value, including flips and a
     * missing tag, returns the bitmap unchanged. A Uri without a path throws
     * IllegalArgumentException.
     */
    private fun rotateImageIfRequired(
        img: Bitmap,
        selectedImage: Uri
    ): Bitmap {
        val ei = ExifInterface(selectedImage.path ?: throw IllegalArgumentException("SelectedImage path is null"))
        val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> TransformationUtils.rotateImage(img, 90)
            ExifInterface.ORIENTATION_ROTATE_180 -> TransformationUtils.rotateImage(img, 180)
            ExifInterface.ORIENTATION_ROTATE_270 -> TransformationUtils.rotateImage(img, 270)

            else -> img
        }
    }

    /**
     * Rotates through a Matrix into a new filtered bitmap and recycles the input, so callers must
     * not touch img afterwards.
     */
    private fun rotateImage(img: Bitmap, degree: Float): Bitmap {
        val matrix = Matrix()

        matrix.postRotate(degree)

        val rotatedImg = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)

        img.recycle()

        return rotatedImg
    }
}
