/*
 * Decodes an image file on a background thread and delivers it upright through a Promise. It reads
 * the EXIF orientation tag and rotates the bitmap by 90, 180 or 270 degrees when the tag asks for
 * it. Any failure rejects the promise instead of throwing.
 */
package com.synedor.behavior.media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import com.gardator.foundation.promise.Promise
import com.synedor.extensions.rotateBitmap
import java.io.File

object ExifDisplayHelper {
    fun loadOrientedBitmap(imageFile: File): Promise<Bitmap> {
        return Promise(executeInBackground = true) { fulfill, reject ->
            val imagePath = imageFile.absolutePath

            try {
                val ei = ExifInterface(imagePath)
                // decodeFile gives null for an undecodable file, and assigning that to a non-null
                // Bitmap throws, so the catch turns it into a rejection.
                val bitmap: Bitmap = BitmapFactory.decodeFile(imagePath)
                // A missing tag defaults to ORIENTATION_NORMAL, so a file without EXIF goes to the
                // else branch unrotated.
                val orientation: Int = ei.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
                val rotatedBitmap: Bitmap
                val originalBitmap: Bitmap = bitmap

                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> {
                        rotatedBitmap = originalBitmap.rotateBitmap(90f)
                        fulfill(rotatedBitmap)
                    }
                    ExifInterface.ORIENTATION_ROTATE_180 -> {
                        rotatedBitmap = originalBitmap.rotateBitmap(180f)
                        fulfill(rotatedBitmap)
                    }
                    ExifInterface.ORIENTATION_ROTATE_270 -> {
                        rotatedBitmap = originalBitmap.rotateBitmap(270f)
                        fulfill(rotatedBitmap)
                    }
                    else -> {
                        rotatedBitmap = originalBitmap
                        fulfill(rotatedBitmap)
                    }
                }
            } catch (e: Exception) {
                reject(e)
            }
        }
    }
}
