/*
 * Renders one comment in a post's detail list and turns its taps into callbacks. setItem stores
 * the item in currentItem and fills in the author, date, tagged body text, like icon and like
 * count. The click handlers set up in init read currentItem at tap time, so they act on the item
 * bound last and do nothing before the first bind. A like tap redraws the icon and count at once
 * from the bound item's state and reports the comment id through onLikeListener.
 */
package com.gardator.modules.social.feed.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gardator.modules.social.databinding.SocialFeedPostDetailCommentCellBinding
import com.gardator.modules.social.extension.parseUserTags
import com.gardator.modules.social.feed.model.SocialFeedPostReactionItem
import com.synedor.R
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.StringPart
import com.synedor.extensions.getRelativeTime
import com.synedor.extensions.performPulseAnimation
import com.synedor.extensions.setHidden
import com.synedor.extensions.setJoinedParts
import com.synedor.utils.Context
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString

class SocialFeedPostDetailCommentCell constructor(view: View) :
    RecyclerViewCell<SocialFeedPostReactionItem>(view) {

    private var onUserClickListener: ((SocialFeedPostReactionItem) -> Unit)? = null
    private var onExtraListener: ((SocialFeedPostReactionItem) -> Unit)? = null
    private var onReplyListener: ((String, String) -> Unit)? = null
    private var onLikesClickListener: ((SocialFeedPostReactionItem) -> Unit)? = null
    private var onCommentClickListener: ((SocialFeedPostReactionItem) -> Unit)? = null
    private var onTaggedUserListener: ((String) -> Unit)? = null
    private var onLikeListener: ((String) -> Unit)? = null

    private val binding by lazy { SocialFeedPostDetailCommentCellBinding.bind(view) }

    private val userView: GardatorUserView? by lazy { binding?.userView }
    private val bodyText: TextView? by lazy { binding?.bodyText }
    private val userNameText: TextView? by lazy { binding?.nameText }
    private val badgeView: ImageView? by lazy { binding?.avatarImage }
    private val dateText: TextView? by lazy { binding?.dateText }
    private val likeIcon: ImageView? by lazy { binding?.likeIcon }
    private val likesCountText: TextView? by lazy { binding?.likeCountText }
    private val likesContainer: TextView? by lazy { binding?.replyText }
    private val likesHintView: TextView? by lazy { binding?.timeText }
    private val replyButton: View? by lazy { binding?.replyLayout }

    init {
        likeIcon?.setOnClickListener { toggleLike() }
        likesContainer?.setOnClickListener { toggleLike() }
        likesCountText?.setOnClickListener {
            currentItem?.let {
                onLikesClickListener?.invoke(it)
            }
        }
        replyButton?.setOnClickListener {
            currentItem?.let {
                // The reply callback gets the comment id first and its author's id second.
                onReplyListener?.invoke(it.id, it.actor.id)
            }
        }
        userView?.setOnClickListener {
            currentItem?.let {
                onUserClickListener?.invoke(it)
            }
        }
    }

    /**
     * Draws the state the tap leads to, not the bound one. If the item is not liked, the icon
     * becomes O3, the one setItem uses for a liked item, and the count becomes likes + 1;
     * otherwise the icon becomes M3 and the count likes - 1. For example, an unliked comment with
     * 3 likes shows 4 after the tap. The item's own liked and likes fields are not changed here.
     */
    private fun toggleLike() {
        currentItem?.let {
            // The listener gets only the comment id, not the new state.
            onLikeListener?.invoke(it.id)

            likeIcon?.setImageDrawable(
                if (!it.liked) {
                    Context.getDrawableCompat(R.drawable.O3)
                } else {
                    Context.getDrawableCompat(R.drawable.M3)
                }
            )

            if (!it.liked) {
                // Only the move to liked plays the pulse animation.
                likeIcon?.performPulseAnimation()
                updateLikesVisibility(it.likes + 1)
            } else {
                updateLikesVisibility(it.likes - 1)
            }
        }
    }

    /**
     * Zero clears the text, one uses the fixed string N, and any other count fills M with the
     * number, so 12 gives M formatted with "12".
     */
    private fun updateLikesText(likes: Int) {
        likesCountText?.text = if (likes == 0) {
            ""
        } else if (likes == 1) {
            getString(com.gardator.modules.social.R.string.N)
        } else {
            getFormattedString(
                com.gardator.modules.social.R.string.M, likes.toString()
            )
        }
    }

    /**
     * Any non-zero count hides likesContainer and shows likesHintView, zero does the reverse, and
     * the count text is rewritten in both cases.
     */
    private fun updateLikesVisibility(likes: Int) {
        val hasLikes = likes != 0
        likesContainer?.visibility = if (hasLikes) View.GONE else View.VISIBLE
        likesHintView?.visibility = if (!hasLikes) View.GONE else View.VISIBLE
        updateLikesText(likes)
    }

    override fun setItem(item: SocialFeedPostReactionItem) {
        // This is stored before anything else, since every tap handler and toggleLike read the
        // item from here.
        this.currentItem = item

        userView?.bind(
            id = item.actor.id,
            name = item.actor.name,
            image = item.actor.picture
        )

        userNameText?.text = item.actor.name
        // The badge shows only for pro players.
        badgeView?.setHidden(!item.actor.isProPlayer)

        // A null date sets the text to null, which clears what an earlier bind showed.
        dateText?.text = item.date?.getRelativeTime()

        // parseUserTags yields pairs. A pair with a non-null second becomes a tappable tagged-user
        // part whose tap passes a string to onTaggedUserListener, and any other pair becomes plain
        // text from its first. Null content gives no parts.
        val stringParts =
            item.content?.parseUserTags()?.map { user ->
                if (user.second != null) {
                    StringPart.taggedUser(user, R.style.Q, null) {
                        onTaggedUserListener?.invoke(it)
                    }
                } else {
                    StringPart.text(user.first, R.style.h)
                }
            } ?: listOf()

        bodyText?.setJoinedParts(
            stringParts,
            ""
        )

        likeIcon?.setImageDrawable(
            if (item.liked) {
                Context.getDrawableCompat(R.drawable.O3)
            } else {
                Context.getDrawableCompat(R.drawable.M3)
            }
        )

        updateLikesVisibility(item.likes)
        // Layout is requested last, because the text and visibility changes above can change the
        // cell's height.
        itemView.requestLayout()
    }

    /**
     * Each setter replaces the stored callback, and null turns that action off, since the click
     * paths call it through ?.invoke.
     */
    fun setOnUserClickListener(onUserClickListener: ((SocialFeedPostReactionItem) -> Unit)?) {
        this.onUserClickListener = onUserClickListener
    }

    fun setOnExtraListener(onExtraListener: ((SocialFeedPostReactionItem) -> Unit)?) {
        this.onExtraListener = onExtraListener
    }

    fun setOnReplyListener(onReplyListener: ((String, String) -> Unit)?) {
        this.onReplyListener = onReplyListener
    }

    fun setOnLikesClickListener(onLikesClickListener: ((SocialFeedPostReactionItem) -> Unit)?) {
        this.onLikesClickListener = onLikesClickListener
    }

    fun setOnCommentClickListener(onCommentClickListener: ((SocialFeedPostReactionItem) -> Unit)?) {
        this.onCommentClickListener = onCommentClickListener
    }

    fun setOnTaggedUserListener(onTaggedUserListener: ((String) -> Unit)?) {
        this.onTaggedUserListener = onTaggedUserListener
    }

    fun setOnLikeListener(onLikeListener: ((String) -> Unit)?) {
        this.onLikeListener = onLikeListener
    }
}
