/*
 * Shows one social feed post in full: author header, caption, tagged message, a snapping media
 * carousel, the likes strip and a paged comment list with a tag-aware comment box. The presenter
 * pushes data in through showPost, showStatus, showUserInfo and showTags, and every tap is
 * forwarded back to the presenter. The view getters read three bindings that are only set in
 * onCreateView, so anything pushed earlier is dropped except the post, which is kept in listItem
 * and replayed there. Likes are optimistic: selectImage changes the counter and disables the like
 * button, a Results status re-enables it, and an Error status restores the saved counter text.
 */
package com.gardator.modules.social.feed.view

import com.synedor.components.edittext.TagInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.gardator.common_utils.model.VideoMediaItem
import com.gardator.common_utils.model.toUserTag
import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.promise.Promise
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialFeedCellBottomBinding
import com.gardator.modules.social.databinding.SocialFeedCellTopBinding
import com.gardator.modules.social.databinding.SocialFeedPostDetailFragmentBinding
import com.gardator.modules.social.extension.parseUserTags
import com.gardator.modules.social.extension.toStringPart
import com.gardator.modules.social.extension.withImageProfile
import com.gardator.modules.social.feed.model.ListItemExtraContent
import com.gardator.modules.social.feed.model.SocialFeedListItem
import com.gardator.modules.social.feed.model.SocialFeedPostReactionItem
import com.gardator.modules.social.feed.model.SocialFeedPostReactionItemType
import com.gardator.modules.social.feed.presenter.SocialFeedPostDetailPresenter
import com.gardator.modules.social.feed.view.posts.SocialFeedPostImageCell
import com.gardator.modules.social.feed.view.posts.SocialFeedPostMatchResultCell
import com.gardator.modules.social.feed.view.posts.SocialFeedPostVideoCell
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.edittext.TagEditText
import com.synedor.components.image.ImageViewer
import com.synedor.components.recyclerview.adapters.CustomRecyclerViewAdapter
import com.synedor.components.recyclerview.adapters.CustomizableCellResource
import com.synedor.components.recyclerview.adapters.CustomizableSectionData
import com.synedor.components.recyclerview.adapters.CustomizableSectionRecyclerViewAdapter
import com.synedor.components.recyclerview.cells.PaginationRecyclerViewCell
import com.synedor.components.recyclerview.cells.paginationCellResource
import com.synedor.components.recyclerview.decorations.VerticalDividerItemDecoration
import com.synedor.components.recyclerview.headers.TitleTableViewHeader
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.StringPart
import com.synedor.extensions.hideKeyboard
import com.synedor.extensions.performPulseAnimation
import com.synedor.extensions.setHidden
import com.synedor.extensions.setJoinedParts
import com.synedor.utils.Context
import java.io.IOException
import java.net.URL
import com.gardator.modules.social.extension.presenter

class SocialFeedPostDetailFragment : PresenterFragment<SocialFeedPostDetailPresenter>(R.layout.m), ISocialFeedPostDetailView {

    /**
     * The post currently on screen; showPost compares against it to skip repeats, and it survives
     * until the view exists so it can be replayed.
     */
    private var listItem: SocialFeedListItem? = null
    /**
     * All three bindings are bound against the same root in onCreateView and stay null before
     * that.
     */
    private var binding: SocialFeedPostDetailFragmentBinding? = null
    private var topBinding: SocialFeedCellTopBinding? = null
    private var bottomBinding: SocialFeedCellBottomBinding? = null


    /**
     * Every getter below returns null while its binding is unset, which is why all view access in
     * this class is null-safe.
     */
    private val userView: GardatorUserView?
        get() = topBinding?.userView

    private val avatarImage: ImageView?
        get() = topBinding?.imageView

    private val headerUserView: GardatorUserView?
        get() = binding?.userView

    private val titleView: TextView?
        get() = topBinding?.textView3

    private val subtitleView: TextView?
        get() = topBinding?.textView2

    private val tagsView: TextView?
        get() = topBinding?.textView

    private val postImageView: ImageView?
        get() = binding?.imageView

    private val likeCountView: TextView?
        get() = bottomBinding?.textView2

    private val commentCountView: TextView?
        get() = bottomBinding?.textView

    private val countText: TextView?
        get() = binding?.likesText

    private val recyclerView: RecyclerView?
        get() = binding?.commentsRecyclerView

    private val imagesRecyclerView: RecyclerView?
        get() = binding?.mediaRecyclerView

    private val commentsView: View?
        get() = binding?.buttonLayout

    private val likesContainer: LinearLayout?
        get() = binding?.footerLayout

    private val loadingView: View?
        get() = binding?.bottomLayout

    private val footerText: TextView?
        get() = binding?.commentsText

    private val likeButton: Button?
        get() = bottomBinding?.button2

    private val commentButton: Button?
        get() = bottomBinding?.button

    private val likesEmptyView: View?
        get() = binding?.emptyLayout

    private val postMenuButton: Button?
        get() = topBinding?.button

    private val commentInput: TagEditText?
        get() = binding?.tagEditText

    private val sendButton: Button?
        get() = binding?.submitButton

    /**
     * Last status pushed by the presenter; selectImage reads the liked flag and like count from
     * it.
     */
    private var status: SocialFeedPostDetailStatus? = null

    /**
     * Like counter text saved just before the optimistic change, so an Error status can put it
     * back.
     */
    private var countBeforeLike: CharSequence? = null

    /**
     * True from comment submission until the next Error or Results status; only Results then
     * clears the input and hides the keyboard.
     */
    private var commentPending = false

    /**
     * Number of items in the media carousel; cells get itemCount > 1 to size themselves for a
     * multi-item row.
     */
    private var itemCount = 0

    private val haptics = HapticFeedbackBehavior(this)

    /**
     * Comment list adapter, created on first access, which is the attachRecyclerView call in
     * onViewCreated.
     */
    private val sectionAdapter by lazy {
        CustomizableSectionRecyclerViewAdapter<SocialFeedPostReactionItemType, String?>(
            cellResolver = { createReactionCellResource(it) },
            cellConfigurator = { holder, reaction, _ -> bindReactionCell(holder, reaction) },
            headerResolver = { createHeaderResource(it) },
            headerConfigurator = { header, title, _ ->
                bindHeader(header, title)
            },
            deleteCallbackForItem = { createReactionMenu(it) },
        )
    }

    /**
     * Comments use the comment cell class; the load-more entry uses the shared pagination cell
     * resource.
     */
    private fun createReactionCellResource(
        item: SocialFeedPostReactionItemType
    ): CustomizableCellResource<*> =
        when (item) {
            is SocialFeedPostReactionItemType.reaction -> {
                CustomizableCellResource(SocialFeedPostDetailCommentCell::class.java, R.layout.l)
            }
            is SocialFeedPostReactionItemType.paginationCell -> {
                CustomizableCellResource.paginationCellResource()
            }
        }

    private fun createHeaderResource(
        s: String?
    ): CustomizableCellResource<*> =
        CustomizableCellResource(TitleTableViewHeader::class.java, R.layout.o)

    /**
     * A null title binds nothing; showStatus passes null whenever there are no comments.
     */
    private fun bindHeader(cell: RecyclerView.ViewHolder, s: String?) {
        when (cell) {
            is TitleTableViewHeader -> s?.let {
                cell.bind(it, null)
            }
        }
    }

    /**
     * Builds the adapter's delete callback for one row, which opens the reaction options instead
     * of deleting directly. Own reactions always get it, every reaction gets it when the post is
     * suggested, and other rows and the pagination cell get null.
     */
    private fun createReactionMenu(itemType: SocialFeedPostReactionItemType): (() -> Unit)? = when (itemType) {
        is SocialFeedPostReactionItemType.reaction -> when {
            itemType.item.isOwnReaction -> {
                {
                    presenter.showReactionOptionsFor(itemType.item)
                    haptics.performKeyboardTapFeedback()
                }
            }
            listItem?.isSuggested == true -> {
                {
                    presenter.showReactionOptionsFor(itemType.item)
                    haptics.performKeyboardTapFeedback()
                }
            }
            else -> null
        }

        is SocialFeedPostReactionItemType.paginationCell -> null
    }

    /**
     * Media carousel adapter, built with the fragment and attached to the carousel in
     * onCreateView.
     */
    private val adapter = CustomRecyclerViewAdapter<ListItemExtraContent>(
        cellResolver = { createExtraCellResource(it) },
        cellConfigurator = { cell, model ->
            bindExtraContent(cell, model)
        },
    ).apply {
        // Only match cells react to a click; image and video clicks are handled inside their own
        // cells.
        setCellClickListener { item, _ -> onMatchResultClick(item) }
    }

    private fun onMatchResultClick(item: ListItemExtraContent) {
        if (item is ListItemExtraContent.match) {
            presenter.openMatch(item.match.matchId)
        }
    }

    private fun bindExtraContent(
        cell: RecyclerView.ViewHolder,
        contentType: ListItemExtraContent,
    ) {
        when (contentType) {
            is ListItemExtraContent.match -> {
                (cell as? SocialFeedPostMatchResultCell)?.apply {
                    // For example, one video plus two images gives itemCount 3, so the cell is
                    // told there are several items.
                    bindWithMediaWidth(contentType.match, itemCount > 1)
                    onPlayerClick = { userId ->
                        presenter.openUser(userId, false, "Post")
                    }
                }
            }
            is ListItemExtraContent.image -> {
                (cell as? SocialFeedPostImageCell)?.apply {
                    // Opens the full-screen viewer on the post's image list at the tapped URL's
                    // index, or at 0 if the URL is not in that list. Nothing happens while
                    // detached from an activity or before a post is set.
                    onImageSelected = onImageSelected@{ url ->
                        val hostActivity = activity ?: return@onImageSelected
                        val images = listItem?.images ?: return@onImageSelected
                        ImageViewer.showImages(
                            images,
                            images.indexOfOrNull(url) ?: 0,
                            withContext = hostActivity,
                        )
                    }
                    // A double tap likes the post through the same path as the like button, using
                    // this cell's adapter position.
                    onImageDoubleTapped = {
                        selectImage(bindingAdapterPosition)
                    }
                    bindImageSized(contentType.imageUrl, itemCount > 1)
                }
            }
            is ListItemExtraContent.video -> {
                (cell as? SocialFeedPostVideoCell)?.apply {
                    replayEnabled = true
                    onDoubleClick = {
                        selectImage(bindingAdapterPosition)
                    }
                    // Playback is reported for whichever post is current when the video starts.
                    onVideoPlayed = {
                        listItem?.let {
                            presenter.trackVideoViewed(it)
                        }
                    }
                    bind(
                        contentType.video, null
                    )
                }
            }
        }
    }

    /**
     * Chooses the cell class and layout for each kind of carousel content.
     */
    private fun createExtraCellResource(
        content: ListItemExtraContent
    ): CustomizableCellResource<*> =
        when (content) {
            is ListItemExtraContent.match -> {
                CustomizableCellResource(SocialFeedPostMatchResultCell::class.java, R.layout.s)
            }
            is ListItemExtraContent.image -> {
                CustomizableCellResource(SocialFeedPostImageCell::class.java, R.layout.p)
            }
            is ListItemExtraContent.video -> {
                CustomizableCellResource(SocialFeedPostVideoCell::class.java, R.layout.u)
            }
        }


    /**
     * These setters ignore null, so a binding that is already set is never cleared through them.
     */
    private fun setBinding(value: SocialFeedPostDetailFragmentBinding?) {
        value ?: return
        binding = value
    }

    private fun setBottomBinding(value: SocialFeedCellBottomBinding?) {
        value ?: return
        bottomBinding = value
    }

    private fun setTopBinding(value: SocialFeedCellTopBinding?) {
        value ?: return
        topBinding = value
    }

    /**
     * Rebuilds the likes strip from scratch on each Results status and re-enables the like button
     * disabled by selectImage. The empty view is hidden exactly when the list is empty.
     */
    private fun showLikes(likes: List<SocialFeedPostReactionItem>, userLikedPost: Boolean) {
        likesEmptyView?.setHidden(likes.isEmpty())
        likesContainer?.removeAllViews()
        likes.forEach { user ->
            addLikeView(user.actor.name, user.actor.picture)
        }
        // One drawable marks a liked post and the other an unliked one; selectImage uses the same
        // pair.
        likeButton?.background =
            if (userLikedPost) Context.getDrawableCompat(com.synedor.R.drawable.N3) else Context.getDrawableCompat(com.synedor.R.drawable.L3)
        likeButton?.isEnabled = true
    }

    /**
     * The caption is the tappable author name, followed, only for match posts, by a resource text
     * and a tappable match part.
     */
    private fun buildCaptionParts(listItem: SocialFeedListItem): List<StringPart> {
        val authorName = StringPart.actionable(
            listItem.actor.name.trim(),
            com.synedor.R.style.k,
            action = ::onAuthorClick,
        )
        // getMatchId yields the match's locationName, so posts without match data get the author
        // name alone.
        val matchId = getMatchId(listItem) ?: return listOf(authorName)
        return listOf(
            authorName,
            StringPart.text(Context.getString2(R.string.R).trim(), com.synedor.R.style.h),
            StringPart.actionable(matchId, com.synedor.R.style.c, action = ::onPostLinkClick),
        )
    }

    private fun onAuthorClick() {
        presenter.openPostAuthor()
    }

    private fun onPostLinkClick() {
        loadComments()
    }

    /**
     * Does nothing when the post has no relatedTenantId; otherwise it opens that tenant with
     * long-press feedback.
     */
    private fun loadComments() {
        listItem?.relatedTenantId?.let { tenantId ->
            presenter.openTenant(tenantId)
            haptics.performLongPressFeedback()
        }
    }

    private fun onCommentTextChanged() {
        updateSendEnabled()
    }

    /**
     * Whitespace-only text such as "  " counts as empty; a missing input or null text gives false.
     */
    private fun isCommentEmpty(): Boolean {
        return commentInput?.text?.trim()?.isEmpty() == true
    }

    /**
     * Called on every edit; unlike updateSendButtonState it does not look at the loading view.
     */
    private fun updateSendEnabled() {
        sendButton?.isEnabled = !isCommentEmpty()
    }

    private fun updateSendButtonState() {
        // Send stays disabled while the loading view is visible, even with text entered.
        val isLoading = loadingView?.visibility == View.VISIBLE
        sendButton?.isEnabled = !isLoading && !isCommentEmpty()
    }

    /**
     * Inflates one like row without a parent and returns quietly if the fragment has no view yet.
     */
    private fun addLikeView(name: String, s: String?) {
        val view = this.view?.context?.let {
            LayoutInflater.from(it).inflate(
                R.layout.n,
                null
            )
        } ?: return

        val button = view.findViewById<GardatorUserView>(R.id.i1)

        button.bind(null, name, s)
        likesContainer?.addView(view)
    }

    private fun animateImageFadeIn() {
        // Shows postImageView at once (zero duration), pulses it, then hides it again when the
        // pulse ends.
        postImageView?.let { image ->
            image
                .animate()
                .alpha(1f)
                .setDuration(0)
            image.performPulseAnimation(0.6) {
                fadeOutImage(image)
            }
        }
    }

    // Toggles the like locally and updates the counter before the presenter reports the new status
    private fun selectImage(imageIndex: Int) {
        // Likes are ignored unless the last status was Results, so taps during loading or after an
        // error do nothing.
        val showResults = (status as? SocialFeedPostDetailStatus.Results) ?: return
        val isLiked = showResults.userLikedPost
        // Count after the toggle: 4 likes and not yet liked gives 5, while 4 likes already liked
        // gives 3.
        val count = showResults.likes.size.let {
            if (!isLiked) it + 1 else it - 1
        }
        // The presenter receives only the index; the liked state is toggled from the locally held
        // status.
        presenter.setImageIndex(imageIndex)
        haptics.performLongPressFeedback()
        likeButton?.background =
            if (!isLiked) Context.getDrawableCompat(com.synedor.R.drawable.N3) else Context.getDrawableCompat(com.synedor.R.drawable.L3)
        if (!isLiked) {
            likeButton?.performPulseAnimation()
            animateImageFadeIn()
        }
        // Saved before the overwrite so the Error branch of showStatus can restore the previous
        // count.
        countBeforeLike = likeCountView?.text
        likeCountView?.text = count.toString()
        // Stays disabled until showLikes runs, which blocks repeated taps; the Error branch also
        // uses it as the sign that a like is still pending.
        likeButton?.isEnabled = false
    }

    private fun fadeOutImage(it: ImageView) {
        it
            .animate()
            .alpha(0f)
            .setDuration(0)
    }

    /**
     * The top and bottom cell bindings are bound from the same root as the main binding, and all
     * three are set before any listener or getter is used.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = super.onCreateView(inflater, container, savedInstanceState)?.also { view ->
        SocialFeedPostDetailFragmentBinding.bind(view).run {
            setTopBinding(SocialFeedCellTopBinding.bind(root))
            setBottomBinding(SocialFeedCellBottomBinding.bind(root))
            setBinding(this)
            userView?.setOnClickListener { onTopCellClick(view) }
            commentInput?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable) {
                    onCommentTextChanged()
                }
            })
            // The tag suggester falls back to an empty promise when the presenter returns no
            // search.
            commentInput?.tagsSuggestionsAdapter?.tagsProvider = { searchUsers(it) ?: Promise(listOf()) }
            postMenuButton?.setOnClickListener { openPostMenu(view) }
            commentButton?.setOnClickListener { focusCommentInput(view) }
            imagesRecyclerView?.apply {
                // The snap helper settles the carousel on one item after a fling, which
                // getVisibleImageIndex relies on.
                LinearSnapHelper().attachToRecyclerView(imagesRecyclerView)
                addItemDecoration(VerticalDividerItemDecoration(context))
                adapter = this@SocialFeedPostDetailFragment.adapter
            }
            footerText?.text = getString(R.string.P)
            // The like button likes whichever carousel item is visible, while the comments area
            // opens the likes list.
            likeButton?.setOnClickListener(::onLikeImageClick)
            commentsView?.setOnClickListener(::onLikeButtonClick)
            sendButton?.setOnClickListener { onCommentSubmit(view) }
            // A post shown before the view existed is replayed; listItem is cleared first so the
            // equality check in showPost does not skip it.
            listItem?.let { listItem = null; showPost(it) }
        }
    }

    private fun openPostMenu(view: View) {
        presenter.openPostMenu()
    }

    private fun onTaggedUserClick(userId: String) {
        presenter.openUser(userId, true, "Post")
    }

    private fun onLikeButtonClick(view: View) {
        presenter.openPostLikes()
    }

    private fun onLikeImageClick(view: View) {
        selectImage(getVisibleImageIndex())
    }

    // With three visible cells the middle one is the centered image; with two, the first one unless it is clipped
    private fun getVisibleImageIndex(): Int {
        val cells = adapter.attachedHolders
        if (cells.size == 3) {
            // Sorting by adapter position puts the centered cell in the middle of three.
            cells.sortBy { it.bindingAdapterPosition }
            return cells[1].bindingAdapterPosition
        }
        if (cells.size == 2) {
            val layoutManager = imagesRecyclerView?.layoutManager
            // With completelyVisible set to true, the check is whether the first cell is fully
            // visible, so a clipped first cell makes the second one the answer.
            if (layoutManager != null &&
                !layoutManager.isViewPartiallyVisible(cells[0].itemView, true, true)
            ) {
                return cells[1].bindingAdapterPosition
            }
            return cells[0].bindingAdapterPosition
        }
        // Zero, one or more than three attached cells all fall back to index 0.
        return 0
    }

    /**
     * Whitespace-only text is ignored; otherwise the keyboard closes and the untrimmed text is
     * sent with the tagged user ids.
     */
    private fun onCommentSubmit(view: View) {
        commentInput?.run {
            if (text?.trim()?.isEmpty() == true) return
            view.hideKeyboard()
            commentPending = true
            presenter.postComment(text.toString(), getTaggedIds())
        }
    }

    private fun getMatchId(item: SocialFeedListItem): String? =
        (item.data as? ListItemExtraContent.match)?.match?.locationName

    @JvmName("findCommentInput")
    private fun getCommentInput(): TagEditText? = binding?.tagEditText

    private fun focusCommentInput(view: View) {
        getCommentInput()?.requestFocus()
    }

    private fun onTopCellClick(view: View) {
        presenter.openPostAuthor()
    }

    /**
     * Each comment row gets its own callbacks on every bind. The extra action only reacts to the
     * user's own comments, and the like listener passes a comment id to likeCommentById.
     */
    private fun bindReactionCell(cell: RecyclerView.ViewHolder, itemData: SocialFeedPostReactionItemType) {
        when (itemData) {
            is SocialFeedPostReactionItemType.reaction -> {
                val view = (cell as? SocialFeedPostDetailCommentCell)
                    ?: return
                val item = itemData.item
                view.bind(item, null)
                view.setOnUserClickListener {
                    presenter.openUser(it.actor.id, false, "Comment")
                }
                view.setOnExtraListener {
                    deleteReactionIfOwned(it)
                }
                view.setOnCommentClickListener {
                    openAuthorProfile(it.actor.id, "Comment")
                }
                view.setOnTaggedUserListener { userId ->
                    openTaggedProfile(userId, "Comment")
                }
                view.setOnLikesClickListener { onReactionMenuClick(it) }
                view.setOnLikeListener { onHashtagClick(it) }
                view.setOnReplyListener { commentId, actorId ->
                    onCommentActionClick(commentId, actorId)
                }
            }
            is SocialFeedPostReactionItemType.paginationCell -> {
                // The pagination cell shows a retry-style button that asks the presenter to load
                // reactions again.
                val view = (cell as? PaginationRecyclerViewCell) ?: return
                view.apply {
                    setButtonTitle(getString(R.string.t))
                    setOnButtonClick {
                        onLoadMoreClick()
                    }
                }
            }
        }
    }

    private fun onHashtagClick(it: String) {
        presenter.likeCommentById(it)
    }

    private fun onReactionMenuClick(commentData: SocialFeedPostReactionItem) {
        presenter.openCommentLikes(commentData.id)
    }

    private fun onCommentActionClick(commentId: String, actorId: String) {
        presenter.openComment(commentId, actorId)
    }

    private fun onLoadMoreClick() {
        presenter.retryReactions()
    }

    /**
     * Maps each batch of search results to user tags; it returns null when the presenter gives no
     * promise.
     */
    private fun searchUsers(query: String) = requirePresenter()
        .searchUsers(query)
        ?.map {
            it.map { model ->
                model
                    .toUserTag()
            }
        }

    private fun openAuthorProfile(userId: String, fromType: String) {
        presenter.openUser(userId, false, fromType)
        haptics.performLongPressFeedback()
    }

    private fun deleteReactionIfOwned(item: SocialFeedPostReactionItem) {
        if (item.isOwnReaction) {
            presenter.showReactionOptionsFor(item)
            haptics.performKeyboardTapFeedback()
        }
    }

    private fun openTaggedProfile(userId: String, fromType: String) {
        presenter.openUser(userId, true, fromType)
        haptics.performLongPressFeedback()
    }

    override fun showPost(item: SocialFeedListItem) {
        // Skips re-rendering when the same post (by equality) is pushed again.
        if (item == listItem) return
        listItem = item
        userView?.bind(
            id = item.actor.id,
            name = item.actor.name,
            image = item.actor.picture
        )
        titleView?.setJoinedParts(
            buildCaptionParts(item),
        )
        subtitleView?.setJoinedParts(
            item.additionalInfo,
            Context.getString2(R.string.l0),
        )
        likeCountView?.text = item.likesCount.toString()
        // The like summary text shows only above three likes; for example 5 likes shows it, 3
        // hides it.
        countText?.setHidden(item.likesCount == 0 || item.likesCount <= 3)
        countText?.text = String.format(
            Context.getString2(R.string.Q),
            item.likesCount
        )
        commentCountView?.text = item.commentsCount.toString()
        // The avatar image is visible only for pro-player authors.
        avatarImage?.setHidden(!item.actor.isProPlayer)
        val message = item.message
        if (!message.isNullOrEmpty()) {
            // Each parsed message part becomes plain text, a tappable link or a tagged user; if
            // parsing yields null the message renders as empty.
            val tagsParts = message
                .parseUserTags()
                ?.map {
                    it.toStringPart(
                        { createTextPart(it) },
                        { url -> createLinkPart(it, item, url) },
                        { createTaggedUserPart(it) },
                        item.socialLinkTagList,
                    )
                }.orEmpty()
            tagsView?.setJoinedParts(tagsParts, "")
        } else {
            tagsView?.setHidden(true)
        }

        // Carousel order is videos, then images, then any extra content; videos whose URLs fail to
        // parse are dropped.
        val content = mutableListOf<ListItemExtraContent>()
        content.addAll(
            item.videos
                .mapNotNullCatching {
                    parseVideoContent(it)
                }
        )
        content.addAll(
            item.images
                .map {
                    ListItemExtraContent.image(it)
                }
        )
        item.content?.let {
            (it as? ListItemExtraContent)?.let(content::add)
        }

        // With no media the carousel is hidden and its adapter keeps its previous items.
        if (content.isEmpty()) {
            imagesRecyclerView?.visibility = View.GONE
            itemCount = 0
        } else {
            imagesRecyclerView?.visibility = View.VISIBLE
            itemCount = content.size
            adapter.items = content
            // Scrolls only with several items and an index inside the list: three items with index
            // 2 scroll, index 3 does not.
            if (content.size > 1 && content.size > item.selectedMediaIndex) {
                imagesRecyclerView?.scrollToPosition(item.selectedMediaIndex)
            }
        }
    }

    /**
     * Tapping a tagged user opens the profile with the flag set to true, unlike comment authors.
     */
    private fun createTaggedUserPart(pair: Pair<String, String?>): StringPart = StringPart.taggedUser(
        pair,
        com.synedor.R.style.Q,
        userIdPressedCallback = ::onTaggedUserClick,
    )

    private fun createLinkPart(
        pair: Pair<String, *>,
        item: SocialFeedListItem,
        url: String
    ): StringPart = StringPart.actionable(
        pair.first,
        com.synedor.R.style.Q,
        action = {
            onLinkClick(item, url)
        },
    )

    private fun createTextPart(pair: Pair<String, *>): StringPart = StringPart.text(
        pair.first,
        com.synedor.R.style.h,
    )

    private fun onLinkClick(item: SocialFeedListItem, url: String) {
        presenter.openLink(item, url)
    }

    private fun parseVideoContent(url: String): ListItemExtraContent? {
        return parseVideoItem(url)
            ?.let { ListItemExtraContent.video(it) }
    }

    /**
     * Builds the video URL and a thumbnail URL from the same text; a malformed URL throws
     * MalformedURLException, an IOException, so the item becomes null.
     */
    private fun parseVideoItem(text: String): VideoMediaItem? {
        return try {
            VideoMediaItem(
                url = URL(text),
                thumbnailURL = URL(text.withImageProfile())
            )
        } catch (_: IOException) {
            null
        }
    }

    /**
     * Adds each tag into the comment input in the order given.
     */
    override fun showTags(tagsList: List<TagInterface>) {
        tagsList.forEach { commentInput?.addTag(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has set the binding, so the comments list can be attached here.
        sectionAdapter.attachRecyclerView(recyclerView)
    }

    override fun showStatus(status: SocialFeedPostDetailStatus) {
        // Stored before branching so a like made right after this call sees the new status.
        this.status = status
        when (status) {
            is SocialFeedPostDetailStatus.Error -> {
                loadingView?.setHidden(true)
                updateSendButtonState()
                commentPending = false
                // A failed like leaves its optimistic count; the reload's Results re-enables the
                // button but does not reset the count, so it is put back here.
                if (likeButton?.isEnabled == false) likeCountView?.text = countBeforeLike
            }
            is SocialFeedPostDetailStatus.Loading -> {
                // Shows the loading view, which also keeps send disabled through
                // updateSendButtonState.
                loadingView?.setHidden(false)
                updateSendButtonState()
            }
            is SocialFeedPostDetailStatus.Results -> {
                showLikes(
                    likes = status.likes,
                    userLikedPost = status.userLikedPost,
                )
                // Without comments the section has no title, so no header is bound.
                val sectionTitle = status.comments.takeIf { it.isNotEmpty() }?.let {
                    getString(R.string.O)
                }
                // The comment list is always replaced by a single section built from the latest
                // comments.
                sectionAdapter.sections = (
                    listOf(
                        CustomizableSectionData(
                            header = sectionTitle,
                            data = status.comments,
                            items = status.comments
                        ),
                    )
                )
                // A submitted comment counts as accepted only when results arrive; the input is
                // then cleared and the keyboard hidden.
                if (commentPending) {
                    commentPending = false
                    commentInput?.setText(null)
                    this@SocialFeedPostDetailFragment.hideKeyboard()
                }
                loadingView?.setHidden(true)
            }
        }
    }

    override fun showUserInfo(info: SocialFeedDetailUserInfo) {
        // Fills the header user view in the main binding, separate from the author view in the top
        // cell.
        headerUserView?.bind(
            id = info.userId,
            name = info.userFullName,
            image = info.userProfileImage,
        )
    }
}
