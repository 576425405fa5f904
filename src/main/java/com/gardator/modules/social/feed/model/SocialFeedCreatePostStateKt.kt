/*
 * Maps sport ids onto the feed's sport item.
 */
@file:JvmName("SocialFeedCreatePostStateKt")

package com.gardator.modules.social.feed.model

import com.dalsatia.model.config.SportId

/**
 * Any sport id besides PADEL and TENNIS becomes Other.
 */
fun SportId.toMatchSportItem(): MatchSportItem {
    return when (this) {
        SportId.PADEL -> MatchSportItem.Padel
        SportId.TENNIS -> MatchSportItem.Tennis
        else -> MatchSportItem.Other
    }
}
