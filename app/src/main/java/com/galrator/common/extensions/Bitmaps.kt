package com.galrator.common.extensions

import android.graphics.Bitmap

/**
 * @return the largest square in the middle of this bitmap
 */
fun Bitmap.squareCropCenter(): Bitmap {
    val size = minOf(width, height)
    return Bitmap.createBitmap(this, (width - size) / 2, (height - size) / 2, size, size)
}
