package com.synedor.extensions

import android.graphics.Bitmap
import android.graphics.Matrix
import java.io.ByteArrayOutputStream

/** Returns a new Bitmap rotated by the specified angle in degrees, clockwise. */
fun Bitmap.rotateBitmap(angle: Float): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(angle)
    // Filtering smooths the result. The output is sized to the rotated bounds, so 90 degrees swaps
    // width and height.
    val rotatedBitmap = Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    return rotatedBitmap
}

fun Bitmap.toPngBytes(): ByteArray {
    val stream = ByteArrayOutputStream()
    // PNG is lossless, so the quality argument 80 has no effect.
    compress(Bitmap.CompressFormat.PNG, 80, stream)
    return stream.toByteArray()
}
