/*
 * Drives a post-composer screen where the user writes text with user tags and links, attaches
 * photos and videos, optionally shows a match-result card, and picks a target feed. The presenter
 * pushes a SocialFeedCreatePostState into showState. That call stores the media counts, builds the
 * feed selector once, and rebuilds the single section of a horizontal list as media only or as
 * media plus the match card. Button, toolbar, picker and activity-result events are forwarded back
 * to presenter methods. Every view accessor reads the nullable binding and casts it, so no view
 * may be touched before onCreateView has called bindBinding.
 */
package com.gardator.modules.social.feed.view

import com.synedor.extensions.isHidden

import com.synedor.extensions.setHidden

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.gardator.common_utils.manager.MediaUploadManager
import com.gardator.common_utils.model.UserSuggestionModel
import com.gardator.common_utils.model.toUserTag
import com.gardator.common_utils.model.wrapIntent
import com.gardator.foundation.extension.any
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialFeedCreatePostFragmentBinding
import com.gardator.modules.social.extension.parseUserTags
import com.gardator.modules.social.feed.model.MatchResultPostData
import com.gardator.modules.social.feed.model.SocialCreateFeedPostViewType
import com.gardator.modules.social.feed.model.SocialFeedCreatePostState
import com.gardator.modules.social.feed.model.SocialFeedViewType
import com.gardator.common_utils.model.VideoMediaItem
import java.io.File
import com.gardator.modules.social.feed.presenter.SocialFeedCreatePostPresenter
import com.gardator.modules.social.feed.view.posts.SocialFeedCreatePostImageCell
import com.gardator.modules.social.feed.view.posts.SocialFeedCreatePostVideoCell
import com.gardator.modules.social.feed.view.posts.SocialFeedPostMatchResultCell
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.IVideoPickerLoading
import com.synedor.behavior.media.ImagePickerBehavior
import com.synedor.behavior.media.VideoPickerBehavior
import com.synedor.components.dropdown.GardatorSelector
import com.synedor.components.edittext.LinkTag
import com.synedor.components.edittext.TagEditText
import com.synedor.components.recyclerview.adapters.CustomizableCellResource
import com.synedor.components.recyclerview.adapters.CustomizableSectionData
import com.synedor.components.recyclerview.adapters.CustomizableSectionRecyclerViewAdapter
import com.synedor.components.recyclerview.cells.CustomRecyclerViewCell
import com.synedor.components.recyclerview.decorations.VerticalDividerItemDecoration
import com.synedor.components.toolbar.GardatorToolbar
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.hideKeyboard
import com.synedor.extensions.isHidden
import com.synedor.extensions.toPixels
import com.gardator.modules.social.extension.presenter

/**
 * Acts as the presenter's view and also as the video picker's host, handing out the result
 * launcher through pickerLauncher.
 */
class SocialFeedCreatePostFragment :
    PresenterFragment<SocialFeedCreatePostPresenter>(R.layout.social_feed_create_post_fragment),
    ISocialFeedCreatePostView,
    IVideoPickerLoading {
    /**
     * Each accessor re-reads binding on every call and casts the result to a non-null type, so it
     * throws while binding is still null.
     */
    private val toolbar get() = binding?.toolbar as GardatorToolbar
    private val userView get() = binding?.userView as GardatorUserView
    private val titleTextView get() = binding?.textView2 as TextView
    /**
     * A null text gives false because of the == true comparison, while whitespace-only text such
     * as "  " trims to "" and counts as empty.
     */
    private val isTextEmpty: Boolean
        get() = editText.text?.trim()
            ?.isEmpty() == true
    private val hasTextSelection: Boolean
        get() = editText.selectionStart != editText.selectionEnd
    /**
     * Null whenever the cursor has no range, so the link button passes null rather than an empty
     * string when nothing is selected.
     */
    private val selectedText: String?
        get() = if (hasTextSelection) {
            editText.text
                .subSequence(
                    editText.selectionStart,
                    editText.selectionEnd,
                ).toString()
        } else {
            null
        }

    private val imagePickerBehavior = ImagePickerBehavior(this)
    private val videoPickerBehavior = VideoPickerBehavior(this)

    /**
     * Created on first use, with four callbacks: choose a cell layout per item, bind an item,
     * choose a header layout, bind a header. The bind callbacks read mediaCount when a cell is
     * bound, so the counts must be current before sections change. With one photo, the image cell
     * gets false for its sized flag, while a match card beside it gets true.
     */
    private val sectionAdapter: CustomizableSectionRecyclerViewAdapter<SocialFeedPostContentType, String?> by lazy {
        @Suppress("ktlint:standard:max-line-length")
        CustomizableSectionRecyclerViewAdapter<SocialFeedPostContentType, String?>(
            { createCellResource(it) },
            { cell, item, _ ->
                when (item) {
                    is SocialFeedPostContentType.matchResult -> {
                        (cell as? SocialFeedPostMatchResultCell)?.bindWithMediaWidth(
                            item.matchResultPostData,
                            mediaCount > 0,
                        )
                    }
                    is SocialFeedPostContentType.image -> {
                        (cell as? SocialFeedCreatePostImageCell)?.apply {
                            // The click handler is reassigned on every bind, so a recycled cell
                            // removes the file it currently shows, not the one it showed before.
                            onImageClick = { file -> presenter.removeFile(file) }
                            bindImageSized(
                                item.file,
                                mediaCount > 1,
                            )
                        }
                    }
                    is SocialFeedPostContentType.video -> {
                        (cell as? SocialFeedCreatePostVideoCell)?.apply {
                            onVideoClick = { url -> presenter.removeVideo(url) }
                            bindVideoSized(
                                item.video,
                                mediaCount > 1,
                            )
                        }
                    }
                }
            },
            { createHeaderResource(it) },
            { holder, header, c ->
                bindHeader(holder, header, c)
            },
        )
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, as the Activity Result API requires. The result code and wrapped intent are
     * forwarded with the video upload option.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result: ActivityResult ->
        presenter.onMediaResult(
            result.resultCode,
            result.data?.wrapIntent(),
            MediaUploadManager.UploadOption.videoUploadOption,
        )
    }

    /**
     * Null until onCreateView binds the inflated root.
     */
    private var binding: SocialFeedCreatePostFragmentBinding? = null

    /**
     * Set on every showState, and reading it before the first state arrives throws
     * UninitializedPropertyAccessException.
     */
    lateinit var feedPostViewType: SocialCreateFeedPostViewType

    /**
     * A null argument leaves the current binding in place and attaches no listeners. Both picker
     * buttons take focus before their picker opens.
     */
    private fun bindBinding(value: SocialFeedCreatePostFragmentBinding?) {
        binding = value ?: return
        photoButton.setOnClickListener {
            it.requestFocus()
            openImagePicker()
        }
        videoButton.setOnClickListener {
            it.requestFocus()
            openVideoPicker()
        }
    }

    private val linkButton get() = binding?.imageButton as ImageButton
    private val photoButton get() = binding?.imageButton2 as ImageButton
    private val videoButton get() = binding?.imageButton3 as ImageButton
    private val recyclerView get() = binding?.recyclerView as RecyclerView
    private val overlayView get() = binding?.view as View
    private val submitButton get() = binding?.button as Button
    private val feedSelector get() = binding?.selector as GardatorSelector
    private val feedSelectorContainer get() = binding?.linearLayout as View
    /**
     * One photo plus one video gives 2, which makes image and video cells bind with their sized
     * flag set to true.
     */
    private val mediaCount get() = photoCount + videoCount
    private var photoCount = 0
    private var videoCount = 0

    private val editText get() = binding?.tagEditText as TagEditText

    /**
     * The when has no else branch, so each new content type needs its own cell class and layout
     * here.
     */
    private fun createCellResource(
        contentType: SocialFeedPostContentType,
    ): CustomizableCellResource<*> = when (contentType) {
        is SocialFeedPostContentType.matchResult -> CustomizableCellResource(
            SocialFeedPostMatchResultCell::class.java,
            R.layout.social_feed_post_match_result_cell,
        )
        is SocialFeedPostContentType.image -> CustomizableCellResource(
            SocialFeedCreatePostImageCell::class.java,
            R.layout.social_feed_create_post_image_cell,
        )
        is SocialFeedPostContentType.video -> CustomizableCellResource(
            SocialFeedCreatePostVideoCell::class.java,
            R.layout.social_feed_create_post_video_cell,
        )
    }

    /**
     * Every header, null or "", gets the same plain cell layout, and bindHeader writes nothing
     * into it.
     */
    @Suppress("ktlint:standard:max-line-length")
    private fun createHeaderResource(header: String?): CustomizableCellResource<*> = CustomizableCellResource(CustomRecyclerViewCell::class.java, R.layout.social_feed_section_header)

    @Suppress("ktlint:standard:max-line-length")
    private fun bindHeader(
        holder: RecyclerView.ViewHolder,
        header: String?,
        c: CustomizableSectionData<String?, SocialFeedPostContentType>,
    ) {
    }

    /**
     * Skips rebuilding when the selector already has one child per feed. With the same feed count,
     * a changed selected feed does not change the shown selection here. It also returns when the
     * fragment has no context.
     */
    private fun showFeedSelector(
        availableFeeds: List<SocialFeedViewType>,
        selected: SocialFeedViewType,
    ) {
        if (feedSelector.childCount == availableFeeds.size) return
        val context = context ?: return

        val views: List<FeedSelectorView> = availableFeeds.mapIndexed { index, type ->
            val selectorView = FeedSelectorView(context)
            selectorView.bind(index, type.labelString)
            // Tapping an entry marks it selected, collapses the selector and sends that feed's
            // descriptionName to the presenter.
            selectorView.selectCallback = {
                feedSelector.selectView(selectorView)
                feedSelector.collapse(true)
                presenter.setFeedType(availableFeeds[index].descriptionName)
            }
            selectorView
        }
        // The view shown first is the first one whose feedName contains the selected feed's label.
        // If none matches, null is passed.
        feedSelector.setData(
            views,
            View(context),
            views.firstOrNull {
                it.feedName.contains(selected.labelString)
            },
        )
        // Converts 3 to pixels for the current display before setting the arrow margin.
        feedSelector.setArrowMarginTop(3.toPixels(resources))
        feedSelector.requestLayout()
    }

    @Suppress("ktlint:standard:max-line-length")
    private fun showMatchResult(
        matchResultPostData: MatchResultPostData,
        photoList: List<File>,
        videoList: List<VideoMediaItem>,
    ) {
        // The toolbar action is enabled here whatever the text holds.
        overlayView.setHidden(false)
        recyclerView.setHidden(false)
        toolbar.setRightActionTextEnabled(true)
        // Builds one section with a null header that lists videos first, then photos, and puts the
        // match card last.
        sectionAdapter.sections = (
            listOf(
                CustomizableSectionData<String?, SocialFeedPostContentType>(
                    null,
                    mutableListOf<SocialFeedPostContentType>().apply {
                        addAll(videoList.toVideoContent())
                        addAll(photoList.toImageContent())
                        add(SocialFeedPostContentType.matchResult(matchResultPostData))
                    },
                    Unit,
                ),
            )
        )
        // Scrolls two before the end, next to the last item. For example, an itemCount of 4
        // scrolls to position 2. The check for at least 2 keeps that position from going negative.
        if (photoList.isNotEmpty() && sectionAdapter.itemCount >= 2) {
            recyclerView.scrollToPosition(sectionAdapter.itemCount - 2)
        }
    }

    /**
     * With no media, the list and overlay are hidden and the action depends only on the text.
     * Otherwise a section with an "" header holds videos then photos, and the list scrolls to the
     * last position, so 3 items scroll to position 2.
     */
    private fun showMediaList(photoList: List<File>, videoList: List<VideoMediaItem>) {
        if (photoList.isEmpty() && videoList.isEmpty()) {
            toolbar.setRightActionTextEnabled(!isTextEmpty)
            overlayView.setHidden(true)
            recyclerView.setHidden(true)
        } else {
            toolbar.setRightActionTextEnabled(true)
            sectionAdapter.sections = (
                listOf(
                    CustomizableSectionData(
                        "",
                        mutableListOf<SocialFeedPostContentType>().apply {
                            addAll(videoList.toVideoContent())
                            addAll(photoList.toImageContent())
                        },
                        Unit,
                    ),
                )
            )
            recyclerView.scrollToPosition(sectionAdapter.itemCount - 1)
            overlayView.setHidden(false)
            recyclerView.setHidden(false)
        }
    }

    private fun submitText(s: String?) {
        presenter.openLink(s)
    }

    /**
     * Sends the untrimmed text together with the editor's current tags and links.
     */
    private fun submitPost() {
        hideKeyboard()
        presenter.publishPost(editText.text.toString(), editText.getTags(), editText.getLinks())
    }

    private fun submitTextWithLink(s: String, link: String) {
        presenter.openLink(s, link)
    }

    private fun mapUserSuggestions(
        suggestions: List<UserSuggestionModel>,
    ) = suggestions.map { it.toUserTag() }

    /**
     * Each file the picker returns goes to presenter.addFile.
     */
    private fun openImagePicker() {
        imagePickerBehavior.pick { file -> presenter.addFile(file) }
    }

    /**
     * The presenter starts the video flow with this picker, the video upload option and the trim
     * editor, and results come back through activityResultLauncher.
     */
    private fun openVideoPicker() {
        presenter.startVideoUpload(
            videoPickerBehavior,
            MediaUploadManager.UploadOption.videoUploadOption,
            MediaUploadManager.MediaEditorType.videoTrimEditor,
        )
    }

    override fun showLinkButton() {
        linkButton.visibility = View.VISIBLE
        linkButton.setOnClickListener {
            it.requestFocus()
            // Reads the selection once, before the link lookup, and reuses that snapshot in both
            // branches.
            val selectedText = selectedText
            val links = editText.getLinks()
            Log.d("SFCPFragment", "selectedText is $selectedText")
            // A selected user tag that already has a link opens that link, anything else is submitted as text
            val userTag = selectedText?.parseUserTags()?.firstOrNull()
            // A link counts only when the tag carries an id and some link has the same id.
            val hasLinkTag = if (userTag?.second != null) {
                links.any { tag -> tag.id == userTag.second }
            } else {
                false
            }
            if (hasLinkTag) {
                // userTag is non-null at this point because hasLinkTag is true only when
                // userTag.second is non-null. A matching link exists because any() found one with
                // the same id.
                val link = links.first { link -> link.id == userTag!!.second }.link
                submitTextWithLink(userTag!!.first, link)
                return@setOnClickListener
            }
            // Runs for no selection (null), for selected text with no user tag, and for a tag with
            // no matching link.
            submitText(selectedText)
        }
    }

    /**
     * Acts only when the requested state differs from what is shown. For example, active true with
     * the container hidden shows it, and active false with it visible hides it. Any other call
     * changes nothing.
     */
    override fun setLoading(active: Boolean) {
        if (active == feedSelectorContainer.isHidden()) {
            setSubmitVisible(active)
        }
    }

    /**
     * Runs after every text change. It enables the action whenever the text is not blank, whether
     * or not media is attached or the feed selector container is showing.
     */
    fun refreshRightAction() {
        toolbar.setRightActionTextEnabled(!isTextEmpty)
    }

    override fun hideKeyboard() = view?.hideKeyboard() ?: Unit

    /**
     * The counts are stored before the list is rebuilt, because the adapter's bind callbacks read
     * mediaCount.
     */
    override fun showState(state: SocialFeedCreatePostState) {
        // Hidden on every state, and shown again only in the match-result branch.
        submitButton.setHidden(true)
        userView.bind(state.userId, state.userFullName, state.userProfileImage)
        titleTextView.text = state.userFullName
        showFeedSelector(
            state.availableFeeds,
            state.selectedFeed,
        )
        photoCount = state.attachedImages.size
        videoCount = state.attachedVideos.size
        feedPostViewType = state.feedPostViewType
        when (val viewType = feedPostViewType) {
            SocialCreateFeedPostViewType.text -> {
                showMediaList(state.attachedImages, state.attachedVideos.filterNotNull())
            }
            is SocialCreateFeedPostViewType.matchResult -> {
                submitButton.setHidden(false)
                editText.requestFocus()
                showMatchResult(
                    viewType.data,
                    state.attachedImages,
                    state.attachedVideos.filterNotNull(),
                )
            }
        }
        // The video button needs room under maxVideos and no photos at all, while photos are
        // limited only by maxPhotos. For example, with maxVideos 1 and one photo attached, the
        // video button is disabled.
        videoButton.isEnabled = videoCount < state.maxVideos && photoCount < 1
        photoButton.isEnabled = photoCount < state.maxPhotos
        videoButton.setHidden(state.maxVideos == 0)
    }

    /**
     * After the container's visibility changes, the toolbar action is recomputed from it.
     */
    override fun setSubmitVisible(visible: Boolean) {
        feedSelectorContainer.setHidden(!visible)
        updateRightActionState()
    }

    private fun updateRightActionState() {
        // A visible container disables the action. A hidden container enables it only when the
        // text is not blank.
        val isActive = feedSelectorContainer.visibility == View.VISIBLE
        toolbar.setRightActionTextEnabled(!isActive && !isTextEmpty)
    }

    override fun setPostEnabled(enabled: Boolean) {
        // Passing true hides the back button and passing false shows it.
        backButton?.setHidden(enabled)
    }

    /**
     * requireContext throws IllegalStateException when the fragment has no context. That
     * exception, and any such exception from startUpload, is swallowed, so the call quietly does
     * nothing.
     */
    override fun clearForm() {
        try {
            presenter.uploadManager.startUpload(requireContext())
        } catch (_: IllegalStateException) {
        }
    }

    /**
     * Each read of this property calls presenter.onCancel and then answers false.
     */
    override val isBackEnabled: Boolean get() {
        presenter.onCancel()
        return false
    }

    /**
     * The selection offsets are read before addTag and reused for the replacement. For example,
     * "see club" with 4..8 selected becomes "see " followed by the link markup.
     */
    override fun showLinkPreview(linkTag: LinkTag) {
        val selectionStart = editText.selectionStart
        val selectionEnd = editText.selectionEnd
        editText.addTag(linkTag)
        if (hasTextSelection) {
            editText.setText(
                editText.text.toString().replaceRange(
                    selectionStart,
                    selectionEnd,
                    linkTag.toMarkup(),
                ),
            )
        } else {
            // With no range selected, the markup goes in at the cursor and the rest of the text
            // stays as it is.
            editText.text.insert(editText.selectionStart, linkTag.toMarkup())
        }
    }

    /**
     * The superclass inflates the layout given in the constructor. This returned root is then
     * bound, and listeners are attached before onViewCreated runs.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = super.onCreateView(inflater, container, savedInstanceState)?.apply {
        bindBinding(SocialFeedCreatePostFragmentBinding.bind(this))
        toolbar.rightActionTextClicked = { submitPost() }
        // This button does not submit. It asks the presenter to confirm discarding the post.
        submitButton.setOnClickListener { presenter.confirmDiscard() }
        editText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    refreshRightAction()
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }
            },
        )
        // The user search result is passed through map, which turns each suggestion into a user
        // tag for the editor's dropdown.
        editText.tagsSuggestionsAdapter.tagsProvider = { text ->
            presenter.searchUsers(text).map(::mapUserSuggestions)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        submitButton.setHidden(true)
        editText.requestFocus()
        // Setup runs only while the adapter has no RecyclerView, so the snap helper, divider and
        // horizontal layout manager are added once.
        if (sectionAdapter.recyclerView == null) {
            sectionAdapter.attachRecyclerView(recyclerView)
            LinearSnapHelper().attachToRecyclerView(recyclerView)
            recyclerView.addItemDecoration(
                VerticalDividerItemDecoration(recyclerView.context),
            )
            recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
    }

    /**
     * Hands the activity-result launcher to the video picker flow.
     */
    override val pickerLauncher: ActivityResultLauncher<Intent>
        get() = activityResultLauncher
}
