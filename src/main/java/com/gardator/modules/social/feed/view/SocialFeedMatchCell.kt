/*
 * Binds one social feed entry into a RecyclerView cell: the author, a title, tagged text, the
 * date, like and comment counts, and a horizontal strip of media. The init block looks up the
 * views through three view bindings and attaches a nested adapter to the media list. setItem then
 * fills every view and listener for the given item and rebuilds the media strip from its videos,
 * images and optional match content. The click callbacks are stored through the setter functions;
 * while one is null, the matching action does nothing. toggleLike first reports the like through
 * onLikeChanged, then updates the button and count locally and disables the button until the next
 * setItem.
 */
package com.gardator.modules.social.feed.view

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.dalsatia.model.social.SocialActivity
import com.dalsatia.model.social.SocialActivityContent
import com.gardator.common_utils.model.VideoMediaItem
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialFeedCellBottomBinding
import com.gardator.modules.social.databinding.SocialFeedCellTopBinding
import com.gardator.modules.social.databinding.SocialFeedMatchCellBinding
import com.gardator.modules.social.extension.parseUserTags
import com.gardator.modules.social.extension.withImageProfile
import com.gardator.modules.social.feed.model.ListItemExtraContent
import com.gardator.modules.social.feed.model.SocialFeedListItem
import com.gardator.modules.social.feed.view.posts.SocialFeedPostImageCell
import com.gardator.modules.social.feed.view.posts.SocialFeedPostMatchResultCell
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

/**
 * Every view reference is nullable and read through safe calls, so a view the bindings do not
 * supply is skipped rather than causing a crash.
 */
class SocialFeedMatchCell(itemView: View): RecyclerViewCell<SocialFeedListItem>(itemView) {

    //region Members

        private var subtitleView: TextView? = null
        private var divider: View? = null
        private var mediaIcon: ImageView? = null
        private var userView: GardatorUserView? = null
        private var descriptionView: TextView? = null
        private var dateView: TextView? = null
        private var reportButton: Button? = null
        private var tagsView: TextView? = null

        private var mediaList: RecyclerView? = null

        private var likeButton: Button? = null
        private var likeCountView: TextView? = null
        private var heartIcon: ImageView? = null

        private var shareButton: Button? = null
        private var commentCountView: TextView? = null

        private var moreButton: Button? = null
        /**
         * Receives the item and the adapter position of the media cell that getImageIndex judges
         * current.
         */
        private var onLikeChanged: ((SocialFeedListItem, Int) -> Unit)? = null
        /**
         * True when the bound item has at least one image; toggleLike plays the heart overlay only
         * then.
         */
        private var hasLikes: Boolean = false
        /**
         * Size of the last non-empty media list. The configurator uses a value above 1 to choose
         * multi-item sizing, so two images plus a match (3) give every media cell the narrower
         * width.
         */
        private var extraItemCount: Int = 0

        private var container: ViewGroup? = null
    /**
     * Copied into each video cell's replayEnabled when that cell binds, so a change affects only
     * cells bound afterwards.
     */
    private var autoPlayVideo: Boolean = false
        private var onReportClick: ((SocialFeedListItem) -> Unit)? = null
    private var onMoreClick: ((SocialFeedListItem) -> Unit)? = null
    private var onUserClick: ((String) -> Unit)? = null
    private var onItemClick: ((SocialFeedListItem) -> Unit)? = null
    private var onTaggedUserClick: ((String) -> Unit)? = null
    private var onTenantClick: ((String) -> Unit)? = null
    private var onVideoClick: ((SocialFeedListItem) -> Unit)? = null

        /**
         * Maps each of the three media entry kinds to its cell class and layout, then configures
         * the holder per kind.
         */
        private var adapter = CustomRecyclerViewAdapter<ListItemExtraContent>(
            cellResolver = {
                when (it) {
                    is ListItemExtraContent.video -> CustomizableCellResource(SocialFeedPostVideoCell::class.java, R.layout.u)
                    is ListItemExtraContent.image -> CustomizableCellResource(SocialFeedPostImageCell::class.java, R.layout.p)
                    is ListItemExtraContent.match -> CustomizableCellResource(SocialFeedPostMatchResultCell::class.java, R.layout.s)
                }
            },
            cellConfigurator = {viewHolder: RecyclerView.ViewHolder, contentType: ListItemExtraContent ->
                when(contentType){
                    is ListItemExtraContent.video -> {
                        // A holder of an unexpected type leaves that position unconfigured instead
                        // of throwing.
                        val videoHolder = (viewHolder as? SocialFeedPostVideoCell)?: return@CustomRecyclerViewAdapter
                        videoHolder.replayEnabled = autoPlayVideo
                        // These lambdas read currentItem when they fire, not when they are bound,
                        // so they act on whatever item this cell holds at tap time.
                        videoHolder.onDoubleClick = { currentItem?.let { onItemClick?.invoke(it) } }
                        videoHolder.onVideoPlayed = { currentItem?.let { onVideoClick?.invoke(it) } }
                        if (extraItemCount > 1) {
                            videoHolder.bindWithMultiImageWidth(contentType.video, multipleImages = true)
                        } else {
                            videoHolder.bindWithMultiImageWidth(contentType.video, multipleImages = false)
                        }
                    }
                    is ListItemExtraContent.image -> {
                        val imageHolder = (viewHolder as? SocialFeedPostImageCell)?: return@CustomRecyclerViewAdapter
                        if (extraItemCount > 1) {
                            imageHolder.bindImageSized(contentType.imageUrl, multipleImages = true)
                        } else {
                            imageHolder.bindImageSized(contentType.imageUrl, multipleImages = false)
                        }
                        imageHolder.onImageSelected = {
                            currentItem?.let { onItemClick?.invoke(it) }
                        }
                        // A double tap on an image goes through the same toggleLike path as the
                        // like button.
                        imageHolder.onImageDoubleTapped = {
                            currentItem?.let { toggleLike(it) }
                        }
                    }
                    is ListItemExtraContent.match ->{
                        val matchHolder = (viewHolder as? SocialFeedPostMatchResultCell)?: return@CustomRecyclerViewAdapter
                        if (extraItemCount > 1) {
                            matchHolder.bindWithMediaWidth(contentType.match, hasMedia = true)
                        } else {
                            matchHolder.bindWithMediaWidth(contentType.match, hasMedia = false)
                        }
                        // A player tap reuses the user-click callback and passes on the string it
                        // receives.
                        matchHolder.onPlayerClick = {
                            onUserClick?.invoke(it)
                        }

                    }
                }
            }
        ).apply {
            // A tap on any media cell opens the current item, in addition to each cell's own
            // handlers.
            setCellClickListener { _, _ -> this@SocialFeedMatchCell.currentItem?.let { onItemClick?.invoke(it) } }
        }

    //endregion

    //region RecyclerViewCell

        init {
            // Although these bindings are lazy, they are read immediately below, so all three bind
            // during construction; the top and bottom layouts are bound from the main binding's
            // root.
            val cellBinding = lazy { SocialFeedMatchCellBinding.bind(itemView) }
            val cellTopLayoutBinding = lazy {SocialFeedCellTopBinding.bind(cellBinding.value?.root ?: return@lazy null)}
            val cellBottomLayoutBinding = lazy {SocialFeedCellBottomBinding.bind(cellBinding.value?.root ?: return@lazy null)}

            container = cellBinding.value?.frameLayout
            subtitleView = cellTopLayoutBinding.value?.textView4
            divider = cellTopLayoutBinding.value?.view
            userView = cellTopLayoutBinding.value?.userView
            descriptionView = cellTopLayoutBinding.value?.textView2
            dateView = cellTopLayoutBinding.value?.textView3
            reportButton = cellTopLayoutBinding.value?.button
            tagsView = cellTopLayoutBinding.value?.textView

            mediaList = cellBinding.value?.recyclerView

            likeButton = cellBottomLayoutBinding.value?.button2
            likeCountView = cellBottomLayoutBinding.value?.textView2
            shareButton = cellBottomLayoutBinding.value?.button
            commentCountView = cellBottomLayoutBinding.value?.textView
            moreButton = cellBottomLayoutBinding.value?.button3

            mediaIcon = cellTopLayoutBinding.value?.imageView
            heartIcon = cellBinding.value?.imageView

            // A snap helper is attached only if no fling listener is set yet, because attaching to
            // a RecyclerView that already has one throws IllegalStateException.
            if (mediaList?.onFlingListener == null) {
                LinearSnapHelper().attachToRecyclerView(mediaList)
            }

            // Added once per cell construction, so rebinding does not stack decorations.
            mediaList?.addItemDecoration(VerticalDividerItemDecoration(itemView.getContext()))

            // Only links the adapter to the list; setItem supplies the entries.
            adapter.attachRecyclerView(mediaList)
        }

        /**
         * Runs on every bind, including for recycled cells. Each view state is therefore set on
         * both branches, and each listener is reassigned, so nothing carries over from the
         * previous item.
         */
        override fun setItem(item: SocialFeedListItem) {

            // Set first because the title actions and the media callbacks read currentItem.
            this.currentItem = item

            bindTitle(item)

            dateView?.setJoinedParts(item.additionalInfo, Context.getString2(R.string.l0))

            likeCountView?.text = item.likesCount.toString()
            commentCountView?.text = item.commentsCount.toString()
            userView?.bind(item.actor.id, item.actor.name, item.actor.picture)

            // One drawable when the user has already reacted, the other otherwise; toggleLike uses
            // the same pair in reverse.
            likeButton?.background = if (item.hasOwnReaction) {
                Context.getDrawableCompat(com.synedor.R.drawable.N3)
            } else {
                Context.getDrawableCompat(com.synedor.R.drawable.L3)
            }

            // Re-enables the button that toggleLike disables, which allows one like toggle per
            // bind.
            likeButton?.isEnabled = true

            //prepare tags
            if (item.message.isNullOrEmpty()) {
                tagsView?.setHidden(true)
            } else {
                tagsView?.setHidden(false)
                // A pair with a null second value becomes plain actionable text that opens the
                // item. Any other pair becomes a tagged-user part whose tap passes a user id to
                // onTaggedUserClick.
                val items = item.message?.parseUserTags()
                val taglist = items?.map {
                    when (it.second == null) {
                        true -> StringPart.actionable(it.first, com.synedor.R.style.h) { onItemClick?.invoke(item) }
                        false -> StringPart.taggedUser(it, com.synedor.R.style.Q) { userId -> onTaggedUserClick?.invoke(userId) }
                    }
                } ?: listOf()
                tagsView?.setJoinedParts(taglist, "")
            }

            // prepare media items
            // may contain videos, images or a match result

            val adapterList = arrayListOf<ListItemExtraContent>()

            // This insertion order sets the strip order: videos, then images, then the match
            // content. toVideoContent returns null for a malformed URL, which keeps that video out
            // of the list.
            adapterList.addAll(item.videos.mapNotNullCatching { it.toVideoContent() })

            adapterList.addAll(item.images.mapNotNullCatching { ListItemExtraContent.image(it) })

            if (item.content != null) {
                // Any non-null content must be a ListItemExtraContent here, since any other type
                // makes this cast throw.
                adapterList.add(item.content as ListItemExtraContent)
            }

            // Add items
            if (adapterList.isEmpty()) {
                // The list is only hidden; adapter.items keeps the previous entries, which stay
                // out of sight.
                mediaList?.visibility = View.GONE
                extraItemCount = 0
            } else {
                mediaList?.visibility = View.VISIBLE
                extraItemCount = adapterList.size
                adapter.items = adapterList
            }

            // Based on images only, so posts that hold just videos or a match never show the heart
            // overlay.
            hasLikes = item.images.isNotEmpty()

            // Suggested items show the subtitle above an 8dp divider; other items hide it and use
            // a 16dp divider.
            if (item.isSuggested){
                subtitleView?.setHidden(false)
                divider?.apply {
                    val params = layoutParams as ViewGroup.LayoutParams

                    params.height = 8.dpToPxInt() // size in pixels
                    layoutParams = params
                }
            } else {
                subtitleView?.setHidden(true)
                divider?.apply {
                    val params = layoutParams as ViewGroup.LayoutParams

                    params.height = 16.dpToPxInt() // size in pixels
                    layoutParams = params
                }
            }

            // Hidden for every item.
            mediaIcon?.setHidden(true)

            // The listeners below capture this bind's item rather than reading currentItem.
            userView?.setOnClickListener {
                onUserClick?.invoke(item.actor.id)
            }

            likeButton?.setOnClickListener {
                toggleLike(item)
            }

            moreButton?.setOnClickListener {
                onMoreClick?.invoke(item)
            }
            reportButton?.setOnClickListener {
                onReportClick?.invoke(item)
            }
        }

    //endregion

    //region Listeners

        private fun bindTitle(item: SocialFeedListItem) {
            // Returns Unit on both paths; when descriptionView is null nothing is drawn.
            return descriptionView?.setJoinedParts(item.buildTextParts())?: return
        }

        /**
         * With no match content the title is only the author's name. Otherwise it is the name, a
         * fixed connector string, and the match id, which opens the tenant when tapped.
         */
        private fun SocialFeedListItem.buildTextParts() : List<StringPart> {

            val accountName = StringPart.actionable(
                actor.name.trim(),
                com.synedor.R.style.k,
            ) {
                onUserClick?.invoke(actor.id)
            }

            // Null for any content that is not a match, which ends the title after the name.
            val titleMatch = getMatchTitle()?: return listOf(accountName)

            return listOf(
                accountName,
                StringPart.text(
                    Context.getString2(R.string.R).trim(),
                    com.synedor.R.style.h
                ),
                StringPart.actionable(
                    titleMatch,
                    com.synedor.R.style.c
                ) {
                    onTenantInfoClick()
                },
            )
        }

        /**
         * Picks the adapter position of the current media cell from the attached holders. With
         * three holders, they are sorted by position and the middle one is taken, so positions 6,
         * 4, 5 give 5. With two holders, the first is taken if it is completely visible and the
         * second otherwise. Any other count gives 0.
         */
        private fun getImageIndex(): Int {
            val holders = adapter.attachedHolders

            when (holders.size) {
                3 -> {
                    if (holders.size > 1) {
                        holders.sortBy { it.bindingAdapterPosition }
                    }
                    val selectedHolder = holders[1]
                    return selectedHolder.bindingAdapterPosition
                }
                2 -> {
                    // Without a layout manager, the first holder's position is used.
                    val layoutManager = mediaList?.layoutManager ?: return holders[0].bindingAdapterPosition
                    // Passing completelyVisible = true makes this check full visibility, not
                    // partial visibility.
                    return if (layoutManager.isViewPartiallyVisible(holders[0].itemView, true, true)){
                        holders[0].bindingAdapterPosition
                    } else {
                        holders[1].bindingAdapterPosition
                    }
                }
                else -> return 0
            }
        }

        /**
         * Shows the heart at once and pulses it, then passes the instant fade-out to
         * performPulseAnimation as its lambda.
         */
        private fun animateLikeIn() {
            heartIcon?.let {
                it.animate()
                    .alpha(1f)
                    .setDuration(0)
                it.performPulseAnimation(0.6) {
                    it.animate()
                        .alpha(0f)
                        .setDuration(0)
                }
            }
        }

        /**
         * The same string serves as the video URL and, after withImageProfile, as the preview URL.
         * MalformedURLException is an IOException, so a bad string yields null instead of
         * throwing.
         */
        private fun String.toVideoContent(): ListItemExtraContent? {
            return try {
                val itemUrl = URL(this)
                val previewUrlString = this.withImageProfile()
                val url = URL(previewUrlString)
                val media = VideoMediaItem(itemUrl, url)
                ListItemExtraContent.video(media)
            } catch (e: IOException) {
                return null
            }
        }

        /**
         * Reports the like before changing anything, then shows the expected result from the
         * item's unchanged state. For example, 10 likes with no own reaction displays 11 and the
         * reacted drawable. Disabling the button keeps repeated taps from applying the same change
         * again before the next setItem.
         */
        fun toggleLike(item : SocialFeedListItem) {
            onLikeChanged?.invoke(item, getImageIndex())

            val likeState = item.hasOwnReaction
            val count = if (!likeState) {
                item.likesCount + 1
            } else {
                item.likesCount - 1
            }

            likeButton?.background = if (!likeState) {
                Context.getDrawableCompat(com.synedor.R.drawable.N3)
            } else {
                Context.getDrawableCompat(com.synedor.R.drawable.L3)
            }

            // The shrink effect and heart overlay play only when adding a like, not when removing
            // one.
            if (!likeState) {
                likeButton?.scaleDownQuick()
                if (hasLikes) animateLikeIn()
            }

            likeCountView?.text = count.toString()

            likeButton?.isEnabled = false
        }

        private fun SocialFeedListItem.getMatchTitle() : String? {
            // The match id is used directly as the title text.
            val match = (content as? ListItemExtraContent.match) ?: return null
            return match.match.matchId
        }

        private fun SocialFeedListItem.onTenantInfoClick(){
            // Each step returns silently if data is not a SocialActivity, its content is not a
            // match, or the tenant or its id is missing.
            val activity = (data as? SocialActivity) ?: return
            val activityContent = (activity.content as? SocialActivityContent.match) ?: return
            val tenantId = activityContent.match.tenant?.tenantId ?: return
            onTenantClick?.invoke(tenantId.value)
        }

        //endregion

        fun setAutoPlayVideo(autoPlay: Boolean){
            // Affects only video cells configured after this call.
            autoPlayVideo = autoPlay
        }

        /**
         * Each setter replaces the stored callback; passing null disables that action.
         */
        fun setOnReportClick(callback: ((item: SocialFeedListItem) -> Unit)?) {
            onReportClick = callback
        }

        fun setOnUserClick(feedCommand: ((String) -> Unit)?) {
            onUserClick = feedCommand
        }

        fun setOnItemClick(feedCommand: ((item: SocialFeedListItem) -> Unit)?) {
            onItemClick = feedCommand
        }

        fun setOnTaggedUserClick(feedCommand: ((String) -> Unit)?) {
            onTaggedUserClick = feedCommand
        }

        fun setOnTenantClick(feedCommand: ((String) -> Unit)?) {
            onTenantClick = feedCommand
        }

        /**
         * The position argument comes from getImageIndex at the moment of the tap.
         */
        fun setLikeChangedListener(callback: ((item: SocialFeedListItem, position: Int) -> Unit)?) {
            onLikeChanged = callback
        }

    /**
     * Called by video cells when a video plays, with the item this cell holds at that moment.
     */
    fun setOnVideoAction(callback: ((item: SocialFeedListItem) -> Unit)?) {
        onVideoClick = callback
    }
}
