/*
 * Reads social feeds, reactions and comments from a GetStream client, and sends writes (posts,
 * reactions, flags, deletions) to REST paths under /v1 through an HTTP client. Reads that need the
 * signed-in user take its id from the LiveData value at call time and return a rejected Promise
 * when it is null. That id is then handed to the conversion helpers for each item. Paged reads
 * turn an optional last id into an id-less-than filter and an optional size into a limit, falling
 * back to library defaults. A successful delete through fetchFeed records the activity id so that
 * later feed pages leave it out.
 */
package com.dalsatia.service

import androidx.lifecycle.LiveData

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.exception.SocialException
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.model.social.SocialActivity
import com.dalsatia.model.social.SocialFeedFetchName
import com.dalsatia.model.social.SocialFeedSlugType
import com.dalsatia.model.social.SocialReaction
import com.dalsatia.model.social.SocialTagParams
import com.dalsatia.service.request.FeedPaginationOptions
import com.dalsatia.service.request.ReactionsRequestOptions
import com.dalsatia.service.request.SocialPostCreateRequest
import com.dalsatia.vendor.getstream.GetStreamClient
import com.dalsatia.vendor.getstream.toSocialActivity
import com.dalsatia.vendor.getstream.toSocialReaction
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.promise.Promise

import io.getstream.core.options.Filter
import io.getstream.core.options.Limit
import io.getstream.core.utils.DefaultOptions

/**
 * userIdObservable is only read for its current value and never observed, so a change of user
 * affects only calls made afterwards.
 */
class SocialService(private val httpClient: IHttpClient,
                    private val getStreamClient: GetStreamClient,
                    private val userIdObservable: LiveData<Id?>) : ISocialService {

    // Activity removed by this client, hidden from fetched feed pages
    private var pendingActivityId: Id? = null

    // Getters

    private val currentUserId get() = userIdObservable.value

    // Social methods

    override fun fetchFeedPage(pagination: FeedPaginationOptions): Promise<List<SocialActivity>> {
        // Reads the user feed under the RECOMMENDED id and marks every returned activity as
        // suggested by setting the flag on the converted objects in place; pagination passes
        // through unchanged.
        return this.fetchUserFeedPage(Id(SocialFeedFetchName.RECOMMENDED.description), SocialFeedFetchName.USER_FEED, pagination).map { feedItems ->
            feedItems.map { item ->
                item.isSuggested = true
                return@map item
            }
        }
    }

    override fun fetchUserFeedPage(userId: Id, feedFetchName: SocialFeedFetchName, pagination: FeedPaginationOptions): Promise<List<SocialActivity>> {
        // Without a signed-in user this fails with feedNotFound rather than a denied error.
        val currentUserId = this.currentUserId ?: return Promise(SocialException.feedNotFound)

        // Paging goes backwards: passing the last id of the previous page returns only activities
        // with smaller ids, that is, the next older page.
        val lastPostFilter = if (pagination.lastPostId != null) {
            Filter().idLessThan(pagination.lastPostId.value)
        } else {
            DefaultOptions.DEFAULT_FILTER
        }
        val pageSize = if (pagination.size != null) {
            Limit(pagination.size)
        } else {
            DefaultOptions.DEFAULT_LIMIT
        }

        // The feed group comes from rawValue here, whereas fetchUserFeed passes description.
        return this.getStreamClient.fetchFeed(userId.value, feedFetchName.rawValue, lastPostFilter, pageSize).map { feedItems ->
            feedItems.map { item ->
                item.toSocialActivity(currentUserId)
            }.filter {
                // Filtering runs after the fetch, so a page holding the hidden activity comes back
                // one item short of the requested size; only one id can be hidden at a time.
                it.id != this.pendingActivityId
            }
        }
    }

    override fun fetchActivityFeed(activityId: Id, feedSlugType: SocialFeedSlugType?, postOwnerId: Id): Promise<*> {
        val currentUserId = this.currentUserId ?: return Promise<Nothing>(AnemoneException.denied)
        // The user check comes first, so when both the user and the slug are missing the error is
        // denied, not feedNotFound.
        val slug = feedSlugType ?: return Promise<Nothing>(SocialException.feedNotFound)
        // Posts with no body to the flag path of the owner's activity for the current user; the
        // response is discarded.
        return this.httpClient.post("/v1/feeds/${slug.name}/$postOwnerId/activities/${activityId.value}/flag/${currentUserId}", null).map {}
    }

    override fun likeActivity(activity: SocialActivity): Promise<*> {
        // The reaction author comes from User.me, not from the LiveData id that the read methods
        // use.
        val urlParams = mapOf(
                "reaction_author_id" to User.me,
                "post_id" to activity.id,
                "post_author_id" to activity.actor.id,
                "reaction_type" to "LIKE"
        )

        return this.httpClient.postForm("/v1/reactions/", urlParams).map {}
    }

    override fun unlikeByStringId(likeId: String): Promise<*> {
        return this.httpClient.delete("/v1/reactions/${likeId}", null).map {}
    }

    override fun unlike(likeId: Id): Promise<*> {
        // Unlike unlikeByStringId, this interpolates the Id object itself, so the path depends on
        // Id's string form.
        return this.httpClient.delete("/v1/reactions/$likeId", null).map {}
    }

    override fun fetchLikes(options: ReactionsRequestOptions): Promise<List<SocialReaction>> {
        val userId = this.currentUserId ?: return Promise(AnemoneException.denied)

        val limit = if (options.size != null) {
            Limit(options.size)
        } else {
            DefaultOptions.DEFAULT_LIMIT
        }

        val filter = if (options.lastReactionId != null) {
            Filter().idLessThan(options.lastReactionId.value)
        } else {
            DefaultOptions.DEFAULT_FILTER
        }

        // reactionId and activityId are both optional and passed as null when absent.
        return this.getStreamClient.fetchLikes(
                options.reactionId?.value,
                options.activityId?.value,
                filter,
                limit
        ).map { likes ->
            likes.map { like ->
                like.toSocialReaction(userId)
            }
        }
    }

    override fun fetchUserFeed(activityId: Id, feedFetchName: SocialFeedFetchName, userId: Id): Promise<SocialActivity> {
        val currentUserId = this.currentUserId ?: return Promise(SocialException.feedNotFound)
        // Fetches a single activity by its id from the given user's feed.
        return this.getStreamClient.fetchActivity(userId.value, feedFetchName.description, activityId.value).map { item ->
            item.toSocialActivity(currentUserId)
        }
    }

    override fun fetchFeed(activityId: Id, feedSlugType: SocialFeedSlugType?): Promise<*> {
        val feedName = feedSlugType?.name ?: return Promise<Nothing>(SocialException.feedNotFound)
        // The feed name is the enum constant's name, while createPost uses description.
        return this.httpClient.delete("/v1/feeds/$feedName/me/activities/${activityId}", null).map {
            // pendingActivityId is set only once the delete succeeds.
            this.pendingActivityId = activityId
        }.fail {
            // A failed delete also clears any earlier hidden id, so a previously removed activity
            // can reappear in later pages.
            this.pendingActivityId = null
        }
    }

    override fun addComment(postId: Id, comment: SocialReaction): Promise<*> {
        val urlParams = mapOf(
                "reaction_author_id" to User.me,
                "post_id" to postId,
                "comment_author_id" to comment.actor.id
        )

        // Posts to the like path of the reaction given by comment.id, with the comment's author as
        // a form field.
        return this.httpClient.postForm("/v1/reactions/${comment.id}/like", urlParams).map {}
    }

    override fun createPost(post: SocialPostCreateRequest, feedSlugType: SocialFeedSlugType): Promise<Id> {
        val bodyPart  = post.buildBody()
        val imageParts = post.buildImageParts()

        // The request sends one body part plus all image parts built from the request, posted to
        // the feed named by the slug's description.
        return this.httpClient.postMultipart("/v1/feeds/${feedSlugType.description}/me/activities", listOf(bodyPart), imageParts).map { response ->
            val jsonResponse = JSONObject(response)
            // The new activity's Id is read from the "id" field of the JSON response.
            Id(jsonResponse.getString("id"))
        }
    }

    override fun fetchReactions(options: ReactionsRequestOptions): Promise<List<SocialReaction>> {
        // The activity id is checked before the user, so a missing id yields denied even when a
        // user is present.
        val activityId = options.activityId ?: return Promise(AnemoneException.denied)
        val currentUserId = this.currentUserId ?: return Promise(AnemoneException.denied)

        val filter = if (options.lastReactionId != null) {
            Filter().idLessThan(options.lastReactionId.value)
        } else {
            DefaultOptions.DEFAULT_FILTER
        }
        val limit = if (options.size != null) {
            Limit(options.size)
        } else {
            DefaultOptions.DEFAULT_LIMIT
        }

        return this.getStreamClient.fetchComments(activityId.value, filter, limit).map { comments ->
            comments.map {
                it.toSocialReaction(currentUserId)
            }
        }
    }

    override fun commentOnActivity(activity: SocialActivity, comment: String, tags: List<SocialTagParams>): Promise<*> {
        // Same form as likeActivity, with reaction type COMMENT, the text and the tag parameter
        // maps added.
        val urlParams = mapOf(
                "reaction_author_id" to User.me,
                "post_id" to activity.id,
                "post_author_id" to activity.actor.id,
                "reaction_type" to "COMMENT",
                "text" to comment,
                "tags" to tags.mapNotNullCatching { it.paramMap }
        )

        return this.httpClient.postForm("/v1/reactions/", urlParams).map {}
    }

    override fun likeComment(activityId: Id, commentId: Id): Promise<*> {
        val currentUserId = this.currentUserId ?: return Promise<Nothing>(AnemoneException.denied)

        // The user id here comes from the LiveData value rather than User.me.
        val urlParams = mapOf(
                "user_id" to currentUserId,
                "post_id" to activityId
        )

        // Posts to the comment's flag path.
        return this.httpClient.postForm("/v1/reactions/${commentId}/flag", urlParams).map {}
    }

    override fun fetchComment(commentId: Id): Promise<*> {
        // Deletes the reaction by id, the same request as unlike.
        return this.httpClient.delete("/v1/reactions/${commentId}", null).map {}
    }

    override fun deleteComment(commentId: Id, activityId: Id): Promise<*> {
        // Same delete as fetchComment, with the activity id added as the post_id query parameter.
        return this.httpClient.delete("/v1/reactions/${commentId}?post_id=${activityId}", null).map {}
    }
}
