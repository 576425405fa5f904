/*
 * Shows the actor avatar of one reaction in a post detail list and forwards taps on the avatar to
 * actionCallback with the currently bound item.
 */
package com.gardator.modules.social.feed.view

import android.view.View

import com.gardator.modules.social.databinding.SocialFeedPostDetailLikeCellBinding
import com.gardator.modules.social.feed.model.SocialFeedPostReactionItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.user.GardatorUserView

class SocialFeedPostDetailLikeCell(view: View) :
    RecyclerViewCell<SocialFeedPostReactionItem>(view) {

    private var userImageView: GardatorUserView? = null

    var actionCallback: ((SocialFeedPostReactionItem) -> Unit)? = null

    init {
        // The lazy binding is read right below, so binding and the click listener setup both run
        // during construction.
        val binding: SocialFeedPostDetailLikeCellBinding? by lazy {
            SocialFeedPostDetailLikeCellBinding.bind(view).apply {
                socialFeedPostDetailLikeCellAvatarImageView.setOnClickListener { action() }
            }
        }
        userImageView = binding?.socialFeedPostDetailLikeCellAvatarImageView
    }

    override fun setItem(item: SocialFeedPostReactionItem) {
        userImageView?.configure(null, item.actor.name, item.actor.picture)
    }

    private fun action() {
        // Taps before an item is bound, or while no callback is set, do nothing.
        item?.let { actionCallback?.invoke(it) }
    }
}
