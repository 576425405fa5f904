/*
 * Wraps another social service so that loading feeds, single posts, likes and the recommended feed
 * also send an app event, while creating, deleting, liking, flagging and fetching comments pass
 * straight through. Every method hands its arguments unchanged to the wrapped service and returns
 * that service's promise, so results and failures are the same as calling it directly. Events are
 * sent before the forwarded call, so a fetch that later fails still leaves its event.
 */
package com.gardator.general.services

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.social.SocialActivity
import com.dalsatia.model.social.SocialFeedFetchName
import com.dalsatia.model.social.SocialFeedSlugType
import com.dalsatia.model.social.SocialReaction
import com.dalsatia.model.social.SocialTagParams
import com.dalsatia.service.ISocialService
import com.dalsatia.service.request.FeedPaginationOptions
import com.dalsatia.service.request.ReactionsRequestOptions
import com.dalsatia.service.request.SocialPostCreateRequest
import com.gardator.foundation.promise.Promise
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.mozart.managers.event.IAppEventManager
import org.json.JSONException

/**
 * Implements the interface it wraps, so it can be injected anywhere an ISocialService is expected.
 */
class TrackingSocialService(
    private val appEventManager: IAppEventManager,
    private val socialService: ISocialService
) : ISocialService {

    override fun createComment(
        activity: SocialActivity,
        comment: String,
        tags:List<SocialTagParams>
    ): Promise<Unit> {
        return socialService.createComment(activity, comment, tags)
    }

    override fun createPost(
        post: SocialPostCreateRequest,
        feedSlugType: SocialFeedSlugType
    ): Promise<Id> {
        return socialService.createPost(post, feedSlugType)
    }

    override fun createPostHistory(excludedMatchesId: List<MatchId>): Promise<Unit> {
        return socialService.createPostHistory(excludedMatchesId)
    }

    override fun deleteComment(commentId: Id): Promise<Unit> {
        return socialService.deleteComment(commentId)
    }

    override fun deleteCommentFromOwnPost(commentId: Id, activityId: Id): Promise<Unit> {
        return socialService.deleteCommentFromOwnPost(commentId, activityId)
    }

    /**
     * A null feedSlugType is forwarded as null.
     */
    override fun deletePost(activityId: Id, feedSlugType: SocialFeedSlugType?): Promise<Unit> {
        return socialService.deletePost(activityId, feedSlugType)
    }

    /**
     * likeId is a String here but an Id in dislikePost; each is forwarded in the type it arrives
     * as.
     */
    override fun dislikeComment(likeId: String): Promise<Unit> {
        return socialService.dislikeComment(likeId)
    }

    override fun dislikePost(likeId: Id): Promise<Unit> {
        return socialService.dislikePost(likeId)
    }

    /**
     * Unlike fetchLikes, fetching comments sends no event.
     */
    override fun fetchComments(options: ReactionsRequestOptions): Promise<List<SocialReaction>> {
        return socialService.fetchComments(options)
    }

    override fun fetchFeed(
        userId: Id,
        feedFetchName: SocialFeedFetchName,
        pagination: FeedPaginationOptions
    ): Promise<List<SocialActivity>> {
        // Named arguments for feedFetchName and pagination keep them bound to the right event
        // parameters, while userId is passed positionally first.
        appEventManager.sendEvent(AppEvent.fetchFeed(userId, feedFetchName = feedFetchName, pagination = pagination))
        return socialService.fetchFeed(userId, feedFetchName, pagination)
    }

    override fun fetchLikes(options: ReactionsRequestOptions): Promise<List<SocialReaction>> {
        appEventManager.sendEvent(AppEvent.fetchLikes(options))
        return socialService.fetchLikes(options)
    }

    override fun fetchPost(
        activityId: Id,
        feedFetchName: SocialFeedFetchName,
        userId: Id
    ): Promise<SocialActivity> {
        // These arguments are positional, so their order must match the parameters of
        // AppEvent.fetchPost.
        appEventManager.sendEvent(AppEvent.fetchPost(activityId, feedFetchName, userId))
        return socialService.fetchPost(activityId, feedFetchName, userId)
    }

    @Throws(JSONException::class)
    override fun fetchRecommendedFeed(pagination: FeedPaginationOptions): Promise<List<SocialActivity>> {
        appEventManager.sendEvent(AppEvent.fetchRecommendedFeed(pagination))
        return socialService.fetchRecommendedFeed(pagination)
    }

    override fun flagComment(activityId: Id, commentId: Id): Promise<Unit> {
        return socialService.flagComment(activityId, commentId)
    }

    /**
     * postOwnerId is forwarded alongside the nullable feedSlugType without checks.
     */
    override fun flagPost(activityId: Id, feedSlugType: SocialFeedSlugType?, postOwnerId: Id): Promise<Unit> {
        return socialService.flagPost(activityId, feedSlugType, postOwnerId)
    }

    override fun likeComment(postId: Id, comment: SocialReaction): Promise<Unit> {
        return socialService.likeComment(postId, comment)
    }

    /**
     * Liking is forwarded without an event.
     */
    override fun likePost(activity: SocialActivity): Promise<Unit> {
        return socialService.likePost(activity)
    }
}
