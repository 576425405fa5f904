/*
 * Shows a single video media item in a feed cell. setItem only stores the item; the player is
 * configured later, in onAttached, from whatever item is stored by then. bindVideo configures the
 * video view using the hosting context as lifecycle owner, then routes single and double taps to
 * the cell's callbacks. bindWithMultiImageWidth sizes the cell narrower when several media share
 * the row, otherwise to the full screen width.
 */
package com.gardator.modules.social.feed.view.posts

import android.content.res.Resources
import android.view.View
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleOwner
import com.gardator.common_utils.model.VideoMediaItem
import com.gardator.modules.social.databinding.SocialFeedPostVideoCellBinding
import com.synedor.components.listeners.DoubleClickListener
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.video.GardatorVideoView
import com.synedor.extensions.dpToPxInt
import java.net.URL

class SocialFeedPostVideoCell(view: View) : RecyclerViewCell<VideoMediaItem>(view) {

    private val binding: SocialFeedPostVideoCellBinding =
        SocialFeedPostVideoCellBinding.bind(view)

    private val screenWidth: Int = Resources.getSystem().displayMetrics.widthPixels
    /**
     * A 24dp margin is subtracted, wider than the match-result cell's 16dp.
     */
    private val contentWidth: Int = screenWidth - 24.dpToPxInt()

    /**
     * Read through the binding each time instead of being cached in a field.
     */
    private val videoView: GardatorVideoView get() = binding.videoView

    var onSingleClick: (() -> Unit)? = null
    var onDoubleClick: (() -> Unit)? = null
    var onVideoPlayed: (() -> Unit)? = null
    var replayEnabled: Boolean = true

    override fun onAttached() {
        super.onAttached()
        // Nothing is configured when no item has been stored yet.
        currentItem?.let { bindVideo(it.url, it.thumbnailURL) }
    }

    // region -> BASE

    override fun setItem(item: VideoMediaItem) {
        this.currentItem = item
    }

    override fun onDetached() {
        super.onDetached()
    }

    // endregion

    fun bindWithMultiImageWidth(item: VideoMediaItem, multipleImages: Boolean) {
        // The item is stored through the base bind before the width changes; configuration of the
        // player still waits for onAttached.
        bind(item, null)
        itemView.updateLayoutParams {
            width = if (multipleImages) contentWidth else screenWidth
        }
        itemView.requestLayout()
    }

    // region -> BINDS

    private fun bindVideo(videoUrl: URL?, thumbnailUrl: URL?) {
        // Without a video URL the view is left exactly as it was.
        videoUrl ?: return
        videoView.run {
            isClickable = false
            // The view's context must be a LifecycleOwner, otherwise bindVideo returns here
            // without configuring the player.
            configure(
                itemView.context as? LifecycleOwner ?: return,
                GardatorVideoView.ScaleType.fill,
                null,
                com.synedor.R.drawable.video_placeholder
            )
            isClickable = true
            // DoubleClickListener decides whether a tap is single or double, and each callback is
            // read only when a tap arrives.
            setOnClickListener(object : DoubleClickListener() {
                override fun onSingleClick() {
                    this@SocialFeedPostVideoCell.onSingleClick?.invoke()
                }

                override fun onDoubleClick() {
                    this@SocialFeedPostVideoCell.onDoubleClick?.invoke()
                }
            })
        }
    }

    // endregion
}
