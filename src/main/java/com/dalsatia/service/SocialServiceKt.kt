/*
 * Maps Stream client models into the app's social models. toSocialActivity builds a SocialActivity
 * and uses toUser and toSocialReaction for its nested actor and reactions, and feed slugs choose a
 * fetch name. Missing or wrongly typed extras fall back to empty strings, zero, null or the
 * current time.
 */
package com.dalsatia.service

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User



import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.social.SocialActivity
import com.dalsatia.model.social.SocialActivityContent
import com.dalsatia.model.social.SocialActivityMatch
import com.dalsatia.model.social.SocialFeedFetchName
import com.dalsatia.model.social.SocialFeedSlugType
import com.dalsatia.model.social.SocialReaction
import com.dalsatia.model.social.SocialReactionContent
import com.dalsatia.model.social.SocialReactionType
import com.gardator.foundation.extension.Dates

import io.getstream.core.exceptions.StreamAPIException
import io.getstream.core.models.Data
import io.getstream.core.models.EnrichedActivity
import io.getstream.core.models.Reaction

import java.util.Date

/**
 * Walks the cause chain recursively and returns the first StreamAPIException it finds, or null
 * when the chain ends without one.
 */
fun Throwable.getStreamApiException(): StreamAPIException? {
    if (this is StreamAPIException) {
        return this
    }

    return this.cause?.let { it.getStreamApiException() }
}

/**
 * Only the "play-match" verb yields content; if the match extra is not a map or fails to parse,
 * content is null and nothing is thrown. Likes and comments count only when stored as Int and are
 * 0 otherwise, and a missing visibility is looked up as an empty string.
 */
fun EnrichedActivity.toSocialActivity(): SocialActivity {
    return SocialActivity(
            id = Id(this.id),
            user = this.getActor().toUser(),
            publishedAt = this.time ?: Date(),
            text = (this.extra?.get("text") as? String) ?: "",
            images = (this.extra?.get("images") as? List<*>) ?: emptyList<Any>(),
            content = when (this.verb) {
                "play-match" -> this.extra?.get("match")
                        ?.let { it as? Map<*, *> }
                        ?.let { try { JSONObject(it) } catch (_: Exception) { null } }
                        ?.let { try { SocialActivityMatch(it) } catch (_: Exception) { null } }
                        ?.let { SocialActivityContent.match(it) }
                else -> null
            },
            feedSlug = SocialFeedSlugType.fromValue(this.extra?.get("visibility") as? String ?: ""),
            likes = this.reactionCounts["like"] as? Int ?: 0,
            comments = this.reactionCounts["comment"] as? Int ?: 0,
            userReactions = this.ownReactions
                    .mapKeys { SocialReactionType.fromRawValue(it.key) }
                    .mapValues { it.value.map { it.toSocialReaction() } }
    )
}

/**
 * The name defaults to an empty string, and imageURL stays null when "picture" is absent or not a
 * string.
 */
fun Data.toUser(): User {
    return User(
        id = Id(this.id),
        name = (this.data?.get("name") as? String) ?: "",
        imageURL = (this.data?.get("picture") as? String)
    )
}

/**
 * Timestamps are parsed from string extras as UTC; createdAt falls back to now, while updatedAt
 * falls back to null.
 */
fun Reaction.toSocialReaction(): SocialReaction {
    return SocialReaction(
        id = Id(this.id),
        createdAt = (this.extra?.get("created_at") as? String)?.let { Dates.from(it, timeZone = Dates.utc) } ?: Date(),
        updatedAt = (this.extra?.get("updated_at") as? String)?.let { Dates.from(it, timeZone = Dates.utc) },
        type = SocialReactionType.fromRawValue(this.kind),
        content = when (SocialReactionType.fromRawValue(this.kind)) {
            // Only comment reactions carry content, taken from the "text" field of the activity
            // data.
            SocialReactionType.comment -> (this.activityData?.get("text") as? String)?.let { SocialReactionContent.comment(it) }
            else -> null
        },
        user = this.userData.toUser()
    )
}

private fun SocialReactionContent.comment.toMap(): Map<String, String> {
    return mapOf("text" to this.text)
}

/**
 * PUBLIC and any slug not listed here both fetch the user feed.
 */
fun SocialFeedSlugType.toFeedFetchName(): SocialFeedFetchName {
    return when (this) {
        SocialFeedSlugType.PUBLIC -> SocialFeedFetchName.USER_FEED
        SocialFeedSlugType.PRIVATE -> SocialFeedFetchName.PRIVATE
        SocialFeedSlugType.RESTRICTED -> SocialFeedFetchName.FOLLOWER_FEED
        else -> SocialFeedFetchName.USER_FEED
    }
}
