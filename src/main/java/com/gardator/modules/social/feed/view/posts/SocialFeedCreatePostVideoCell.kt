/*
 * Shows one video attachment in a recycler cell while a post is composed. loadVideo runs from
 * setItem and again on every attach, and picks one of two states. With no URL it hides the
 * thumbnail and shows the controls layout. Otherwise it configures the video view for the hosting
 * lifecycle and makes the thumbnail clickable, handing the URL to onVideoClick. bindVideoSized
 * binds the item and then sets the width from whether the row holds several media.
 */
package com.gardator.modules.social.feed.view.posts

import com.synedor.extensions.setHidden

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import com.gardator.common_utils.model.VideoMediaItem
import com.gardator.modules.social.databinding.SocialFeedPostVideoCellBinding
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.video.GardatorVideoView
import com.synedor.extensions.dpToPxInt
import java.net.URL

class SocialFeedCreatePostVideoCell(view: View) : RecyclerViewCell<VideoMediaItem>(view) {

    private var binding: SocialFeedPostVideoCellBinding? = null
    var onVideoClick : ((URL) -> Unit)? = null
    private val screenWidth = Resources.getSystem().displayMetrics.widthPixels.toInt()
    private val cellWidth = screenWidth - 16.dpToPxInt()

    init {
        setBinding(SocialFeedPostVideoCellBinding.bind(view))
    }

    private val container: LinearLayout
        get() {
            return binding?.controlsLayout as LinearLayout
        }

    private val thumbnailView: ImageView
        get() {
            return binding?.thumbnail as ImageView
        }

    private val videoView: GardatorVideoView
        get() {
            return binding?.videoView as GardatorVideoView
        }

    private fun setBinding(binding: SocialFeedPostVideoCellBinding?) {
        if (binding == null) {
            return
        }

        this.binding = binding
    }


    private fun loadVideo() {
        // Reads the base class's currentItem, which setItem assigns just before calling here, so
        // the chosen state follows the last bound item.
        val videoUrl : URL? = this.currentItem?.url

        when (videoUrl) {
            null -> {
                this.thumbnailView.setHidden(true)
                this.container.setHidden(false)
            }
            else -> {
                val videoView = this.videoView
                // If the context is not a LifecycleOwner, the method returns early. Both views
                // keep their previous visibility and the video view stays unconfigured.
                val vm = itemView.context as? LifecycleOwner ?: return

                videoView.configure(vm, GardatorVideoView.ScaleType.fill, null, com.synedor.R.drawable.video_placeholder)

                val thumbnailView = this.thumbnailView
                thumbnailView.setOnClickListener { view: View -> onVideoClicked(videoUrl, view) }
                thumbnailView.setHidden(false)
                this.container.setHidden(true)
            }
        }
    }

    private fun onVideoClicked(videoUrl: URL, view: View) {
        this.onVideoClick?.invoke(videoUrl)

    }

    override fun onAttached() {
        super.onAttached()
        // Runs the setup again on every attach, so a cell scrolled back into view is reconfigured
        // for its current item.
        this.loadVideo()
    }

    override fun onDetached() {
        super.onDetached()
    }

    override fun setItem(item: VideoMediaItem) {
        this.currentItem = item
        this.loadVideo()
    }

    fun bindVideoSized(item: VideoMediaItem, multipleImages: Boolean) {
        bind(item, null)
        this.itemView.apply {
            layoutParams = layoutParams.apply {
                width = if (multipleImages) cellWidth else screenWidth
            }
            requestLayout()
        }
    }
}
