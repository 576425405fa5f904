/*
 * Presenter for a screen where a match participant enters per-result team scores, moves the match
 * result through its confirmation steps, and publishes a social post with a message, user tags,
 * photos and videos. Screen state is kept here (message, chosen feed visibility, attached images
 * and videos, loading flag), and the match itself comes from the interactor. Each change calls
 * updateView, which rebuilds one MatchSocialAddResultItem and pushes it to the view. publish
 * chains publishMatchResult and then publishFeed, then posts analytics events and opens the social
 * feed. Video attachment runs through MediaUploadManager, whose callbacks add, fill or remove the
 * last entry of attachedVideos.
 */
package com.gardator.modules.match.presenter

import android.app.Activity
import android.content.Intent
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.generic.Id
import com.dalsatia.model.location.LocationType
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchResult
import com.dalsatia.model.match.MatchResultStatus
import com.dalsatia.model.match.MatchResultsStatus
import com.dalsatia.model.match.MatchScore
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.hasEmptySpace
import com.dalsatia.model.match.winnerTeam
import com.dalsatia.model.people.User
import com.dalsatia.model.social.SocialFeedSlugType
import com.dalsatia.model.social.SocialTagParams
import com.dalsatia.model.social.TagType
import com.dalsatia.service.IMediaService
import com.dalsatia.service.IPeopleService
import com.dalsatia.service.ISocialService
import com.dalsatia.service.cache.IUserServiceCache
import com.dalsatia.service.request.SocialPostCreateRequest
import com.gardator.common_utils.extension.anemone.teamLetter
import com.gardator.common_utils.manager.IMediaUpload
import com.gardator.common_utils.manager.MediaUploadManager
import com.gardator.common_utils.model.UserSuggestionModel
import com.gardator.common_utils.model.VideoMediaItem
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.removeLast
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise
import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.remoteConfig.IMatchRemoteConfigurationProvider
import com.gardator.modules.match.view.edit.IMatchSocialAddResultView
import com.gardator.modules.match.view.edit.MatchSocialAddResultFeedVisibilityTypeItems
import com.gardator.modules.match.view.edit.MatchSocialAddResultItem
import com.gardator.modules.match.view.edit.MatchSocialResultStatusItem
import com.gardator.modules.match.view.edit.MatchSocialTeamScoreItem
import com.gardator.modules.match.view.edit.MatchSocialTeamScoreUserItem
import com.gardator.modules.match.view.edit.mapToItem
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.behavior.media.VideoPickerBehavior
import com.synedor.utils.Context
import java.io.File
import java.net.URL

class MatchSocialAddResultPresenter(
    private val interactor: MatchDetailInteractor,
    private val internalIntentProvider: MatchIntentProvider.Internal,
    private val externalIntentProvider: MatchIntentProvider.External,
    private val appEventManager: IAppEventManager,
    private val navigationManager: INavigationManager,
    private val messageBarManager: IMessageBarManager,
    private val mediaService: IMediaService,
    private val peopleService: IPeopleService,
    private val remoteConfig: IMatchRemoteConfigurationProvider,
    private val socialService: ISocialService,
    private val userService: IUserServiceCache,
    private val fromUploadScore: Boolean,
) : Presenter<IMatchSocialAddResultView>(), IMediaUpload {

    /**
     * visibility exposes the default feed that a new presenter starts with; maxAttachedMedia is
     * the total slot count that updateView splits between images and videos.
     */
    companion object Defaults {
        val visibility: SocialFeedSlugType
            get() = defaultVisibility
        const val maxAttachedMedia = 5
        const val maxAttachedImages = 5
        const val maxAttachedVideos = 1
        private val defaultVisibility = SocialFeedSlugType.PUBLIC
    }

    val mediaUploadManager: MediaUploadManager = MediaUploadManager()

    private var isLoading: Boolean = false
    /**
     * Re-renders on every change so the view's loading state follows the flag; publish sets it
     * true before its chain and false in always.
     */
    private fun setLoading(value: Boolean) {
        isLoading = value
        updateView()
    }

    /**
     * Stored only when publish is called, so a later render, such as from onResume, gives the view
     * back the text it sent.
     */
    private var message: String? = null
    private var selectedVisibility = visibility
    private var attachedImages: MutableList<File> = mutableListOf()
    /**
     * The last element is the upload in progress: onMediaUploadReadyToDispatch appends an empty
     * entry, and the success and error callbacks complete or remove that last entry, so they
     * assume one upload at a time.
     */
    private var attachedVideos: MutableList<VideoMediaItem> = mutableListOf()

    /**
     * May be null, in which case fetchSuggestions and uploadVideo request nothing.
     */
    val user get() = userService.user.value

    override fun onResume() {
        super.onResume()
        updateView()
    }

    /**
     * A tap at or past the roster size of a team that still has empty space opens player editing,
     * and any other tap goes to the profile path. Example: a team with one player and a free spot
     * gives position 1 → editPlayers and position 0 → showUserProfile. Items whose data is not a
     * MatchTeam are ignored.
     */
    fun selectPlayer(teamItem: MatchSocialTeamScoreItem, position: Int) {
        val team = (teamItem.data as? MatchTeam) ?: return

        if (team.hasEmptySpace && position >= team.players.size) {
            editPlayers()
        } else {
            showUserProfile(team, position)
        }
    }

    /**
     * Items not backed by a MatchTeam are ignored; position and the nullable score go unchanged to
     * the interactor, and this method does not re-render.
     */
    fun updateMatchScore(teamScore: MatchSocialTeamScoreItem, position: Int, newScore: Int?) {
        val team = (teamScore.data as? MatchTeam) ?: return
        interactor.updateScore(team, position, newScore)
    }

    fun changeFeed(itemType: MatchSocialAddResultFeedVisibilityTypeItems) {
        selectedVisibility = (itemType.data as? SocialFeedSlugType) ?: return
        updateView()
    }

    /**
     * Suggestions come from the users the current user follows, filtered by query; they are pushed
     * to the view and also returned. On failure the error is shown and the promise rejected. With
     * no user nothing is requested and the returned promise stays pending.
     */
    fun fetchSuggestions(query: String?): Promise<List<UserSuggestionModel>> {
        val promise = PendingPromise<List<UserSuggestionModel>>()
        user?.let { user ->
            peopleService.getFollowing(user.id, true, query, null)
                .onFulfilled { users ->
                    val suggestions = users.map { it.toSuggestion() }
                    view?.setTagSuggestions(suggestions)
                    promise.fulfill(suggestions)
                }.fail {
                    messageBarManager.showError(it)
                    promise.reject(it)
                }
        }
        return promise
    }

    /**
     * A user without a picture gets an empty string here.
     */
    private fun User.toSuggestion() = UserSuggestionModel(picture ?: "", id.value, fullName)

    fun addPhoto(file: File?) {
        if (file != null) {
            attachedImages.add(file)
            updateView()
        }
    }

    /**
     * Removal is by equality; a file not in the list changes nothing but still triggers a render.
     */
    fun removePhoto(file: File) {
        attachedImages.remove(file)
        updateView()
    }

    fun removeVideo(video: VideoMediaItem) {
        attachedVideos.remove(video)
        updateView()
    }

    /**
     * The media signature is requested for the current match id, which is null when no match is
     * loaded. It must be stored on the manager before showWidget opens the upload widget with this
     * presenter as listener.
     */
    fun uploadVideo(videoPickerBehavior: VideoPickerBehavior, uploadOption: MediaUploadManager.UploadOption, editorType: MediaUploadManager.MediaEditorType = MediaUploadManager.MediaEditorType.none) {
        user?.id?.let { userId ->
            val matchId: MatchId? = interactor.match?.id
            mediaService.getCloudinaryToken(userId, uploadOption.getOption(null, matchId)).onFulfilled { mediaSig ->
                mediaUploadManager.signatureData = mediaSig
                mediaUploadManager.showWidget(
                    this,
                    videoPickerBehavior,
                    uploadOption, editorType,
                    matchId
                )
            }
        }
    }

    /**
     * Only RESULT_OK hands the returned data to the manager; any other result code shows the
     * generic upload error and leaves attachedVideos untouched.
     */
    fun startMediaUpload(resultCode: Int, data: Intent?, uploadOption: MediaUploadManager.UploadOption) {
        val matchId: MatchId? = interactor.match?.id

        if (resultCode == Activity.RESULT_OK) {
            mediaUploadManager.handleUpload(uploadOption, data, matchId, this)
        } else {
            messageBarManager.showError(Context.getString2(R.string.media_upload_error))
        }
    }

    /**
     * The post is created only after the result step succeeds, because flatMap stops at the first
     * failure. A failure in either step shows an error, and loading is cleared in both cases.
     */
    fun publish(message: String, tags: List<String>) {
        this.message = message

        setLoading(true)

        publishMatchResult()
            .flatMap {
                publishFeed(message, tags)
            }
            .onFulfilled {
                trackResultEvent(it, tags)

                view?.let {
                    val feedIntent = externalIntentProvider.mainSocialFeedIntent()
                    if (feedIntent != null) {
                        // The current screen is replaced by the feed only when the provider
                        // returns a feed intent; otherwise the user stays on this screen.
                        navigationManager.replace(view!!, feedIntent, true)
                    }
                }
            }
            .fail(messageBarManager::showError)
            .always { setLoading(false) }
    }

    /**
     * Works as a small state machine. NotAllowed, Expired and Confirmed leave the match unchanged.
     * WaitingFor and Rejected submit the scores from the view and then move the status to
     * validating. Validating moves it to confirmed. A missing match, missing view scores or a null
     * interactor call becomes a notFound failure, which also stops the post.
     */
    private fun publishMatchResult(): Promise<Match> {
        val match = interactor.match
        val results = getViewMatchResults()

        if (match == null || results == null) return Promise(AnemoneException.notFound)

        return when (match.resultsStatus) {
            MatchResultsStatus.NotAllowed,
            MatchResultsStatus.Expired,
            MatchResultsStatus.Confirmed -> Promise(match)
            MatchResultsStatus.WaitingFor,
            MatchResultsStatus.Rejected -> {
                interactor.updateResults(results)
                    ?.flatMap { interactor.updateStatus(MatchResultStatus.validating) ?: Promise(AnemoneException.notFound) }
                    ?: Promise(AnemoneException.notFound)
            }
            MatchResultsStatus.Validating -> {
                interactor.updateStatus(MatchResultStatus.confirmed)
                    ?: Promise(AnemoneException.notFound)
            }
        }
    }

    /**
     * Videos contribute only entries with a URL, so placeholders still uploading are left out.
     * Each image file is read fully into memory on the calling thread. Visibility is passed next
     * to the request, not inside it.
     */
    private fun publishFeed(message: String, tags: List<String>) : Promise<Id> {
        val match = interactor.match
        match ?: return Promise(AnemoneException.notFound)

        return socialService.createPost(
            SocialPostCreateRequest.playMatch(
                match.id,
                tags.map { SocialTagParams(TagType.USER, it) },
                message,
                attachedVideos.mapNotNullCatching { it.url?.toString() },
                attachedImages.map { it.readBytes() }
            ), selectedVisibility
        )
    }

    /**
     * Copies each existing result, replacing its scores with one MatchScore per team item taken
     * from that item's score at the result's index. Example: team A shows [6, 4] and team B [3, 6]
     * for two results, giving result 0 = A:6, B:3 and result 1 = A:4, B:6. Returns null when there
     * is no view or no match.
     */
    private fun getViewMatchResults(): List<MatchResult>? {
        val match = interactor.match
        val scoresItems = view?.scores ?: return null

        if (match == null) return null

        val newResults = match.results.toMutableList()

        newResults.forEachIndexed { index, result ->
            newResults[index] = result.copy(
                scores = scoresItems.mapNotNullCatching { item ->
                    val team = item.data as? MatchTeam ?: return@mapNotNullCatching null

                    MatchScore(
                        team.id,
                        item.scores[index]
                    )
                })
        }

        return newResults
    }

    fun updateView() {
        val match = interactor.match ?: return

        // If no result status to show, we stay silent
        val status = mapMatchResultStatus(match) ?: return

        // A remote-config switch sets the video limit to zero, so the view offers no video slots.
        val maxVideos = if (remoteConfig.socialVideoPostPublishEnabled) maxAttachedVideos else 0

        // Place locations get an empty cover; otherwise the first location image is used, falling
        // back to the tenant's first image, and may end up null.
        val coverImage = when (match.locationInfo.locationType) {
            LocationType.place -> ""
            else -> (match.locationInfo.images.firstOrNull() ?: match.tenant?.images?.firstOrNull())
        }

        val data = MatchSocialAddResultItem(
            isLoading = isLoading,
            feedSelector = getMappedVisibilities(),
            scores = getMappedViewScores(),
            status = status,
            title = mapStatusToTitle(match),
            message = message,
            media = attachedImages,
            availableMediaAttachments = if (attachedVideos.count() < maxVideos) maxAttachedMedia else maxAttachedMedia - maxVideos,
            videoMedia = attachedVideos,
            maxVideoMediaAttachments = maxVideos,
            matchDate = match.startDate,
            sportItem = match.sportId.mapToItem(),
            coverImage = coverImage)

        view?.setInfo(data)
    }

    /**
     * Builds one item per team. When winnerTeam() returns null, no team is flagged as winner.
     */
    private fun getMappedViewScores(): List<MatchSocialTeamScoreItem> {
        val match = interactor.match ?: return emptyList()

        val winningTeam = match.winnerTeam()
        return match.teams.map {
            MatchSocialTeamScoreItem(
                data = it,
                name = match.teamLetter(it),
                users = mapTeamToUserItem(it),
                winner = it.id == winningTeam?.id,
                scores = mapTeamResultToScores(it, match.results)
            )
        }
    }

    private fun getMappedVisibilities(): List<MatchSocialAddResultFeedVisibilityTypeItems> {
        return listOf(
            MatchSocialAddResultFeedVisibilityTypeItems(SocialFeedSlugType.PUBLIC, Context.getString2(R.string.social_feed_selector_public), selectedVisibility == SocialFeedSlugType.PUBLIC),
            MatchSocialAddResultFeedVisibilityTypeItems(SocialFeedSlugType.PRIVATE, Context.getString2(R.string.social_feed_selector_private), selectedVisibility == SocialFeedSlugType.PRIVATE)
        )
    }

    /**
     * One entry per result, in result order, and null where a result has no score for this team;
     * getViewMatchResults reads the view's scores back by these same indices.
     */
    private fun mapTeamResultToScores(team: MatchTeam, results: List<MatchResult>): List<Int?> {
        return results.map { result -> result.scores.firstOrNull { it.teamId == team.id }?.score }
    }

    /**
     * The name comes from the resolved user, then the player's own name, then "?"; the picture
     * follows the same order, and the level is absent when the interactor has none.
     */
    private fun mapTeamToUserItem(team: MatchTeam): List<MatchSocialTeamScoreUserItem> {
        return team.players.map {
            val player = interactor.findUserForPlayer(it)
            val level = interactor.getPlayerPrice(it)
            MatchSocialTeamScoreUserItem(
                it.userId?.description,
                player?.fullName ?: it.name ?: "?",
                picture = player?.picture ?: it.picture,
                levelDescription = level?.toPlainString(),
            )
        }
    }

    /**
     * Returns null for users who neither own nor play in the match, which makes updateView skip
     * rendering. Statuses where publishMatchResult will submit scores map to pending, and all
     * others to viewOnly.
     */
    private fun mapMatchResultStatus(match: Match): MatchSocialResultStatusItem? {
        if (!interactor.currentUserIsOwner && !interactor.isCurrentUserInMatch) { return null }

        return when (match.resultsStatus) {
            MatchResultsStatus.Expired,
            MatchResultsStatus.NotAllowed,
            MatchResultsStatus.Confirmed,
            MatchResultsStatus.Validating -> MatchSocialResultStatusItem.viewOnly
            MatchResultsStatus.WaitingFor,
            MatchResultsStatus.Rejected -> MatchSocialResultStatusItem.pending
        }
    }

    /**
     * Follows the branches of publishMatchResult: one title for statuses it leaves unchanged, one
     * for those where scores are submitted, and one for the confirmation step.
     */
    fun mapStatusToTitle(match: Match): String {
        return when (match.resultsStatus) {
            MatchResultsStatus.NotAllowed,
            MatchResultsStatus.Expired,
            MatchResultsStatus.Confirmed -> Context.getString2(R.string.social_add_result_post_publish_title)
            MatchResultsStatus.WaitingFor,
            MatchResultsStatus.Rejected -> Context.getString2(R.string.social_add_result_post_title)
            MatchResultsStatus.Validating -> Context.getString2(R.string.social_add_result_post_confirm_title)
        }
    }

    /**
     * Does nothing for an index past the roster, a player with no resolvable user, or when the
     * provider returns no profile intent.
     */
    private fun showUserProfile(team: MatchTeam, index: Int) {
        if (index >= team.players.size) return
        val player = team.players[index]

        val user = interactor.findUserForPlayer(player) ?: return

        externalIntentProvider.userProfileIntent(user, null)?.let { navigationManager.show(it) }
    }

    private fun editPlayers() {
        val intent = internalIntentProvider.matchEditPlayersIntent(interactor)
        navigationManager.show(intent)
    }

    /**
     * Posts two events: a general one with the fromUploadScore flag, and a detailed one with the
     * post id, privacy and counts. The video count includes entries whose upload has not finished,
     * and the tag text is null when there are no tags.
     */
    private fun trackResultEvent(postId: Id, tags: List<String>) {
        val match = interactor.match ?: return

        appEventManager.post(MatchEvent.matchSocialAddResult(match, fromUploadScore))
        val event = MatchEvent.matchSocialPostAddResult(
            match = match,
            postId = postId,
            privacy = selectedVisibility,
            images = attachedImages.count(),
            videos = attachedVideos.count(),
            tags = tags.count(),
            tagsText = if (tags.isEmpty()) null else tags.joinWithSeparator(", "),
            createdBy = interactor.userId
        )

        appEventManager.post(event)
    }

    /**
     * Adds the empty placeholder right after the upload is dispatched, so the view shows the slot
     * while the upload runs and the later callbacks can find it as the last element.
     */
    override fun onMediaUploadReadyToDispatch() {
        view?.dispatchUploadRequest()
        attachedVideos.add(VideoMediaItem(null, null))
        updateView()
    }

    override fun onMediaUploadProgress(percentage: Float) {}

    /**
     * Fills the placeholder added in onMediaUploadReadyToDispatch, which must still be the last
     * element.
     */
    override fun onMediaUploadSuccess(url: URL, thumbnailURL: URL?) {
        attachedVideos.last().apply {
            this.url = url
            this.thumbnailURL = thumbnailURL
        }
        updateView()
    }

    /**
     * Drops the placeholder and shows the generic upload error; errorDesc is not used.
     */
    override fun onMediaUploadError(errorDesc: String?) {
        attachedVideos.removeLast()
        updateView()
        messageBarManager.showError(Context.getString2(R.string.media_upload_error))
    }
}
