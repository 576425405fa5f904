/*
 * Shows a remote image, given by its URL string, inside a feed post cell. The click listener is
 * installed once in init and reads currentItem at click time, so it acts on the URL most recently
 * bound. A single tap reports that URL through onImageSelected, and a double tap calls
 * onImageDoubleTapped. bindImageSized binds and then sets the cell width from whether the post has
 * several images.
 */
package com.gardator.modules.social.feed.view.posts

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import com.gardator.modules.social.databinding.SocialFeedPostImageCellBinding
import com.synedor.R
import com.synedor.components.listeners.DoubleClickListener
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.ImageOptions
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.setImageFromUrlWithPlaceholderRes

class SocialFeedPostImageCell(view: View) : RecyclerViewCell<String>(view) {
    private var binding: SocialFeedPostImageCellBinding? = null
    var onImageSelected : ((String) -> Unit)? = null
    var onImageDoubleTapped : (() -> Unit)? = null
    private val screenWidth = Resources.getSystem().displayMetrics.widthPixels.toInt()
    /**
     * The multi-image width leaves 24dp of the screen uncovered. For example, 1080px at density 3
     * gives 1080 - 72 = 1008px.
     */
    private val cellWidth = screenWidth - 24.dpToPxInt()

    init {
        setBinding(binding = SocialFeedPostImageCellBinding.bind(view))

        this.imageView.setOnClickListener(
            object : DoubleClickListener() {
                override fun onDoubleClick() {
                    // A double tap on a cell with nothing bound is ignored.
                    if(currentItem != null) {
                        onImageDoubleTapped?.invoke()
                    }
                }

                override fun onSingleClick() {
                    currentItem?.let { onImageSelected?.invoke(it) }
                }
            }
        )
    }

    private val imageView: ImageView
        get() {
            return binding?.firstImage as ImageView
        }

    private fun setBinding(binding: SocialFeedPostImageCellBinding?) {
        if (binding == null) {
            return
        }

        this.binding = binding
    }



    override fun setItem(item: String) {
        this.currentItem = item
        this.imageView.setImageFromUrlWithPlaceholderRes(item, R.drawable.m6, ImageOptions.FIT_AROUND_FACES)
    }

    fun bindImageSized(item: String, multipleImages: Boolean) {
        bind(item, null)
        this.itemView.apply {
            layoutParams = layoutParams.apply {
                width = if (multipleImages) cellWidth else screenWidth
            }
            requestLayout()
        }
    }
}
