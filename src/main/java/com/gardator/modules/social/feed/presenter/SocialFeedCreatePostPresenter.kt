/*
 * Runs the screen that composes a social feed post, either a plain text post or a post about a
 * match result, depending on socialCreateFeedPostType. The draft lives in this presenter: the
 * chosen feed visibility, attached image files, video items and the match players loaded from the
 * user cache. Each change to the draft calls refreshState, which builds a
 * SocialFeedCreatePostState from the logged-in user and pushes it to the view. Videos follow this
 * path: startVideoUpload fetches a media signature, onMediaSignatureReady passes it to
 * MediaUploadManager to pick and upload, and the IMediaUpload callbacks fill in or drop the last
 * video item. publishPost turns the draft into a SocialPostCreateRequest, then either records an
 * analytics event and navigates away, or shows an error.
 */
package com.gardator.modules.social.feed.presenter

import android.app.Activity
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.people.User
import com.dalsatia.model.social.LinkTagParams
import com.dalsatia.model.social.SocialFeedSlugType
import com.dalsatia.model.social.SocialTagParams
import com.dalsatia.model.social.SocialUser
import com.dalsatia.model.social.TagType
import com.dalsatia.service.IMediaService
import com.dalsatia.service.IPeopleService
import com.dalsatia.service.ISocialService
import com.dalsatia.service.MediaSignature
import com.dalsatia.service.cache.CachePolicy
import com.dalsatia.service.cache.user.IUserServiceCache
import com.dalsatia.service.request.SocialPostCreateRequest
import com.gardator.common_utils.R as CommonUtilsR
import com.gardator.common_utils.manager.IMediaUpload
import com.gardator.common_utils.manager.MediaUploadManager
import com.gardator.common_utils.model.IIntent
import com.gardator.common_utils.model.UserSuggestionModel
import com.gardator.common_utils.model.VideoMediaItem
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.removeLast
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise
import com.gardator.modules.social.R
import com.gardator.modules.social.coordinator.ISocialCoordinator
import com.gardator.modules.social.coordinator.SocialIntentProvider
import com.gardator.modules.social.event.SocialEvent
import com.gardator.modules.social.feed.model.SocialCreateFeedPostType
import com.gardator.modules.social.feed.model.SocialFeedCreatePostState
import com.gardator.modules.social.feed.view.ISocialFeedCreatePostView
import com.gardator.modules.social.remoteConfig.ISocialRemoteConfigurationProvider
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.behavior.media.VideoPickerBehavior
import com.synedor.components.edittext.LinkTag
import com.synedor.utils.Context
import java.io.File
import java.net.URL
import java.util.UUID
import com.gardator.modules.social.extension.view

class SocialFeedCreatePostPresenter(
    private val coordinator: ISocialCoordinator,
    private val remoteConfig: ISocialRemoteConfigurationProvider,
    private val socialCreateFeedPostType: SocialCreateFeedPostType,
    private val externalIntentProvider: SocialIntentProvider.External,
    private val peopleService: IPeopleService,
    private val mediaService: IMediaService,
    private val socialService: ISocialService,
    private val userService: IUserServiceCache,
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager
) : Presenter<ISocialFeedCreatePostView>(), IMediaUpload {

    /**
     * Written only by updateUser, which runs when the fetchPendingRequests call made in init is
     * fulfilled.
     */
    private var currentUser: SocialUser? = null
    /**
     * Starts as PUBLIC and changes only when setFeedType gets a name that parses. It is sent with
     * createPost and analytics, and for match posts PRIVATE changes where navigateAfterPost goes.
     */
    private var slugType: SocialFeedSlugType = SocialFeedSlugType.PUBLIC
    /**
     * Match players from onMatchUsersLoaded; refreshState passes them to
     * socialCreateFeedPostType.toViewType.
     */
    private var users: List<User> = emptyList()
    private val mediaUploadManager: MediaUploadManager = MediaUploadManager()
    /**
     * Kept in the order they were added, with no duplicate check. File contents are read only when
     * publishPost runs.
     */
    private val selectedFiles= mutableListOf<File>()
    /**
     * The upload callbacks act on the last element, so the item being uploaded has to be at the
     * end of this list.
     */
    private val videoItems = mutableListOf<VideoMediaItem>()

    init {
        // Runs at construction, so a view may not be attached yet when updateUser tries to hide
        // the keyboard.
        peopleService.fetchPendingRequests().onFulfilled { user -> onCurrentUserLoaded(user) }
    }

    //region events

    override fun onResume() {
        super.onResume()

        // Re-renders the draft first, so attachments show again before the match users arrive.
        refreshState()

        // For a text post matchPlayerIds is empty, so this asks for no ids.
        userService.getUsersWithPolicy(matchPlayerIds, CachePolicy.cacheElseLoad).thenReturn(listOf()).onFulfilled { list -> onMatchUsersLoaded(list) }
    }


    //endregion

    //region public properties
    val uploadManager: MediaUploadManager
        get() = this.mediaUploadManager

    val loggedInUser: User?
        get() {
            // Null when the cache holds no user. refreshState, searchUsers and startVideoUpload
            // then do nothing.
            val user = userService.user.value
            return user
        }
    //endregion

    //region public methods
    fun removeFile(file: File?) {

        // A null file is ignored and causes no re-render.
        if (file == null) return

        this.selectedFiles.remove(file)
        this.refreshState()
    }

    fun removeVideo(videoUrl: URL?) {

        if (videoUrl == null) return

        // Matches by the URL's string form. An item whose url is still null gives the string
        // "null" and never matches a real URL.
        this.videoItems.removeAll { videoItem ->
            this.videoUrl(videoItem, videoUrl)
        }
        this.refreshState()
    }

    fun addFile(file: File?) {
        if (file == null) return

        this.selectedFiles.add(file)
        this.refreshState()
    }

    fun setFeedType(feedName: String) {
        // An unknown name leaves slugType unchanged. No refreshState runs here, so the view is not
        // re-rendered by this call.
        SocialFeedSlugType.parse(feedName)?.let { type-> this.slugType = type }
    }

    /**
     * The keys of tags are tag ids and their values are ignored. For a text post, a key equal to a
     * LinkTag id becomes a link tag.
     */
    fun publishPost(message: String, tags: Map<String, Any?>, linkTagList: List<LinkTag>) {
        (view as? ISocialFeedCreatePostView)?.setSubmitVisible(true)

        // This is null only for a text post with an empty message.
        val promise: Promise<Id>? = when (this.socialCreateFeedPostType) {
            SocialCreateFeedPostType.text -> {
                // an empty text post sends no request
                message.takeIf { it.isNotEmpty() }?.let { text ->
                    val files = selectedFiles.map { it.readBytes() }
                    // Example: keys "a" and "u1" with linkTagList holding a LinkTag whose id is
                    // "a" give [LinkTagParams(LINK, "a", its link), SocialTagParams(USER, "u1")].
                    val tagParams = tags.map { entry ->
                        val linkTag = linkTagList.firstOrNull { it.id == entry.key }
                        if (linkTag != null) LinkTagParams(TagType.LINK, entry.key, linkTag.link)
                        else SocialTagParams(TagType.USER, entry.key)
                    }
                    // videoItemUrl returns null for an item with no uploaded url, so such items
                    // give no entry.
                    val videos = videoItems.mapNotNullCatching { videoItemUrl(it) }
                    socialService.createPost(SocialPostCreateRequest.publish(text, tagParams, videos, files), slugType)
                }
            }
            is SocialCreateFeedPostType.matchResult -> {
                val id = this.socialCreateFeedPostType.match.matchId
                val files = selectedFiles.map { it.readBytes() }
                // Match posts turn every key into a user tag; linkTagList is not consulted.
                val tagParams = tags.keys.map { SocialTagParams(TagType.USER, it) }
                val videos = videoItems.mapNotNullCatching { videoItemUrlForMatch(it) }
                // Unlike a text post, a match post is sent even when the message is empty.
                socialService.createPost(SocialPostCreateRequest.playMatch(id, tagParams, message, videos, files), slugType)
            }
        }

        // When promise is null because the text was empty, the elvis branch reports failure right
        // away and resets the submit indicator.
        promise?.onFulfilled { postId -> onPostPublished(tags, postId) }
            ?.fail { onPostFailed() }
            ?: onPostFailed()
    }

    /**
     * The returned promise is settled by onUsersFound or onUsersSearchFailed. Without a logged-in
     * user, no search runs and it is never settled.
     */
    fun searchUsers(query: String?): Promise<List<UserSuggestionModel>> {
        val pendingPromise = PendingPromise<List<UserSuggestionModel>>()

        this.loggedInUser?.let { user ->
            peopleService.fetchFriends(user.id, true, query, null)
                .onFulfilled { users -> onUsersFound(pendingPromise, users) }
                .fail { error -> onUsersSearchFailed(pendingPromise, error) }
        }

        return pendingPromise
    }

    fun onCancel() {

        // Match-result drafts ask for confirmation before closing; text drafts are dismissed at
        // once.
        if (isMatchResult) {
            this.confirmDiscard()
        } else {
            this.view?.let {
                this.navigationManager.dismiss(it)
            }
        }
    }

    fun confirmDiscard() {
        // Only the negative action carries a handler, and that handler calls discardPost.
        val dialogIntent = DialogIntent()
            .withTitle(R.string.social_feed_create_post_discard_title)
            .withMessage(R.string.social_feed_create_post_discard_message)
            .withPositiveAction(R.string.social_feed_create_post_discard_positive)
            .withNegativeAction(R.string.social_feed_create_post_discard_negative) {
                discardPost()
            }

        navigationManager.showDialog(dialogIntent, DialogAnimation.standard)
    }

    private fun discardPost() {
        // Logs the draft as a discarded post, with no id and no tags.
        this.trackPostCreated(null, listOf(), true)
        this.view?.let {
            this.navigationManager.dismiss(it)
        }
    }

    fun onMediaResult(resultCode: Int, data: IIntent?, uploadOption: MediaUploadManager.UploadOption) {
        // Any result other than RESULT_OK, including a user cancel, shows the upload error.
        if (resultCode == Activity.RESULT_OK) {

            // matchId is null for text posts. Passing this routes the upload callbacks back to
            // this presenter.
            this.mediaUploadManager.handleUpload(uploadOption, data, matchId, this)
        } else {
            this.messageBarManager.showError(
                Context.getString2(
                    CommonUtilsR.string.media_upload_error
                )
            )
        }
    }

    fun startVideoUpload(
        videoPickerBehavior: VideoPickerBehavior,
        uploadOption: MediaUploadManager.UploadOption,
        editorType: MediaUploadManager.MediaEditorType?
    ) {
        // Without a logged-in user, or one without an id, nothing is requested and nothing is
        // shown.
        this.loggedInUser?.let { user ->
            user.id?.let { id ->
                mediaService.uploadMedia(id, uploadOption.toUploadParams(null, null))
                    .onFulfilled { signature -> onMediaSignatureReady(videoPickerBehavior, uploadOption, editorType, signature) }
            }
        }
    }


    override fun onUploadProgress(percentage: Float) {

    }

    override fun onUploadComplete(url: URL, thumbnailURL: URL?) {
        // Expects at least one video item, since last() throws NoSuchElementException on an empty
        // list.
        videoItems.last().url = url
        videoItems.last().thumbnailURL = thumbnailURL

        this.refreshState()
    }

    override fun onUploadError(errorDesc: String?) {
        // Drops the item that was being uploaded, then re-renders without it.
        videoItems.removeLast()
        this.refreshState()
        this.messageBarManager.showError(
            Context.getString2(
                CommonUtilsR.string.media_upload_error
            )
        )
    }

    override fun onUploadCancelled() {

        (view as? ISocialFeedCreatePostView)?.clearForm()
        // Appends an item with a null url and thumbnail. publishPost leaves it out because its url
        // is null.
        videoItems.add(VideoMediaItem(null, null))
        this.refreshState()
    }

    fun openLink(text: String? = null, link: String? = null) {
        // The callback gets the entered text and link and turns them into a preview tag.
        val linkIntent = this.coordinator.addLinkIntent(text, link) { mText, mLink -> onLinkTagCreated(mText, mLink) }
        linkIntent?.let { this.navigationManager.show(it) }
    }
    //endregion

    //region private methods
    private fun refreshState() {

        // Worked example: with the flag on, numVideos is 1, so 0 videos give a limit of 5 and 1
        // video gives 5 - 1 = 4. With the flag off, size < 0 never holds, so the limit stays 5.
        val numVideos = if (remoteConfig.isEnabled) 1 else 0
        val maxVideos = 5

        // Without a logged-in user no state is pushed, and post enabling is not updated.
        this.loggedInUser?.let { user ->

            val state = SocialFeedCreatePostState(
                user.id.value,
                user.fullName,
                user.picture,
                listOf(
                    SocialFeedSlugType.PUBLIC.toFeedViewType(),
                    SocialFeedSlugType.PRIVATE.toFeedViewType()
                ),
                slugType.toFeedViewType(),
                socialCreateFeedPostType.toViewType(users),
                selectedFiles,
                if (videoItems.size < numVideos) maxVideos else maxVideos - numVideos,
                videoItems,
                numVideos
            )

            (view as? ISocialFeedCreatePostView)?.showState(state)

            (view as? ISocialFeedCreatePostView)?.setPostEnabled(isMatchResult)
        }
    }

    private fun updateUser(value: SocialUser?) {
        this.currentUser = value

        // Hides the keyboard only for a pro player, and only if a view is attached.
        if (value != null && value.isProPlayer) {
            (view as? ISocialFeedCreatePostView)?.hideKeyboard()
        }
    }

    /**
     * Counts are taken when this is called. Tags are joined with ", ", or sent as null when there
     * are none.
     */
    private fun trackPostCreated(postId: Id?, tags: List<String>, discard: Boolean) {
        appEventManager.post(
            SocialEvent.socialPostCreated(
                socialCreateFeedPostType,
                postId,
                slugType,
                selectedFiles.size,
                videoItems.size,
                tags.size,
                if (tags.isEmpty()) null else tags.joinWithSeparator(", "),
                discard,
                userService.user.value?.id
            )
        )
    }

    private val isMatchResult: Boolean
        get() {
            return socialCreateFeedPostType is SocialCreateFeedPostType.matchResult
        }

    private val matchId: MatchId?
        get() {
            return if (this.socialCreateFeedPostType is SocialCreateFeedPostType.matchResult) this.socialCreateFeedPostType.match.matchId else null
        }

    private val matchPlayerIds: List<Id>
        get() {
            return if (this.socialCreateFeedPostType is SocialCreateFeedPostType.matchResult)
                // Flattens the players of every team and drops players without a userId.
                this.socialCreateFeedPostType.match.teams.flatMap { it.players }.mapNotNull { it.userId }
            else
                listOf()
        }
    //endregion

    //region private functions
    private fun navigateAfterPost(view: ISocialFeedCreatePostView) {

        // Both branches dismiss the composer first. Match posts then open a further screen.
        when (this.socialCreateFeedPostType) {
            SocialCreateFeedPostType.text -> {
                this.navigationManager.dismiss(view)
            }
            is SocialCreateFeedPostType.matchResult -> {
                this.navigationManager.dismiss(view)
                // A private match post opens the current user's profile for the match's sport. A
                // public one presents the match detail.
                if (slugType == SocialFeedSlugType.PRIVATE) {
                    val currentUser = userService.user.value
                    currentUser?.let { user ->
                        val profileIntent = externalIntentProvider.userProfileIntent(
                            user,
                            this.socialCreateFeedPostType.match.sportId)
                        profileIntent?.let {
                            navigationManager.show(profileIntent)
                        }
                    }
                } else {
                    // If no match detail intent is available, the elvis return leaves without
                    // showing anything.
                    this.navigationManager.show(
                        this.externalIntentProvider.matchDetailIntent(this.socialCreateFeedPostType.match.matchId) ?: return,
                        NavigationAnimation.present
                    )
                }
            }
        }
    }

    private fun onMatchUsersLoaded(users: List<User>) {
        this.users = users
        this.refreshState()
    }

    private fun onCurrentUserLoaded(socialUser: SocialUser) {
        this.updateUser(socialUser)
    }

    private fun onMediaSignatureReady(videoPickerBehavior: VideoPickerBehavior, uploadOption: MediaUploadManager.UploadOption, editorType: MediaUploadManager.MediaEditorType?, mediaSignature: MediaSignature) {

        this.mediaUploadManager.setSignature(mediaSignature)

        this.mediaUploadManager.pickVideo(this, videoPickerBehavior, uploadOption, editorType, this.matchId)
    }

    private fun videoUrl(videoMediaItem: VideoMediaItem, url: URL): Boolean {
        // Compares string forms rather than using URL.equals, which can do host lookups.
        return videoMediaItem.url.toString() == url.toString()
    }

    private fun onUsersFound(pendingPromise: PendingPromise<List<UserSuggestionModel>>, users: List<User>) {
        // Maps each user through toUserSuggestion, so a missing picture becomes an empty string.
        val result: List<UserSuggestionModel> = users.map { it.toUserSuggestion() }
        pendingPromise.resolve(result)
    }

    private fun onUsersSearchFailed(pendingPromise: PendingPromise<List<UserSuggestionModel>>, error: Exception) {
        // The error goes both to the message bar and to whoever awaits the promise.
        this.messageBarManager.reportError(error)
        pendingPromise.reject(error)
    }

    private fun onPostPublished(tagParams: Map<String, Any?>, postId: Id) {
        val view = this.view as? ISocialFeedCreatePostView

        // If the view is gone when the post completes, neither tracking nor navigation runs.
        view?.let {
            view.setSubmitVisible(false)

            this.trackPostCreated(postId, tagParams.keys.toList(), false)

            this.navigateAfterPost(view)
        }
    }

    private fun onPostFailed() {
        val view = this.view as? ISocialFeedCreatePostView
        view?.setSubmitVisible(false)
        this.messageBarManager
                .showError(Context.getString2(R.string.social_feed_create_post_error))
    }

    private fun onLinkTagCreated(mText: String, mLink: String) {
        // Empty text makes the link its own label. For example, ("", "x.org") gives
        // LinkTag("x.org", id, "x.org").
        if (mText.length == 0) {
            val view = this.view as? ISocialFeedCreatePostView
            view?.let {
                // A fresh id per tag. publishPost matches tag keys against these ids to build link
                // tags.
                val tagId = UUID.randomUUID().toString()
                it.showLinkPreview(LinkTag(mLink, tagId, mLink))
            }
        } else {
            val view = this.view as? ISocialFeedCreatePostView
            view?.let {
                val tagId = UUID.randomUUID().toString()
                it.showLinkPreview(LinkTag(mLink, tagId, mText))
            }
        }
    }

    private fun User.toUserSuggestion(): UserSuggestionModel = UserSuggestionModel(picture ?: "", id.value, fullName)

    /**
     * Returns the uploaded url as a string, or null while the item has none.
     */
    private fun videoItemUrl(videoMediaItem: VideoMediaItem): String? {
        return videoMediaItem.url?.toString()
    }
    /**
     * Behaves the same as videoItemUrl and is used for match-result posts.
     */
    private fun videoItemUrlForMatch(videoMediaItem: VideoMediaItem): String? {
        return videoMediaItem.url?.toString()
    }
    //endregion

}
