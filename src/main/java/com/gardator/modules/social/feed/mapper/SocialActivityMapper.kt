/*
 * Turns a SocialActivity into the SocialFeedListItem that a feed row shows. toListItem copies the
 * activity's fields and works out ownership and like state by comparing against the given user id.
 * It hands the small info line to buildItems, which builds an ordered list of StringPart pieces:
 * relative time, then a match part, then the visibility label. The matchAction callback is not
 * called during mapping; it is captured in the action of the actionable part and runs only when
 * that action fires.
 */
package com.gardator.modules.social.feed.mapper

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.model.social.SocialActivity
import com.dalsatia.model.social.SocialActivityContent
import com.dalsatia.model.social.SocialActivityMatch
import com.dalsatia.model.social.SocialFeedSlugType
import com.dalsatia.model.social.SocialReactionType
import com.gardator.modules.social.feed.model.ListItemExtraContent
import com.gardator.modules.social.feed.model.SocialFeedListItem
import com.gardator.modules.social.shared.model.SocialUserItem
import com.synedor.R
import com.synedor.extensions.StringPart
import com.synedor.extensions.getRelativeTime
import com.synedor.utils.Context
import com.gardator.modules.social.R as SharedR

class SocialActivityMapper {
    /**
     * Parts are added in a fixed order, so the line reads time, match, visibility. Each part is
     * optional, so the list can be empty, for example for someone else's plain post with no
     * relative time.
     */
    private fun buildItems(
        activity: SocialActivity,
        userId: Id?,
        matchAction: (match: SocialActivityMatch) -> Unit
    ): List<StringPart> {
        val items = mutableListOf<StringPart>()

        activity.createdAt.getRelativeTime()?.let {
            items.add(
                StringPart.text(
                    text = it,
                    style = R.style.o
                )
            )
        }

        // This is null for any non-match content, which skips the match part entirely.
        val content = (activity.content as? SocialActivityContent.match)

        // Hidden matches get a plain text part with no action attached; other matches get a part
        // whose action passes this match to matchAction.
        content?.match?.let { match ->
            if (match.visibility == MatchVisibility.hidden) {
                items.add(
                    StringPart.text(
                        text = Context.getString2(SharedR.string.i0),
                        style = R.style.o,
                        icon = Context.getDrawableCompat(R.drawable.z9)
                    )
                )
            } else {
                items.add(
                    StringPart.actionable(
                        text = Context.getString2(SharedR.string.k0),
                        style = R.style.p,
                        icon = Context.getDrawableCompat(R.drawable.M4),
                        action = {
                            matchAction(match)
                        }
                    )
                )
            }
        }

        // The PRIVATE slug type picks one label, and every other slug type gets the second one.
        val visibilityText = when (activity.slugType) {
            SocialFeedSlugType.PRIVATE -> {
                Context.getString2(SharedR.string.h0)
            }
            else -> {
                Context.getString2(SharedR.string.j0)
            }
        }

        // The visibility label is only shown on the user's own posts
        if (activity.actor.id == userId) {
            items.add(
                StringPart.text(
                    text = visibilityText,
                    style = R.style.o
                )
            )
        }

        return items
    }

    /**
     * isOwnPost and the visibility label in buildItems use the same id comparison, so a null
     * userId marks nothing as own. A missing isProPlayer reads as false. hasOwnReaction is true
     * only when the reactions map holds a like entry. relatedTenantId is null unless the content
     * is a match with a tenant.
     */
    fun toListItem(
        activity: SocialActivity,
        userId: Id?,
        selectedMediaIndex: Int,
        matchAction: (match: SocialActivityMatch) -> Unit
    ): SocialFeedListItem = SocialFeedListItem(
        data = activity,
        id = activity.id.value,
        actor = SocialUserItem(
            id = activity.actor.id.value,
            name = activity.actor.fullName,
            picture = activity.actor.picture,
            common = null,
            isProPlayer = activity.actor.isProPlayer ?: false
        ),
        dateCreated = activity.createdAt,
        message = activity.text,
        content = ListItemExtraContent.fromContent(activity.content),
        images = activity.images,
        videos = activity.videos,
        likesCount = activity.likesCount,
        commentsCount = activity.commentsCount,
        isOwnPost = activity.actor.id == userId,
        hasOwnReaction = activity.ownReactions[SocialReactionType.like] != null,
        additionalInfo = buildItems(activity, userId, matchAction),
        isFlagged = activity.isFlagged,
        isSuggested = activity.isSuggested,
        selectedMediaIndex = selectedMediaIndex,
        socialLinkTagList = activity.taggedLinks,
        relatedTenantId = (activity.content as? SocialActivityContent.match)?.match?.tenant?.tenantId?.value
    )
}
