/*
 * Converts GetStream SDK objects (enriched activities, notification groups, reactions and actor
 * data) into the app's social domain models. The two public entry points are toSocialActivity, for
 * feed posts together with their reactions and tags, and toSocialNotification, for aggregated
 * notification groups; Reaction.toSocialReaction is also public and is reused for own reactions.
 * The private helpers read loosely typed values from the SDK's `extra` and `data` maps. Missing or
 * mistyped values generally become null, an empty value or a default instead of failing. The user
 * id passed in is used only to mark the caller's own flags and likes.
 */
package com.dalsatia.vendor.getstream

import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.groups.GroupId
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.people.User
import com.dalsatia.model.social.SocialActivity
import com.dalsatia.model.social.SocialActivityContent
import com.dalsatia.model.social.SocialActivityMatch
import com.dalsatia.model.social.SocialFeedSlugType
import com.dalsatia.model.social.SocialLinkTag
import com.dalsatia.model.social.SocialNotification
import com.dalsatia.model.social.SocialNotificationExtras
import com.dalsatia.model.social.SocialNotificationExtrasType
import com.dalsatia.model.social.SocialNotificationType
import com.dalsatia.model.social.SocialReaction
import com.dalsatia.model.social.SocialReactionContent
import com.dalsatia.model.social.SocialReactionType
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.extension.asMapOrNull
import com.gardator.foundation.extension.mapEntriesNotNullCatching
import com.gardator.foundation.extension.Dates

import io.getstream.core.models.Data
import io.getstream.core.models.EnrichedActivity
import io.getstream.core.models.NotificationGroup
import io.getstream.core.models.Reaction

import java.util.Date

/**
 * Gives one user per activity in the group, so an actor appears once for each activity they
 * performed in it; a null activity list yields an empty list.
 */
private fun NotificationGroup<EnrichedActivity>.extractActorUsers(): List<User> {
    return activities?.map { it.actor.toUser() } ?: emptyList()
}

/**
 * The verb picks which keys are read; unknown verbs return null and are dropped by
 * collectValidExtras. Missing keys leave fields null, which hasRequiredExtras then rejects.
 */
private fun EnrichedActivity.buildNotificationExtras(): SocialNotificationExtras? {
    return when (verb) {
        "share_match" -> SocialNotificationExtras(
            type = SocialNotificationExtrasType.ShareMatch,
            matchId = extra["match_id"]?.let { MatchId(it) },
            matchCreatorId = extra["match_creator_id"] as? String
        )

        "last_minute" -> SocialNotificationExtras(
            type = SocialNotificationExtrasType.PriorityAlertLastMinute,
            tenantId = extra["tenant_id"]?.let { TenantId(it) },
            alertId = extra["alert_id"]?.let { Id(it) },
            alertName = extra["alert_name"] as? String,
            sportId = extra["sport_id"]?.let { SportId(it) },
            resourceId = extra["resource_id"]?.let { Id(it) },
            startDate = extra["start_date"]?.let {
                Dates.parseDate(string = it as String, timeZone = Dates.utc)
            }
        )

        "add_member" -> SocialNotificationExtras(
            type = SocialNotificationExtrasType.Group,
            groupId = extra["group_id"]?.let { GroupId(it) },
            groupName = extra["name"] as? String,
        )

        "last_spot" -> SocialNotificationExtras(
            type = SocialNotificationExtrasType.PriorityAlertLastSpot,
            tenantId = extra["tenant_id"]?.let { TenantId(it) },
            alertId = extra["alert_id"]?.let { Id(it) },
            alertName = extra["alert_name"] as? String,
            sportId = extra["sport_id"]?.let { SportId(it) },
            resourceId = extra["resource_id"]?.let { Id(it) },
            matchId = extra["match_id"]?.let { MatchId(it) },
            startDate = extra["start_date"]?.let {
                Dates.parseDate(string = it as String, timeZone = Dates.utc)
            }
        )

        else -> null
    }
}

/**
 * Keeps activity order, and toSocialNotification uses only the first extras that pass the
 * completeness check.
 */
private fun NotificationGroup<EnrichedActivity>.collectValidExtras(): List<SocialNotificationExtras> =
    activities
        .mapNotNull { it.buildNotificationExtras() }
        .filter { it.hasRequiredExtras() }

// Each extras type is only usable when all of its fields are present
private fun SocialNotificationExtras.hasRequiredExtras(): Boolean =
    when (type) {
        // The when has no else branch, so adding a value to SocialNotificationExtrasType needs a
        // matching branch here.
        SocialNotificationExtrasType.Group ->
            groupId != null && groupName != null

        SocialNotificationExtrasType.PriorityAlertLastMinute ->
            alertId != null && alertName != null && tenantId != null && resourceId != null &&
                sportId != null && startDate != null

        // Same as last-minute alerts, plus a required match id.
        SocialNotificationExtrasType.PriorityAlertLastSpot ->
            alertId != null && alertName != null && tenantId != null && resourceId != null &&
                sportId != null && startDate != null && matchId != null

        SocialNotificationExtrasType.ShareMatch ->
            matchId != null
    }

/**
 * Only the first activity's verb decides the type; an empty group or a feed verb such as "publish"
 * gives null.
 */
private fun NotificationGroup<EnrichedActivity>.toNotificationType(): SocialNotificationType? =
    when (activities.firstOrNull()?.verb) {
        "follow" -> SocialNotificationType.follow
        "post_tag" -> SocialNotificationType.postTag
        "like" -> SocialNotificationType.like
        "comment_tag" -> SocialNotificationType.commentTag
        "comment" -> SocialNotificationType.comment
        "like_comment" -> SocialNotificationType.commentLike
        "last_minute" -> SocialNotificationType.priorityAlertLastMinute
        "last_spot" -> SocialNotificationType.priorityAlertLastSpot
        "share_match" -> SocialNotificationType.shareMatch
        "add_member" -> SocialNotificationType.addMember
        else -> null
    }

/**
 * The "match" value is cast to Map<String, Any> without checking its key or value types.
 */
@Suppress("UNCHECKED_CAST")
fun EnrichedActivity.toSocialActivity(
    myUserId: Id
): SocialActivity {
    // Only "play-match" and "publish" carry content; other verbs, and a match that cannot be
    // built, end up as SocialActivityContent.unknown.
    val content: SocialActivityContent? = when (verb) {
        "play-match" -> {
            (extra?.get("match") as? Map<String, Any>)?.let { match ->
                try {
                    // Any exception while building the match from the map is swallowed, so a
                    // malformed match degrades to unknown content.
                    SocialActivityContent.match(SocialActivityMatch(JSONObject(match)))
                } catch (_: Exception) {
                    null
                }
            }
        }

        "publish" -> {
            SocialActivityContent.plain
        }

        else -> null
    }

    // Media lists are comma-separated strings, so "a.jpg,b.jpg" becomes two entries; a missing
    // time falls back to the current moment, and the post is flagged only when the caller's id is
    // in the "flags" list.
    return SocialActivity(
        id = Id(id),
        actor = actor.toUser(),
        createdAt = time ?: Date(),
        text = extra?.get("text") as? String ?: "",
        images = (extra?.get("images") as? String)?.split(",") ?: emptyList(),
        videos = (extra?.get("videos") as? String)?.split(",") ?: emptyList(),
        content = content ?: SocialActivityContent.unknown,
        slugType = SocialFeedSlugType.parse((extra?.get("visibility")) as? String ?: ""),
        likesCount = reactionCounts["like"] as? Int ?: 0,
        commentsCount = reactionCounts["comment"] as? Int ?: 0,
        ownReactions = ownReactions
            .mapKeys { SocialReactionType.fromRawValue(it.key) }
            .mapValues { (_, reactions) ->
                reactions.map { reaction ->
                    reaction.toSocialReaction(myUserId)
                }
            },
        taggedUsers = getUserTagsJson()?.toMap()?.mapEntriesNotNullCatching { entry ->
            mapTaggedUser(entry)
        }.orEmpty(),
        taggedLinks = parseLinkTags().orEmpty(),
        isFlagged = (extra?.get("flags") as? java.util.ArrayList<Any>)
            ?.contains(myUserId.value) ?: false
    )
}

/**
 * Expects each tag value to be a map with a nested "data" map; the entry key becomes the user id,
 * and any other shape returns null.
 */
private fun mapTaggedUser(entry: Map.Entry<String, Any?>): User? =
    entry.value?.asMapOrNull()
        ?.get("data")?.asMapOrNull()
        ?.let { userData -> User(Id(entry.key), JSONObject(userData)) }

fun NotificationGroup<EnrichedActivity>.toSocialNotification(): SocialNotification {
    // The first activity supplies the main id, creator and visibility for the whole group.
    val activity =
        activities.firstOrNull()
    return SocialNotification(
        id = Id(id),
        activityIds = activities.map { it.id },
        // Without object data, the post id is taken from a "post:" group id
        mainActivityId = if (!activity?.`object`?.data.isNullOrEmpty())
            activity?.`object`?.id
        else id.takeIf {
            // For example, the group id "post:abc_123" gives "abc_123" and then "123"; with no
            // underscore, "post:123" still gives "123". Ids without the prefix give null.
            it.startsWith("post:")
        }?.substringAfter("post:")
            ?.substringAfterLast('_'),
        created = createdAt,
        isRead = isRead,
        isSeen = isSeen,
        type = toNotificationType(),
        actors = extractActorUsers().toList(),
        creatorId = (activity?.`object`?.data?.get("actor") as? java.util.HashMap<*, *>)?.get("id") as? String,
        visibility = (activity?.`object`?.data?.get("visibility") as? String)
            ?.let { SocialFeedSlugType.parse(it) },
        extras = collectValidExtras().firstOrNull()
    )
}

/**
 * Reads extra["tags"]["LINK"] as a map from link text to a map holding "url". Any cast failure,
 * including absent tags, is caught and gives null, which the caller turns into an empty list.
 */
private fun EnrichedActivity.parseLinkTags(): List<SocialLinkTag>? =
    extra?.let { obj ->
        try {
            // These are hard casts, so a missing or differently typed level throws here.
            val links = (obj["tags"] as LinkedHashMap<*, *>)["LINK"] as LinkedHashMap<*, *>
            links.map { link ->
                SocialLinkTag(link.key as String, (link.value as LinkedHashMap<*, *>)["url"].toString())
            }
        } catch (_: Exception) {
            null
        }
    }

private fun EnrichedActivity.getUserTagsJson(): JSONObject? =
    extra?.let { obj ->
        try {
            // Converts the whole extra map to JSON before walking tags.USER, so a conversion error
            // also yields null.
            JSONObject(obj).optJSONObject("tags")?.optJSONObject("USER")
        } catch (_: Exception) {
            null
        }
    }

fun Reaction.toSocialReaction(myUserId: Id): SocialReaction {
    val type = SocialReactionType.fromRawValue(kind)
    // Only comment reactions get content, and only when activityData holds a string "text".
    val content = if (type == SocialReactionType.comment) {
        (activityData?.get("text") as? String)?.let {
            SocialReactionContent.comment(it)
        }
    } else null
    return SocialReaction(
        id = Id(id),
        createdAt = (extra?.get("created_at") as? String)?.let {
            // A missing or unparseable created_at falls back to the current time, while updatedAt
            // below stays null.
            Dates.parseDate(string = it, timeZone = Dates.utc) ?: Date()
        } ?: Date(),
        updatedAt = (extra?.get("updated_at") as? String)?.let {
            Dates.parseDate(string = it, timeZone = Dates.utc)
        },
        type = type,
        content = content,
        actor = userData.toUser(),
        likesCount = (childrenCounts["like"] as Number?)?.toInt() ?: 0,
        likeReactionId = ownChildren?.get("like")?.find {
            // The id of the caller's own "like" child, if any, which lets that like be removed
            // later.
            it.userID == myUserId.value
        }?.id,
        isFlagged = (activityData?.get("flags") as? java.util.ArrayList<Any>)
            ?.contains(myUserId.value) ?: false
    )
}

/**
 * A missing name becomes an empty string, and the pro and premium flags are null when absent or
 * not boolean.
 */
private fun Data.toUser(): User = User(
    id = Id(id),
    fullName = data?.get("name") as? String ?: "",
    picture = data?.get("picture") as? String,
    isProPlayer = data?.get("pro_player") as? Boolean,
    isPremium = data?.get("is_premium") as? Boolean
)
