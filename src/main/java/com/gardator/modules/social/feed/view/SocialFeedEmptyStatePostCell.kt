/*
 * Recycler cell for a SocialFeedWelcomeListItem: it shows the actor in the user view and text,
 * configures the video view, and sends both avatar and text taps to onClickCallback. The binding
 * is made once in init; until then every view getter returns null.
 */
package com.gardator.modules.social.feed.view

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.gardator.modules.social.databinding.SocialFeedEmptyStatePostCellBinding
import com.gardator.modules.social.feed.model.SocialFeedWelcomeListItem
import com.synedor.R
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.user.GardatorUserView
import com.synedor.components.video.GardatorVideoView

class SocialFeedEmptyStatePostCell(view: View): RecyclerViewCell<SocialFeedWelcomeListItem>(view) {

    private var binding: SocialFeedEmptyStatePostCellBinding? = null

    private val textView: TextView?
        get() = binding?.textView2

    private val userView: GardatorUserView?
        get() = binding?.userView

    private val videoView: GardatorVideoView?
        get() = binding?.videoView

    var onClickCallback: (()->Unit)? = null

    init {
        bindViews(SocialFeedEmptyStatePostCellBinding.bind(view))
    }

    private fun handleAvatarClick() {
        onClickCallback?.invoke()
    }

    private fun handleTextClick() {
        onClickCallback?.invoke()
    }

    /**
     * A null binding leaves the cell with no click listeners. Since only init calls this, the
     * listeners are attached once.
     */
    private fun bindViews(binding: SocialFeedEmptyStatePostCellBinding?) {
        binding ?: return
        this.binding = binding

        userView?.setOnClickListener { handleAvatarClick() }
        textView?.setOnClickListener { handleTextClick() }
    }

    /**
     * Returns early when no item has been set or the context is not a LifecycleOwner; otherwise it
     * configures the video with fill scaling and the library's placeholder drawable.
     */
    override fun onAttached() {
        super.onAttached()
        val newItem = currentItem ?: return
        videoView?.configure(
            itemView.context as? LifecycleOwner ?: return,
            GardatorVideoView.ScaleType.fill,
            null,
            R.drawable.video_placeholder
        )
    }

    override fun onDetached() {
        super.onDetached()
    }

    override fun setItem(item: SocialFeedWelcomeListItem) {
        this.currentItem = item
        userView?.bind(item.actor.id, item.actor.name, item.actor.picture)
        textView?.text = item.actor.id
        // If the context is not a LifecycleOwner, this return leaves setItem after the user view
        // and text are set, so the video stays unconfigured.
        videoView?.configure(
            itemView.context as? LifecycleOwner ?: return,
            GardatorVideoView.ScaleType.fill,
            null,
            R.drawable.video_placeholder
        )
    }
}
