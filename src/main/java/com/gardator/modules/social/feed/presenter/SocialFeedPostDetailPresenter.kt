/*
 * Drives a social post detail screen: it maps a SocialActivity into a feed list item for the view,
 * loads the post's likes and a paged list of its comments, and turns user taps into navigation,
 * analytics events and social service calls. State lives in a few mutable fields: post holds the
 * mapped item, reactions holds up to three likes, currentUserReaction is derived from those likes,
 * and the paginator holds the loaded comment pages. Most write actions end in reloadPost, which
 * refetches the activity and reloads reactions so the screen is rebuilt from server data. Every
 * view call is guarded by a null view, so results that arrive after detach are dropped.
 */
package com.gardator.modules.social.feed.presenter

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.model.people.User
import com.dalsatia.model.social.SocialActivity
import com.dalsatia.model.social.SocialActivityContent
import com.dalsatia.model.social.SocialReaction
import com.dalsatia.model.social.SocialReactionContent
import com.dalsatia.model.social.SocialTagParams
import com.dalsatia.model.social.TagType
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IPeopleService
import com.dalsatia.service.ISocialService
import com.dalsatia.service.ITenantService
import com.dalsatia.service.IUserService
import com.dalsatia.service.LikesReceiverKind
import com.dalsatia.service.request.ReactionsRequestOptions
import com.gardator.common_utils.model.UserSuggestionModel
import com.gardator.foundation.pagination.PaginatorQueue
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.social.R
import com.gardator.modules.social.coordinator.SocialIntentProvider
import com.gardator.modules.social.event.PlayOrigin
import com.gardator.modules.social.event.SocialEvent
import com.gardator.modules.social.feed.mapper.SocialActivityMapper
import com.gardator.modules.social.feed.model.SocialFeedListItem
import com.gardator.modules.social.feed.model.SocialFeedPostReactionItem
import com.gardator.modules.social.feed.model.SocialFeedPostReactionItemType
import com.gardator.modules.social.feed.view.ISocialFeedPostDetailView
import com.gardator.modules.social.feed.view.SocialFeedDetailUserInfo
import com.gardator.modules.social.feed.view.SocialFeedPostDetailStatus
import com.gardator.modules.social.shared.model.SocialUserItem
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context
import com.gardator.modules.social.extension.view

/**
 * activity is the post as first received and is the one sent to most service calls; fromFeed
 * decides whether attach refetches it and which origin label the view event carries.
 */
class SocialFeedPostDetailPresenter(
    private val internalIntentProvider: SocialIntentProvider.Internal,
    private val externalIntentProvider: SocialIntentProvider.External,
    private val peopleService: IPeopleService,
    private val socialService: ISocialService,
    private val userService: IUserService,
    private val tenantService: ITenantService,
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val activity: SocialActivity,
    private val fromFeed: Boolean,
) : Presenter<ISocialFeedPostDetailView>() {

    /**
     * Up to three likes from fetchLikes; replaced on each successful loadReactions and filtered
     * locally by removeReaction.
     */
    private var reactions: List<SocialReaction> = listOf()

    /**
     * Recomputed in updateReactionsView as the current user's entry in reactions; whether it is
     * set decides whether setImageIndex removes a like or adds one.
     */
    private var currentUserReaction: SocialReaction? = null

    /**
     * Passed to the mapper as selectedMediaIndex, so any later toFeedListItem keeps the chosen
     * image.
     */
    private var imageIndex: Int = 0

    /**
     * Null until onViewAttached maps the activity; replaced whenever fetchActivity returns a newer
     * activity.
     */
    private var post: SocialFeedListItem? = null

    /**
     * The two trailing lambda arguments are ignored; fetchReactionsPage builds its cursor from the
     * last loaded item instead.
     */
    private val reactionPaginator: PaginatorQueue<SocialReaction> =
        PaginatorQueue(Defaults.PAGE_SIZE) { lastPage, pageSize, _, _ ->
            fetchReactionsPage(lastPage, pageSize)
        }

    override fun onViewAttached() {
        super.onViewAttached()
        // Mapping happens before any fetch, so the bindPostView in onResume has something to show
        // even if the refetch is still running.
        post = toFeedListItem(activity)
        if (fromFeed) {
            view?.showStatus(SocialFeedPostDetailStatus.Loading)
            // Only posts opened from the feed are refetched here, with a loading status; the
            // returned promise is not kept.
            fetchActivity(activity)
        }
        loadReactions()
        appEventManager.post(
            SocialEvent.socialFeedPostDetailViewed(
                activity,
                if (fromFeed) "Feed" else "Deeplink/notification",
            ),
        )
        // Content of an unknown kind still goes through mapping and loading; the user only gets an
        // error message bar.
        if (activity.content == SocialActivityContent.unknown) {
            messageBarManager.showError(R.string.w0)
        }
    }

    override fun onResume() {
        super.onResume()
        bindPostView()
    }

    fun openPostAuthor() {
        openUser(activity.actor.id.toString(), fromTag = false, fromType = "Post")
    }

    /**
     * The user is fetched first so the profile intent gets a full User; the tag event is posted
     * only when fromTag is true, and a failed fetch puts the whole screen into Error status.
     */
    fun openUser(userId: String, fromTag: Boolean, fromType: String) {
        userService.fetchUser(Id(userId))
            .onFulfilled { fetchedUser ->
                if (fromTag) {
                    val currentUserId = getCurrentUser()?.id
                    appEventManager.post(SocialEvent.tagSelected(currentUserId, userId, fromType))
                }
                externalIntentProvider.userProfileIntent(fetchedUser, null)
                    ?.let { navigationManager.show(it) }
            }.fail2 { view?.showStatus(SocialFeedPostDetailStatus.Error) }
    }

    fun openTenant(tenantId: String) {
        tenantService.fetchTenant(TenantId(tenantId))
            .onFulfilled { tenant ->
                externalIntentProvider.tenantSportIntent(tenant, null)?.let { intent ->
                    navigationManager.show(intent)
                }
            }
            .fail2 { messageBarManager.reportError(it) }
    }

    fun likeCommentById(commentId: String) {
        // Only comments already loaded by the paginator can be found; an id outside them does
        // nothing.
        reactionPaginator.items.firstOrNull { it.id == Id(commentId) }?.let { reaction ->
            if (reaction.likeReactionId == null) {
                appEventManager.post(
                    SocialEvent.socialCommentLike(
                        post = activity,
                        comment = reaction,
                        userId = getCurrentUser()?.id,
                    ),
                )
                socialService.addComment(activity.id, reaction)
                    .onFulfilled { loadReactions() }
            } else {
                reaction.likeReactionId?.let { likeReactionId ->
                    socialService.unlikeByStringId(likeReactionId)
                        .onFulfilled { loadReactions() }
                }
            }
        }
    }

    /**
     * Besides storing the index, each call toggles the current user's like on the post: an
     * existing reaction is removed, otherwise likePost runs.
     */
    fun setImageIndex(imageIndex: Int) {
        this.imageIndex = imageIndex
        currentUserReaction?.let {
            removeReaction(it)
        } ?: run {
            likePost()
        }
    }

    /**
     * User info is sent only when a session user exists, and the post only once it has been
     * mapped.
     */
    fun bindPostView() {
        getCurrentUser()?.let {
            view?.showUserInfo(
                SocialFeedDetailUserInfo(
                    userId = it.id.value,
                    userFullName = it.fullName,
                    userProfileImage = it.picture,
                ),
            )
        }
        post?.let { view?.showPost(it) }
    }

    /**
     * reloadViewIfAttached is handed over as the callback so the options screen can trigger a
     * reaction reload, which is skipped if this view has gone.
     */
    fun openComment(commentId: String, userId: String) {
        post?.let {
            navigationManager.show(
                internalIntentProvider.commentOptionsIntent(
                    post = it,
                    commentId = Id(commentId),
                    userId = Id(userId),
                    commentOptionCallback = ::reloadViewIfAttached,
                ),
            )
        }
    }

    fun openPostLikes() {
        navigationManager.show(
            internalIntentProvider.likesIntent(
                entityId = activity.id,
                receiverKind = LikesReceiverKind.activity,
            ),
        )
    }

    fun openCommentLikes(commentId: String) {
        navigationManager.show(
            internalIntentProvider.likesIntent(
                entityId = Id(commentId),
                receiverKind = LikesReceiverKind.reaction,
            ),
        )
    }

    /**
     * Each tag string is wrapped as a USER tag; the event is posted only on success, while
     * reloadPost runs either way and replaces an Error status once reactions load again.
     */
    fun postComment(comment: String, tags: List<String>) {
        view?.showStatus(SocialFeedPostDetailStatus.Loading)
        val socialTag = tags.map { SocialTagParams(TagType.USER, it) }
        socialService.commentOnActivity(activity, comment, socialTag)
            .onFulfilled {
                appEventManager.post(
                    SocialEvent.socialPostReaction(
                        socialActivity = activity,
                        tagCount = tags.size,
                        type = "Comment",
                    ),
                )
            }
            .fail2 {
                view?.showStatus(SocialFeedPostDetailStatus.Error)
                messageBarManager.showError(Context.getString2(R.string.x0))
            }
            .always { reloadPost() }
    }

    /**
     * Returns null without a request when no user is signed in, so callers must handle that; found
     * friends also go to the view through showTags.
     */
    fun searchUsers(query: String?): Promise<List<UserSuggestionModel>>? {
        return getCurrentUser()?.let { user ->
            peopleService.fetchFriends(user.id, true, query, null)
                .map { friends -> friends.map { toUserSuggestionModel(it) } }
                .onFulfilled { friends -> view?.showTags(friends) }
                .fail2 { messageBarManager.reportError(it) }
        }
    }

    /**
     * The callback given to the options intent dismisses this detail view when it is invoked.
     */
    fun openPostMenu() {
        post?.let { post ->
            navigationManager.show(
                internalIntentProvider.postOptionsFeedIntent(post) {
                    view?.let { view ->
                        navigationManager.dismiss(view, true)
                    }
                },
            )
        }
    }

    /**
     * Navigation needs three things at once: post data that is a SocialActivity, an intent for the
     * url, and a signed-in user; the click event is posted just before showing the intent.
     */
    fun openLink(post: SocialFeedListItem, url: String) {
        (post.data as? SocialActivity)?.let { socialActivity ->
            externalIntentProvider.externalUrlIntent(url)?.let { intent ->
                getCurrentUser()?.id?.let { userId ->
                    appEventManager.post(
                        SocialEvent.socialPostLinkClicked(
                            ownerUserId = userId,
                            postId = socialActivity.id,
                        ),
                    )
                    navigationManager.show(intent)
                }
            }
        }
    }

    /**
     * Reads the activity from the mapped post, so a refetched version decides; both early returns
     * leave the screen without navigating.
     */
    fun openMatch(matchId: String) {
        val activity = post?.data as? SocialActivity ?: return
        val matchIntent = externalIntentProvider.matchDetailIntent(MatchId(matchId)) ?: return

        (activity.content as? SocialActivityContent.match)?.let {
            // With no signed-in user this is false, so a hidden match falls back to the feed.
            val isCurrentUserPlayer = getCurrentUser()?.id?.let { userId ->
                val match = it.match
                match.hasPlayer(userId)
            } ?: false
            // Hidden matches are only opened for their own players
            if (it.match.visibility == MatchVisibility.hidden && !isCurrentUserPlayer) {
                navigationManager.show(internalIntentProvider.feedIntent())
            } else {
                navigationManager.show(matchIntent)
            }
        } ?: run {
            // Content that is not a match opens the match intent with no visibility check.
            navigationManager.show(matchIntent)
        }
    }

    fun trackVideoViewed(post: SocialFeedListItem) {
        appEventManager.post(
            SocialEvent.socialPostVideoViewed(
                authorId = post.actor.id,
                postId = post.id,
                playOrigin = PlayOrigin.postDetail,
            ),
        )
    }

    /**
     * A confirmation dialog; the positive action picks the path from isOwnReaction, and the
     * negative action only closes it.
     */
    fun showReactionOptionsFor(reaction: SocialFeedPostReactionItem) {
        navigationManager.showDialog(
            DialogIntent()
                .withTitle(R.string.H)
                .withMessage(R.string.G)
                .withPositiveAction(R.string.W0) {
                    if (reaction.isOwnReaction) {
                        deleteComment(reaction)
                    } else {
                        deleteReactionItem(reaction)
                    }
                }
                .withNegativeAction(com.synedor.R.string.g),
            DialogAnimation.standard,
        )
    }

    /**
     * Shows loading, calls fetchComment with the item's id, and on failure shows Error status and
     * a message; reloadPost runs in every case.
     */
    private fun deleteComment(item: SocialFeedPostReactionItem) {
        val comment = Id(item.id)
        view?.showStatus(SocialFeedPostDetailStatus.Loading)
        socialService.fetchComment(comment)
            .fail2 {
                view?.showStatus(SocialFeedPostDetailStatus.Error)
                messageBarManager.showError(R.string.x0)
            }.always { reloadPost() }
    }

    private fun deleteReactionItem(item: SocialFeedPostReactionItem) {
        view?.showStatus(SocialFeedPostDetailStatus.Loading)
        val comment = Id(item.id)
        // The actor id is captured before the call so notifyCommentDeleted can tell whether the
        // removed comment belonged to the current user.
        val actor = Id(item.actor.id)
        socialService.deleteComment(comment, activity.id)
            .onFulfilled { notifyCommentDeleted(actor) }
            .fail2 {
                view?.showStatus(SocialFeedPostDetailStatus.Error)
                messageBarManager.showError(R.string.x0)
            }
            .always { reloadPost() }
    }

    private fun removeReaction(reaction: SocialReaction) {
        socialService.unlike(likeId = reaction.id)
            .onFulfilled {
                // Drops the like locally right away; reloadPost then replaces reactions with fresh
                // server data.
                reactions = reactions.filter { it.id != reaction.id }
            }
            .fail2 {
                view?.showStatus(SocialFeedPostDetailStatus.Error)
                messageBarManager.showError(R.string.x0)
            }
            .always { reloadPost() }
    }

    private fun likePost() {
        socialService.likeActivity(activity)
            .onFulfilled {
                // The tag count comes from the activity's taggedUsers, not from any tags typed on
                // this screen.
                appEventManager.post(
                    SocialEvent.socialPostReaction(
                        activity,
                        activity.taggedUsers.size,
                        "Like",
                    ),
                )
            }
            .fail2 {
                view?.showStatus(SocialFeedPostDetailStatus.Error)
                messageBarManager.showError(R.string.x0)
            }
            .always { reloadPost() }
    }

    private fun reloadViewIfAttached() {
        // A detached screen skips the reload.
        view?.let {
            loadReactions()
        }
    }

    private fun navigateToExternalIntent() {
        externalIntentProvider.homeIntent()?.let {
            navigationManager.show(it)
        }
    }

    /**
     * fetchActivity does nothing when slugType is null, but loadReactions always runs.
     */
    private fun reloadPost() {
        fetchActivity(activity)
        loadReactions()
    }

    /**
     * Starts two requests together: likes capped at three, and a paginator load with true passed
     * to load. The loading status is shown only when nothing is held yet, so a refresh keeps the
     * current list on screen.
     */
    private fun loadReactions() {
        val fetchFirstThreeReactionsPromise =
            socialService.fetchLikes(
                ReactionsRequestOptions.forActivity(activity.id)
                    .withSize(3),
            )
        val paginatorPromise = reactionPaginator.load(true)

        if (reactions.isEmpty() && reactionPaginator.items.isEmpty()) {
            view?.showStatus(SocialFeedPostDetailStatus.Loading)
        }

        // Only the likes result is kept, since the paginator stores its own items;
        // updateReactionsView runs whether or not a request fails, and a failure also shows Error
        // status and a message.
        whenAll(fetchFirstThreeReactionsPromise, paginatorPromise)
            .onFulfilled { (firstReactions, _) ->
                reactions = firstReactions
            }
            .always {
                updateReactionsView()
            }
            .fail2 {
                view?.showStatus(SocialFeedPostDetailStatus.Error)
                messageBarManager.showError(Context.getString2(R.string.y0))
            }
    }

    private fun toUserSuggestionModel(user: User): UserSuggestionModel = UserSuggestionModel(
        user.picture ?: "",
        user.id.value,
        user.fullName,
    )

    /**
     * Flagged comments are hidden and a pagination cell is added when more pages exist; for
     * example 25 loaded comments with 2 flagged and canLoadMore true give 23 reaction entries plus
     * one paginationCell.
     */
    private fun updateReactionsView() {
        currentUserReaction = reactions.firstOrNull {
            it.actor.id == getCurrentUser()?.id
        }
        val mutableItemTypeList = reactionPaginator.items.filterNot {
            it.isFlagged
        }.toReactionTypeItems().toMutableList<SocialFeedPostReactionItemType>()
        if (reactionPaginator.canLoadMore) {
            mutableItemTypeList.add(SocialFeedPostReactionItemType.paginationCell)
        }
        view?.showStatus(
            SocialFeedPostDetailStatus.Results(
                likes = reactions.toReactionItems(),
                comments = mutableItemTypeList,
                userLikedPost = currentUserReaction != null,
            ),
        )
    }

    /**
     * Builds like entries; the date prefers updatedAt over createdAt, and isOwnReaction compares
     * each actor with the signed-in user.
     */
    private fun List<SocialReaction>.toReactionItems() = map {
        SocialFeedPostReactionItem(
            id = it.id.value,
            actor = SocialUserItem(
                id = it.actor.id.value,
                name = it.actor.fullName,
                picture = it.actor.picture,
            ),
            content = (it.content as? SocialReactionContent.comment)?.text,
            date = it.updatedAt ?: it.createdAt,
            isOwnReaction = it.actor.id == getCurrentUser()?.id,
            likes = it.likesCount,
            liked = it.likeReactionId != null,
        )
    }

    /**
     * Same fields as toReactionItems, plus isProPlayer with null read as false, each wrapped as a
     * reaction entry for the comment list.
     */
    private fun List<SocialReaction>.toReactionTypeItems() = map {
        SocialFeedPostReactionItemType.reaction(
            SocialFeedPostReactionItem(
                id = it.id.value,
                actor = SocialUserItem(
                    id = it.actor.id.value,
                    name = it.actor.fullName,
                    picture = it.actor.picture,
                    isProPlayer = it.actor.isProPlayer ?: false,
                ),
                content = (it.content as? SocialReactionContent.comment)?.text,
                date = it.updatedAt ?: it.createdAt,
                isOwnReaction = it.actor.id == getCurrentUser()?.id,
                likes = it.likesCount,
                liked = it.likeReactionId != null,
            ),
        )
    }

    /**
     * Page 0 starts with no cursor; later pages pass the id of the last loaded item, so the order
     * of the paginator's items decides where the next page begins.
     */
    private fun fetchReactionsPage(page: Int, pageSize: Int): Promise<List<SocialReaction>> {
        val lastReactionId = if (page != 0) {
            reactionPaginator.items.lastOrNull()?.id
        } else {
            null
        }
        return socialService.fetchReactions(
            options = ReactionsRequestOptions.forActivity(activity.id)
                .withLastReactionId(lastReactionId)
                .withSize(pageSize),
        )
    }

    /**
     * Loads the next page without a reset; the view is refreshed only on success.
     */
    fun retryReactions() {
        reactionPaginator.loadNextPage()
            .fail2 {
                view?.showStatus(SocialFeedPostDetailStatus.Error)
                messageBarManager.showError(Context.getString2(R.string.y0))
            }
            .onFulfilled {
                updateReactionsView()
            }
    }

    private fun notifyCommentDeleted(deletedCommentUser: Id) {
        // ownComment is true only when the deleted comment's actor equals the current value of the
        // user session.
        val currentUserId = userService.observeUserSession().value
        appEventManager.post(
            SocialEvent.socialCommentDeleted(
                socialActivity = activity,
                ownComment = deletedCommentUser == currentUserId,
            ),
        )
    }

    /**
     * Returns null and sends no request when slugType is null; otherwise it refetches through the
     * actor's feed, using the name derived from the slug type.
     */
    private fun fetchActivity(activity: SocialActivity): Promise<*>? {
        return activity.slugType?.let {
            socialService.fetchUserFeed(
                activityId = activity.id,
                feedFetchName = it.toSocialFeedFetchName(),
                userId = activity.actor.id,
            )
                .onFulfilled { newActivity ->
                    newActivity?.let {
                        // A null result leaves post unchanged; only post is replaced, and the
                        // constructor activity still drives the other calls.
                        post = toFeedListItem(it)
                        bindPostView()
                    }
                }
                .fail2 {
                    view?.showStatus(SocialFeedPostDetailStatus.Error)
                    messageBarManager.showError(Context.getString2(R.string.y0))
                }
        }
    }

    /**
     * A new mapper is built on each call with the current imageIndex and user id; the match action
     * ignores its argument and opens the home intent.
     */
    private fun toFeedListItem(activity: SocialActivity): SocialFeedListItem {
        return SocialActivityMapper().toListItem(
            activity = activity,
            userId = getCurrentUser()?.id,
            selectedMediaIndex = imageIndex,
            matchAction = { _ ->
                navigateToExternalIntent()
            },
        )
    }

    /**
     * Reads the service's current user value synchronously; null when nobody is signed in.
     */
    fun getCurrentUser(): User? {
        return userService.user.value
    }

    class Defaults {
        companion object {
            /**
             * Page size of the comment paginator, passed on as the request size for each page.
             */
            const val PAGE_SIZE = 25
        }
    }
}
