/*
 * Drives a screen where the user enters a match score and posts it to a chosen feed, optionally
 * with photos and videos. The presenter pushes state in through setInfo, which rebuilds the score
 * card, feed selector, media thumbnails and media-button enablement. User actions such as save,
 * adding or removing media, score edits and feed choice are sent back to the presenter. The view
 * binding is set in onCreateView, and the view getters read from it, so they only work after that
 * point. Results from the video trimmer come back through a launcher that is registered when the
 * fragment is constructed.
 */
package com.gardator.modules.match.view.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.gardator.common_utils.manager.MediaUploadManager
import com.gardator.common_utils.model.toUserTag
import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchSocialAddResultFragmentBinding
import com.gardator.modules.match.presenter.MatchSocialAddResultPresenter
import com.gardator.modules.match.view.cell.MatchSocialAddResultCell
import com.gardator.modules.match.view.cell.MatchSocialAddResultMediaCell
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.IVideoPickerLoading
import com.synedor.behavior.media.ImagePickerBehavior
import com.synedor.behavior.media.VideoPickerBehavior
import com.synedor.components.edittext.TagInterface
import com.synedor.components.image.ImageViewer
import com.synedor.components.recyclerview.adapters.CustomizableCellResource
import com.synedor.components.recyclerview.adapters.CustomizableSectionData
import com.synedor.components.recyclerview.adapters.CustomizableSectionRecyclerViewAdapter
import com.synedor.components.recyclerview.cells.CustomRecyclerViewCell
import com.synedor.components.toolbar.GardatorToolbarButton
import com.synedor.extensions.isHidden
import com.synedor.extensions.setHidden
import com.synedor.extensions.dpToPxInt
import java.io.File

class MatchSocialAddResultFragment :
    PresenterFragment<MatchSocialAddResultPresenter>(R.layout.match_social_add_result_fragment),
    IMatchSocialAddResultView, IVideoPickerLoading {

    /**
     * Every view getter below wraps this in checkNotNull, so using one while it is null throws
     * IllegalStateException.
     */
    private var binding: MatchSocialAddResultFragmentBinding? = null
    /**
     * Holds the score card currently in matchResultCardContainer. configureResultView replaces it
     * on each setInfo call.
     */
    private var addResultCell: MatchSocialAddResultCell? = null
    /**
     * Holds the last state passed to setInfo. scores falls back to it when no card has been built.
     */
    var item: MatchSocialAddResultItem? = null
    var updatedItem: MatchSocialAddResultItem? = null

    private val closeButton =
        GardatorToolbarButton(R.drawable.navigation_close_24) { closePressed() }
    private val matchResultCardContainer get() = checkNotNull(binding?.socialAddResultCardContainer)
    private val addPhotoButton get() = checkNotNull(binding?.socialAddResultPhotoButton)
    private val addVideoButton get() = checkNotNull(binding?.socialAddResultVideoButton)
    private val photoPickerBehavior = ImagePickerBehavior(this)
    private val videoPickerBehavior = VideoPickerBehavior(this)
    private val mediaRecyclerView get() = checkNotNull(binding?.socialAddResultMediaRecyclerview)
    private val postMessageEditText get() = checkNotNull(binding?.socialAddResultEditText)
    private val feedSelector get() = checkNotNull(binding?.socialAddResultFeedSelector)
    private val saveButton get() = checkNotNull(binding?.socialAddResultSaveButton)
    private val loadingView get() = checkNotNull(binding?.loadingView)
    /**
     * Prefers the scores typed into the card, then the presenter's last scores, and otherwise an
     * empty list.
     */
    override val scores: List<MatchSocialTeamScoreItem>
        get() = addResultCell?.insertedScores ?: item?.scores ?: emptyList()

    /**
     * Every item uses the same thumbnail cell type, and the section header is an empty cell, so
     * only media thumbnails are visible.
     */
    private val mediaThumbnailAdapter by lazy {
        CustomizableSectionRecyclerViewAdapter(
            configureCell = { _ ->
                CustomizableCellResource(
                    MatchSocialAddResultMediaCell::class.java,
                    R.layout.match_social_add_result_media_thumbnail_cell
                )
            },
            cellBlock = { cell, item, _ ->
                val parsedCell = cell as? MatchSocialAddResultMediaCell ?: return@CustomizableSectionRecyclerViewAdapter
                if (item is MediaAttachmentType.image) {
                    // The remove callback is chosen by the item's type, so the cast relies on the
                    // cell handing back an attachment of the same kind it was configured with.
                    parsedCell.setRemoveCallback { mediaAttachment -> presenter.removePhoto((mediaAttachment as MediaAttachmentType.image).photo) }
                } else if (item is MediaAttachmentType.video) {
                    parsedCell.setRemoveCallback { mediaAttachment -> presenter.removeVideo((mediaAttachment as MediaAttachmentType.video).video) }
                }
                parsedCell.configure(item)
            },
            headerResource = { _ ->
                CustomizableCellResource(
                    CustomRecyclerViewCell::class.java,
                    R.layout.empty_cell_view
                )
            },
            headerBlock = { _, _, _ ->
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // super inflates the layout given to the constructor, and the binding is attached to that
        // root view.
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding = MatchSocialAddResultFragmentBinding.bind(it)
            // ADJUST_PAN pans the window to keep the focused field visible when the keyboard
            // opens, instead of resizing the layout.
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            binding?.toolbar?.setRightActions(listOf(closeButton))
            binding?.socialAddResultSaveButton?.setOnClickListener {
                // Sends the raw post text together with the ids of any users tagged in it.
                presenter.publish(postMessageEditText.text.toString(), postMessageEditText.taggedIds)
            }
            binding?.socialAddResultPhotoButton?.setOnClickListener { toggleView ->
                toggleView.requestFocus()
                pickMediaPicture()
            }
            binding?.socialAddResultVideoButton?.setOnClickListener { toggleView ->
                toggleView.requestFocus()
                pickMediaVideo()
            }
            // Suggestions for the text being completed come from the presenter, and each user
            // profile is converted to a tag.
            postMessageEditText.tagsSuggestionsAdapter.setAutocompletePromise { toCompleteValue ->
                presenter.fetchSuggestions(toCompleteValue).map { userProfileList ->
                    userProfileList.map { it.toUserTag() }
                }
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the binding and mediaRecyclerView already exist.
        setupMediaRecyclerView()
    }

    override fun setInfo(item: MatchSocialAddResultItem) {
        this.item = item
        loadingView.setHidden(item.isLoading.not())
        setToolbarTitle(item.title)
        configureFeedSelector(item.feedVisibilityTypeItems)
        context?.let {
            configureResultView(
                context = it, SocialAddResultCellItem(
                    scores = item.scores,
                    resultStatus = item.resultStatus,
                    matchDate = item.matchDate,
                    matchSport = item.matchSport,
                    scoreBackgroundImage = item.scoreBackgroundImage
                )
            )
        }

        // Videos are added before images, which sets the order of the thumbnails.
        val attachedMedias: MutableList<MediaAttachmentType> = mutableListOf()
        attachedMedias.addAll(item.attachedVideos.map { MediaAttachmentType.video(it) })
        attachedMedias.addAll(item.attachedImages.map { MediaAttachmentType.image(it) })

        // The whole list is a single section with an empty title and Unit as its header data.
        mediaThumbnailAdapter.setSections(
            listOf(CustomizableSectionData("", attachedMedias, Unit))
        )

        // Scrolls only when the adapter reports at least 3 items. For example, an itemCount of 5
        // scrolls to position 3, near the end.
        if (attachedMedias.isNotEmpty() && mediaThumbnailAdapter.itemCount >= 3) {
            mediaRecyclerView.smoothScrollToPosition(mediaThumbnailAdapter.itemCount - 2)
        }

        val videos = item.attachedVideos.size
        val photos = item.attachedImages.size
        // A video can be added only while under maxVideos and while no photo is attached. For
        // example, with maxVideos 1, no videos and 1 photo, the video button is disabled. Photos
        // are limited only by maxPhotos.
        addVideoButton.isEnabled = videos < item.maxVideos && photos < 1
        addPhotoButton.isEnabled = photos < item.maxPhotos
        // When maxVideos is 0, the video button is hidden instead of just being disabled.
        addVideoButton.setHidden(item.maxVideos == 0)
    }

    override fun setTagSuggestions(tagsList: List<TagInterface>) {
        postMessageEditText.setTags(tagsList)
    }

    override fun getVideoTrimLauncher(): ActivityResultLauncher<Intent> = videoTrimLauncher

    /**
     * This is registered as a field initializer, during construction, because activity-result
     * launchers must be registered before the fragment is created. The result code and data go
     * straight to the presenter as a video upload.
     */
    private val videoTrimLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        presenter.startMediaUpload(
            result.resultCode,
            result.data,
            MediaUploadManager.UploadOption.videoUploadOption
        )
    }

    override fun dispatchUploadRequest() {
        try {
            presenter.mediaUploadManager.dispatchRequest(requireContext())
        } catch (e: IllegalStateException) {
            // Ignored when the fragment is not attached to a context
        }
    }

    /**
     * The visibility is changed only when it differs from the requested state.
     */
    override fun showLoading(active: Boolean) {
        if (active) {
            if (loadingView.isHidden()) loadingView.setHidden(false)
        } else {
            if (!loadingView.isHidden()) loadingView.setHidden(true)
        }
    }

    private fun setupMediaRecyclerView() {
        mediaThumbnailAdapter.setRecyclerView(mediaRecyclerView)
        mediaThumbnailAdapter.setOnDidSelectItem { mediaAttachment, _ ->
            activity?.let { activity ->
                if (mediaAttachment is MediaAttachmentType.image) {
                    val photos = mediaThumbnailAdapter.sections[0].items.filterIsInstance<MediaAttachmentType.image>()
                        .map { "file://" + it.photo.path }
                    // Finds the tapped image by its URI, and opens at index 0 if it is not found.
                    val position = photos.indexOfOrNull("file://" + mediaAttachment.photo.path) ?: 0
                    ImageViewer.show(photos, position, activity = activity)
                }
            }
        }
    }

    private fun configureFeedSelector(
        availableFeeds: List<MatchSocialAddResultFeedVisibilityTypeItems>
    ) {
        // The selector is rebuilt only when the number of feeds differs from the number of child
        // views. An empty list with an empty selector returns here, before first() below could
        // throw.
        if (feedSelector.childCount == availableFeeds.size) return
        val context = context ?: return

        val feedSelectorViews = mutableListOf<MatchSocialAddResultFeedSelectorView>()

        // Uses the first feed flagged as selected, or otherwise the first feed in the list.
        val selectedFeed = availableFeeds.firstOrNull { it.selected } ?: availableFeeds.first()
        availableFeeds.forEachIndexed { index, feed ->
            val feedView = MatchSocialAddResultFeedSelectorView(context)
            feedView.set(index, feed.name)
            feedSelectorViews.add(feedView)
            // Tapping a feed selects its view, collapses the selector and reports the feed at that
            // same index to the presenter.
            feedView.setSelectCallback {
                feedSelector.selectView(feedView)
                feedSelector.collapse(true)
                presenter.changeFeed(availableFeeds[index])
            }
        }

        val dismissView = View(context)
        // The initial view is matched by feed name, so if two feeds share a name, the first of
        // them is picked.
        val selectedView =
            feedSelectorViews.firstOrNull { it.feedName == selectedFeed.name }

        feedSelector.configure(feedSelectorViews, dismissView, selectedView)
        feedSelector.setArrowMarginTop(3.dpToPxInt())
        feedSelector.collapse()
    }

    private fun configureResultView(context: Context, item: SocialAddResultCellItem) {
        // Removes the previous card first, so the container only ever holds one score card.
        addResultCell?.let { matchResultCardContainer.removeView(it) }
        // If viewFor returns null, nothing is added and addResultCell becomes null through the
        // trailing also.
        MatchSocialAddResultCell.viewFor(
            item,
            R.layout.match_social_add_result_cell, context
        )?.also { cell ->
            cell.configure(item)
            cell.setOnScoreUpdated { scores, set, scoreValue ->
                presenter.updateMatchScore(scores, set, scoreValue)
            }
            // In editable modes, focus starts on team A's first set score. A view-only card gets
            // no focus.
            if (item.resultStatus != MatchSocialResultStatusItem.viewOnly) cell.resultsTeamASet1Score?.requestFocus()
            matchResultCardContainer.addView(cell)
        }.also { addResultCell = it }
    }

    private fun pickMediaPicture() {
        // The picked file goes to uploadPhoto, which ignores a null file.
        photoPickerBehavior.requestPhotoFile { uploadPhoto(it) }
    }

    private fun pickMediaVideo() {
        // Video picking, trimming and upload are handled by the presenter through the picker
        // behavior, using the trim editor.
        presenter.uploadVideo(
            videoPickerBehavior,
            MediaUploadManager.UploadOption.videoUploadOption,
            MediaUploadManager.MediaEditorType.videoTrimEditor
        )
    }

    private fun uploadPhoto(file: File?) {
        file ?: return
        presenter.addPhoto(file)
    }

    internal fun closePressed() {
        // Closing goes through the activity's back-press dispatcher, so any registered back
        // handlers run as they would on a system back.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

}
