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
import com.synedor.extensions.hidden
import java.net.URL

/**
 * Shows a video while a post is being created. The player is set up on bind and on attach, and
 * released on detach or on a thumbnail tap.
 */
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


    /**
     * Without a URL, the thumbnail is hidden and the controls layout shown. Otherwise the HLS
     * player is configured and the thumbnail shown over it.
     */
    private fun loadVideo() {
        val videoUrl : URL? = this.item?.url

        when (videoUrl) {
            null -> {
                this.thumbnailView.setHidden(true)
                this.container.setHidden(false)
            }
            else -> {
                val videoView = this.videoView
                // This is null when the context is not a LifecycleOwner, and it is passed on as
                // null.
                val vm = itemView.context as? LifecycleOwner

                val mediaType = GardatorVideoView.MediaType.hls
                val videoOptions = GardatorVideoView.VideoOptions.withoutTransformations

                // A null thumbnailURL reaches configure as the text "null", since toString is
                // called on a nullable value.
                videoView.configure(vm, showGardatorTopBar = false,
                    showGardatorFullscreen = false, isInSocial = false,
                    mediaType = mediaType,
                    videoOptions = videoOptions,
                    videoUrl = videoUrl.toString(),
                    thumbnailUrl = this.item?.thumbnailURL.toString())

                val thumbnailView = this.thumbnailView
                thumbnailView.setOnClickListener { view: View -> onVideoClicked(videoUrl, view) }
                thumbnailView.setHidden(false)
                this.container.setHidden(true)
            }
        }
    }

    private fun onVideoClicked(videoUrl: URL, view: View) {
        this.onVideoClick?.invoke(videoUrl)
        // Runs after the callback, so the cell holds no player once the tap is handed on.
        this.videoView.release()

    }

    override fun onAttached() {
        super.onAttached()
        // onDetached releases the player, so a reattached cell has to configure it again.
        this.loadVideo()
    }

    override fun onDetached() {
        super.onDetached()
        this.videoView.release()
    }

    override fun setItem(item: VideoMediaItem) {
        // Set before loadVideo, which reads the URL from this.item.
        this.item = item
        this.loadVideo()
    }

    fun bindVideoSized(item: VideoMediaItem, multipleImages: Boolean) {
        bind(item)
        this.itemView.apply {
            layoutParams = layoutParams.apply {
                // Several items get the narrower width. A single item spans the full screen width.
                width = if (multipleImages) cellWidth else screenWidth
            }
            requestLayout()
        }
    }
}
