/*
 * Shows one person who liked a post, with their name in countText and their picture in the user
 * view, and reports a tap anywhere on the row as that person's id.
 */
package com.gardator.modules.social.feed.view

import android.view.View
import com.gardator.modules.social.databinding.SocialFeedPostLikesCellBinding
import com.gardator.modules.social.feed.model.SocialFeedPostReactionItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell

class SocialFeedPostLikesCell constructor(view: View) :
    RecyclerViewCell<SocialFeedPostReactionItem>(view) {

    private val binding by lazy { SocialFeedPostLikesCellBinding.bind(view) }

    private val rootView by lazy { binding?.root }
    private val userView by lazy { binding?.userView }
    private val countText by lazy { binding?.countText }

    private var onUserClickListener: ((String) -> Unit)? = null

    init {
        // The id is read from currentItem at tap time, so a tap before the first setItem does
        // nothing.
        rootView?.setOnClickListener {
            currentItem?.actor?.id?.let { onUserClickListener?.invoke(it) }
        }
    }

    override fun setItem(item: SocialFeedPostReactionItem) {
        this.currentItem = item

        countText?.text = item.actor.name
        userView?.bind(id = item.actor.id, image = item.actor.picture, name = item.actor.name)
    }

    fun setOnUserClickListener(onUserClickListener: ((String) -> Unit)?) {
        this.onUserClickListener = onUserClickListener
    }

}
