/*
 * Shows one media attachment thumbnail in a recycler list with a remove button. setItem chooses
 * the display by attachment kind. Local images are decoded from file at a reduced sample size, and
 * videos load their thumbnail from a URL under a play overlay. Tapping remove hands the current
 * item to removeCallback, so the cell's owner must set it for the tap to do anything.
 */
package com.gardator.modules.match.view.cell

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import com.gardator.modules.match.databinding.MatchSocialAddResultMediaThumbnailCellBinding
import com.gardator.modules.match.view.edit.MediaAttachmentType
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setImageFromUrl
import com.synedor.extensions.setHidden
import com.synedor.extensions.dpToPxInt

class MatchSocialAddResultMediaCell(view: View) : RecyclerViewCell<MediaAttachmentType>(view) {
    private var binding: MatchSocialAddResultMediaThumbnailCellBinding? = null
    /**
     * These getters cast through a nullable binding, so reading any of them while binding is null
     * throws instead of returning null.
     */
    private val imageView
        get() = this.binding?.photoThumbnail as ImageView
    private val playIconOverlay
        get() = this.binding?.playOverlayIcon as ImageView
    private val loadingIndicator
        get() = this.binding?.loadingIndicator as ProgressBar
    private val removeButton
        get() = this.binding?.photoThumbnailRemoveBtn as ImageView
    var removeCallback: ((attachment: MediaAttachmentType) -> Unit)? = null

    init {
        setBinding(MatchSocialAddResultMediaThumbnailCellBinding.bind(view))
    }

    override fun setItem(item: MediaAttachmentType) {
        when (item) {
            is MediaAttachmentType.image -> {
                imageView.apply {
                    playIconOverlay.setHidden(true)
                    loadingIndicator.setHidden(true)
                    // Decoding toward a 64 by 56 dp target in pixels avoids loading a full-size
                    // photo into memory for a small thumbnail.
                    setImageBitmap(decodeSampledBitmapFromResource(item.photo.path, 64.dpToPxInt(), 56.dpToPxInt()))
                }
            }
            is MediaAttachmentType.video -> {
                imageView.apply {
                    playIconOverlay.setHidden(false)
                    // The spinner is shown only when the video has no thumbnail URL.
                    loadingIndicator.setHidden(item.video.thumbnailURL != null)
                    setImageFromUrl(item.video.thumbnailURL.toString())
                }
            }
        }

        // The listener is replaced on every bind, so a recycled cell reports the item it now
        // shows.
        removeButton.setOnClickListener {
            removeCallback?.invoke(item)
        }
    }

    /**
     * A null argument is ignored, so an existing binding is never cleared here.
     */
    private fun setBinding(value: MatchSocialAddResultMediaThumbnailCellBinding?) {
        if (value == null) {
            return
        }

        this.binding = value
    }

    fun showPlayIconOverlay(show: Boolean) {
        playIconOverlay.setHidden(!show)
    }

    private fun decodeSampledBitmapFromResource(path: String, reqWidth: Int, reqHeight: Int): Bitmap {
        return BitmapFactory.Options().run {
            // First decode with inJustDecodeBounds=true to check dimensions
            inJustDecodeBounds = true
            // With inJustDecodeBounds set, this pass fills outWidth and outHeight without
            // allocating pixels, and calculateInSampleSize reads them.
            BitmapFactory.decodeFile(path, this)

            // Calculate inSampleSize
            inSampleSize = calculateInSampleSize(this, reqWidth, reqHeight)

            // Decode bitmap with inSampleSize set
            inJustDecodeBounds = false
            BitmapFactory.decodeFile(path, this)
        }
    }

    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                // For a 4000 by 3000 photo and a 128 by 112 pixel request, the halves are 2000 and
                // 1500. The loop doubles through 2, 4 and 8 to 16, then stops because 1500 / 16 =
                // 93 is below 112. The photo therefore decodes at 250 by 187.
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }
}
