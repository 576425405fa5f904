/*
 * Covers social feeds: reading feeds and single activities, posting, commenting and liking. Many
 * calls resolve to Promise<*>, whose value a caller can only read as Any?, so those promises serve
 * for completion rather than data. Paged reads return typed lists of SocialActivity or
 * SocialReaction. The toggleLike extension builds on likeActivity and unlike.
 */
package com.dalsatia.service

import com.dalsatia.model.social.SocialTagParams

import com.dalsatia.model.generic.Id
import com.dalsatia.model.social.SocialActivity
import com.dalsatia.model.social.SocialFeedFetchName
import com.dalsatia.model.social.SocialFeedSlugType
import com.dalsatia.model.social.SocialReaction
import com.dalsatia.service.request.FeedPaginationOptions
import com.dalsatia.service.request.ReactionsRequestOptions
import com.dalsatia.service.request.SocialPostCreateRequest
import com.gardator.foundation.promise.Promise

interface ISocialService {

    fun fetchActivityFeed(activityId: Id, feedSlugType: SocialFeedSlugType?, postOwnerId: Id): Promise<*>
    fun fetchComment(commentId: Id): Promise<*>
    fun fetchFeed(activityId: Id, feedSlugType: SocialFeedSlugType?): Promise<*>
    fun fetchFeedPage(pagination: FeedPaginationOptions): Promise<List<SocialActivity>>
    fun likeActivity(activity: SocialActivity): Promise<*>
    /**
     * Resolves to a single SocialActivity, while fetchUserFeedPage returns a list under
     * FeedPaginationOptions.
     */
    fun fetchUserFeed(activityId: Id, feedFetchName: SocialFeedFetchName, userId: Id): Promise<SocialActivity>
    fun addComment(postId: Id, comment: SocialReaction): Promise<*>
    fun fetchReactions(options: ReactionsRequestOptions): Promise<List<SocialReaction>>
    fun deleteComment(commentId: Id, activityId: Id): Promise<*>
    fun commentOnActivity(activity: SocialActivity, comment: String, tags: List<SocialTagParams>): Promise<*>
    fun unlike(likeId: Id): Promise<*>
    fun fetchLikes(options: ReactionsRequestOptions): Promise<List<SocialReaction>>
    /**
     * Needs a SocialFeedSlugType, which is non-null here, unlike in the feed fetches.
     */
    fun createPost(post: SocialPostCreateRequest, feedSlugType: SocialFeedSlugType): Promise<Id>
    fun likeComment(activityId: Id, commentId: Id): Promise<*>
    fun fetchUserFeedPage(userId: Id, feedFetchName: SocialFeedFetchName, pagination: FeedPaginationOptions): Promise<List<SocialActivity>>
    /**
     * Takes the like id as a String, whereas unlike takes an Id.
     */
    fun unlikeByStringId(likeId: String): Promise<*>
}
