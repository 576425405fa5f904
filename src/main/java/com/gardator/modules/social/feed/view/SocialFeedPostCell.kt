/*
 * Binds one social feed post into a RecyclerView row: the author header, a styled body with links
 * and mentions, like and comment counts, and a horizontal media carousel. setItem fills every view
 * from a SocialFeedListItem and stores it as currentItem. Clicks in the row close over the bound
 * item, while the carousel's cell callbacks read currentItem, so they follow the latest bind.
 * Setters store the host's callbacks, and they must be called for the matching clicks to reach the
 * host. A like toggles the button's look and count locally and then locks the button until the
 * next setItem.
 */
package com.gardator.modules.social.feed.view

import com.synedor.extensions.isHidden

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.gardator.common_utils.model.VideoMediaItem
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialFeedCellBottomBinding
import com.gardator.modules.social.databinding.SocialFeedCellTopBinding
import com.gardator.modules.social.databinding.SocialFeedPostCellBinding
import com.gardator.modules.social.extension.parseUserTags
import com.gardator.modules.social.extension.toStringPart
import com.gardator.modules.social.extension.withImageProfile
import com.gardator.modules.social.feed.model.SocialFeedListItem
import com.gardator.modules.social.feed.view.posts.SocialFeedPostImageCell
import com.gardator.modules.social.feed.view.posts.SocialFeedPostVideoCell
import com.synedor.components.recyclerview.adapters.CustomRecyclerViewAdapter
import com.synedor.components.recyclerview.adapters.CustomizableCellResource
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.recyclerview.decorations.VerticalDividerItemDecoration
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.StringPart
import com.synedor.extensions.performPulseAnimation
import com.synedor.extensions.scaleDownQuick
import com.synedor.extensions.setHidden
import com.synedor.extensions.setJoinedParts
import com.synedor.extensions.dpToPxInt
import com.synedor.utils.Context
import java.io.IOException
import java.net.URL

class SocialFeedPostCell(view: View) : RecyclerViewCell<SocialFeedListItem>(view) {

    /**
     * One carousel entry. The adapter picks the image or video cell class and layout from this
     * subtype.
     */
    sealed class PostMediaType {
        data class image(val imageUrl: String) : PostMediaType()
        data class video(val video: VideoMediaItem) : PostMediaType()
    }

    private val binding: SocialFeedPostCellBinding? by lazy { SocialFeedPostCellBinding.bind(view) }
    /**
     * The top and bottom bindings are both bound to the post cell's root, so their views are
     * looked up within that same row.
     */
    private val topBinding: SocialFeedCellTopBinding? by lazy {
        binding?.root?.let { SocialFeedCellTopBinding.bind(it) }
    }
    private val bottomBinding: SocialFeedCellBottomBinding? by lazy {
        binding?.root?.let { SocialFeedCellBottomBinding.bind(it) }
    }

    /**
     * Reading binding here forces the lazy bind while the holder is being built, so every view
     * field below is fixed at construction.
     */
    private val likeIcon: ImageView? = binding?.imageView

    /**
     * The first lambda chooses the cell resource for each entry, and the second binds that entry
     * into the holder it was given. The callbacks are set again on every bind, so a recycled
     * carousel cell always reports to this row.
     */
    private val mediaAdapter =
        CustomRecyclerViewAdapter<PostMediaType>(
            { item ->
                if (item is PostMediaType.image)
                    CustomizableCellResource(
                        cellClass = SocialFeedPostImageCell::class.java,
                        layoutId = R.layout.p,
                    )
                else CustomizableCellResource(
                    cellClass = SocialFeedPostVideoCell::class.java,
                    layoutId = R.layout.u,
                )
            },
            { holder: RecyclerView.ViewHolder, content: PostMediaType ->
                when (content) {
                    is PostMediaType.image -> {
                        if (holder is SocialFeedPostImageCell) {
                            holder.onImageSelected = {
                                onMediaTitleClick(it)
                            }
                            holder.onImageDoubleTapped = {
                                onImageClicked(holder)
                            }
                            // The multi-item flag is read when the carousel cell is bound, so it
                            // matches the mediaCount from the latest setItem.
                            holder.bindImageSized(content.imageUrl, mediaCount > 1)
                        }
                    }

                    is PostMediaType.video -> {
                        if (holder is SocialFeedPostVideoCell) {
                            holder.onDoubleClick = {
                                onVideoTapped(holder)
                            }
                            holder.onSingleClick = { onVideoClicked() }
                            holder.onVideoPlayed = { onVideoCommentsClick() }
                            holder.bindWithMultiImageWidth(content.video, mediaCount > 1)
                        }
                    }
                }
            },
        )

    private val contentContainer: ViewGroup? = binding?.frameLayout
    private val titleView: TextView? = topBinding?.textView4
    private val headerSpacer: View? = topBinding?.view
    private val userView: GardatorUserView? = topBinding?.userView
    private val titleText: TextView? = topBinding?.textView3
    private val tagsText: TextView? = topBinding?.textView
    private val shareButton: Button? = topBinding?.button
    private val bodyText: TextView? = topBinding?.textView2
    private val mediaList: RecyclerView? = binding?.recyclerView
    private val likeButton: Button? = bottomBinding?.button2
    private val likeCountText: TextView? = bottomBinding?.textView2
    private val commentButton: Button? = bottomBinding?.button
    private val commentCountText: TextView? = bottomBinding?.textView
    private val moreButton: Button? = bottomBinding?.button3
    private val menuIcon: ImageView? = topBinding?.imageView

    private var onProfileClick: ((String) -> Unit)? = null
    private var onLinkClick: ((SocialFeedListItem, String) -> Unit)? = null
    private var onPostClick: ((SocialFeedListItem) -> Unit)? = null
    private var onMentionClick: ((String) -> Unit)? = null
    private var onCommentsClick: ((SocialFeedListItem) -> Unit)? = null
    private var onMoreClick: ((SocialFeedListItem) -> Unit)? = null
    private var onLikeChanged: ((SocialFeedListItem, Int) -> Unit)? = null
    private var onShareClick: ((SocialFeedListItem) -> Unit)? = null
    /**
     * Number of carousel entries from the last setItem, counting videos and then images.
     */
    private var mediaCount = 0
    /**
     * True when the last bound post had any media; a like pulses the overlay icon only then.
     */
    private var hasMedia = false
    private var compact = false

    init {
        // LinearSnapHelper throws if the RecyclerView already has a fling listener, so it is
        // attached only when none is set.
        if (mediaList?.onFlingListener == null) {
            LinearSnapHelper().attachToRecyclerView(mediaList)
        }
        // Runs once per holder. Adding this in setItem would stack another divider on every
        // rebind.
        mediaList?.addItemDecoration(VerticalDividerItemDecoration(itemView.context))
        mediaAdapter.attachRecyclerView(mediaList)
    }

    fun setOnLinkClick(callback: ((SocialFeedListItem, String) -> Unit)?) {
        onLinkClick = callback
    }

    fun setCompact(value: Boolean) {
        compact = value
    }

    fun setOnShareClick(onShare: ((SocialFeedListItem) -> Unit)?) {
        onShareClick = onShare
    }

    fun setOnProfileClick(onProfile: ((String) -> Unit)?) {
        onProfileClick = onProfile
    }

    fun setOnPostClick(onPost: ((SocialFeedListItem) -> Unit)?) {
        onPostClick = onPost
    }

    fun setOnMentionClick(onMention: ((String) -> Unit)?) {
        onMentionClick = onMention
    }

    fun setOnLikeChanged(onLike: ((SocialFeedListItem, Int) -> Unit)?) {
        onLikeChanged = onLike
    }

    fun setOnCommentsClick(onComments: ((SocialFeedListItem) -> Unit)?) {
        onCommentsClick = onComments
    }

    /**
     * Every view is reset on each call because holders are recycled. Fields left unset would keep
     * the previous post's state.
     */
    override fun setItem(item: SocialFeedListItem) {
        currentItem = item

        titleText?.setJoinedParts(createTitleParts(item))
        // The message is split into plain, link and tagged-user parts, each with its own style and
        // click action. A null message gives an empty body.
        val bodyParts =
            item.message?.parseUserTags()?.map { part ->
                part.toStringPart(
                    plainText = { createTextPart(part, item) },
                    linkText = { createLinkPart(part, item, it) },
                    taggedUserText = { createMentionPart(part) },
                    socialLinkTagList = item.socialLinkTagList,
                )
            } ?: emptyList()
        bodyText?.setJoinedParts(
            parts = bodyParts,
            joinedWith = "",
        )

        tagsText?.setJoinedParts(
            parts = item.additionalInfo,
            joinedWith = Context.getString2(R.string.l0),
        )

        likeCountText?.text = item.likesCount.toString()
        commentCountText?.text = item.commentsCount.toString()

        userView?.bind(item.actor.id, item.actor.name, item.actor.picture)
        // The drawable shows whether the viewer has already reacted, in the same way
        // updateLikeState draws it after a toggle.
        likeButton?.background =
            if (item.hasOwnReaction) Context.getDrawableCompat(com.synedor.R.drawable.N3) else
                Context.getDrawableCompat(com.synedor.R.drawable.L3)
        // Re-enables the button that updateLikeState disables after a tap.
        likeButton?.isEnabled = true

        moreButton?.setHidden(true)

        val mediaItems = mutableListOf<PostMediaType>()
        // Videos are added before images, so carousel positions count videos first. A URL that
        // parseVideo rejects gives null and no carousel entry.
        mediaItems.addAll(item.videos.mapNotNullCatching { toVideoMedia(it) })
        mediaItems.addAll(item.images.map { PostMediaType.image(it) })
        mediaCount = mediaItems.size

        if (mediaItems.isEmpty()) {
            mediaList?.visibility = View.GONE
            likeIcon?.visibility = View.GONE
            hasMedia = false
        } else {
            mediaList?.visibility = View.VISIBLE
            likeIcon?.visibility = View.VISIBLE
            hasMedia = true
            mediaAdapter.items = mediaItems
            // Scrolls only when there are several items and the index is in range. With 3 items,
            // index 2 scrolls to the last one, index 3 is ignored, and a single item never
            // scrolls.
            if (mediaCount > 1 && mediaCount > item.selectedMediaIndex) {
                mediaList?.scrollToPosition(item.selectedMediaIndex)
            }
        }

        // Suggested posts show the extra title view and narrow the header spacer to 8dp. Other
        // posts hide it and use 16dp.
        if (item.isSuggested) {
            titleView?.setHidden(false)
            headerSpacer?.updateLayoutParams<ViewGroup.LayoutParams> { height = 8.dpToPxInt() }
        } else {
            titleView?.setHidden(true)
            headerSpacer?.updateLayoutParams<ViewGroup.LayoutParams> { height = 16.dpToPxInt() }
        }

        menuIcon?.setHidden(!item.actor.isProPlayer)

        // These listeners close over this bind's item and are replaced on every setItem, so a
        // recycled row never reports an old post.
        userView?.setOnClickListener { onProfileViewClick(item, it) }
        likeButton?.setOnClickListener { onLikeClick(item, it) }
        moreButton?.setOnClickListener { onMoreButtonClick(item, it) }
        shareButton?.setOnClickListener { onShareButtonClick(item, it) }
        commentButton?.setOnClickListener { onPostClick?.invoke(item) }
    }

    /**
     * The author's name, trimmed, as one clickable part that opens the author's profile.
     */
    private fun createTitleParts(item: SocialFeedListItem) =
        listOf(
            StringPart.actionable(
                text = item.actor.name.trim(),
                style = com.synedor.R.style.k,
                action = { onTitleClick(item) },
            )
        )

    private fun onTitleClick(item: SocialFeedListItem) {
        onProfileClick?.invoke(item.actor.id)
    }

    private fun createTextPart(one: Pair<String, String?>, item: SocialFeedListItem) =
        StringPart.actionable(
            text = one.first,
            style = com.synedor.R.style.h,
            action = { onTextPartClick(item) },
        )

    private fun onTextPartClick(item: SocialFeedListItem) {
        onPostClick?.invoke(item)
    }

    /**
     * The part shows one.first as its text, but the click reports str, the value that
     * parseUserTags supplied for the link.
     */
    private fun createLinkPart(
        one: Pair<String, String?>,
        item: SocialFeedListItem,
        str: String,
    ) =
        StringPart.actionable(
            text = one.first,
            style = com.synedor.R.style.Q,
            action = { onLinkPartClick(item, str) },
        )

    private fun onLinkPartClick(item: SocialFeedListItem, str: String) {
        onLinkClick?.invoke(item, str)
    }

    /**
     * The tagged-user part gets the whole pair and passes the user id it resolves to
     * onMentionClick.
     */
    private fun createMentionPart(one: Pair<String, String?>) =
        StringPart.taggedUser(
            pairUserId = one,
            style = com.synedor.R.style.Q,
            userIdPressedCallback = { onMentionPartClick(it) },
        )

    private fun onMentionPartClick(userId: String) {
        onMentionClick?.invoke(userId)
    }

    private fun toVideoMedia(it: String): PostMediaType? = parseVideo(it)

    private fun onProfileViewClick(item: SocialFeedListItem, it: View) {
        onProfileClick?.invoke(item.actor.id)
    }

    private fun onLikeClick(item: SocialFeedListItem, it: View) {
        updateLikeState(item)
    }

    private fun onMoreButtonClick(item: SocialFeedListItem, it: View) {
        onMoreClick?.invoke(item)
    }

    private fun onShareButtonClick(item: SocialFeedListItem, it: View) {
        onShareClick?.invoke(item)
    }

    /**
     * The image cell passes a String, which is ignored. The tap opens the whole post instead.
     */
    private fun onMediaTitleClick(it: String) {
        currentItem?.let { onPostClick?.invoke(it) }
    }

    /**
     * A double tap on an image likes the post for that image's adapter position, not for the one
     * getImageIndex estimates.
     */
    private fun onImageClicked(cell: RecyclerView.ViewHolder) {
        currentItem?.let { updateLikeState(it, (cell as SocialFeedPostImageCell).bindingAdapterPosition) }
    }

    private fun onVideoClicked() {
        currentItem?.let { onPostClick?.invoke(it) }
    }

    private fun onVideoTapped(cell: RecyclerView.ViewHolder) {
        // Only the video cell's double-click handler calls this, so the holder has that type here.
        currentItem?.let { updateLikeState(it, (cell as SocialFeedPostVideoCell).bindingAdapterPosition) }
    }

    private fun onVideoCommentsClick() {
        currentItem?.let { onCommentsClick?.invoke(it) }
    }

    private fun pulseLikeIcon() {
        val icon = likeIcon ?: return
        // The alpha is set to 1 at once so the pulse is visible. The closing animation sets it
        // back to 0, so the icon shows only while it pulses.
        icon.animate().alpha(1f).setDuration(0)
        icon.performPulseAnimation(
            duration = 0.6,
            closingAnimation = { resetIconAlpha(icon) },
        )
    }

    private fun resetIconAlpha(icon: ImageView) {
        icon.animate().alpha(0f).setDuration(0)
    }

    // Adapter position of the media item currently shown in the carousel.
    private fun getImageIndex(): Int {
        val holders = mediaAdapter.attachedHolders
        return when {
            holders.size == 3 -> {
                holders.sortBy { it.bindingAdapterPosition }
                holders[1].bindingAdapterPosition
            }

            // With two attached, the second holder's position is used when the first is not fully
            // visible, and the first holder's otherwise. Any other count, including one, returns
            // 0.
            holders.size == 2 -> {
                val layoutManager = mediaList?.layoutManager
                if (layoutManager != null &&
                    !layoutManager.isViewPartiallyVisible(holders[0].itemView, true, true)
                ) {
                    holders[1].bindingAdapterPosition
                } else holders[0].bindingAdapterPosition
            }

            else -> 0
        }
    }

    /**
     * With no explicit position, for example from the like button, the carousel index comes from
     * getImageIndex. The host is told first, and then the row is updated locally.
     */
    private fun updateLikeState(item: SocialFeedListItem, position: Int? = null) {
        val index = position ?: getImageIndex()
        onLikeChanged?.invoke(item, index)

        // The new count comes from the bound item, not from the text on screen. With 10 likes and
        // no own reaction it shows 11 and the liked drawable; with an own reaction it shows 9.
        val wasLiked = item.hasOwnReaction
        var count = item.likesCount
        if (!wasLiked) {
            count += 1
        } else {
            count -= 1
        }
        likeButton?.background =
            if (!wasLiked) Context.getDrawableCompat(com.synedor.R.drawable.N3) else
                Context.getDrawableCompat(com.synedor.R.drawable.L3)
        // The press animation, and the pulse when there is media, run only when a like is added,
        // never when one is removed.
        if (!wasLiked) {
            likeButton?.scaleDownQuick()
            if (hasMedia) {
                pulseLikeIcon()
            }
        }
        likeCountText?.text = count.toString()
        // Further taps are blocked until the next setItem. A second toggle would recompute from
        // the same stale item and show the wrong count.
        likeButton?.isEnabled = false
    }

    /**
     * The thumbnail URL is built from the same string after withImageProfile. A malformed URL is
     * an IOException, so either URL failing returns null rather than throwing.
     */
    private fun parseVideo(str: String): PostMediaType.video? {
        return try {
            with(URL(str)) {
                PostMediaType.video(
                    VideoMediaItem(
                        url = this,
                        thumbnailURL = URL(str.withImageProfile()),
                    )
                )
            }
        } catch (e: IOException) {
            null
        }
    }
}
