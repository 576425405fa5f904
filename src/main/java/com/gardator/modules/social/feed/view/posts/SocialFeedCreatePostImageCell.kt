/*
 * Shows a local image file in a recycler cell while a post is composed. setItem starts an
 * asynchronous, orientation-corrected decode and wires the second image view so a click passes the
 * file to onImageClick. Cells are reused, so a decode result is applied only if the same file is
 * still bound. bindImageSized sets the cell width from whether the row holds several images.
 */
package com.gardator.modules.social.feed.view.posts

import com.synedor.extensions.setHidden

import android.content.res.Resources
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.gardator.modules.social.databinding.SocialFeedPostImageCellBinding
import com.synedor.behavior.media.ExifDisplayHelper
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.dpToPxInt
import java.io.File

class SocialFeedCreatePostImageCell(view: View) : RecyclerViewCell<File>(view) {

    private var binding: SocialFeedPostImageCellBinding? = null

    var onImageClick : ((File) -> Unit)? = null
    /**
     * Holds the latest file passed to setItem. It is compared when a decode finishes, so a slow
     * load for a previous file cannot replace the current picture.
     */
    private var boundItem: File? = null
    private val screenWidth = Resources.getSystem().displayMetrics.widthPixels.toInt()
    /**
     * This is the width for rows of several images, 16dp narrower than the screen. For example,
     * 1080px at density 3 gives 1080 - 48 = 1032px.
     */
    private val cellWidth = screenWidth - 16.dpToPxInt()

    init {
        setBinding(SocialFeedPostImageCellBinding.bind(view))
    }

    private val imageView: ImageView
        get() {
            return binding?.firstImage as ImageView
        }

    private val thumbnailView: ImageView
        get() {
            return binding?.secondImage as ImageView
        }

    private fun setBinding(binding: SocialFeedPostImageCellBinding?) {
        if (binding == null) {
            return
        }

        this.binding = binding
    }

    override fun setItem(item: File) {
        boundItem = item
        // Clears the reused cell so it shows no earlier image while the new decode runs.
        this.imageView.setImageDrawable(null)
        ExifDisplayHelper.loadOrientedBitmap(item).onFulfilled {
            if (boundItem == item) this.showBitmap(it)
        }

        val thumbnailView = this.thumbnailView
        thumbnailView.setOnClickListener { view: View -> onImageClicked(item, view) }
        thumbnailView.setHidden(false)
    }


    private fun onImageClicked(item : File, view: View) {
        this.onImageClick?.invoke(item)
    }

    private fun showBitmap(bitmap: Bitmap) {
        this.imageView.setImageBitmap(bitmap)
    }

    fun bindImageSized(item: File, multipleImages: Boolean) {
        bind(item, null)
        this.itemView.apply {
            layoutParams = layoutParams.apply {
                width = if (multipleImages) cellWidth else screenWidth
            }
            requestLayout()
        }
    }
}
