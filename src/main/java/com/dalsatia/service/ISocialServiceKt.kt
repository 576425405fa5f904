/*
 * Adds toggleLike: if the activity has an own like reaction, it unlikes the first one by id;
 * otherwise it likes the activity.
 */
package com.dalsatia.service

import com.dalsatia.model.social.SocialActivity
import com.dalsatia.model.social.SocialReactionType
import com.gardator.foundation.promise.Promise

fun ISocialService.toggleLike(activity: SocialActivity): Promise<*> {
    val like = activity.ownReactions[SocialReactionType.like]?.firstOrNull()
    return if (like != null) unlike(like.id)
    else likeActivity(activity)
}
